#!/usr/bin/env bash
# Build step (run by Maven at generate-sources): unpacks the AARs that Maven resolved,
# puts their classes on the class path, and makes R with Debian's aapt from the app's
# res/ and the AARs' res/. Reads target/aars.txt written by dependency:list.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
aars="$t/aars"
mkdir -p "$aars" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res_args=()
pkgs=()
while read -r line; do
  case "$line" in *.aar*) ;; *) continue ;; esac
  IFS=: read -r group artifact _ _ scope path <<< "$(echo "$line" | tr -d ' ')"
  name="${group}_${artifact}"
  dir="$aars/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$path" -d "$dir"
  fi
  dest="$t/classes"
  [ "$scope" = "test" ] && dest="$t/test-classes"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -qo "$jar" -d "$dest" -x "META-INF/*" 2>/dev/null || true; }
  done
  if [ "$scope" != "test" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
      pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  fi
done < "$t/aars.txt"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
  --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.dorrivex.msmm
PROPS
# The sources already hold the Manifest class that aapt makes from the manifest's permissions.
rm -f "$t/generated-sources/r/com/dorrivex/msmm/Manifest.java"
