#!/bin/sh
# Called by the build with the .aar libraries: puts their classes into target/classes, then makes R and the
# resource apk with Debian's aapt from src/main/res and their res, and tells Robolectric where both are.
set -e
t=$PWD/target
rm -rf "$t/aar" "$t/r"
mkdir -p "$t/r" "$t/classes" "$t/test-classes/com/android/tools"
res=""; pkgs=""
for a in $(echo "$1" | tr ':' ' '); do
    d=$t/aar/$(basename "$a" .aar)
    mkdir -p "$d" && (cd "$d" && jar xf "$a")
    [ ! -f "$d/classes.jar" ] || (cd "$t/classes" && jar xf "$d/classes.jar")
    if [ -d "$d/res" ]; then
        find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res="$res -S $d/res"
    fi
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/r" -F "$t/app.ap_" --extra-packages "${pkgs#:}"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" "$t/app.ap_" \
    > "$t/test-classes/com/android/tools/test_config.properties"
