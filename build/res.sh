#!/bin/sh
# Puts the classes of the AAR libraries on the class path and packages the resources with aapt.
set -e
t=${1:-target}
for f in $t/aars/*.aar; do
  d=${f%.aar}; [ -d $d ] && continue; mkdir -p $d; unzip -qo $f -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes -x 'META-INF/*' 2>/dev/null || true
  # Kotlin finds an AAR's top-level functions (its extensions) through the AAR's module file
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar 'META-INF/*.kotlin_module' -d $t/classes 2>/dev/null || true
  # aapt 1 reads no <id name=".."/> tags: write them the old way
  # nor a format on a framework attribute
  [ -d $d/res ] && find $d/res -path '*/values*' -name '*.xml' -exec sed -i -E -e 's/<id name=/<item type="id" name=/' \
    -e 's/<attr format="[a-z|]*" name="android:/<attr name="android:/g' {} + || true
done
# and wants an id declared before a layout refers to it with @id/
mkdir -p $t/aapt/ids/values
{ echo '<resources>'; cat $t/aars/*/res/layout*/*.xml 2>/dev/null | grep -oE '@\+?id/[A-Za-z0-9_]+' | sed 's/.*id\///' | sort -u \
  | sed 's/.*/<item type="id" name="&"\/>/'; echo '</resources>'; } > $t/aapt/ids/values/ids.xml
# The old support library (28.0.0, constraint-layout 1.1.3) declares the same attributes as androidx in other
# formats: only androidx's res/ is packaged; R for the support packages is still generated from the whole table.
res=$(for d in $t/aars/*/res; do case $d in *-28.0.0/res|*/constraint-layout-1.1.3/res) ;; *) [ -d $d ] && printf -- ' -S %s' $d;; esac; done)
# R for each library package, and for the other packages whose R the code imports
own=com.mobile.auth:androidx.media:cn.jpush.client.android:com.capture.screen.spaxui:com.lljjcoder.style.citypickerview:com.branenex.live:com.bigkoo.pickerview:tcking.github.com.spaxplayer:cn.dofaxy.prex
pkgs=$(for m in $t/aars/*/AndroidManifest.xml; do sed -n 's/.*package="\([^"]*\)".*/\1/p' $m | head -1; done | sort -u | paste -sd:)
mkdir -p $t/aapt $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res $res -S $t/aapt/ids \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/aapt/resources.ap_ \
  --extra-packages $pkgs:$own
cp src/main/AndroidManifest.xml $t/aapt/
