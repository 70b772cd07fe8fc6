#!/usr/bin/env bash
# Run by the build (generate-sources): unzips the library AARs that maven-dependency-plugin copied to
# target/aars, puts their classes on the class path (target/classes, target/test-classes), and runs
# Debian's aapt over the app's and the libraries' resources: R classes into
# target/generated-sources/r, the resource package into target/resources.ap_, and the config
# Robolectric reads to find them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${OUT:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
X=$T/aar-x
rm -rf "$X" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/ids" "$T/android-ext"
mkdir -p "$X" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/ids/values" "$T/android-ext/res/values"

# Unzip each AAR and its jars; test-only AARs go to test-classes.
unpack() { # aar, classes folder
  local d="$X/$(basename "$1" .aar)"
  unzip -q -o "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2"; done
  return 0
}
for a in target/aars/main/*.aar; do unpack "$a" "$T/classes"; done
for a in target/aars/test/*.aar; do
  [ -f "target/aars/main/$(basename "$a")" ] || unpack "$a" "$T/test-classes"
done

# aapt v1 rejects some of the libraries' resource syntax: rewrite it with the same meaning.
res_dirs=(); packages=()
for d in "$X"/*/; do
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" name="\1">\2</item>#g' {} +
    res_dirs+=(-S "$d/res")
  fi
  if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

# Every @+id declared up front, for layouts that use @id/x before @+id/x.
{
  echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' src/main/res "$X"/*/res 2>/dev/null | sed 's#@+id/##' | sort -u |
    sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$T/ids/values/ids.xml"

# Framework resources newer than framework-res.apk (API 29) that the libraries name, at their real ids.
android_all=$(find ~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2 -name '*.jar' | head -1)
python3 build/framework_ext.py "$android_all" "$FRAMEWORK" "$T/android-ext" "$X"
aapt package -f -x -M "$T/android-ext/AndroidManifest.xml" -S "$T/android-ext/res" -I "$FRAMEWORK" -F "$T/android-ext.apk"

extra=$(printf '%s\n' "${packages[@]}" | grep -v '^com.melrelix.gatewayconfig$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I "$FRAMEWORK" -I "$T/android-ext.apk" -S src/main/res "${res_dirs[@]}" -S "$T/ids" \
  --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools" "$T/assets"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(realpath "$T/resources.ap_")
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_merged_assets=$(realpath "$T/assets")
android_custom_package=com.melrelix.gatewayconfig
PROPS
