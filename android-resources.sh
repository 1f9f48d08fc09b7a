#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into <target>/aar/{main,test}, puts their classes on the class
# paths and has aapt make R (for the app and for each library with resources) and the resource
# package that Robolectric reads.
set -euo pipefail
project=$(cd "$(dirname "$0")" && pwd)
cd "$1"
res=() packages=()
for aar in aar/main/*.aar aar/test/*.aar; do
    # aar/test holds every AAR of the test class path: keep those that are there only
    if [[ $aar == aar/test/* && -f aar/main/${aar#aar/test/} ]]; then continue; fi
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    case $aar in aar/test/*) classes=test-classes ;; *) classes=classes ;; esac
    mkdir -p "$classes"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$classes"; fi
    if [ -f "$dir/res/values/values.xml" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
framework=$(dpkg -L android-framework-res | grep 'framework-res\.apk$')
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M "$project/src/main/AndroidManifest.xml" -S "$project/src/main/res" "${res[@]}" \
    -I "$framework" -J generated-sources/r -F resources.ap_ \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
echo "android_resource_apk=$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
