#!/usr/bin/env bash
# Starts the whole program on this machine: PostgreSQL (if not running), the remote-API stand-in,
# and the web app in a servlet container with the Blackboard stand-in as its host.
# Settings: BB_HTTP_PORT (8080), ELVEDOR_API_PORT (8089), BB_DB_NAME (bbdirect), BB_CONTENT_DIR (target/bb-content),
# ELVEDOR_API_ACCOUNT (12345) and ELVEDOR_API_KEY (s3cret): the one account the remote-API stand-in serves.
set -euo pipefail
cd "$(dirname "$0")"
HTTP_PORT="${BB_HTTP_PORT:-8080}"
API_PORT="${ELVEDOR_API_PORT:-8089}"
API_ACCOUNT="${ELVEDOR_API_ACCOUNT:-12345}"
API_KEY="${ELVEDOR_API_KEY:-s3cret}"
DB_NAME="${BB_DB_NAME:-bbdirect}"
CONTENT_DIR="${BB_CONTENT_DIR:-$PWD/target/bb-content}"

if ! pg_isready -q -h 127.0.0.1 -p 5432; then
    pg_ctlcluster --skip-systemctl-redirect "$(ls /etc/postgresql)" main start
    for i in $(seq 1 30); do pg_isready -q -h 127.0.0.1 -p 5432 && break; sleep 1; done
fi
# Both stand-ins keep their data in memory, so each start begins with a fresh database too.
psql -h 127.0.0.1 -U postgres -d postgres -qc "DROP DATABASE IF EXISTS $DB_NAME" -c "CREATE DATABASE $DB_NAME"

mvn -B -ntp -q install -DskipTests

# The host's legacy settings file: a first run takes the API URL of the stand-in from it.
CONFIG_DIR="$CONTENT_DIR/plugins/ip-turnitintool/config"
mkdir -p "$CONFIG_DIR"
[ -f "$CONFIG_DIR/turnitintool.properties" ] || echo "api_url=http://localhost:$API_PORT" > "$CONFIG_DIR/turnitintool.properties"

mvn -B -ntp -q -pl stubs/elvedor-api exec:java -Delvedor.api.port="$API_PORT" \
    -Delvedor.api.account="$API_ACCOUNT" -Delvedor.api.key="$API_KEY" &
API_PID=$!
trap 'kill $API_PID 2>/dev/null || true' EXIT

mvn -B -ntp -f 001_bbdirect/pom.xml jetty:run -Dbb.http.port="$HTTP_PORT" \
    -Dbb.db.url="jdbc:postgresql://127.0.0.1:5432/$DB_NAME" -Dbb.content.dir="$CONTENT_DIR" \
    -Delvedor.helpdesk.url="http://localhost:$API_PORT/static/resources/files/blackboard_helpdesk/"
