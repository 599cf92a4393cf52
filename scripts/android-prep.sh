#!/usr/bin/env bash
# Unpacks the AARs onto the class paths and links the resources with Debian's aapt (R for every package).
# usage: android-prep.sh <basedir> <build-dir> <android-all.jar> <R package> [extra-packages a:b:c]
set -euo pipefail
BASEDIR=$1; BUILD=$2; ANDROID_ALL=$3; RPKG=$4; EXTRA=${5:-}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "framework-res.apk not found at $FW (apt-get install android-framework-res)" >&2; exit 1; }
GEN=$BUILD/generated-sources/r; OUT=$BUILD/aapt; AAR=$BUILD/aar
rm -rf "$GEN" "$OUT" "$AAR" "$BUILD/aar-test"
mkdir -p "$GEN" "$OUT" "$AAR" "$BUILD/classes" "$BUILD/test-classes" "$BUILD/generated-sources/kotlin-empty"
explode_jars() { # <aar-dir> <dest>: classes.jar and libs/*.jar contents, without META-INF
  local j
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -x 'META-INF/*' -d "$2" 2>/dev/null || [ $? -eq 11 ]
    unzip -qo "$j" 'META-INF/*.kotlin_module' -d "$2" 2>/dev/null || [ $? -eq 11 ]   # Kotlin top-level functions
  done
}
for a in "$BUILD"/aars/main/*.aar; do
  [ -f "$a" ] || continue
  d=$AAR/$(basename "$a" .aar); mkdir -p "$d"
  unzip -qo "$a" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 2>/dev/null || [ $? -eq 11 ]
  explode_jars "$d" "$BUILD/classes"
  if [ -d "$d/res" ]; then   # aapt2-only <id name="x"/> -> <item type="id" name="x"/>
    { grep -rlZ '<id ' "$d/res" --include='*.xml' || true; } |
      xargs -0 -r sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
  fi
done
for a in "$BUILD"/aars/test/*.aar; do
  [ -f "$a" ] || continue
  [ -f "$BUILD/aars/main/$(basename "$a")" ] && continue
  d=$BUILD/aar-test/$(basename "$a" .aar); mkdir -p "$d"
  unzip -qo "$a" -d "$d" 'classes.jar' 'libs/*' 2>/dev/null || [ $? -eq 11 ]
  explode_jars "$d" "$BUILD/test-classes"
done
# framework shim: attrs public after API 29, ids from android-all's android.R$attr
SHIM=$OUT/framework-shim; mkdir -p "$SHIM/res/values"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$SHIM/AndroidManifest.xml"
aapt dump resources "$FW" 2>/dev/null | sed -n 's#.*spec resource 0x[0-9a-f]* android:attr/\([A-Za-z0-9_]*\):.*#\1#p' | sort -u > "$SHIM/have.txt"
javap -constants -cp "$ANDROID_ALL" 'android.R$attr' | sed -n 's/.*public static final int \([A-Za-z0-9_]*\) = \([0-9]*\);/\1 \2/p' |
  awk 'NR==FNR{have[$1]=1;next} !($1 in have){printf "  <attr name=\"%s\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n  <public type=\"attr\" name=\"%s\" id=\"0x%08x\"/>\n",$1,$1,$2}' "$SHIM/have.txt" - |
  { echo '<resources>'; cat; echo '</resources>'; } > "$SHIM/res/values/attrs.xml"
aapt package -f -x -M "$SHIM/AndroidManifest.xml" -S "$SHIM/res" -F "$SHIM/shim.apk"
# link: app res first (the first -S wins, later ones are overlays)
res=(-S "$BASEDIR/src/main/res"); pkgs=$EXTRA
for d in "$AAR"/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
done
pkgs=${pkgs#:}
assets=(); [ -d "$BASEDIR/src/main/assets" ] && assets=(-A "$BASEDIR/src/main/assets")
aapt package -f -m --auto-add-overlay --no-crunch -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FW" -I "$SHIM/shim.apk" "${res[@]}" "${assets[@]}" \
  -J "$GEN" --custom-package "$RPKG" --extra-packages "$pkgs" --output-text-symbols "$OUT" -F "$OUT/resources.ap_" \
  2> >(grep -v '^ResourceType W\|^warning: Package not found for resource #0101' >&2)
