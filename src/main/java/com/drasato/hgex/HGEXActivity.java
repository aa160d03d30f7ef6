/*
 * Runs a full-screen activity whose content is a GL view driven by native code through HGEXLib.
 * onCreate hides the system bars and stores this activity in the static mContext. A subclass must
 * then call runApplication, which builds the layout and view and hands paths and language to
 * native code. onPause and onResume use that view and forward suspend state, so runApplication
 * must run before them. The static methods at the end have no instance and reach the activity only
 * through mContext.
 */
package com.drasato.hgex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.Locale;

public class HGEXActivity extends Activity {
  
  //----------------------------------------------------------------------------
  // Protected Data
  //----------------------------------------------------------------------------
  static protected Context mContext;
  protected String mPackageName;
  /**
   * Sent to native code as the OBB path; a subclass must set it before runApplication, or the
   * empty string is sent.
   */
  protected String mObbPath = "";
  
  
  //----------------------------------------------------------------------------
  // Private Data
  //----------------------------------------------------------------------------
  private HGEXView        mView;
  /**
   * Kept so updateView can reapply the flags each time focus returns.
   */
  private View            mDecorView;
  private RelativeLayout  mLayout;
  
  //============================================================================
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    // Must be set before updateView, which uses it.
    mDecorView = getWindow().getDecorView();
    updateView();
    
    mPackageName = getPackageName();
    mContext = this;
  }
  
  
  //============================================================================
  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
  
  
  //============================================================================
  void updateView() {
    // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists only from KitKat, so older devices keep their system
    // bars.
    if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
      mDecorView.setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |     // hide nav bar
        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
        View.SYSTEM_UI_FLAG_FULLSCREEN );         // hide status bar
    }
  }
  
  
  //============================================================================
  @Override
  public void onWindowFocusChanged( boolean hasFocus ) {
    super.onWindowFocusChanged( hasFocus );
    
    // The system can drop these flags while focus is elsewhere, for example under a dialog, so
    // they are set again when focus comes back.
    if ( hasFocus )
      updateView();
  }
  
  //============================================================================
  public ViewGroup getLayout() {
    // Null until runApplication has run.
    return mLayout;
  }
  
  //============================================================================
  public void runApplication() {
    ViewGroup.LayoutParams layoutParamsFull = new ViewGroup.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT);
    
    mLayout = new RelativeLayout(mContext);
    mLayout.setLayoutParams(layoutParamsFull);
    
    mView = new HGEXView(mContext);
    mLayout.addView(mView);
    
    setContentView(mLayout);
    
    // APK code path
    String apkFilePath = getPackageCodePath();

    // The app's private files directory, passed as the profile path.
    String profilePath = mContext.getFilesDir().toString();
    
    // Arguments go in the order package name, profile path, APK path, OBB path.
    HGEXLib.setProperties(mPackageName, profilePath, apkFilePath, mObbPath);
    
    // Only the language code is sent, e.g. "en" for an en_US locale.
    Locale current = getResources().getConfiguration().locale;
    HGEXLib.setLanguage(current.getLanguage());
    
  }
  
  
  //============================================================================
  @Override
  protected void onPause() {
    super.onPause();
    
    mView.onPause();
    // true on pause and false on resume, so native code knows when it is suspended.
    HGEXLib.onSuspend(true);
  }
  
  
  //============================================================================
  @Override
  protected void onResume() {
    super.onResume();
    
    mView.onResume();
    HGEXLib.onSuspend(false);
  }
  
  
  //============================================================================
  @Override
  public void onBackPressed() {
    boolean handled = HGEXLib.onKeyBack();
    // If native code does not claim the key, the default handling runs.
    if ( !handled )
      super.onBackPressed();
  }
  
  //----------------------------------------------------------------------------
  // Static Native Functions
  //----------------------------------------------------------------------------
  
  //============================================================================
  public static void nativeFinishRequest() {
    // Sends the user to the home screen instead of finishing this activity.
    Intent startMain = new Intent(Intent.ACTION_MAIN);
    startMain.addCategory(Intent.CATEGORY_HOME);
    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // addFlags keeps NEW_TASK, which setFlags set just above.
    startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    mContext.startActivity(startMain);
  }
  
  //============================================================================
  public static boolean nativeOpenUrl( String url ) {
    // Stays false when anything thrown is swallowed, e.g. when no app can open the URL.
    boolean success = false;
    try {
      Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
      mContext.startActivity(myIntent);
      success = true;
    } catch (Exception e ) {}
    return success;
  }
}
