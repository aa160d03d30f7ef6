/*
 * Declares the Java entry points into the native "game" library. The activity and view call them
 * to pass lifecycle, surface, frame, back-key and touch events.
 */
package com.drasato.hgex;

class HGEXLib {
  
  public static native void setProperties( String pkgName, String profilePath, String clientPath, String obbPath );
  
  public static native void setLanguage( String languageCode );
  
  public static native void onSuspend( boolean state );
  
  public static native void onSurfaceCreated();
  
  public static native void onSurfaceChanged( int width, int height );
  
  public static native void onDrawFrame();
  
  public static native boolean onKeyBack();
  
  public static native void onTouchBegan( int id, float x, float y );
  public static native void onTouchMoved( int id, float x, float y );
  public static native void onTouchEnded( int id, float x, float y );
  
  static {
    // Runs when the class is first initialized, before any of the native methods above can be
    // called.
    System.loadLibrary("game");
  }
}
