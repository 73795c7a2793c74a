#!/usr/bin/env bash
# Starts the book server's replacement (BookServer.java) on 127.0.0.1:443 over TLS, with a
# certificate for api.bookapp.example that keytool makes on first start, in target/stub-server.
# A replacement that an earlier start left running is stopped first, so each start is fresh.
set -e
cd "$(dirname "$0")/../.."
dir=target/stub-server
jar="$HOME/.m2/repository/org/json/json/20240303/json-20240303.jar"
[ -f "$jar" ] || mvn -q dependency:get -Dartifact=org.json:json:20240303
mkdir -p "$dir"
if [ ! -f "$dir/truststore.p12" ]; then
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -storetype PKCS12 \
    -dname CN=api.bookapp.example -ext san=dns:api.bookapp.example \
    -keystore "$dir/keystore.p12" -storepass changeit -keypass changeit
  keytool -exportcert -rfc -alias server -keystore "$dir/keystore.p12" -storepass changeit -file "$dir/server.cer"
  keytool -importcert -noprompt -alias server -file "$dir/server.cer" -storetype PKCS12 \
    -keystore "$dir/truststore.p12" -storepass changeit
fi
if [ -f "$dir/server.pid" ] && kill "$(cat "$dir/server.pid")" 2>/dev/null; then sleep 1; fi
echo $$ > "$dir/server.pid"
exec java -cp "$jar" stubs/server/BookServer.java stubs/server/seed.json "$dir/keystore.p12"
