#!/usr/bin/env bash
# Makes the stand-in shop server's certificate (every host the code names as a SAN), the app JVM's
# trust store, and the hosts file that points those hosts at this machine.
# Usage: test-tls.sh DIR KEYTOOL HOSTS_LIST
set -euo pipefail
dir=$1; keytool=$2; list=$3
mkdir -p "$dir"
hosts=$(grep -v '^\s*$' "$list" | tr '\n' ' ')
if [ ! -f "$dir/truststore.p12" ]; then
  san="dns:localhost,ip:127.0.0.1"
  for h in $hosts; do san="$san,dns:$h"; done
  rm -f "$dir/server.p12" "$dir/server.cer"
  "$keytool" -genkeypair -keystore "$dir/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit \
    -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=shop.example" -ext "SAN=$san" >/dev/null 2>&1
  "$keytool" -exportcert -keystore "$dir/server.p12" -storetype PKCS12 -storepass changeit -alias server \
    -file "$dir/server.cer" >/dev/null 2>&1
  "$keytool" -importcert -noprompt -keystore "$dir/truststore.p12" -storetype PKCS12 -storepass changeit \
    -alias server -file "$dir/server.cer" >/dev/null 2>&1
fi
{ for h in $hosts; do echo "127.0.0.1 $h"; done
  echo "127.0.0.1 localhost $(uname -n)"
  echo "::1 localhost"; } > "$dir/hosts"
