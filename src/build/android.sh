#!/usr/bin/env bash
# Run by Maven (generate-sources) from the project's root, with Capacitor's version as its argument.
# Brings what Maven can't: Capacitor's Java source from npm, the AndroidX AARs' classes on the class
# path, and every R class with the resource package that Robolectric loads, made by Debian's aapt.
set -eu
t=target
mkdir -p $t
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $fw ] || { apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res; }

if [ ! -d $t/capacitor ]; then
    (cd $t && npm pack -q "@capacitor/android@$1" >/dev/null && tar xzf "capacitor-android-$1.tgz" \
        && mv package/capacitor capacitor && rm -r package "capacitor-android-$1.tgz")
fi

# The AARs that Capacitor needs, without their transitive dependencies, which don't resolve as jars.
aars="
androidx.activity:activity:1.13.0
androidx.annotation:annotation-experimental:1.4.1
androidx.appcompat:appcompat:1.8.0
androidx.appcompat:appcompat-resources:1.8.0
androidx.arch.core:core-runtime:2.2.0
androidx.coordinatorlayout:coordinatorlayout:1.3.0
androidx.core:core:1.19.1
androidx.core:core-viewtree:1.0.0
androidx.cursoradapter:cursoradapter:1.0.0
androidx.customview:customview:1.0.0
androidx.drawerlayout:drawerlayout:1.0.0
androidx.emoji2:emoji2:1.3.0
androidx.emoji2:emoji2-views-helper:1.2.0
androidx.fragment:fragment:1.9.1
androidx.interpolator:interpolator:1.0.0
androidx.lifecycle:lifecycle-livedata:2.0.0
androidx.lifecycle:lifecycle-livedata-core:2.10.0
androidx.lifecycle:lifecycle-process:2.4.1
androidx.lifecycle:lifecycle-runtime-android:2.10.0
androidx.lifecycle:lifecycle-viewmodel-android:2.10.0
androidx.lifecycle:lifecycle-viewmodel-savedstate-android:2.10.0
androidx.loader:loader:1.0.0
androidx.navigationevent:navigationevent-android:1.0.0
androidx.profileinstaller:profileinstaller:1.4.0
androidx.savedstate:savedstate-android:1.4.0
androidx.startup:startup-runtime:1.1.1
androidx.tracing:tracing-android:2.0.0
androidx.vectordrawable:vectordrawable:1.1.0
androidx.vectordrawable:vectordrawable-animated:1.1.0
androidx.versionedparcelable:versionedparcelable:1.1.1
androidx.viewpager:viewpager:1.0.0
androidx.webkit:webkit:1.17.1
androidx.test:monitor:1.8.0
androidx.test.espresso:espresso-idling-resource:3.7.0
"
if [ ! -d $t/aar ]; then
    {
        echo '<project><modelVersion>4.0.0</modelVersion><groupId>aar</groupId><artifactId>aar</artifactId><version>1</version><dependencies>'
        for a in $aars; do
            IFS=: read -r g n v <<< "$a"
            echo "<dependency><groupId>$g</groupId><artifactId>$n</artifactId><version>$v</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
        done
        echo '</dependencies></project>'
    } > $t/aar.xml
    mvn -B -q -f $t/aar.xml dependency:copy-dependencies -DoutputDirectory=aar
fi

res=(-S $t/capacitor/src/main/res)
packages=com.getcapacitor.android
for aar in $t/aar/*.aar; do
    d=${aar%.aar}
    rm -rf "$d" && unzip -qo "$aar" -d "$d"
    [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d $t/classes
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
    [ -d "$d/res" ] || continue
    # aapt 1 and the API-29 framework know neither android:lStar nor aapt2's <id name=".."/>.
    grep -rlE 'android:lStar|<id name=' "$d/res" | xargs -r sed -i -E \
        -e 's/android:lStar/lStar/g' -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g'
    res+=(-S "$d/res")
done

rm -rf $t/assets $t/gen && mkdir -p $t/assets $t/gen $t/test-classes/com/android/tools
cp -r src/main/assets/. $t/capacitor/src/main/assets/. $t/assets
aapt package -f -m --auto-add-overlay --extra-packages "$packages" -M src/main/AndroidManifest.xml -I $fw \
    "${res[@]}" -A $t/assets -J $t/gen -F $t/app.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/app.ap_" \
    > $t/test-classes/com/android/tools/test_config.properties
