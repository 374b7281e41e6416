#!/usr/bin/env bash
# Compiles the JNI glue of Mp3Encoder (src/main/jni/mp3lame.c) against Debian's libmp3lame
# (apt-get install gcc libmp3lame-dev) into <out dir>/libmp3lame.so, the name that
# System.loadLibrary("mp3lame") looks up in java.library.path.   Usage: jni.sh <project dir> <out dir>
set -euo pipefail
base=$1
out=$2
java_home=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$out"
gcc -shared -fPIC -O2 -Wall -I"$java_home/include" -I"$java_home/include/linux" \
  -Wl,-soname,libmp3lame-jni.so -o "$out/libmp3lame.so" "$base/src/main/jni/mp3lame.c" -lmp3lame
