#!/usr/bin/env bash
# Android part of the Maven build: jetifies the AARs that Maven copied to target/android/aars, unpacks their classes
# into target/classes, and packages src/main/res with every library's res by aapt, which writes R for the app and each
# library package. Also writes the config through which Robolectric finds the manifest and the resources.
# Argument: the class path of jetifier-processor.
set -euo pipefail
T=target/android
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/jetified" target/classes target/generated-sources/r target/test-classes/com/android/tools

if [ ! -f "$T/unpacked.stamp" ] || [ -n "$(find "$T/aars" -newer "$T/unpacked.stamp")" ]; then
    rm -rf "$T/jetified"/* "$T/libs"
    java -cp "$1" build/Jetify.java "$T/aars" "$T/jetified"
    for aar in "$T"/jetified/*.aar; do
        name=$(basename "$aar" .aar)
        dir="$T/libs/$name"
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d target/classes -x 'META-INF/*'
        done
        # aapt 1 does not know three aapt2 forms found in these libraries
        if [ -d "$dir/res" ]; then
            find "$dir/res" -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[A-Za-z_]+") format="[^"]*"#\1#g' \
                -e 's#<attr format="[^"]*" (name="android:[A-Za-z_]+")#<attr \1#g' \
                -e 's#"@id/#"@+id/#g' {} +
        fi
    done
    touch "$T/unpacked.stamp"
fi

resdirs=()
packages=com.quarobex.corelib
for dir in "$T"/libs/*; do
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        resdirs+=(-S "$dir/res")
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    fi
done
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S src/main/res "${resdirs[@]}" --extra-packages "$packages" \
    -J target/generated-sources/r -F "$T/resources.ap_"

cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.zenralix.teagarden
PROPS
