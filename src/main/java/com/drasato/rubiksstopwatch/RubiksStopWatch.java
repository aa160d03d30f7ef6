/*
 * Starts the app: runs the shared activity setup, then runApplication to build the view and start
 * native code.
 */
package com.drasato.rubiksstopwatch;

import android.os.Bundle;

import com.drasato.hgex.HGEXActivity;

public class RubiksStopWatch extends HGEXActivity {
  
  //============================================================================
  @Override
  public void onCreate( Bundle savedInstanceState ) {
    super.onCreate(savedInstanceState);

    runApplication();
  }
}
