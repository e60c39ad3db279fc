#!/bin/bash
# Starts the project's Prosody in the background (c2s on 127.0.0.1:5299, MUC, offline storage) and
# waits until it listens. Installs Debian's prosody when missing.
set -e
. "$(dirname "$0")/env.sh"
if ! command -v prosody >/dev/null; then
  apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q prosody
fi
if p=$(running_pid); then echo "prosody already running (pid $p)"; exit 0; fi
make_config
rm -f "$RUN/prosody.pid" "$RUN/prosody.bgpid"
prosody --config "$CFG" -F >"$RUN/prosody.out" 2>&1 &
echo $! > "$RUN/prosody.bgpid"
for i in $(seq 1 100); do
  (exec 3<>/dev/tcp/127.0.0.1/$PORT) 2>/dev/null && { echo "prosody up (pid $(cat "$RUN/prosody.bgpid"), port $PORT)"; exit 0; }
  kill -0 "$(cat "$RUN/prosody.bgpid")" 2>/dev/null || { echo "prosody died"; cat "$RUN/prosody.out" "$RUN/prosody.err" 2>/dev/null; exit 1; }
  sleep 0.1
done
echo "prosody not listening after 10 s"; cat "$RUN/prosody.err" 2>/dev/null; exit 1
