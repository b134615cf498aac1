#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources), from the project dir.
# Input : target/aar.classpath  (':'-separated AAR files, written by dependency:build-classpath)
# Output: target/classes/**           classes.jar (+ libs/*.jar) of every AAR
#         target/generated-sources/r  R.java for the app package and every library package with resources
#         target/resources.ap_        resources linked by aapt (Robolectric's binary resources)
#         target/test-classes/com/android/tools/test_config.properties  (tells Robolectric where they are)
set -euo pipefail
T=${1:-target}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
APP_PKG=$(pkg_of src/main/AndroidManifest.xml)

rm -rf $T/aars $T/generated-sources/r
mkdir -p $T/no-sourcepath $T/aars $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res=(-S src/main/res) pkgs=()
IFS=: read -ra aars < $T/aar.classpath || true         # Maven's order: nearest first, so the app's direct deps win overlays
for aar in "${aars[@]}"; do
  d=$T/aars/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  if [ -d "$d/res" ]; then
    # aapt 10 predates two forms that newer AARs use: <id name=../> and a format on an android: attr
    sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
           -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' "$d"/res/values*/*.xml 2>/dev/null || true
    # ...and aapt 10 rejects a forward @id/ reference to an id declared later in the same file
    find "$d/res" -path '*/values*' -prune -o -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
  fi
  [ -s "$d/R.txt" ] && pkgs+=("$(pkg_of "$d/AndroidManifest.xml")")   # libraries that use an R class
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" -I "$FRAMEWORK" \
     -J $T/generated-sources/r -F $T/resources.ap_

# Library R classes: rather than a full copy of R per library (aapt --extra-packages: ~2.5 MB of source each),
# each library's R.<type> extends the app's R.<type>; the JVM resolves a library's getstatic R$id.x through
# the superclass, so libraries read the app's final ids.
APP_R=$T/generated-sources/r/${APP_PKG//.//}/R.java
sed -i 's/public static final class /public static class /' "$APP_R"
types=$(sed -n 's/^    public static class \([a-z_]*\) {/\1/p' "$APP_R")
for pkg in $(printf '%s\n' "${pkgs[@]}" | grep -vx "$APP_PKG" | sort -u); do
  mkdir -p "$T/generated-sources/r/${pkg//.//}"
  { echo "package $pkg;"; echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends $APP_PKG.R.$t {}"; done
    echo "}"; } > "$T/generated-sources/r/${pkg//.//}/R.java"
done

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(readlink -f $T)/resources.ap_
android_custom_package=$APP_PKG
PROPS
