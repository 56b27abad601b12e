#!/usr/bin/env bash
# Unpacks the AARs Maven copied to target/aar-files (classes onto the class path, resources
# rewritten where aapt v1 rejects them) and runs aapt once for the app and every library with res/.
set -euo pipefail
T=$1; FW=$2; JCP=$3; B=$(cd "$(dirname "$0")" && pwd)
AP=$T/app.ap_
if [ -f "$AP" ] && [ -z "$(find "$B/src/main/res" "$B/src/main/assets" "$B/src/main/AndroidManifest.xml" "$T/aar-files" -newer "$AP" 2>/dev/null | head -1)" ]; then
  exit 0
fi
rm -rf "$T/aar" "$T/aar-res" "$T/generated-sources/r"; mkdir -p "$T/aar" "$T/aar-res" "$T/classes" "$T/generated-sources/r" "$T/aar-ids/values"
# android.support-based libraries are rewritten to androidx first (tools/Jetify.java)
old="core-0.9.6.0 commons-0.9.6.0 library-1.4.2 library-0.4.3"; jet=(); mkdir -p "$T/aar-jet"
for n in $old; do [ -f "$T/aar-files/$n.aar" ] && jet+=("$T/aar-files/$n.aar" "$T/aar-jet/$n-jetified.aar"); done
[ ${#jet[@]} -eq 0 ] || java -cp "$JCP" "$B/tools/Jetify.java" "${jet[@]}"
args=(); pkgs=(); ids=""
for f in "$T"/aar-files/*.aar "$T"/aar-jet/*.aar; do
  n=$(basename "$f" .aar); d=$T/aar/$n
  [[ " $old " == *" $n "* ]] && continue
  unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/*'; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$T/aar-res/$n"
    find "$T/aar-res/$n" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr[^>]*name="android:[^"]*"[^>]*) format="[^"]*"#\1#g; s#(<attr[^>]*) format="[^"]*"([^>]*name="android:)#\1\2#g' {} +
    args+=(-S "$T/aar-res/$n")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
  [ -f "$d/R.txt" ] && ids+=$(awk '$1=="int" && $2=="id" {print $3}' "$d/R.txt")$'\n'
done
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  echo "$ids" | sort -u | grep -v '^$' | sed 's#.*#    <item type="id" name="&"/>#'; echo '</resources>'; } > "$T/aar-ids/values/ids.xml"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v '^com.dalsanex.lightnote$' | paste -sd: -)
mkdir -p "$B/src/main/assets"
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -I "$FW" \
  -S "$B/src/main/res" "${args[@]}" -S "$T/aar-ids" -A "$B/src/main/assets" \
  --custom-package com.dalsanex.lightnote --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$AP"
