#!/usr/bin/env bash
# Stand-in: makes the self-signed certificate of the local hosts server (stubs.server.HostsServer).
# server.p12 holds its key and certificate; trust.p12 holds the certificate alone and is the test
# JVM's javax.net.ssl.trustStore (pom, surefire argLine). Rerun after adding a host to SAN (and to
# the hosts file).
set -euo pipefail
cd "$(dirname "$0")"
SAN=dns:content.example,dns:ads-config.example,dns:staging.ads-config.example,dns:mediation.example,dns:prefs.example,dns:fan.example,dns:localhost
rm -f server.p12 trust.p12 server.crt
keytool -genkeypair -alias hosts -keyalg RSA -keysize 2048 -startdate 2000/01/01 -validity 73000 -dname "CN=stubs hosts server" \
  -ext "SAN=$SAN" -storetype PKCS12 -keystore server.p12 -storepass changeit
keytool -exportcert -alias hosts -keystore server.p12 -storepass changeit -file server.crt
keytool -importcert -noprompt -alias hosts -file server.crt -storetype PKCS12 -keystore trust.p12 -storepass changeit
rm server.crt
