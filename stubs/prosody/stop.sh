#!/bin/bash
# Stops the Prosody that start.sh started (by its pid).
. "$(dirname "$0")/env.sh"
P=$(running_pid) || { echo "prosody not running"; rm -f "$RUN/prosody.pid" "$RUN/prosody.bgpid"; exit 0; }
kill "$P"
for i in $(seq 1 50); do
  kill -0 "$P" 2>/dev/null || { echo "prosody $P stopped"; rm -f "$RUN/prosody.pid" "$RUN/prosody.bgpid"; exit 0; }
  sleep 0.1
done
kill -9 "$P"; rm -f "$RUN/prosody.pid" "$RUN/prosody.bgpid"; echo "prosody $P killed"
