/*
 * Robolectric tests that exercise the modules AppPackage contributes to the application's React
 * host. setUp collects those modules by name on a fresh context and builds a started activity.
 * Each test calls the modules through one shared mock promise, so verify counts add up across all
 * the calls within a test.
 */
package no.tellebex.vinnvinn;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.soloader.SoLoader;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

  private final Map<String, NativeModule> mModules = new HashMap<>();
  private final Promise mPromise = mock(Promise.class);
  private ReactApplicationContext mReactContext;
  private Activity mActivity;

  @BeforeClass
  public static void setUpSoLoader() {
    SoLoader.setInTestMode();
  }

  @Before
  public void setUp() {
    ReactApplication app = (ReactApplication) RuntimeEnvironment.getApplication();
    mReactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    // Only AppPackage is asked for modules, and they are built on mReactContext, so the tests can
    // drive them by sending lifecycle and result events to that same context.
    for (ReactPackage reactPackage : app.getReactNativeHost().getReactInstanceManager().getPackages()) {
      if (reactPackage instanceof AppPackage) {
        for (NativeModule module : reactPackage.createNativeModules(mReactContext)) {
          mModules.put(module.getName(), module);
        }
      }
    }
    mActivity = Robolectric.buildActivity(Activity.class).setup().get();
  }

  private void switchContext(String url) {
    ((IntentComponent) mModules.get("IntentComponent")).switchContext(url, "t1", mPromise);
  }

  @Test
  public void versionNameGetResolvesTheManifestVersion() {
    ((VersionName) mModules.get("VersionName")).get(mPromise);
    verify(mPromise).resolve("1.16.3");
  }

  @Test
  public void switchContextOpensTheUrlAndResolvesTheDecodedDataOnce() {
    // Resuming the host gives the context a current activity; without it, switchContext rejects,
    // as the next test shows.
    mReactContext.onHostResume(mActivity);
    switchContext("https://pay.test/go");
    IntentForResult started = shadowOf(mActivity).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
    assertEquals("https://pay.test/go", started.intent.getDataString());
    // The module must start the activity with this request code, because the results below are
    // delivered under the same code.
    assertEquals(19878, started.requestCode);
    Intent result = new Intent().putExtra("data", "a%20b%2B1");
    mReactContext.onActivityResult(mActivity, 19878, Activity.RESULT_OK, result);
    // Delivering the same result a second time must not resolve again, since verify checks for
    // exactly one call. The data extra arrives percent-encoded, so %20 becomes a space and %2B
    // becomes a plus.
    mReactContext.onActivityResult(mActivity, 19878, Activity.RESULT_OK, result);
    verify(mPromise).resolve("a b+1");
  }

  @Test
  public void switchContextRejectsWithoutActivityOnFailedOrEmptyResultAndOnBadUrl() {
    // The host has not been resumed yet, so there is no current activity to start from.
    switchContext("https://pay.test/go");
    verify(mPromise).reject(eq("NO_ACTIVITY"), anyString());
    mReactContext.onHostResume(mActivity);
    switchContext("https://pay.test/go");
    mReactContext.onActivityResult(mActivity, 19878, Activity.RESULT_CANCELED, null);
    verify(mPromise).reject(eq("FAIL_STATUS"), anyString());
    switchContext("https://pay.test/go");
    // An OK result without a data extra also fails, which brings the shared mock to two
    // FAIL_STATUS rejections.
    mReactContext.onActivityResult(mActivity, 19878, Activity.RESULT_OK, new Intent());
    verify(mPromise, times(2)).reject(eq("FAIL_STATUS"), anyString());
    // A null URL rejects with INTENT_FAILURE and a Throwable rather than a message string.
    switchContext(null);
    verify(mPromise).reject(eq("INTENT_FAILURE"), any(Throwable.class));
  }
}
