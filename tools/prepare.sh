#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml). Lays out what the two compilers read:
#  1. the classes (and libs/*.jar) of each AAR that Maven copied to target/aar-files, unpacked into
#     target/classes, and each AAR's res/ and manifest under target/aar/<name>/;
#  2. target/src: a link to every source file under src/main/java and stubs/java, less the files
#     named in tools/not-compiled.txt (or in the file that NOT_COMPILED names);
#  3. R for the app, the libraries and the code's own R packages, written by Debian's aapt into
#     target/src, and the resource package target/resources.ap_ that Robolectric reads
#     (com/android/tools/test_config.properties on the test class path).
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t=${1:-$root/target}
cd "$root"

# 1. AARs
mkdir -p "$t/aar" "$t/classes"
for f in "$t"/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  d="$t/aar/$n"
  if [ ! -e "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$f" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -qo "$j" -d "$t/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/versions/*'
    done
    touch "$d/.done"
  fi
done
# aapt 10 knows the framework of API 29: core's one attribute of API 31 is left out here and its R
# field is written below.
sed -i '/android:lStar/d' "$t"/aar/core-1*/res/values/values.xml 2>/dev/null || true
# aapt 10 knows no framework resource of API 30+, no aapt2 macro or fraction dimen (material 1.9),
# no format on a framework attribute in a styleable (constraintlayout 2), and no @id that a layout
# declares further down: the libraries' res is brought to its older form.
rm -rf "$t"/aar/*/res/*-v3[0-9]
for d in "$t"/aar/*/res; do
  perl -0777 - "$d" <<'EOF'
my $d = shift; my $v = "$d/values/values.xml"; open(my $f, '<', $v) or exit 0; my $s = <$f>; close $f;
my %m = $s =~ /<macro name="([^"]+)">([^<]*)<\/macro>/g; exit 0 unless %m;
for (1..5) { s/\@macro\/(\w+)/$m{$1}/g for values %m }
$s =~ s/\s*<macro name="[^"]+">[^<]*<\/macro>//g; open($f, '>', $v); print $f $s; close $f;
for my $x (glob("$d/*/*.xml")) { open(my $g, '<', $x); my $t = <$g>; close $g;
  next unless $t =~ s/\@macro\/(\w+)/$m{$1}/g; open($g, '>', $x); print $g $t; close $g }
EOF
done
sed -i -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
  -e 's#<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#' \
  "$t"/aar/*/res/values/values.xml 2>/dev/null || true
sed -i 's#"@id/#"@+id/#g' "$t"/aar/*/res/layout/*.xml 2>/dev/null || true
# aapt 10 reads ids in their older form only
grep -rl '<id name=' "$t"/aar/*/res/values* 2>/dev/null | xargs -r sed -i 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/g' || true

# 2. Sources
list=${NOT_COMPILED:-$root/tools/not-compiled.txt}
rm -rf "$t/src"; mkdir -p "$t/src"
( cd "$root"
  { find src/main/java -type f \( -name '*.java' -o -name '*.kt' \)
    if [ -d stubs/java ]; then find stubs/java -type f \( -name '*.java' -o -name '*.kt' \); fi
  } | sort > "$t/all-sources.txt" )
grep -v '^\s*\(#\|$\)' "$list" | sort > "$t/excluded.txt" || true
comm -23 "$t/all-sources.txt" "$t/excluded.txt" | while read -r f; do
  rel=${f#src/main/java/}; rel=${rel#stubs/java/}
  mkdir -p "$t/src/$(dirname "$rel")"
  ln -sf "$root/$f" "$t/src/$rel"
done

# 3. Resources
res_args=(-S "$root/src/main/res")
pkgs=""
for d in "$t"/aar/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs="$pkgs:$p"
  fi
done
# the code's own R packages
pkgs="$pkgs:$(grep -v '^\s*\(#\|$\)' "$root/tools/r-packages.txt" | paste -sd:)"
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/src" -F "$t/resources.ap_" --extra-packages "${pkgs#:}"
# androidx.core reads this field of the attribute left out above: it points at app:lStar
for r in $(grep -rl 'ColorStateListItem_lStar' "$t/src" --include=R.java); do
  idx=$(grep -o 'ColorStateListItem_lStar = [0-9]*' "$r" | grep -o '[0-9]*$')
  sed -i "s/\(public static final int ColorStateListItem_lStar = $idx;\)/\1 public static final int ColorStateListItem_android_lStar = $idx;/" "$r"
done

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.welrorel.ancel.mobile
EOF
