@echo off
rem Builds the site folders beside this script into a WAR file (run: build.bat [options]).
rem Java sources under classes\ are first compiled into each site's WEB-INF\classes; then the
rem deployment tool runs with -o on this directory and any options given (e.g. -a answers.txt).
rem The tool is WebInterface.jar beside this script, or the jar that WI_JAR names.
setlocal EnableDelayedExpansion
set "DIR=%~dp0"
set "DIR=%DIR:~0,-1%"
if not defined WI_JAR set "WI_JAR=%DIR%\WebInterface.jar"
set "LIST=%DIR%\tools\sources.txt"

if exist "%LIST%" del "%LIST%"
if exist "%DIR%\classes" for /r "%DIR%\classes" %%f in (*.java) do (
  set "F=%%f"
  echo "!F:\=/!">>"%LIST%"
)
if exist "%LIST%" for /d %%s in ("%DIR%\*") do (
  if /i not "%%~nxs"=="classes" if /i not "%%~nxs"=="tools" (
    if not exist "%%s\WEB-INF\classes" mkdir "%%s\WEB-INF\classes"
    javac -encoding UTF-8 -d "%%s\WEB-INF\classes" -classpath "%DIR%\tools\lib\servlet-2_3.jar;%DIR%\sitebuild.jar;%%s\WEB-INF\lib\*" @"%LIST%" || exit /b 1
  )
)
if exist "%LIST%" del "%LIST%"

java -jar "%WI_JAR%" -o "%DIR%" %*
