#!/usr/bin/env bash
# Unpacks each AAR that Maven copied (its classes into target/classes, its res/ for aapt), then runs Debian's aapt:
# R.java for the app, for every R package the code imports and for each AAR's package, and the resource APK that
# Robolectric loads (binary resources mode).
# Usage: aapt.sh <basedir> <aar dir> <classes dir> <R dir> <resource apk> <framework-res.apk> <test classes dir>
set -euo pipefail
mkdir -p "$3" "$4" "$7"
base=$(realpath "$1") aars=$(realpath "$2") classes=$(realpath "$3") rdir=$(realpath "$4") apk=$(realpath -m "$5") framework=$6 testclasses=$(realpath "$7")
main=$base/001_com/src/main
mkdir -p "$testclasses/com/android/tools"
res=() pkgs=com.common.common:com.common.common.interior:com.common.game:com.common.pay:com.common.feedback:com.common.force.update:com.common.age.option
for a in "$aars"/*.aar; do
    [ -e "$a" ] || continue
    n=${a%.aar}
    rm -rf "$n"; mkdir -p "$n"
    (cd "$n" && unzip -qo "$a" classes.jar 'res/*' AndroidManifest.xml 2>/dev/null || true)
    [ -f "$n/classes.jar" ] && (cd "$classes" && unzip -qo "$n/classes.jar" -x 'META-INF/*')
    if [ -d "$n/res" ]; then
        # Debian's aapt knows <item type="id"> but not the newer <id> tag; its API 29 framework has no android:lStar
        # (API 31), so core's styleable takes a private attr of that name: the R field ..._android_lStar stays.
        find "$n/res" -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
            -e 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/g' {} +
        res+=(-S "$n/res")
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$n/AndroidManifest.xml" | head -1)
        [ -n "$p" ] && pkgs=$pkgs:$p
    fi
done
assets=()
[ -d "$main/assets" ] && assets=(-A "$main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$main/AndroidManifest.xml" -S "$main/res" "${res[@]}" \
    "${assets[@]}" -I "$framework" -J "$rdir" -F "$apk" --extra-packages "$pkgs"
cat > "$testclasses/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$apk
android_merged_manifest=$main/AndroidManifest.xml
android_custom_package=happy.pixel.coloring.art.color.games
PROPS
