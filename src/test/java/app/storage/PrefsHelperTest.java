/*
 * Exercises the static preferences helper and the display helpers under Robolectric, which gives
 * each test a fresh application and so empty preference files. The tests check the defaults read
 * before anything is stored, and round trips of flags, strings, a string map and Gson-serialized
 * objects. They also check a user-data reset that must spare some files, and dp/px conversions and
 * screen sizes at one fixed display configuration.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonSyntaxException;

import java.util.Collections;
import java.util.Map;

import lib.app.core.module.net.config.ConfigDefaults;
import main.java.com.product.bearbill.StarbabaApplication;
import main.java.com.zbzhi.account.controller.AccountContoller;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PrefsHelperTest {

    /**
     * Opens a preference file by name in private mode (0), so a test can plant or read raw values
     * under the helper's keys without going through its setters.
     */
    private static SharedPreferences prefs(String name) {
        return StarbabaApplication.getContext().getSharedPreferences(name, 0);
    }

    @Test
    public void flagsAndValuesReadTheirDefaultsUntilStored() {
        // Expected with nothing stored: isSwitchLock true, ad id -1 and a null destination.
        assertTrue(PrefsHelper.isSwitchLock());
        assertEquals(-1, PrefsHelper.getAdId());
        assertNull(PrefsHelper.getDestinationAction());
        PrefsHelper.setSwitchLock(false);
        PrefsHelper.setAdId(7);
        PrefsHelper.setDestinationAction("home");
        assertFalse(PrefsHelper.isSwitchLock());
        assertEquals(7, PrefsHelper.getAdId());
        assertEquals("home", PrefsHelper.getDestinationAction());
    }

    @Test
    public void pageAddressFallsBackToTheConfigDefault() {
        assertEquals(ConfigDefaults.UrlDefaults.BONUS_POP, PrefsHelper.getBonusPop());
        PrefsHelper.setBonusPop("http://localhost/other");
        assertEquals("http://localhost/other", PrefsHelper.getBonusPop());
        // Storing null is expected to act as unset, so the getter falls back to the config default
        // again instead of returning null.
        PrefsHelper.setBonusPop(null);
        assertEquals(ConfigDefaults.UrlDefaults.BONUS_POP, PrefsHelper.getBonusPop());
    }

    @Test
    public void webDialogQueueRoundTrips() {
        // An empty map, not null, is expected before any queue is stored.
        assertTrue(PrefsHelper.getWebDialogQueue().isEmpty());
        Map<String, String> queue = Collections.singletonMap("award", "http://localhost/award");
        PrefsHelper.setWebDialogQueue(queue);
        assertEquals(queue, PrefsHelper.getWebDialogQueue());
    }

    @Test
    public void objectsRoundTripAndBadJsonThrows() {
        assertNull(PrefsHelper.getObject("point", int[].class));
        PrefsHelper.saveObject("point", new int[]{3, 4});
        assertEquals(4, PrefsHelper.getObject("point", int[].class)[1]);
        // Writes text that is not JSON straight into the user-info file under the same key, so the
        // getter has to parse it; the AssertionError below runs only if no JsonSyntaxException
        // escapes.
        prefs(PrefsHelper.USER_INFO_PREFS_NAME).edit().putString("point", "not json").apply();
        try {
            PrefsHelper.getObject("point", int[].class);
            throw new AssertionError("expected a parse error");
        } catch (JsonSyntaxException expected) {
            // Gson's error for text that is not JSON for the class
        }
    }

    @Test
    public void clearUserDataWipesOnlyUserAndAccountFiles() {
        PrefsHelper.setOilWelcome(true);
        AccountContoller.getInstance().setAccessToken("token");
        prefs("account_data").edit().putString("nickname", "x").apply();
        PrefsHelper.setAuthSuccess(false);
        PrefsHelper.setBonusPop("http://localhost/kept");
        PrefsHelper.setChannelBlocked(true);
        PrefsHelper.setFirstStart(false);
        PrefsHelper.setConfigIsFirstInstall(StarbabaApplication.getContext(), false);
        PrefsHelper.setWebDialogQueue(Collections.singletonMap("a", "b"));

        // The values above sit in several files. Afterwards the welcome flag is reset, the access
        // token becomes an empty string rather than being removed, and other account keys are
        // gone, while every remaining value keeps what was set.
        PrefsHelper.clearUserData();
        assertFalse(PrefsHelper.isOilWelcome());
        assertEquals("", prefs("account_data").getString("access_token", null));
        assertFalse(prefs("account_data").contains("nickname"));
        assertFalse(PrefsHelper.isAuthSuccess());
        assertEquals("http://localhost/kept", PrefsHelper.getBonusPop());
        assertTrue(PrefsHelper.isChannelBlocked());
        assertFalse(PrefsHelper.isFirstStart());
        assertFalse(PrefsHelper.isConfigFirstInstall(StarbabaApplication.getContext()));
        assertEquals("b", PrefsHelper.getWebDialogQueue().get("a"));
    }

    /**
     * At xhdpi the density is 2, so 10 dp gives 20 px, 20 px gives 10 dp, and the 360 dp wide
     * screen is 720 px. The design width is expected as 375 dp, not the screen's 360, and a null
     * activity must give a width of 0 instead of throwing.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void displayConversionsAndScreenSize() {
        Context context = StarbabaApplication.getContext();
        assertEquals(20, DisplayUtils.dpToPx(context, 10));
        assertEquals(10, DisplayUtils.pxToDp(context, 20));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] size = DisplayUtils.getScreenSize(activity);
        assertEquals(720, size[0]);
        assertEquals(360, DisplayUtils.getScreenWidthDp(activity));
        assertEquals(375, DisplayUtils.getDesignWidthDp(activity));
        assertEquals(0, DisplayUtils.getScreenSize(null)[0]);
    }
}
