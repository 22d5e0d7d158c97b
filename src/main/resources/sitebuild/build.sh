#!/bin/sh
# Builds the site folders beside this script into a WAR file (run: sh build.sh [options]).
# Java sources under classes/ are first compiled into each site's WEB-INF/classes; then the
# deployment tool runs with -o on this directory and any options given (e.g. -a answers.txt).
# The tool is WebInterface.jar beside this script, or the jar that WI_JAR names.
DIR=$(cd "$(dirname "$0")" && pwd)
WI_JAR=${WI_JAR:-"$DIR/WebInterface.jar"}
LIST="$DIR/tools/sources.txt"

find "$DIR/classes" -name '*.java' 2>/dev/null | sed 's/.*/"&"/' > "$LIST"
if [ -s "$LIST" ]; then
  for SITE in "$DIR"/*/; do
    case "$(basename "$SITE" | tr 'A-Z' 'a-z')" in classes|tools) continue ;; esac
    mkdir -p "${SITE}WEB-INF/classes"
    javac -encoding UTF-8 -d "${SITE}WEB-INF/classes" \
      -classpath "$DIR/tools/lib/servlet-2_3.jar:$DIR/sitebuild.jar:${SITE}WEB-INF/lib/*" \
      @"$LIST" || exit 1
  done
fi
rm -f "$LIST"

exec java -jar "$WI_JAR" -o "$DIR" "$@"
