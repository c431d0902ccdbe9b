#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aars, links the resources with Debian's aapt into target/resources.ap_ and R, builds the
# native stand-in library and the config stub's certificate.
set -euo pipefail
T=target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/aar-test-classes" "$T/generated-sources/r" "$T/native" "$T/stub-tls"

# Material first, then appcompat: the leftmost -S wins (the app's own resources stand before all).
res=(-S src/main/res)
packages=()
for aar in "$T"/aars/material-*.aar "$T"/aars/appcompat-*.aar "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  [ -d "$dir" ] && continue
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qqo "$jar" -d "$T/classes"
  done
  # These three hold an aapt2-only <id name=".."/>; the app declares their ids instead.
  case "$name" in
    lifecycle-runtime-2*|lifecycle-viewmodel-2*|savedstate-1*) ;;
    *) [ -d "$dir/res" ] && res+=(-S "$dir/res") ;;
  esac
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

rm -rf "$T/classes/META-INF"

# Robolectric's own test-only AARs: classes only, for surefire's additional class path.
for aar in "$T"/test-aars/*.aar; do
  unzip -qqo "$aar" classes.jar -d "$T/aar/$(basename "$aar" .aar)"
  unzip -qqo "$T/aar/$(basename "$aar" .aar)/classes.jar" -d "$T/aar-test-classes"
done

aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$T/resources.ap_"

java_home=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
gcc -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" stubs/rtx_rebrand.c -lcurl \
  -o "$T/native/librtx_rebrand.so"

if [ ! -f "$T/stub-tls/config.p12" ]; then
  keytool -genkeypair -alias config -keyalg RSA -keysize 2048 -dname CN=config.example \
    -ext SAN=dns:config.example -validity 3650 -storetype PKCS12 \
    -keystore "$T/stub-tls/config.p12" -storepass changeit -keypass changeit
  keytool -exportcert -rfc -alias config -keystore "$T/stub-tls/config.p12" -storepass changeit \
    -file "$T/stub-tls/config.pem"
fi
