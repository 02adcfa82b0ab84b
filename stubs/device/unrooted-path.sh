#!/usr/bin/env bash
# Device stand-in: an unrooted phone, on whose PATH `su` is not found. This machine has an su binary that
# such a phone lacks: target/device-bin holds links to this machine's tools but su, and the tests and the
# start run with PATH set to it (surefire's environmentVariables in pom.xml).
set -euo pipefail
cd "$(dirname "$0")/../.."
rm -rf target/device-bin
mkdir -p target/device-bin
for tool in /usr/bin/*; do
  [ "${tool##*/}" = su ] || ln -s "$tool" target/device-bin/
done
