#!/bin/bash
# Android build steps that Maven lacks, run by maven-antrun-plugin in generate-sources:
# the AARs' classes onto the class paths, the data pack into the assets, and Debian's aapt
# making R.java and the resource package that Robolectric reads.
# Usage: tools/android-build.sh "<main AARs>" "<test AARs>"
set -euo pipefail
target=target
aars=$target/aars
rm -rf "$aars" && mkdir -p "$aars" $target/classes $target/test-classes/com/android/tools

unpack() { # unpack AAR_LIST CLASSES_DIR
    for aar in $1; do
        dir=$aars/$(basename "$aar" .aar)
        unzip -qo "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$2"; fi
    done
}
unpack "$1" $target/classes
unpack "${2:-}" $target/test-classes

# Debian's aapt knows API 29: drop the API 31 attribute and rewrite aapt2's bare ids.
{ grep -rl -e 'android:lStar' -e '<id name=' "$aars"/*/res || true; } | xargs -r sed -i -e '/<attr name="android:lStar"/d' \
    -e 's|<id name="\([^"]*\)"/>|<item name="\1" type="id"/>|g'

mkdir -p $target/assets/data
java datapack/PackBuilder.java src/main/java/com/bradavex/skylivewallpaper/SkyWallpaperCore.java \
    datapack $target/assets/data/sk.png

res=() packages=()
for dir in "$aars"/*/; do
    [ -d "$dir/res" ] || continue
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
mkdir -p $target/generated-sources/r
aapt package -f -m --auto-add-overlay --min-sdk-version 17 --target-sdk-version 34 \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -A $target/assets -J $target/generated-sources/r -F $target/resources.ap_

cat > $target/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.bradavex.skylivewallpaper
EOF
