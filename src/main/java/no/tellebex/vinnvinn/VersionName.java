/*
 * Gives JavaScript the installed app's version name through a promise-based native module
 * registered as VersionName, which reads it from the package manager on each call.
 */
package no.tellebex.vinnvinn;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class VersionName extends ReactContextBaseJavaModule {
    Context context;
    public VersionName(ReactApplicationContext reactContext) {
        super(reactContext); //required by React Native
        this.context = reactContext;

    }
    @Override
    public String getName() {
        return "VersionName";
    }
   @ReactMethod
    public void get(Promise promise) {
       try {
           PackageManager manager = this.context.getPackageManager();
           // Flag 0 asks only for basic package info, which already includes versionName.
           PackageInfo info = manager.getPackageInfo(this.context.getPackageName(), 0);
           promise.resolve(info.versionName);
       } catch (PackageManager.NameNotFoundException e) {
           // The single string is passed as the rejection code, with no separate message or cause.
           promise.reject("Klarte ikke finne versjonsnummer");
       }
    }
}
