#!/usr/bin/env bash
# Called by Maven at generate-sources: unpacks the AARs that Maven copied to target/aar (their classes
# into target/classes), then has Debian's aapt make R.java and target/resources.ap_ (with the assets),
# which Robolectric reads. Skipped while nothing it reads has changed.
set -eu
cd "$(dirname "$0")"
aar=target/aar
gen=target/generated-sources/r
stamp=target/aapt.stamp
if [ -f $stamp ] && [ -z "$(find src/main/AndroidManifest.xml src/main/res src/main/assets $aar -newer $stamp | head -1)" ]; then
    exit 0
fi
rm -rf $gen && mkdir -p $gen target/classes
res=() packages=()
for f in $aar/*.aar; do
    d=${f%.aar}
    rm -rf $d && unzip -qo $f -d $d
    for j in $d/classes.jar $d/libs/*.jar; do
        if [ -f $j ]; then unzip -qo $j -d target/classes -x 'META-INF/*'; fi
    done
    if [ -d $d/res ]; then res+=(-S $d/res); fi
    if [ -s $d/R.txt ]; then packages+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)); fi
done
# aapt 1 knows neither the aapt2 form <id name=…> nor android:lStar (API 31)
sed -i 's/<id name=/<item type="id" name=/' $aar/*/res/values/values.xml
sed -i '/<attr name="android:lStar"\/>/d' $aar/*/res/values/values.xml
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id --extra-packages "$extra" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J $gen -F target/resources.ap_
sed -i 's/\(.*\)ColorStateListItem_lStar = \([0-9]*\);/&\n\1ColorStateListItem_android_lStar = \2;/' \
    $gen/androidx/core/R.java
touch $stamp
