#!/usr/bin/env bash
# Build step run by pom.xml (generate-sources): unpacks the AARs, makes R and the resources .ap_
# with Debian's aapt, compiles the .proto files, and writes Robolectric's test_config.properties.
set -euo pipefail
base=$1
target=$2
aars=$target/aars
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" \
         "$target/generated-sources/proto" "$target/aar-x"

res_dirs=(-S "$base/src/main/res")
packages=com.live.game
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar-x/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  fi
  case "$name" in androidx.*) out=$target/test-classes ;; *) out=$target/classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    # an empty classes.jar makes unzip exit 11
    [ -f "$jar" ] && { unzip -qo "$jar" -d "$out" || [ $? -eq 11 ]; }
  done
  rm -rf "$out/META-INF"
  case "$name" in androidx.*) continue ;; esac
  [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages=$packages:$pkg
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_dirs[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

if [ -d "$base/src/main/proto" ]; then
  protoc -I"$base/src/main/proto" --java_out="$target/generated-sources/proto" "$base"/src/main/proto/*.proto
fi

cat > "$target/test-classes/com/android/tools/test_config.properties" <<CONF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.quanenor.mllive
CONF
