/*
 * Tests that HGEXView turns Android touch events and GLSurfaceView renderer callbacks into game
 * calls, read back through HGEXActivityTest.gameCalls. event() builds multi-pointer MotionEvents
 * from flat coordinate pairs. The touch test sends one scripted sequence and checks the begin,
 * move and end calls per pointer id. The renderer test calls the view's renderer directly.
 */
package com.drasato.hgex;

import static com.drasato.hgex.HGEXActivityTest.gameCalls;
import static com.drasato.hgex.HGEXActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.drasato.rubiksstopwatch.RubiksStopWatch;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith( RobolectricTestRunner.class )
public class HGEXViewTest {
  
  // One event whose pointer i has id i and sits at xy[2i], xy[2i+1].
  private static MotionEvent event( int action, float... xy ) {
    // An odd-length xy drops its last value.
    int count = xy.length / 2;
    MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
    for ( int i = 0; i < count; i++ ) {
      properties[i] = new MotionEvent.PointerProperties();
      properties[i].id = i;
      coords[i] = new MotionEvent.PointerCoords();
      coords[i].x = xy[2 * i];
      coords[i].y = xy[2 * i + 1];
    }
    // The arguments give down and event time 0, no meta or button state, a precision of 1 on each
    // axis, and device, edge flags, source and flags all 0.
    return MotionEvent.obtain( 0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0 );
  }
  
  //============================================================================
  @Test
  public void touchPassesOnEveryFingerById() throws IOException {
    RubiksStopWatch activity = launch().get();
    HGEXView view = (HGEXView)activity.getLayout().getChildAt( 0 );
    // Puts pointer index 1 into the action bits, so a POINTER_DOWN or POINTER_UP refers to the
    // second finger.
    int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    // Traced through the expected log below: a DOWN reports only id 0, and a POINTER_DOWN reports
    // only id 1 at 30,40. A MOVE reports every pointer. A POINTER_UP ends only id 1, and the final
    // UP ends id 0. A CANCEL ends both fingers in index order.
    MotionEvent[] events = {
      event( MotionEvent.ACTION_DOWN, 10, 20 ),
      event( MotionEvent.ACTION_POINTER_DOWN | second, 10, 20, 30, 40 ),
      event( MotionEvent.ACTION_MOVE, 11, 21, 31, 41 ),
      event( MotionEvent.ACTION_POINTER_UP | second, 11, 21, 31, 41 ),
      event( MotionEvent.ACTION_UP, 11, 21 ),
      event( MotionEvent.ACTION_DOWN, 50, 60 ),
      event( MotionEvent.ACTION_POINTER_DOWN | second, 50, 60, 70, 80 ),
      event( MotionEvent.ACTION_CANCEL, 50, 60, 70, 80 ) };
    // Every event has to be consumed; a false return fails the test.
    for ( MotionEvent event : events )
      assertTrue( view.onTouchEvent( event ) );
    
    // Float coordinates such as 10f are logged as whole numbers.
    assertEquals( Arrays.asList(
      "onTouchBegan 0 10 20", "onTouchBegan 1 30 40",
      "onTouchMoved 0 11 21", "onTouchMoved 1 31 41",
      "onTouchEnded 1 31 41", "onTouchEnded 0 11 21",
      "onTouchBegan 0 50 60", "onTouchBegan 1 70 80",
      "onTouchEnded 0 50 60", "onTouchEnded 1 70 80" ), gameCalls( activity ) );
  }
  
  //============================================================================
  @Test
  public void rendererPassesSurfaceAndFramesToTheGame() throws IOException {
    RubiksStopWatch activity = launch().get();
    // Under Robolectric the GL thread never gets a surface, so the renderer is called as it would.
    GLSurfaceView.Renderer renderer =
      ReflectionHelpers.getField( activity.getLayout().getChildAt( 0 ), "mRenderer" );
    // GL10 and EGLConfig are passed as null, and the game calls are still logged.
    renderer.onSurfaceCreated( null, null );
    renderer.onSurfaceChanged( null, 640, 480 );
    renderer.onDrawFrame( null );
    
    assertEquals( Arrays.asList( "onSurfaceCreated", "onSurfaceChanged 640 480", "onDrawFrame" ),
      gameCalls( activity ) );
  }
}
