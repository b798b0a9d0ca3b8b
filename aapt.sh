# Compiles the manifest and res/ with aapt, keeping the ids that R.java gives, for Robolectric to load.
# Arguments: the android-all jar to link against, the androidx.test:monitor aar.
set -e
rm -rf target/res && cp -r src/main/res target/res
awk '/ class /{t=$5} / int /{n=$4; if (t == "style") gsub("_", ".", n); sub(";", "", $6)
  print "<public type=\"" t "\" name=\"" n "\" id=\"" $6 "\"/>"}' src/main/java/com/lannovik/REZOOwner/R.java |
  { echo "<resources>"; cat; echo "</resources>"; } > target/res/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S target/res -I "$1" -F target/app.ap_
(cd target && jar xf "$2" classes.jar)
mkdir -p target/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" "$PWD/target/app.ap_" \
  > target/test-classes/com/android/tools/test_config.properties
