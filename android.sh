#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin): unpacks the AARs that maven-dependency-plugin copied
# into target/aar (main) and target/aar-test (test), then has Debian's aapt make R and the resource
# apk against framework-res.apk, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
rm -rf "$t/aar-unpacked" "$t/generated-sources/r"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar-unpacked/ids/values"
res=() packages=() ids=()
for aar in "$t"/aar-test/*.aar; do
  name=$(basename "$aar" .aar)
  out=$t/test-classes
  [[ -f $t/aar/$name.aar ]] && out=$t/classes
  d=$t/aar-unpacked/$name
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [[ -f $jar ]] && unzip -qo "$jar" -d "$out"
  done
  [[ $out == "$t/classes" ]] || continue
  if [[ -d $d/res ]]; then
    # aapt 1 reads neither <id> tags nor a format on android: attributes in declare-styleables.
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' {} +
    res+=(-S "$d/res")
  fi
  if [[ -s $d/R.txt ]]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    ids+=($(awk '$2 == "id" {print $3}' "$d/R.txt"))
  fi
done
{
  echo '<resources>'
  printf '<item type="id" name="%s"/>\n' $(printf '%s\n' "${ids[@]}" | sort -u)
  echo '</resources>'
} > "$t/aar-unpacked/ids/values/ids.xml"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -S "$t/aar-unpacked/ids" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.telvilor.myapplication
EOF
