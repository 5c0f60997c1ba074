#!/usr/bin/env bash
# Android part of the Maven build, run in generate-sources: unpacks the AARs that Maven copied to
# target/aars, puts their classes on the class path (Robolectric's androidx.test ones on the test
# class path only), links the app's and the libraries' resources with aapt into R.java and one
# resource package, and tells Robolectric where that package is.
set -euo pipefail
target=$1
frameworkRes=$2
base=$(cd "$(dirname "$0")/.." && pwd)

rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/generated-sources/r" "$target/classes" "$target/test-libs"
resDirs=()
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    unzip -qo "$aar" -d "$dir"
    case $name in
        androidx.test*) classes="$target/test-libs" ;;
        *) classes="$target/classes"
           packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
           if [ -d "$dir/res" ]; then resDirs+=(-S "$dir/res"); fi ;;
    esac
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$classes"; fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${resDirs[@]}" \
    -A "$base/src/main/assets" \
    -I "$frameworkRes" \
    -J "$target/generated-sources/r" \
    --extra-packages "$extra" \
    -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
echo "android_resource_apk=$target/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
