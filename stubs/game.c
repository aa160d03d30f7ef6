/*
 * Stand-in for the native library "game": the game and its engine, which are not part of this
 * source. It draws nothing; so that a run can see what the app hands the game, it appends one line
 * a call, with the call's name and arguments, to game.log in the profile folder that
 * setProperties gives it. Nothing goes to stdout, which surefire uses to talk to the forked JVM.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

#define NATIVE( type, name ) JNIEXPORT type JNICALL Java_com_drasato_hgex_HGEXLib_##name

static char logPath[4096];

//==============================================================================
static void logCall( const char *format, ... ) {
  FILE *file = logPath[0] ? fopen( logPath, "a" ) : NULL;
  if ( !file )
    return;
  va_list args;
  va_start( args, format );
  vfprintf( file, format, args );
  va_end( args );
  fputc( '\n', file );
  fclose( file );
}

//==============================================================================
NATIVE( void, setProperties )( JNIEnv *env, jclass cls, jstring pkgName, jstring profilePath,
                               jstring clientPath, jstring obbPath ) {
  jstring given[4] = { pkgName, profilePath, clientPath, obbPath };
  const char *text[4];
  for ( int i = 0; i < 4; i++ )
    text[i] = (*env)->GetStringUTFChars( env, given[i], NULL );
  snprintf( logPath, sizeof logPath, "%s/game.log", text[1] );
  logCall( "setProperties %s %s %s %s", text[0], text[1], text[2], text[3] );
  for ( int i = 0; i < 4; i++ )
    (*env)->ReleaseStringUTFChars( env, given[i], text[i] );
}

NATIVE( void, setLanguage )( JNIEnv *env, jclass cls, jstring languageCode ) {
  const char *code = (*env)->GetStringUTFChars( env, languageCode, NULL );
  logCall( "setLanguage %s", code );
  (*env)->ReleaseStringUTFChars( env, languageCode, code );
}

NATIVE( void, onSuspend )( JNIEnv *env, jclass cls, jboolean state ) {
  logCall( "onSuspend %s", state ? "true" : "false" );
}

NATIVE( void, onSurfaceCreated )( JNIEnv *env, jclass cls ) {
  logCall( "onSurfaceCreated" );
}

NATIVE( void, onSurfaceChanged )( JNIEnv *env, jclass cls, jint width, jint height ) {
  logCall( "onSurfaceChanged %d %d", width, height );
}

NATIVE( void, onDrawFrame )( JNIEnv *env, jclass cls ) {
  logCall( "onDrawFrame" );
}

// The stand-in has no screen of its own to go back from.
NATIVE( jboolean, onKeyBack )( JNIEnv *env, jclass cls ) {
  logCall( "onKeyBack" );
  return JNI_FALSE;
}

NATIVE( void, onTouchBegan )( JNIEnv *env, jclass cls, jint id, jfloat x, jfloat y ) {
  logCall( "onTouchBegan %d %g %g", id, x, y );
}

NATIVE( void, onTouchMoved )( JNIEnv *env, jclass cls, jint id, jfloat x, jfloat y ) {
  logCall( "onTouchMoved %d %g %g", id, x, y );
}

NATIVE( void, onTouchEnded )( JNIEnv *env, jclass cls, jint id, jfloat x, jfloat y ) {
  logCall( "onTouchEnded %d %g %g", id, x, y );
}
