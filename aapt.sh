# Unpacks the AARs copied into the build directory, puts their classes on the classpath, and runs
# Debian's aapt over the app's and the libraries' resources: R classes and the resource APK.
set -e
app=$(pwd)
cd "${1:-target}"
mkdir -p classes generated-sources/r
res=(); pk=()
for f in aar/*.aar; do
  d=${f%.aar}; rm -rf $d; unzip -qo $f -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d classes -x 'META-INF/*'
  [ -d $d/res ] && res+=(-S $d/res)
  p=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
  [ -s $d/R.txt ] && [ "$p" != androidx.cardview ] && pk+=($p)
done
aapt package -f -m --auto-add-overlay -J generated-sources/r -M $app/src/main/AndroidManifest.xml -S $app/src/main/res "${res[@]}" \
  -A $app/src/main/assets -I /usr/share/android-framework-res/framework-res.apk --extra-packages $(IFS=:; echo "${pk[*]}") -F resources.ap_
