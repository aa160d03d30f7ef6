/*
 * Robolectric tests that launch RubiksStopWatch and check what HGEXActivity does: the immersive
 * system UI flags, a single HGEXView in the layout, the game calls written to game.log, and the
 * intents started by the static native callbacks. Each test launches its own activity through
 * launch(). gameLog returns every logged line, and gameCalls drops the three start-up lines so a
 * test compares only what its own actions caused.
 */
package com.drasato.hgex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.drasato.rubiksstopwatch.R;
import com.drasato.rubiksstopwatch.RubiksStopWatch;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// Each job starts from RubiksStopWatch as Android starts it; the game's side is read from the
// game.log that the "game" stand-in writes in the files folder.
@RunWith( RobolectricTestRunner.class )
public class HGEXActivityTest {
  
  /**
   * All six flags ORed together; the tests compare the whole visibility value, so one extra or
   * missing flag fails them.
   */
  static final int IMMERSIVE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
    View.SYSTEM_UI_FLAG_FULLSCREEN;
  
  static ActivityController<RubiksStopWatch> launch() {
    // setup() takes the activity through create, start and resume, so the three start-up lines are
    // already in game.log when a test begins.
    return Robolectric.buildActivity( RubiksStopWatch.class ).setup();
  }
  
  static List<String> gameLog( HGEXActivity activity ) throws IOException {
    // readAllLines throws IOException if game.log has not been written.
    return Files.readAllLines( new File( activity.getFilesDir(), "game.log" ).toPath() );
  }
  
  // What the game received after launch (setProperties, setLanguage, onSuspend false).
  static List<String> gameCalls( HGEXActivity activity ) throws IOException {
    List<String> lines = gameLog( activity );
    return lines.subList( 3, lines.size() );
  }
  
  //============================================================================
  @Test
  public void launchGoesFullScreenAndStartsTheGame() throws IOException {
    // The locale must be set before launch; from fr-FR, only the language part "fr" reaches
    // setLanguage.
    RuntimeEnvironment.setQualifiers( "fr-rFR" );
    RubiksStopWatch activity = launch().get();
    
    assertEquals( IMMERSIVE, activity.getWindow().getDecorView().getSystemUiVisibility() );
    assertEquals( 1, activity.getLayout().getChildCount() );
    assertTrue( activity.getLayout().getChildAt( 0 ) instanceof HGEXView );
    // The setProperties line ends with a space after the code path, so the expected string does
    // too.
    assertEquals( Arrays.asList(
      "setProperties com.drasato.rubiksstopwatch " + activity.getFilesDir() + " "
        + activity.getPackageCodePath() + " ",
      "setLanguage fr",
      "onSuspend false" ),
      gameLog( activity ) );
    assertEquals( activity.getString( R.string.app_name ), activity.getTitle() );
    assertEquals( R.drawable.icon, activity.getApplicationInfo().icon );
  }
  
  //============================================================================
  @Test
  public void regainedFocusHidesTheBarsAgain() {
    RubiksStopWatch activity = launch().get();
    View decor = activity.getWindow().getDecorView();
    // The flags are cleared first so that their return on regained focus can be seen.
    decor.setSystemUiVisibility( 0 );
    
    // Losing focus leaves the flags as they are.
    activity.onWindowFocusChanged( false );
    assertEquals( 0, decor.getSystemUiVisibility() );
    activity.onWindowFocusChanged( true );
    assertEquals( IMMERSIVE, decor.getSystemUiVisibility() );
  }
  
  //============================================================================
  @Test
  public void pauseAndResumeSuspendTheGame() throws IOException {
    ActivityController<RubiksStopWatch> controller = launch();
    // One pause and one resume should add exactly two suspend calls, in that order.
    controller.pause().resume();
    
    assertEquals( Arrays.asList( "onSuspend true", "onSuspend false" ),
      gameCalls( controller.get() ) );
  }
  
  //============================================================================
  @Test
  public void backAsksTheGameBeforeClosing() throws IOException {
    RubiksStopWatch activity = launch().get();
    activity.onBackPressed();
    
    // The game gets onKeyBack, and the activity still finishes.
    assertEquals( Arrays.asList( "onKeyBack" ), gameCalls( activity ) );
    assertTrue( activity.isFinishing() );
  }
  
  //============================================================================
  @Test
  public void finishRequestOpensTheHomeScreen() {
    RubiksStopWatch activity = launch().get();
    // The call is static, yet its intent is recorded on the launched activity, which it is never
    // passed.
    HGEXActivity.nativeFinishRequest();
    
    Intent home = shadowOf( activity ).getNextStartedActivity();
    assertEquals( Intent.ACTION_MAIN, home.getAction() );
    assertTrue( home.hasCategory( Intent.CATEGORY_HOME ) );
    assertEquals( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() );
    // The home screen is brought forward, but the activity itself is not finished.
    assertFalse( activity.isFinishing() );
  }
  
  //============================================================================
  @Test
  public void openUrlStartsAViewerUnlessTheUrlIsNull() {
    RubiksStopWatch activity = launch().get();
    
    assertTrue( HGEXActivity.nativeOpenUrl( "http://www.drasato.com" ) );
    Intent view = shadowOf( activity ).getNextStartedActivity();
    assertEquals( Intent.ACTION_VIEW, view.getAction() );
    assertEquals( "http://www.drasato.com", view.getDataString() );
    
    assertFalse( HGEXActivity.nativeOpenUrl( null ) );
    // getNextStartedActivity consumed the earlier intent, so null here means a null URL returns
    // false and starts nothing.
    assertNull( shadowOf( activity ).getNextStartedActivity() );
  }
}
