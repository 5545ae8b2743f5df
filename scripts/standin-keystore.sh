#!/bin/sh
# Makes target/standin.jks for the stand-in server (stubs/standin): its key with a self-signed certificate for every
# https host the app's controllers name, and the same certificate as a trusted entry, so that one file is the server's
# key store and the test JVM's trust store (-Djavax.net.ssl.trustStore=target/standin.jks, password "standin").
# Also writes target/standin.crt (PEM) for curl --cacert. Remade when missing or older than this script.
set -e
cd "$(dirname "$0")/.."
KS=target/standin.jks
PASS=standin
HOSTS=dns:api.example,dns:webservices.example,dns:billing.example,dns:reading-portal.example,dns:discomwebservices.example,dns:billing-api.example,dns:services.example,dns:bills-portal.example,dns:meterservices.example,dns:version-api.example,dns:www.utility.example,dns:www.mpwz.co.in,dns:mponline.gov.in,ip:203.0.113.10,ip:203.0.113.20
[ -f $KS ] && [ $KS -nt "$0" ] && exit 0
mkdir -p target
rm -f $KS target/standin.crt
keytool -genkeypair -keystore $KS -storetype PKCS12 -storepass $PASS -keypass $PASS -alias standin -keyalg RSA \
    -keysize 2048 -validity 3650 -dname "CN=stand-in server" -ext "SAN=$HOSTS"
keytool -exportcert -keystore $KS -storepass $PASS -alias standin -rfc -file target/standin.crt
keytool -importcert -noprompt -keystore $KS -storepass $PASS -alias standin-trusted -file target/standin.crt
