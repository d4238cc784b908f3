#!/bin/bash
# Run by the pom at generate-sources: puts each AAR's classes.jar on the class path (the app's
# AARs in target/classes, test-only ones in target/test-classes), then links src/main/res with the
# AARs' res/ by Debian's aapt into target/app.apk, writing R for the app and for the AARs that read one.
set -e
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar/res
RES=()
for aar in $T/aar/main/*.aar $T/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    out=$T/classes
    if [ "$aar" != "$T/aar/main/$name.aar" ]; then
        [ -e "$T/aar/main/$name.aar" ] && continue
        out=$T/test-classes
    fi
    rm -rf "$T/aar/res/$name"
    unzip -qo "$aar" classes.jar "res/*" -d "$T/aar/res/$name" 2>/dev/null || true
    [ -f "$T/aar/res/$name/classes.jar" ] && unzip -qo "$T/aar/res/$name/classes.jar" -d "$out"
    # navigation-ui gives only AppBarConfiguration, a field type: its res/ is left out.
    [ "$out" = "$T/classes" ] && [[ $name != navigation-ui* ]] && [ -d "$T/aar/res/$name/res" ] && RES+=(-S "$T/aar/res/$name/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
    -I $FRAMEWORK -J $T/generated-sources/r -F $T/app.apk \
    --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core
echo "android_resource_apk=$PWD/$T/app.apk" > $T/test-classes/com/android/tools/test_config.properties
