#!/usr/bin/env bash
# Resource step of the build: puts each AAR's classes on the class path, rewrites its res/ for
# Debian's aapt (v1), links the app's and the libraries' resources into R classes and a resource APK,
# and tells Robolectric where they are. Usage: aapt.sh <target dir>
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/aar-res" "$target/generated-test-resources/com/android/tools"
packages=()
res_args=()
for file in "$target"/aar/*.aar; do
  name=$(basename "$file" .aar)
  aar="$target/aar/$name"
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  if [ -f "$aar/classes.jar" ] && [ ! -f "$target/aar-res/$name.unpacked" ]; then
    unzip -qo "$aar/classes.jar" -d "$target/classes"
    touch "$target/aar-res/$name.unpacked"
  fi
  if [ -f "$aar/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    out="$target/aar-res/$name"
    if [ ! -d "$out" ]; then
      mkdir -p "$out"
      for dir in "$aar"/res/*/; do
        d=$(basename "$dir")
        # aapt v1 links against API 29: folders qualified -v30 and above are left out
        if [[ "$d" =~ -v([0-9]+) ]] && [ "${BASH_REMATCH[1]}" -ge 30 ]; then continue; fi
        cp -r "$dir" "$out/$d"
      done
      find "$out" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    fi
    res_args+=(-S "$out")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -J "$target/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" \
  -I "$framework" \
  -F "$target/app.ap_" \
  --extra-packages "$extra"
cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=com.valvavia.android
PROPS
