#!/bin/bash
# The start: runs the catalog server stand-in (stubs/server) on 127.0.0.1:8090, then the app from its
# launcher activity under Robolectric, the host (src/test/java/com/belvarel/maps/StartExample.java),
# against it, which prints what the list screen shows.
set -eo pipefail
cd "$(dirname "$0")"
mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java -cp "target/classes:$(cat target/classpath.txt)" server.CatalogServer 8090 &
trap 'kill $!' EXIT
sleep 2
mvn surefire:test -Dtest=StartExample -Dapi.url=http://127.0.0.1:8090/api/v1/ | grep -E '^(config|row)|Tests run|BUILD'
