#!/bin/bash
# Starts the example host from the runtime that `mvn verify` assembled (repository/target/repository).
# Usage: ./run.sh <sub-command> [arguments]      e.g. ./run.sh check --installed com.ibm.rational.rsa.95
# Sub-commands that open windows need a display: xvfb-run -a ./run.sh ...
set -euo pipefail
HERE=$(cd "$(dirname "$0")" && pwd)
REPO=${SIPMTK_REPO:-$HERE/repository/target/repository}
RUN=${SIPMTK_RUN_DIR:-$HERE/target/run}
OSGI=$(ls "$REPO"/plugins/org.eclipse.osgi_*.jar)
rm -rf "$RUN/configuration"
mkdir -p "$RUN/configuration"
bundles=""
for jar in "$REPO"/plugins/*.jar; do
  id=$(basename "$jar"); id=${id%%_*}
  case "$id" in
    org.eclipse.osgi|org.eclipse.equinox.launcher) continue ;;
    org.apache.felix.scr) start="@1:start" ;;
    org.eclipse.equinox.common|org.eclipse.equinox.event) start="@2:start" ;;
    org.eclipse.core.runtime) start="@start" ;;
    *) start="" ;;
  esac
  bundles="$bundles${bundles:+,}reference:file:$jar$start"
done
cat > "$RUN/configuration/config.ini" <<INI
osgi.framework=file:$OSGI
osgi.bundles=$bundles
osgi.bundles.defaultStartLevel=4
osgi.configuration.cascaded=false
eclipse.ignoreApp=false
INI
LAUNCHER=$(ls "$REPO"/plugins/org.eclipse.equinox.launcher_*.jar)
exec java ${SIPMTK_VMARGS:--Xmx1g} -jar "$LAUNCHER" -install "$RUN" -configuration "$RUN/configuration" \
  -data "${SIPMTK_WORKSPACE:-$RUN/workspace}" -clean -consoleLog -application sipmtk.example.app "$@"
