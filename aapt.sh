#!/bin/sh
# Run by Maven in generate-sources (working dir = project dir); $1 = ':'-separated paths of
# every resolved AAR, from dependency:build-classpath.
#  1. unzips each AAR into target/aar/<n>-<name>/ and its classes.jar (+ libs/*.jar) into
#     target/classes, which is on both the compile and the test class path;
#  2. runs aapt over src/main/res + the res/ of every AAR that has resources
#     -> target/resources.ap_ and, with the same ids, R.java for the app and each such AAR package;
#  3. writes Robolectric's com/android/tools/test_config.properties.
set -eu
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] || { echo "aapt/framework-res missing: apt-get install aapt android-framework-res" >&2; exit 1; }
B=$(pwd); T=$B/target; AARS=$1
rm -rf "$T/aar"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
set --; PKGS=; i=0
IFS=:
for aar in $AARS; do
  i=$((i + 1)); d=$T/aar/$i-$(basename "$aar" .aar)   # numbered: basenames can clash
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    set -- "$@" -S "$d/res"
    PKGS=$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
  fi
done
unset IFS
aapt package -f -m --auto-add-overlay --extra-packages "${PKGS#:}" \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "$@" \
  -I $FW -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
PROPS
