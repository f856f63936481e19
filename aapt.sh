# Unpacks the aars' classes into target/classes (test-only aars into target/test-classes), then makes
# R.java for the app and the aars' packages, and the resources apk that Robolectric reads.
set -e
mkdir -p target/generated-sources/r target/classes target/test-classes/com/android/tools
for a in target/aar-test/*.aar; do [ -f target/aar/${a##*/} ] || (cd target/test-classes && unzip -o -q ../../$a classes.jar && unzip -o -q classes.jar && rm classes.jar); done
S=""; P=""
for a in target/aar/*.aar; do d=${a%.aar}; rm -rf $d; mkdir -p $d; unzip -o -q $a -d $d; done
for d in target/aar/*/; do
  [ -f $d/classes.jar ] && (cd target/classes && unzip -o -q ../../$d/classes.jar)
  [ -d $d/res ] && S="$S -S $d/res"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); [ -n "$pkg" ] && P="$P:$pkg"
done
aapt package -f -m --auto-add-overlay --extra-packages "${P#:}" -J target/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res $S $([ -d src/main/assets ] && echo -A src/main/assets) -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.ralleria.paramountchannel_android\n' \
  "$PWD/target/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
  > target/test-classes/com/android/tools/test_config.properties
# The tree keeps its own copy of the generated Manifest class: build that one.
rm -f target/generated-sources/r/com/ralleria/paramountchannel_android/Manifest.java
