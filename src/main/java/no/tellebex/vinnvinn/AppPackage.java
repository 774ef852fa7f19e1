/*
 * Supplies React Native with two native modules, IntentComponent and VersionName, built on the
 * given context, and with no view managers.
 */
package no.tellebex.vinnvinn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Hands the app's native modules to React Native.
 */
public class AppPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // New module instances are made on every call, so each context passed in gets its own pair
    // bound to it.
    return Arrays.<NativeModule>asList(new IntentComponent(reactContext), new VersionName(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
