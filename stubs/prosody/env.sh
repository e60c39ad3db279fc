# Sourced by start.sh, stop.sh and accounts.sh: the run's paths and the config written for this checkout.
P_DIR=$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)
RUN=$P_DIR/run
CFG=$RUN/prosody.cfg.lua
PORT=5299
XMPP_DOMAIN=im.campus.example

make_config() {
  mkdir -p "$RUN/data" "$RUN/certs"
  sed "s|@RUN_DIR@|$RUN|" "$P_DIR/prosody.cfg.lua" > "$CFG"
}

running_pid() {
  local p
  p=$(cat "$RUN/prosody.pid" 2>/dev/null || cat "$RUN/prosody.bgpid" 2>/dev/null) || return 1
  kill -0 "$p" 2>/dev/null && echo "$p"
}
