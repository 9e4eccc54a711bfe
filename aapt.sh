#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes in target/classes (Maven puts no AAR on a
# class path), links the app's and the AARs' resources with Debian's aapt, writes the R classes (the app's and
# each library's, but androidx.core's, which the first commit holds), and Robolectric's test_config.properties.
set -e
t=target; mkdir -p $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
S=""; P=""
for a in $t/aar/*.aar; do
  d=$t/aar/$(basename $a .aar); mkdir -p $d; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && (cd $t/classes && unzip -qo ../../$d/classes.jar -x 'META-INF/*' 2>/dev/null || true)
  [ -d $d/res ] && S="$S -S $d/res"
  pk=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
  [ -s $d/R.txt ] && [ "$pk" != androidx.core ] && P="$P:$pk"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages ${P#:}
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.GARVIRIO\n' \
  "$PWD/$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
