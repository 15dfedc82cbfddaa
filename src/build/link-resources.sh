#!/usr/bin/env bash
# Unpacks the AndroidX AARs that Maven copied (classes into the class path, res/ for aapt2), then
# links the libraries' and the app's resources with aapt2 into R classes and a resource apk, and
# writes the test_config.properties that tells Robolectric where they are.
set -euo pipefail
base=$1 target=$2
aars=$target/aars framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$aars/unpacked" "$target/classes" "$target/test-classes/com/android/tools" "$target/aapt" "$target/generated-sources/r"

packages=() flats=() assets=()
for kind in main test; do
    [ "$kind" = main ] && classes=$target/classes || classes=$target/test-classes
    for aar in "$aars/$kind"/*.aar; do
        name=$(basename "$aar" .aar) dir=$aars/unpacked/$name
        if [ ! -d "$dir" ]; then
            unzip -qo "$aar" -d "$dir"
            [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
        fi
        [ "$kind" = main ] || continue
        [ -d "$dir/assets" ] && assets+=(-A "$dir/assets")
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            [ -f "$target/aapt/$name.zip" ] || aapt2 compile --dir "$dir/res" -o "$target/aapt/$name.zip"
            flats+=(-R "$target/aapt/$name.zip")
            packages+=(--extra-packages "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
done

rm -f "$target/aapt/app.zip"
aapt2 compile --dir "$base/src/main/res" -o "$target/aapt/app.zip"
# R of the app's package, and the same ids under the packages that the code imports R from
for p in app.variant theme5 com.belrito.base base; do packages+=(--extra-packages "$p"); done
[ -d "$base/src/main/assets" ] && assets+=(-A "$base/src/main/assets")
aapt2 link -I "$framework" "${assets[@]}" --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay \
    "${flats[@]}" -R "$target/aapt/app.zip" "${packages[@]}" \
    --java "$target/generated-sources/r" -o "$target/resources.apk"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.belrito
PROPS
