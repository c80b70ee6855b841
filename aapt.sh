#!/usr/bin/env bash
# Does what Gradle's Android plugin would do before compiling: unpacks the AARs that Maven copied
# to target/aars, puts their classes on the class path, links the app's resources with theirs
# through Debian's aapt, and tells Robolectric where the linked resources lie.
set -eu
cd "$(dirname "$0")"
t=$PWD/target
rm -rf "$t/aar" "$t/generated-sources/aapt"
mkdir -p "$t/generated-sources/aapt" "$t/classes" "$t/test-classes/com/android/tools"
res=() packages=()
for aar in "$t"/aars/*/*.aar; do
  d=$t/aar/$(basename "$aar" .aar)
  mkdir -p "$d" && (cd "$d" && jar xf "$aar")
  # Test-only AARs (androidx.test's) go on the test class path alone.
  classes=$t/classes; [[ $aar == */test/* ]] && classes=$t/test-classes
  (cd "$classes" && jar xf "$d/classes.jar")
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
# core-splashscreen's values-v31 needs API-31 attributes that Debian's framework-res (API 29) lacks.
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --ignore-assets '!.svn:!.git:!.ds_store:!*.scc:.*:<dir>_*:!CVS:!thumbs.db:!picasa.ini:!*~:<dir>values-v31' \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$t/generated-sources/aapt" -F "$t/resources.ap_"
# An R class that the sources hold already (the app's, androidx.cardview's) stays theirs.
for r in $(cd "$t/generated-sources/aapt" && find . -name R.java); do
  [ ! -e "src/main/java/$r" ] || rm "$t/generated-sources/aapt/$r"
done
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.galvilor.study
PROPERTIES
