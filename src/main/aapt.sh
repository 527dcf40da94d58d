# Packages src/main/res with the manifest into target/app.apk, each resource under R.java's id.
# $1: the framework jar to link against.
set -e
rm -rf target/res && mkdir -p target && cp -r src/main/res target/res
awk '/static final class/ { type = $5 }
  /public static int/ { name = $4; if (type == "style") gsub("_", ".", name)
    printf "  <public type=\"%s\" name=\"%s\" id=\"%s\" />\n", type, name, substr($6, 1, 10) }
  BEGIN { print "<resources>" } END { print "</resources>" }' \
  src/main/java/com/nordator/segcamalarmas/R.java > target/res/values/public.xml
aapt2 compile --dir target/res -o target/res.zip
aapt2 link -o target/app.apk -I "$1" --manifest src/main/AndroidManifest.xml target/res.zip
