#!/usr/bin/env bash
# Build step (maven-antrun, generate-sources): unpacks the AARs that maven-dependency copied to
# target/aar, puts their classes on the class paths (test AARs: target/test-libs), makes R with Debian's aapt, tells Robolectric
# where the app's manifest and resources are, and makes the stand-in wallpaper server's
# certificate and host name (see README).
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
res=(); pkgs=()
for scope in compile runtime test; do
  [ -d "$T/aar/$scope" ] || continue
  out=$T/classes; [ "$scope" = test ] && out=$T/test-libs
  mkdir -p "$out"
  for aar in "$T/aar/$scope"/*.aar; do
    d=$T/aar-unpacked/$(basename "$aar" .aar)
    rm -rf "$d"; mkdir -p "$d"; unzip -oq "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -oq "$jar" -d "$out"; fi
    done
    [ "$scope" = test ] && continue
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  done
done
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$T/generated-sources/r" -F "$T/resources.ap_"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.ixtelin.livewallpaper.fireworks
PROPS
printf '127.0.0.1 localhost\n127.0.0.1 wallpapers.example\n' > "$T/hosts"
[ -f "$T/wallpapers.p12" ] || keytool -genkeypair -keystore "$T/wallpapers.p12" -storetype PKCS12 \
  -storepass changeit -keypass changeit -alias wallpapers -keyalg RSA -validity 3650 \
  -dname CN=wallpapers.example -ext SAN=dns:wallpapers.example 2>/dev/null
