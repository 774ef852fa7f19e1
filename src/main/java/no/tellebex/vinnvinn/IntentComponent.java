package no.tellebex.vinnvinn;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Bridges JavaScript to an external app: opens a URL and settles a promise with the result that
 * app returns.
 */
public class IntentComponent extends ReactContextBaseJavaModule {

  private static final int TINK_GO_REQUEST = 19878;

  private String mTid;
  private Promise mPromise;

  private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
      // Results of other activities may arrive here, also while no request is pending
      if (mPromise == null || requestCode != TINK_GO_REQUEST) {
        return;
      }
      if (resultCode == Activity.RESULT_OK) {
        if (intent != null && intent.getExtras() != null) {
          Bundle bundle = intent.getExtras();
          Object dataObject = bundle.get("data");
          if (dataObject != null) {
            try {
              // The data extra arrives URL-encoded; for example "a%20b%2B1" decodes to "a b+1".
              mPromise.resolve(URLDecoder.decode(dataObject.toString(), "UTF-8"));
              mPromise = null;
            } catch (UnsupportedEncodingException e) {
              e.printStackTrace();
            }
          }
        }
      }
      // Any result other than RESULT_OK with a data extra, including a cancel, rejects.
      rejectPending();
    }
  };

  private void rejectPending() {
    if (mPromise != null) {
      mPromise.reject("FAIL_STATUS", "Betaling feilet.");
    }
    // Cleared so one call settles at most once.
    mPromise = null;
  }

  public IntentComponent(ReactApplicationContext reactContext) {
    super(reactContext);

    // Add the listener for `onActivityResult`
    reactContext.addActivityEventListener(mActivityEventListener);
  }

  @Override
  public String getName() {
    return "IntentComponent";
  }

  @ReactMethod
  public void switchContext(String url, String tid, Promise promise) {
    Activity currentActivity = getCurrentActivity();

    if (currentActivity == null) {
      promise.reject("NO_ACTIVITY", "Finner ikke app aktivitet.");
      return;
    }

    // An earlier call still pending is superseded by this one
    rejectPending();
    // Store the promise to resolve/reject when the started activity returns a result
    mPromise = promise;

    try {
      mTid = tid;
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      currentActivity.startActivityForResult(intent, TINK_GO_REQUEST);
    } catch (Exception e) {
      // Starting can throw, such as when no app handles the URL; clear so no later result settles
      // it.
      mPromise.reject("INTENT_FAILURE", e);
      mPromise = null;
    }
  }
}
