#!/usr/bin/env bash
# Unpacks the Android libraries that Maven downloaded (AARs and the pull-to-refresh apklib),
# runs aapt over the app's res/ and theirs to make R and the resource package, and writes
# the test_config.properties through which Robolectric finds them.
# Usage: android-prepare.sh <target dir>
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$1
aars=$target/aars
classes=$target/classes
gen=$target/generated-sources/r
apklib_src=$target/generated-sources/apklib
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$classes" "$gen" "$apklib_src"

res_args=(-S "$base/src/main/res")
packages=()
for lib in "$aars"/*.aar "$aars"/*.apklib; do
    [ -e "$lib" ] || continue
    dir=${lib%.*}
    if [ ! -d "$dir" ] || [ "$lib" -nt "$dir" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$lib" -d "$dir"
    fi
    case "$lib" in
        *.aar)
            [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
            for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && unzip -q -o "$jar" -d "$classes"; done
            has_r=$([ -s "$dir/R.txt" ] && echo yes || echo no) ;;
        *.apklib)
            cp -r "$dir/src/." "$apklib_src/"
            find "$apklib_src" -name '*.aidl' -delete
            has_r=yes ;;
    esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    if [ "$has_r" = yes ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && packages+=("$pkg")
    fi
done
packages+=(www.yangjun.com.ycpay_ui org.geometerplus.zlibrary.ui.android)
extra=$(IFS=:; echo "${packages[*]}")

assets=$base/src/main/assets
mkdir -p "$target/assets"
[ -d "$assets" ] && cp -r "$assets/." "$target/assets/"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -J "$gen" -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -A "$target/assets" --extra-packages "$extra" \
    -I "$framework" -F "$target/resources.ap_"

# empty stand-ins for the native libraries that MyApp loads (see stubs/native/empty.c)
mkdir -p "$target/native"
for lib in gnustl_shared qupai-media-thirdparty qupai-media-jni; do
    [ -f "$target/native/lib$lib.so" ] || gcc -shared -fPIC -o "$target/native/lib$lib.so" "$base/stubs/native/empty.c"
done

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$target/assets
android_custom_package=com.alreto.www.zhihuijiaoyu
PROPS
