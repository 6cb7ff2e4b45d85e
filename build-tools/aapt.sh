#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources:
#   aapt.sh BASEDIR TARGET [FRAMEWORK_APK] [EXTRA_R_PACKAGES a.b:c.d] [JETIFY g.a:g.a] [JETIFIER_CP]
#  0. rewrites the pre-AndroidX AARs named in JETIFY (aar-files names without "-VERSION") to
#     AndroidX with Jetifier (build-tools/Jetify.java, class path JETIFIER_CP), as the Android
#     Gradle plugin's enableJetifier does; the rewritten copy is what step 1 unpacks;
#  1. unpacks each target/aar-files/*.aar (copied there by maven-dependency-plugin) to
#     target/aar/<group.artifact-version>/, patches its res/ for aapt v1, and extracts its
#     classes.jar (+ libs/*.jar) into target/classes, so javac, kotlinc and surefire see the
#     AAR classes (Maven puts no AAR on a class path);
#  2. runs Debian's aapt (v1) over src/main/res plus every AAR's res/, writing
#     target/generated-sources/r/**/R.java for the app package and for every library package
#     whose R is referenced (by AAR bytecode or by app sources), and target/resources.ap_
#     (binary manifest + resources.arsc + compiled XML) that Robolectric loads through
#     com/android/tools/test_config.properties.  Skipped when nothing changed.
set -euo pipefail
BASEDIR=$1; TARGET=$2; FRAMEWORK=${3:-/usr/share/android-framework-res/framework-res.apk}
EXTRA_R=${4:-}   # R packages not tied to any AAR (e.g. library modules whose code and res live in the app)
JETIFY=${5:-}    # AARs to jetify
JETIFIER_CP=${6:-}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
RES=$BASEDIR/src/main/res
ASSETS=$BASEDIR/src/main/assets
GEN=$TARGET/generated-sources/r
CLASSES=$TARGET/classes
APK=$TARGET/resources.ap_
STAMP=$TARGET/aapt.stamp
for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "$tool missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

mkdir -p "$TARGET/aar" "$CLASSES"
shopt -s nullglob
for f in "$TARGET"/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  d=$TARGET/aar/$name
  jetify=no; tr ':' '\n' <<< "$JETIFY" | grep -qFx "${name%-*}" && jetify=yes
  if [ -f "$d/.unpacked" ] && [ ! "$f" -nt "$d/.unpacked" ] && [ "$(cat "$d/.unpacked")" = "$jetify" ]; then continue; fi
  rm -rf "$d"; mkdir -p "$d"
  src=$f
  if [ $jetify = yes ]; then
    mkdir -p "$TARGET/aar-jetified"
    src=$TARGET/aar-jetified/$name.aar
    echo "jetifier: $name"
    java -cp "$JETIFIER_CP" "$BASEDIR/build-tools/Jetify.java" "$f" "$src"
  fi
  unzip -q -o "$src" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q -o "$j" -d "$CLASSES" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]   # 11: only META-INF inside
  done
  # R classes this library's bytecode refers to (AARs ship no R classes)
  if [ -f "$d/classes.jar" ]; then
    unzip -p "$d/classes.jar" 2>/dev/null | grep -a -oE '([a-z][a-z0-9_]*/)+R\$[a-z]+' \
      | sed 's#/R\$.*##; s#/#.#g' | sort -u > "$d/.rrefs" || true
  fi
  if [ -d "$d/res" ]; then
    # aapt v1 cannot read constructs that AGP 4+ writes into AAR resources:
    #  <id name="x"/>                         -> "Found tag id where item is expected"
    #  <attr format="..." name="android:x"/>  -> 'Attribute "android:x" has already been defined'
    find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
    #  a forward "@id/x" to an id declared further down the same layout (material 1.4.0):
    #  "No resource found that matches the given name (at 'checkedButton' with value '@id/...')"
    find "$d/res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
  fi
  echo $jetify > "$d/.unpacked"
done

app_pkg=$(tr '\n' ' ' < "$MANIFEST" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
res_args=(-S "$RES")          # app first: the leftmost -S wins
lib_pkgs=()
for d in "$TARGET"/aar/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  lib_pkgs+=("$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')")
done
# R packages wanted: referenced by AAR bytecode, or named by app sources as  some.pkg.R
wanted=$( { cat "$TARGET"/aar/*/.rrefs 2>/dev/null || true
            grep -rhoE --include=*.java --include=*.kt -R '\b([a-z][a-z0-9_]*\.)+R\b' "$TARGET/src-main" 2>/dev/null \
              | sed 's/\.R$//' || true; } | sort -u)
extra=$( { printf '%s\n' "${lib_pkgs[@]}" | grep -Fxf <(printf '%s\n' $wanted) || true
           tr ':' '\n' <<< "$EXTRA_R"; } | grep -v '^$' | sort -u | grep -vFx "$app_pkg" | paste -sd: - || true)
assets=(); [ -d "$ASSETS" ] && assets=(-A "$ASSETS")

# up to date?  (same package list, no input newer than the apk)
sig="$extra|${res_args[*]}|$FRAMEWORK"
if [ -f "$APK" ] && [ -f "$STAMP" ] && [ "$(cat "$STAMP")" = "$sig" ] && [ -d "$GEN" ] \
   && [ -z "$(find "$MANIFEST" "$RES" "${assets[@]:1}" "$TARGET/aar" "$0" -newer "$APK" -print -quit 2>/dev/null)" ]; then
  echo "aapt: up to date"; exit 0
fi

rm -rf "$GEN" "$APK"; mkdir -p "$GEN"
cmd=(aapt package -f -m --auto-add-overlay
     -M "$MANIFEST" -I "$FRAMEWORK" "${res_args[@]}" "${assets[@]}"
     -J "$GEN" -F "$APK")
[ -n "$extra" ] && cmd+=(--extra-packages "$extra")
echo "aapt: ${cmd[*]}"
"${cmd[@]}"
echo "$sig" > "$STAMP"
