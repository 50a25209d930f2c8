#!/usr/bin/env bash
# Build step (Maven's generate-sources): unpacks the AARs that Maven copied into target/aar, puts their
# classes on the classpath, and runs Debian's aapt over the app's and the libraries' res to make R
# (target/generated-sources/r) and the resource apk that Robolectric reads (target/resources.ap_).
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/assets" "$T/test-classes/com/android/tools"
res=() pkgs=()
for aar in "$T"/aar/*/*.aar; do
	d=${aar%.aar}
	rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
	for j in "$d"/classes.jar "$d"/libs/*.jar; do
		if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
	done
	if [ -d "$d/res" ]; then
		# aapt 1 rejects <id> tags, re-declared formats of framework attrs and forward @id references
		find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
			-e 's#<id ([^>]*[^/])>#<item type="id" \1>#g; s#<id ([^>]*)/>#<item type="id" \1/>#g; s#</id>#</item>#g' \
			-e 's#<attr format="[^"]*" name="android:#<attr name="android:#g; s#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
		find "$d/res" -name '*.xml' -path '*/layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
		res+=(-S "$d/res")
	fi
	if [ -s "$d/R.txt" ]; then
		pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
	fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
	-I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A "$T/assets" \
	--extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_custom_package=com.ralrelio.newconn
PROPS
