#!/bin/bash
# Unzips each AAR's classes into target/classes and links the app's and the AARs' resources with Debian's aapt:
# R.java for the app and every library package, and the compiled resources that Robolectric loads.
set -e
target="$1"; base="$(cd "$(dirname "$0")/.." && pwd)"
gen="$target/generated-sources/r"; mkdir -p "$target/classes/com/android/tools" "$gen"
res=(-S "$base/src/main/res"); pkgs="app.calendar"
for file in "$target"/aars/*.aar; do
  aar="${file%.aar}"; [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes" -x 'META-INF/*'
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
done
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" -F "$target/resources.ap_"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.aldedex.androidhome
PROPS
