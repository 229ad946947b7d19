#!/bin/bash
# Unpacks the AARs that Maven copied into target/aar (classes.jar and libs/*.jar, the test ones
# into test-classes), then makes R for the app and each library with Debian's aapt.
set -e
cd "$(dirname "$0")/.."
t=target
res=() pkgs=()
for scope in main test; do
    out=$t/classes; [ $scope = test ] && out=$t/test-classes
    mkdir -p $out
    for aar in $t/aar/$scope/*.aar; do
        name=$(basename "$aar" .aar)
        [ $scope = test ] && [ -e $t/aar/main/$name.aar ] && continue
        x=$t/aar/x/$name
        rm -rf $x && mkdir -p $x && unzip -qo "$aar" -d $x
        for jar in $x/classes.jar $x/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d $out
        done
        if [ $scope = main ] && [ -n "$(ls -A $x/res 2>/dev/null)" ]; then
            res+=(-S $x/res)
            pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $x/AndroidManifest.xml | head -1))
        fi
    done
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r -F $t/resources.ap_
