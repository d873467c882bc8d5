#!/usr/bin/env bash
# Build step run by the pom (generate-sources): unpacks the .aar libraries, lets Debian's aapt read their
# resources, and makes the R classes, target/resources.ap_ and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if [ ! -f $T/aars/.done ]; then
    rm -rf $T/aars
    mkdir -p $T/aars $T/classes
    for f in $T/aar-files/*.aar; do
        unzip -q -o "$f" -d "$T/aars/$(basename "$f" .aar)"
    done
    # aapt1 reads neither <id name=..>, format= on android: attrs, nor forward @id references.
    find $T/aars -path '*/res/values*' -name '*.xml' -exec perl -pi -e \
        's/<id name=/<item type="id" name=/g; s/(<attr\b[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"/$1/g; s/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:)/$1$2/g' {} +
    find $T/aars -path '*/res/layout*' -name '*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    for j in $T/aars/*/classes.jar $T/aars/*/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/*'
    done
    touch $T/aars/.done
fi
packages=com.torvalin.cvs_fragments:com.torvalin.cvs_login:com.torvalin.cvs_communication:com.torvalin.cvs_resources
libres=()
for d in $T/aars/*; do
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && packages="$packages:$pkg"
    [ -d "$d/res" ] && libres+=(-S "$d/res")
done
# The fonts StringView and SortItemView load from assets are the maker's SF Pro Text (art not in the tree):
# Debian's DejaVu Sans stands in for them.
mkdir -p $T/generated-sources/r $T/assets/fonts
D=/usr/share/fonts/truetype/dejavu
cp $D/DejaVuSans.ttf $T/assets/fonts/SF-Pro-Text-Regular.otf
cp $D/DejaVuSans-Bold.ttf $T/assets/fonts/SF-Pro-Text-Medium.otf
cp $D/DejaVuSans-Oblique.ttf $T/assets/fonts/SF-Pro-Text-RegularItalic.ttf
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
    -S src/main/res "${libres[@]}" -A $T/assets --extra-packages "$packages" \
    -J $T/generated-sources/r -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.torvalin.mobilemap
PROPS
