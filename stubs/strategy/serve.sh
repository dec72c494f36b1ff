#!/usr/bin/env bash
# Stand-in for the strategy server: serves strategy.json on loopback, port 18765 (the setting
# Config.AdsParam.STRATEGY_URL points at), with Python's http.server while the given command
# runs; exits with that command's status.
dir=$(cd "$(dirname "$0")" && pwd)
python3 -m http.server 18765 --bind 127.0.0.1 --directory "$dir" >/dev/null 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 50); do
  (echo > /dev/tcp/127.0.0.1/18765) 2>/dev/null && break
  sleep 0.1
done
"$@"
