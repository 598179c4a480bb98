#!/usr/bin/env bash
# Starts the platform server stand-in and the console host together, under Robolectric.
# "example/run.sh server [PORT]" starts the platform server stand-in alone.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q -DskipTests test-compile
mvn -B -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/example-cp.txt >/dev/null
CP="target/test-classes:target/classes:$(cat target/example-cp.txt)"
if [ "${1:-}" = server ]; then
  exec java -cp "$CP" com.bradaza.standin.PlatformServer ${2:-}
fi
mkdir -p target/example-classes
javac -nowarn -encoding UTF-8 -d target/example-classes -cp "$CP" example/com/bradaza/example/*.java
exec java -Drobolectric.usePreinstrumentedJars=false -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=18600 -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=18600 \
  -cp "target/example-classes:$CP" org.junit.runner.JUnitCore com.bradaza.example.ExampleHost
