#!/bin/sh
# usage: sources.sh SRC_MAIN_JAVA PENDING_LIST OUT_DIR
# Copies the app's sources into OUT_DIR, leaving out each file that PENDING_LIST names
# (paths under src/main/java, one a line; blank lines and lines starting with # are skipped).
# The build compiles OUT_DIR. With -Pall the list is /dev/null and every file is compiled.
set -eu
src=$1; pending=$2; out=$3
rm -rf "$out"; mkdir -p "$out"
cp -r "$src/." "$out/"
grep -v '^[[:space:]]*\(#\|$\)' "$pending" | while read -r p; do rm -f "$out/$p"; done
