# Stands in for the certificates of the app's https servers: one self-signed key for the stand-in server's HTTPS
# listener (target/standin/server.p12) and a trust store holding only its certificate (target/standin/trust.p12), which
# the run's javax.net.ssl.trustStore setting (pom.xml run.jvm.args) names. Both stores use the password changeit.
# Called from pom.xml (antrun, generate-sources); makes them again only when they are missing or the host list changed.
set -e
cd "$(dirname "$0")/../.."
D=target/standin
SAN=dns:alumni.example,dns:alumni.campus.example,dns:app.school.example,dns:app.campus.example,dns:im.campus.example,dns:upload.campus.example,dns:restapi.amap.com
if [ -f $D/server.p12 ] && [ -f $D/trust.p12 ] && [ "$(cat $D/san.txt 2>/dev/null)" = "$SAN" ]; then exit 0; fi
rm -rf $D; mkdir -p $D
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=app.campus.example \
  -ext SAN=$SAN -storetype PKCS12 -keystore $D/server.p12 -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias standin -keystore $D/server.p12 -storepass changeit -file $D/server.pem
keytool -importcert -noprompt -alias standin -file $D/server.pem -storetype PKCS12 -keystore $D/trust.p12 -storepass changeit
echo "$SAN" > $D/san.txt
