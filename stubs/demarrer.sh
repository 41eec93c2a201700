#!/usr/bin/env bash
# Starts the app: builds it, starts the server stand-in (serveur.ServeurBloodi) as a process,
# launches MainActivity under Robolectric as Android would, prints the texts that its screen shows,
# saves the screen as target/MainActivity.png, then stops the server.
set -e
cd "$(dirname "$0")/.."
mvn -B -q -DskipTests test-compile
java -cp target/classes serveur.ServeurBloodi "$@" &
serveur=$!
trap 'kill $serveur' EXIT
mvn -B -q surefire:test -Dtest=Demarrage
