#!/usr/bin/env bash
# Unpacks the AARs Maven listed and compiles the app's resources with Debian's aapt:
# R.java for the manifest package, the packages that use R, and every AAR package; target/resources.ap_.
# Usage: android-resources.sh BASEDIR MANIFEST_PACKAGE EXTRA_PACKAGES(colon-separated)
set -euo pipefail
base=$1; pkg=$2; extra=$3
target=$base/target
fwres=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null || [ ! -f "$fwres" ]; then
  if [ "$(id -u)" = 0 ]; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
  else
    echo "install Debian's aapt and android-framework-res" >&2; exit 1
  fi
fi

unpack() { # list-file dest-dir
  local list=$1 dest=$2 i=0 aar name
  rm -rf "$dest"; mkdir -p "$dest"
  [ -f "$list" ] || return 0
  tr ':' '\n' < "$list" | while read -r aar || [ -n "$aar" ]; do
    [ -n "$aar" ] || continue
    i=$((i + 1)); name=$(printf '%03d_%s' "$i" "$(basename "$aar" .aar)")
    mkdir -p "$dest/$name"
    if command -v unzip >/dev/null; then unzip -q -o "$aar" -d "$dest/$name"; else (cd "$dest/$name" && "${JAVA_HOME:-/usr}/bin/jar" xf "$aar"); fi
  done
}
unpack "$target/aars/main.classpath" "$target/aars/main"
unpack "$target/aars/test.classpath" "$target/aars/test"

overlays=(); packages=$extra
for d in "$target"/aars/main/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && overlays+=(-S "$d/res")
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && [ "$p" != "$pkg" ] && packages="$packages:$p"
  fi
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

rm -rf "$target/generated-sources/aapt"; mkdir -p "$target/generated-sources/aapt"
aapt package -f -m \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$fwres" \
  -S "$base/src/main/res" "${overlays[@]}" "${assets[@]}" \
  --auto-add-overlay --no-version-vectors \
  --extra-packages "$packages" \
  -J "$target/generated-sources/aapt" \
  --output-text-symbols "$target" \
  -F "$target/resources.ap_"
