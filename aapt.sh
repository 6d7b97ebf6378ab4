#!/bin/bash
# Run by Maven (exec-maven-plugin, generate-sources), after maven-dependency-plugin copied every AAR to target/aar/.
# 1) unpacks each AAR and puts its classes.jar (and libs/*.jar) into target/classes, so javac and surefire see them;
# 2) aapt: R.java for the app (com.belvarel.maps) and for every AAR package that has resources,
#    plus target/resources.ap_ (compiled manifest + resources.arsc + res/) that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
B=$PWD/target
mkdir -p "$B/classes" "$B/generated-sources/r"
res=(-S src/main/res)
pkgs=()
for a in "$B"/aar/*.aar; do
  d=${a%.aar}/
  rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$a")
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && (cd "$B/classes" && jar xf "$j" && rm -rf META-INF/MANIFEST.MF)
  done
  [ -d "${d}res" ] && res+=(-S "${d}res")
  if [ -s "${d}R.txt" ]; then
    pkgs+=("$(grep -o 'package="[^"]*"' "${d}AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$B/generated-sources/r" --rename-manifest-package houses.mcpe.mods --extra-packages "$extra" \
  -F "$B/resources.ap_"
