#!/usr/bin/env bash
# Does what Android's build tools would: unpacks the AARs that maven-dependency-plugin copied to
# target/aar, puts their classes into target/classes, makes R with aapt from src/main/res and the
# AARs' res/, and packs resources and assets into target/resources.ap_, which Robolectric reads.
set -e
cd "$(dirname "$0")"
rm -rf target/aar-x target/r
mkdir -p target/classes target/r
res=(-S src/main/res) pkgs=()
for aar in target/aar/*.aar; do
  d=target/aar-x/$(basename "$aar" .aar)
  mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d target/classes; fi
  done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# aapt -A rejects the Chinese folder names, so the assets go in with jar (which marks them UTF-8).
jar --update --file target/resources.ap_ -C src/main assets
javac -nowarn -d target/classes $(find target/r -name '*.java')
