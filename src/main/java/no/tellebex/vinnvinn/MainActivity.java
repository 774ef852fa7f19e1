/*
 * Hosts the React Native UI, rendering the JavaScript component registered as "App".
 */
package no.tellebex.vinnvinn;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {

  @Override
  protected String getMainComponentName() {
    return "App";
  }
}
