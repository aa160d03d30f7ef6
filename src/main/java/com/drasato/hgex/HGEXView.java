package com.drasato.hgex;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class HGEXView extends GLSurfaceView {
  
  public HGEXView( Context context ) {
    super(context);
    
    // Renderer callbacks run on the GL thread, not the UI thread, so the native side receives them
    // there.
    setRenderer( new Renderer() );
    setKeepScreenOn( true );
    
  }
  
  private class Renderer implements GLSurfaceView.Renderer {
    
    @Override
    public void onSurfaceCreated( GL10 glUnused, EGLConfig config ) {
      HGEXLib.onSurfaceCreated();
    }
    
    @Override
    public void onSurfaceChanged( GL10 glUnused, int width, int height ) {
      HGEXLib.onSurfaceChanged( width, height );
    }
    
    @Override
    public void onDrawFrame( GL10 glUnused ) {
      HGEXLib.onDrawFrame();
    }
  }
  
  @Override
  public boolean onTouchEvent( final MotionEvent event ) {
    
    // Update touch data from input
    int index = event.getActionIndex();
    // Pointer ids stay the same across events while indexes may shift, so the id is what
    // identifies the finger.
    int pointId = event.getPointerId( index );
    float x = event.getX( index );
    float y = event.getY( index );
    
    switch ( event.getActionMasked() ) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_POINTER_DOWN:
        HGEXLib.onTouchBegan( pointId, x, y );
        break;
      // A MOVE carries every finger that is down, so each one's move is passed on.
      case MotionEvent.ACTION_MOVE:
        for ( int i = 0; i < event.getPointerCount(); i++ )
          HGEXLib.onTouchMoved( event.getPointerId( i ), event.getX( i ), event.getY( i ) );
        break;
      // Cancel is treated as a lift of every finger, so the native side never keeps a touch open.
      case MotionEvent.ACTION_CANCEL:
        for ( int i = 0; i < event.getPointerCount(); i++ )
          HGEXLib.onTouchEnded( event.getPointerId( i ), event.getX( i ), event.getY( i ) );
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_POINTER_UP:
        HGEXLib.onTouchEnded( pointId, x, y );
        break;
    }

    // Every event is consumed so the rest of the gesture keeps arriving at this view.
    return true;
  }
}
