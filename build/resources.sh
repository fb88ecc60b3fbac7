#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes go to target/classes
# (androidx.test monitor's to target/test-classes), their resources go with the app's through Debian's aapt
# (aapt1) into target/resources.ap_ and the libraries' R classes. The committed R classes keep their ids:
# each of their resources that exists is pinned with <public>. Writes Robolectric's test_config.properties.
set -euo pipefail
T=$PWD/target; U=$T/unpacked; G=$T/generated-sources/r; P=$T/appres
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$U" "$G" "$P" "$T/gen"; mkdir -p "$U" "$G" "$T/gen" "$T/classes" "$T/test-classes/com/android/tools"
S=(); PKGS=()
for aar in "$T"/aars/*.aar; do
  n=$(basename "$aar" .aar); d=$U/$n; out=$T/classes
  [[ $n == monitor-* ]] && out=$T/test-classes
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  case $pkg in androidx.coordinatorlayout|androidx.lifecycle.runtime) ;; *) PKGS+=("$pkg");; esac
  [ -d "$d/res" ] || continue
  rm -rf "$d"/res/*-v3[0-9]*
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[^/>]*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
  find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  S+=(-S "$d/res")
done
extra=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
aapt_run() { # $1 = app res dir
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S "$1" "${S[@]}" -A src/main/assets \
    -I "$FW" -F "$T/resources.ap_" -J "$T/gen" --extra-packages "$extra" --output-text-symbols "$T"
}
# first pass lists every resource (R.txt); the pins name only those that exist
cp -r src/main/res "$P"
aapt_run "$P"
python3 build/pins.py "$T/R.txt" src/main/java/com/renlevia/renlevia/R.java \
  src/main/java/androidx/coordinatorlayout/R.java src/main/java/androidx/lifecycle/runtime/R.java > "$P/values/public.xml"
rm -rf "$T/gen"/*
aapt_run "$P"
rm "$T/gen/com/renlevia/renlevia/R.java"
cp -r "$T"/gen/* "$G"/
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.renlevia.renlevia\n' \
  "$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > "$T/test-classes/com/android/tools/test_config.properties"
