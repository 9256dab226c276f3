#!/usr/bin/env bash
# The start: builds, then runs the app under Robolectric with the stand-ins; the Dart side and the
# host's input come from a script (default start/script.txt).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test >/dev/null
exec java -Drobolectric.usePreinstrumentedJars=false -cp "target/test-classes:target/classes:$(cat target/cp.txt)" start.AppStart "${1:-start/script.txt}"
