#!/usr/bin/env bash
# Maven runs this before compile: it fetches the Android libraries listed in android-libs.txt,
# unpacks their classes into target/classes and, with Debian's aapt, builds the resource table and
# the libraries' R classes (the app's own R.java is hand-written and stays the only app R).
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
mkdir -p "$t/aar" "$t/classes" "$t/aapt" "$t/generated-sources/aapt"
{
  echo '<project><modelVersion>4.0.0</modelVersion><groupId>local</groupId><artifactId>aars</artifactId><version>1</version><dependencies>'
  while IFS=: read -r g a v type; do
    echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>${type:-aar}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
  done < android-libs.txt
  echo '</dependencies></project>'
} > "$t/aars.pom"
mvn -q -B -f "$t/aars.pom" org.apache.maven.plugins:maven-dependency-plugin:3.6.1:copy-dependencies -DoutputDirectory="$t/aar"
res=() pkgs=()
for f in "$t"/aar/*.aar; do
  d=${f%.aar}
  rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$f")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$t/classes" && jar xf "$j"); done
  if [ -d "$d/res" ]; then
    sed -i -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' -e '/<attr name="android:lStar"\/>/d' "$d"/res/values*/*.xml 2>/dev/null || true
    res+=(-S "$d/res")
  fi
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for j in "$t"/aar/*.jar; do (cd "$t/classes" && jar xf "$j"); done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/aapt" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/aapt/resources.ap_"
rm -f "$t/generated-sources/aapt/pro/briralix/learning/R.java"
