#!/usr/bin/env bash
# Unpacks the AAR libraries that Maven copied to target/aars, patches their resources for
# Debian's aapt 1, and compiles the app's and the libraries' resources in one aapt run:
# R classes for the app, for each own package that imports R and for each library package
# go to target/generated-sources/r, the binary resources (read by Robolectric) to
# target/resources.ap_.   Usage: aapt.sh <project dir> <target dir>
set -euo pipefail
base=$1
target=$2
gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$target/aar" "$gen"
mkdir -p "$target/aar" "$gen"
packages=()
resdirs=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  [ -f "$dir/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt 1 refuses an android: attribute given a format again inside a declare-styleable,
    # and <id name=".."/> written without the item form
    find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<attr name="(android:[A-Za-z_]+)" format="[^"]*"\s*/>#<attr name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[A-Za-z_]+)"\s*/>#<attr name="\1"/>#g' \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
    resdirs+=(-S "$dir/res")
    packages+=("$pkg")
  fi
done

# own packages whose R class the code uses, less those that commit their own R
own=$(grep -rhoE '(import )?com\.[a-z0-9_.]+\.R[;.]' "$base/src/main/java" \
        | sed -E 's/^import //; s/\.R[;.]$//' | sort -u)
committed=$(cd "$base/src/main/java" && find . -name R.java | sed -E 's#^\./##; s#/R\.java$##; s#/#.#g')
for p in $own; do
  grep -qx "$p" <<<"$committed" || packages+=("$p")
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${resdirs[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"
