#!/usr/bin/env bash
# Unpacks the aar dependencies (classes into target/classes, or target/test-classes for the
# test-only androidx.test aars) and compiles the resources with aapt into R sources and
# target/resources.ap_ (the apk Robolectric loads).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes $T/aar-res $T/generated-sources/r
res_args=(-S src/main/res)
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  case "$name" in
    *.monitor-*|*.espresso-idling-resource-*) dest=$T/test-classes ;;
    *) dest=$T/classes ;;
  esac
  stamp=$T/aar-res/$name.unpacked
  if [ ! -e "$stamp" ]; then
    tmp=$(mktemp -d)
    unzip -q -o "$aar" -d "$tmp"
    [ -f "$tmp/classes.jar" ] && unzip -q -o "$tmp/classes.jar" -d "$dest" -x 'META-INF/*'
    if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then cp -r "$tmp/res" "$T/aar-res/$name"; fi
    rm -rf "$tmp"
    touch "$stamp"
  fi
  case "$name" in *.monitor-*|*.espresso-idling-resource-*) continue ;; esac
  [ -d "$T/aar-res/$name" ] && res_args+=(-S "$T/aar-res/$name")
done
asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" "${asset_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages com.solnotec.wordsounds:com.ixneren.ads.lib:android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
  -F $T/resources.ap_
