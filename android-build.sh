#!/usr/bin/env bash
# Called by Maven (generate-sources): Maven puts no AAR on a class path, so each AAR that
# maven-dependency-plugin copied to target/aar-files is unpacked into target/aar/<group>.<artifact>,
# its classes.jar into target/classes, and aapt makes R (for the app and every AAR's package)
# and target/resources.ap_, which Robolectric loads. The tests' JVM trusts the stand-in server's
# certificate (stubs/tls/cert.pem) through target/stand-in-trust.p12.
set -euo pipefail
cd "$(dirname "$0")"
out=target
rm -rf "$out/aar" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r"
res=()
pkgs=
for aar in "$out"/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$out/aar/${name%-*}"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out/classes" -x 'META-INF/*'
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" \
    -J "$out/generated-sources/r" -F "$out/resources.ap_"
rm -f "$out/stand-in-trust.p12"
keytool -importcert -noprompt -alias stand-in -file stubs/tls/cert.pem -keystore "$out/stand-in-trust.p12" \
    -storetype PKCS12 -storepass stand-in > /dev/null
