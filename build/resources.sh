#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, then links the app's resources with theirs: Debian's aapt
# writes R.java for the app, the test-player library, com.excel.sapientury and every library
# package, and the resource apk that Robolectric loads.
# Usage: resources.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1; framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)
for scope in main test; do
  for file in "$target"/aar-files/$scope/*.aar; do
    [ -e "$file" ] || continue
    dir="$target/aars/$scope/$(basename "$file" .aar)"
    [ "$dir" -nt "$file" ] && continue
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$file")
    # aapt reads ids only in the <item type="id"> form.
    [ -d "$dir/res" ] && find "$dir/res" -path '*/values*/*.xml' -exec \
      sed -i 's|<id name="\([^"]*\)"[^>]*/>|<item type="id" name="\1"/>|g' {} +
    # The framework-res aapt links against (API 29) has no android:lStar (API 31): androidx.core
    # 1.9 declares it in ColorStateListItem; a local attr of the same field name stands in.
    [ -d "$dir/res" ] && find "$dir/res" -path '*/values*/*.xml' -exec \
      sed -i 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|g' {} +
  done
done
res=(-S "$root/src/main/res")
packages=com.excel.testplayer:com.excel.sapientury
for aar in "$target"/aars/main/*/; do
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && res+=(-S "$aar/res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$package" ] && packages="$packages:$package"
done
assets=()
[ -d "$target/assets" ] && assets=(-A "$target/assets")
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$packages"
