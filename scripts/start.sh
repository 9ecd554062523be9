#!/usr/bin/env bash
# The app's start: builds, then runs the backend stand-in and the app under Robolectric from the
# manifest's launcher (com.quanenor.mllive.AppStart); screenshots go to target/screens.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile
mvn -q -B exec:exec -Dexec.executable=java -Dexec.classpathScope=test \
  -Dexec.args="-cp %classpath -Djdk.net.hosts.file=stubs/hosts -Dgame.socket.url=ws://127.0.0.1:8001 \
  -Drobolectric.usePreinstrumentedJars=false -Djavax.net.ssl.trustStore=stubs/tls/trust.p12 \
  -Djavax.net.ssl.trustStorePassword=stubpass $* com.quanenor.mllive.AppStart"
