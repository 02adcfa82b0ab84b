#!/usr/bin/env bash
# Unpacks the AAR dependencies into target/classes and makes R with Debian's aapt
# (phase generate-sources; see ../shared/android-build.md).
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
rm -rf target/aar target/generated-sources/r
mkdir -p target/aar target/classes target/generated-sources/r target/test-classes/com/android/tools
res=() packages=()
for aar in target/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=target/aar/$name
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
# This project's packages whose code reads an R of its own: each SDK part adds its line.
packages+=(com.prirovia.loans)
packages+=(com.prirovia.gateway)
packages+=(one.upswing.sdk)
# aapt 1 reads the API 29 framework: drop what it does not know.
find target/aar -path '*/res/values*' -name '*.xml' -exec sed -i \
  -e '/android:lStar/d' -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r --extra-packages "$extra" -F target/resources.ap_
bash stubs/device/unrooted-path.sh
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$root/target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
PROPS
