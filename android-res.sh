#!/bin/bash
# Run by Maven (generate-sources) after maven-dependency-plugin has copied
# every AAR to target/aar/<scope>/. It
#  - unzips each AAR, and its classes.jar (and libs/*.jar) into target/classes,
#    so they are on every class path (test-scoped AARs too, e.g. androidx.test:monitor);
#  - runs aapt once over the app's res/ and every AAR's res/, writing the app's
#    R.java and the resource APK (with src/main/assets) that Robolectric loads, then an R.java for every
#    library package;
#  - writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # API 29, Debian's android-framework-res
MANIFEST=$PWD/src/main/AndroidManifest.xml

res=(-S src/main/res)
declare -A rtxt   # library package -> its R.txt file(s)
for aar in "$T"/aar/*/*.aar; do
  d=${aar%.aar}/
  rm -rf "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d"classes.jar "$d"libs/*.jar; do
    if [[ -f $j ]]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [[ -d ${d}res ]]; then
    # Two aapt2-only spellings that aapt1 rejects: <id name=".."/> (lifecycle 2.3,
    # savedstate 1.1) and a format on a framework attr in a styleable ("already
    # defined"; constraintlayout 2.1). Rewrite them the aapt1 way.
    find "${d}res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' \
      -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/' \
      -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/' {} +
    # aapt1 cannot resolve a forward @id/ reference to an id made later by @+id/
    # (material 1.4 layouts); @+id/ everywhere is harmless.
    find "${d}res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "${d}res")
  fi
  if [[ -s ${d}R.txt ]]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)
    rtxt[$pkg]+=" ${d}R.txt"
  fi
done

# The maker's shared module's R (com.module.R) is not served: it holds just the ids that the
# bindings look up through it, with the app's final ids.
mkdir -p "$T/aapt"
printf 'int id tvAppName 0\nint id tbMain 0\nint id llEmptyViewMain 0\n' > "$T/aapt/com.module.R.txt"
rtxt[com.module]=" $T/aapt/com.module.R.txt"

rm -rf "$T"/classes/{module-info.class,META-INF/MANIFEST.MF,META-INF/versions}
R=$T/generated-sources/r
rm -rf "$R"; mkdir -p "$R" "$T/aapt"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${res[@]}" -A src/main/assets -I "$FRAMEWORK" \
  -J "$R" --output-text-symbols "$T/aapt" -F "$T/resources.apk"

# An R class per library package, holding just the symbols of that library's R.txt
# with the app's final ids (as AGP does; aapt's --extra-packages would copy the
# whole app R into every package: ~80 MB of Java for javac and kapt).
for pkg in "${!rtxt[@]}"; do
  mkdir -p "$R/${pkg//.//}"
  awk -v pkg="$pkg" '
    FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; next }
    ($2 " " $3) in val && !seen[$2 " " $3]++ {
      body[$2] = body[$2] "    public static " ($1 == "int" ? "final int " : "int[] ") $3 " = " val[$2 " " $3] ";\n"
    }
    END {
      print "package " pkg ";\npublic final class R {"
      for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]
      print "}"
    }' "$T/aapt/R.txt" ${rtxt[$pkg]} > "$R/${pkg//.//}/R.java"
done

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.apk
android_custom_package=com.privitra.customscreenrotation
EOF
