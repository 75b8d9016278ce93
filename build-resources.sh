#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to <build>/aars,
# puts their classes into <build>/classes, compiles their resources and the app's with aapt2,
# links them into <build>/app.ap_ with the R classes in <build>/generated-sources/r, and writes
# the class-path file through which Robolectric finds the manifest and the resources.
set -euo pipefail
B=$1
FW=$2
cd "$(dirname "$0")"
mkdir -p "$B/aar" "$B/flat" "$B/classes" "$B/generated-sources/r" "$B/assets" "$B/classes/com/android/tools"

links=()
packages=()
for aar in "$B"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$B/aar/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$B/classes" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$B/classes" -x 'META-INF/*'
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # API 30+ folders name attributes that the API 29 framework-res.apk lacks
      find "$dir/res" -maxdepth 1 -type d -regex '.*-v3[0-9]+.*' -exec rm -rf {} +
      aapt2 compile --dir "$dir/res" -o "$B/flat/$name.zip"
    fi
    touch "$dir/.done"
  fi
  if [ -f "$B/flat/$name.zip" ]; then
    links+=(-R "$B/flat/$name.zip")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

rm -f "$B/flat/app.zip"
aapt2 compile --dir src/main/res -o "$B/flat/app.zip"
rm -rf "$B/generated-sources/r"; mkdir -p "$B/generated-sources/r"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt2 link -I "$FW" --manifest src/main/AndroidManifest.xml "${links[@]}" -R "$B/flat/app.zip" \
  --auto-add-overlay --java "$B/generated-sources/r" --extra-packages "$extra" -o "$B/app.ap_"

cat > "$B/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$B/assets
android_resource_apk=$B/app.ap_
android_custom_package=edu.garvenex.tfg.yourlovelypet
EOF
