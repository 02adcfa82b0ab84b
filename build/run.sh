#!/usr/bin/env bash
# build/run.sh test   builds the app and runs all tests
# build/run.sh start  boots the app under Robolectric, prints its screen and saves target/screen.png
set -euo pipefail
cd "$(dirname "$0")/.."
missing=()
command -v aapt >/dev/null || missing+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || missing+=(android-framework-res)
command -v unzip >/dev/null || missing+=(unzip)
if [ ${#missing[@]} -gt 0 ]; then
  apt-get update -q && apt-get install -y -q "${missing[@]}"
fi
JAVA_HOME=$(ls -d /usr/lib/jvm/temurin-25* | head -n 1)
export JAVA_HOME PATH="$JAVA_HOME/bin:$PATH"
case "${1:-test}" in
  test) mvn -B test ;;
  start) mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false ;;
  *) echo "usage: build/run.sh test|start" >&2; exit 2 ;;
esac
