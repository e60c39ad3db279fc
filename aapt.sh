#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar (their classes onto the class path) and makes R with Debian's aapt
# from src/main/res and the AARs' resources; writes Robolectric's test_config.properties.
set -e
cd "$(dirname "$0")"
S=""; P=""
mkdir -p target/classes target/test-classes
for a in target/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -q -o "$a" -d "$d"
  case $(basename "$d") in androidx.test*) out=target/test-classes ;; *) out=target/classes ;; esac
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d $out -x "META-INF/*" || [ $? -eq 11 ]; fi
  [ -s "$d/R.txt" ] || continue
  [ -d "$d/res" ] && S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
mkdir -p target/generated-sources/r
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S --auto-add-overlay \
  --extra-packages "${P#:}" -I /usr/share/android-framework-res/framework-res.apk $([ -d src/main/assets ] && echo -A src/main/assets) -F target/resources.ap_
mkdir -p target/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.norlatro.zhcccus\n' \
  "$PWD/target/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > target/test-classes/com/android/tools/test_config.properties
