#!/usr/bin/env bash
# Called by the pom (generate-sources). Does what the Android build would: puts the classes of the
# AARs (copied to target/aar) on the class path, links the app's resources with theirs through aapt
# (R for the app and for every library package) and tells Robolectric where the result is.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
t=${1:-$base/target}
gen=$t/generated-sources/r
mkdir -p "$gen" "$t/classes" "$t/test-classes/com/android/tools"
res=()
pkgs=()
for f in "$t"/aar/*.aar; do
    d=${f%.aar}
    [ -d "$d" ] && [ "$d" -nt "$f" ] || { rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"; }
    out=$t/classes
    case "$(basename "$d")" in *.monitor|*.tracing|*.espresso-idling-resource) out=$t/test-classes;; esac
    if [ -f "$d/classes.jar" ]; then
        (cd "$out" && unzip -qqo "$d/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
    fi
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && pkgs+=("$pkg")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$t/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
rm -f "$gen/ru/branerio/fondcinema/Manifest.java"  # the sources hold it
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=ru.branerio.fondcinema
PROPS
# The full compile class path, for checking single files with javac.
echo "$(cat "$t/maven-classpath.txt"):$t/classes" > "$t/classpath.txt"
