#!/usr/bin/env bash
# Unpacks the AAR dependencies listed by maven-dependency-plugin (target/aars.txt): their classes go to
# target/classes, their resources and packages to Debian's aapt, which makes R for the app and each library
# (target/generated-sources/r) and the resource table Robolectric loads (target/resources.ap_).
set -euo pipefail
framework="$1"
out=target
rm -rf "$out/aars" "$out/generated-sources/r"
mkdir -p "$out/aars" "$out/classes" "$out/generated-sources/r"
res=(-S src/main/res)
packages=()
for aar in $(tr ':' ' ' < "$out/aars.txt"); do
    dir="$out/aars/$(basename "$aar" .aar)"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$out/classes" && jar xf "../../$jar")
    done
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
rm -rf "$out/classes/META-INF"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" "${res[@]}" \
    ${extra:+--extra-packages "$extra"} -J "$out/generated-sources/r" -F "$out/resources.ap_"
