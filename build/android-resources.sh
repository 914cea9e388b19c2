#!/usr/bin/env bash
# Puts the classes of each AAR in AAR_DIR into CLASSES_DIR (Maven puts no AAR on a class path).
# Given the last three arguments too, it runs aapt over the app's and the AARs' resources: R goes
# to R_DIR, for the app and for each AAR package with values, and the resource APK to APK.
# Usage: android-resources.sh AAR_DIR CLASSES_DIR [R_DIR FRAMEWORK_RES_APK APK]
set -euo pipefail
aar_dir=$1 classes_dir=$2
project_dir=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$classes_dir"
res_args=() packages=()
for aar in "$aar_dir"/*.aar; do
    unpacked=${aar%.aar}
    mkdir -p "$unpacked"
    unzip -q -o "$aar" -d "$unpacked"
    [ -f "$unpacked/classes.jar" ] && unzip -q -o "$unpacked/classes.jar" -d "$classes_dir" -x 'META-INF/*'
    if [ -d "$unpacked/res" ]; then
        res_args+=(-S "$unpacked/res")
        if [ -d "$unpacked/res/values" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$unpacked/AndroidManifest.xml" | head -n 1)")
        fi
    fi
done
[ $# -ge 5 ] || exit 0
r_dir=$3 framework_res=$4 apk=$5
mkdir -p "$r_dir"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$project_dir/src/main/AndroidManifest.xml" -I "$framework_res" \
    -S "$project_dir/src/main/res" "${res_args[@]}" \
    --extra-packages "$extra" -J "$r_dir" -F "$apk"
