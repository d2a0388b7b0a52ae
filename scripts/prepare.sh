#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven lists, fetches React Native's
# bridge classes from npm, and makes R.java and the resources APK with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/test-aar-classes" "$T/generated-sources/r"

unpack() { # unpack <aar> <classes dir>: the AAR into target/aar/<group>-<name>, its classes.jar into <classes dir>
    # (the group's last part tells apart AARs of one name, e.g. android.arch.core and .lifecycle runtime-1.1.1)
    local dir="$T/aar/$(basename "$(dirname "$(dirname "$(dirname "$1")")")")-$(basename "$1" .aar)"
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir" && unzip -q -o "$1" -d "$dir" && touch "$dir/.done"
    fi
    [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -x 'META-INF/*' -d "$2"
    echo "$dir"
}

RES_ARGS=() PACKAGES=()
for aar in $(tr ':' ' ' < "$T/aars-app.txt"); do
    dir=$(unpack "$aar" "$T/classes")
    if [ -d "$dir/res" ]; then
        RES_ARGS+=(-S "$dir/res")
        PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
for aar in $(tr ':' ' ' < "$T/aars-test.txt"); do
    unpack "$aar" "$T/test-aar-classes" > /dev/null
done

# React Native 0.59.10's bridge classes ship only in its npm package.
RN_CACHE="${HOME}/.cache/valrenor-build"
RN_AAR="$RN_CACHE/react-native-0.59.10.aar"
if [ ! -f "$RN_AAR" ]; then
    mkdir -p "$RN_CACHE"
    (cd "$RN_CACHE" && npm pack --silent react-native@0.59.10 > /dev/null \
        && tar -xzf react-native-0.59.10.tgz package/android/com/facebook/react/react-native/0.59.10/react-native-0.59.10.aar \
        && mv package/android/com/facebook/react/react-native/0.59.10/react-native-0.59.10.aar . \
        && rm -rf package react-native-0.59.10.tgz)
fi
unpack "$RN_AAR" "$T/classes" > /dev/null

rm -rf "$T/r-stage" && mkdir -p "$T/r-stage"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
    -A src/main/assets -I "$FRAMEWORK" --extra-packages "$(IFS=:; echo "${PACKAGES[*]}")" \
    -J "$T/r-stage" -F "$T/resources.ap_"
(cd "$T/r-stage" && find . -name R.java -exec cp --parents {} ../generated-sources/r/ \;)
