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
packages+=(ai.misarix.sdk.core)
# aapt 1 reads the API 29 framework: drop what it does not know.
find target/aar -path '*/res/values*' -name '*.xml' -exec sed -i \
  -e '/android:lStar/d' -e 's|<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>|<item type="dimen" format="fraction" name="\1">\2</item>|' -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
# Nor API 31's resources, nor ids that a layout names before they are declared.
rm -rf target/aar/*/res/*-v3[1-9]
find target/aar -path '*/res/layout*' -name '*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
# Nor does it know <macro> (Material's): each macro is written out where it is used.
for values in $(grep -l '<macro ' target/aar/*/res/values/values.xml); do
  expand=$(sed -n 's|.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*|s#@macro/\1\\b#\2#g|p' "$values")
  sed -i '/<macro /d' "$values"
  find "$(dirname "$values")/.." -name '*.xml' -exec sed -i -e "$expand" -e "$expand" {} +
done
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
