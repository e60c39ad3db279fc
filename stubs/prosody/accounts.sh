#!/bin/bash
# Creates an XMPP account <id>@im.campus.example for each IM user id, with the password the app logs in
# with: md5(id) in lower-case hex (LoginPresenter.loginIM). Ids come as arguments, or one per line on
# stdin when there are none. Idempotent (register overwrites); works with Prosody running or not.
set -e
. "$(dirname "$0")/env.sh"
[ -f "$CFG" ] || make_config
register() {
  local id=$1 pw
  pw=$(printf '%s' "$id" | md5sum | cut -d' ' -f1)
  prosodyctl --config "$CFG" register "$id" "$XMPP_DOMAIN" "$pw"
}
if [ $# -gt 0 ]; then
  for id in "$@"; do register "$id"; done
else
  while read -r id; do [ -n "$id" ] && register "$id"; done
fi
