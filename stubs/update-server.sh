#!/bin/bash
# Stand-in for the update server (updates.example), which can't be had here. It serves on
# 127.0.0.1 the newest version number (version.txt, the manager's verURL) and latest.zip (what the
# updater downloads), made from the run folder's two jars; Python's http.server does the serving.
#
#   stubs/update-server.sh VERSION [PORT]      e.g. stubs/update-server.sh 101 8000
#
# Point both programs at it: JAVA_TOOL_OPTIONS="-Ddayzdb.updateURL=http://127.0.0.1:8000/"
set -euo pipefail
version=${1:?"the version to offer, three digits such as 101"}
port=${2:-8000}
dist="$(cd "$(dirname "$0")/../dist" && pwd)"
dir=$(mktemp -d)
echo "$version" > "$dir/version.txt"
(cd "$dist" && jar cfM "$dir/latest.zip" DayZdbM.jar updater.jar)
exec python3 -m http.server "$port" --bind 127.0.0.1 --directory "$dir"
