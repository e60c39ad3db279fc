#!/bin/bash
# Installs what a fresh machine lacks, builds the app and runs all its tests (README: "Build and test"),
# with the XMPP server (stubs/prosody) and the stand-in server (stubs/server) running for them.
set -e
cd "$(dirname "$0")"
need=""
command -v aapt >/dev/null || need="$need aapt"
[ -f /usr/share/android-framework-res/framework-res.apk ] || need="$need android-framework-res"
command -v prosody >/dev/null || need="$need prosody"
if [ -n "$need" ]; then
  apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q $need
fi
PORT=$(sed -n 's:.*<standin.port>\(.*\)</standin.port>.*:\1:p' pom.xml)
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/standin/cp.txt
# a fresh XMPP server as on a clean checkout (rooms made by an earlier run would keep their old owner and settings)
bash stubs/prosody/stop.sh >/dev/null
rm -rf stubs/prosody/run/data
# the XMPP accounts of the IM users in the stand-in server's data and of the IM server itself
grep -oE '"(USER_ID|imSystemUserId)": *"[^"]*"' stubs/server/data.json | cut -d'"' -f4 | bash stubs/prosody/accounts.sh >/dev/null
bash stubs/prosody/start.sh
java -cp "target/test-classes:target/classes:$(cat target/standin/cp.txt)" standin.StandInServer "$PORT" stubs/server/data.json &
SERVER=$!
trap 'kill $SERVER 2>/dev/null; bash stubs/prosody/stop.sh' EXIT
for i in $(seq 1 100); do (exec 3<>/dev/tcp/127.0.0.1/$PORT) 2>/dev/null && break; sleep 0.1; done
mvn -B test "$@"
