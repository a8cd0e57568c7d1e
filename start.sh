#!/usr/bin/env bash
# Starts the program: builds if needed, starts the stand-in server (stubs/server) and then the
# launcher activity under Robolectric, lets the app run, prints what the screen shows and saves a
# PNG of it. Usage: ./start.sh [seconds to run, default 15] [png path, default target/screen.png]
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt
exec java -Drobolectric.usePreinstrumentedJars=false -Djava.library.path=target/native \
  -Dnativelib.settings=stubs/native-lib/settings.properties \
  -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" stubserver.RunApp "$@"
