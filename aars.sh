#!/bin/sh
# Unpacks each AAR that Maven copied: its classes go on the class path (Robolectric's own
# androidx.test AARs to target/test-aar-classes, which surefire adds to the test class path), and
# its res/ goes to aapt, which makes R for the app and for every library package.
set -e
T=target
mkdir -p $T/classes $T/test-aar-classes $T/generated-sources/r
RES=""
PKGS=""
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aars/$name
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    case "$name" in
        androidx.test*) out=$T/test-aar-classes ;;
        *) out=$T/classes ;;
    esac
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
    if [ -d "$dir/res" ] && [ "$out" = "$T/classes" ]; then
        RES="$RES -S $dir/res"
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        PKGS="$PKGS${PKGS:+:}$pkg"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$PKGS"
