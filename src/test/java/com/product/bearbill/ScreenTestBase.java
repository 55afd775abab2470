/*
 * Gives the screen tests one harness. Before each test it clears the location singleton, serves
 * image bytes for .png paths, answers GraphQL posts from the mutable reply fields, and points the
 * app's GraphQL URL at the server. After each test it tears down the activity, then the server.
 * The dispatcher reads the fields that tests change on the server's own thread, so they are
 * volatile and the request log is copy-on-write.
 */
package main.java.com.product.bearbill;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.loanhome.bearbill.R;

import java.lang.reflect.Field;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import lib.app.core.common.base.LocationDataManager;
import lib.app.core.module.net.config.ConfigDefaults;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Launches the oil screen against a MockWebServer whose answers each test sets. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    /**
     * Every station is sent with status 0; the nonzero statuses StationsTest expects are worked
     * out by the screen.
     */
    static final String STATION = "{\"gasId\":\"%s\",\"poiAddress\":\"%s\",\"lat\":%s,\"lng\":%s,\"price\":\"%s\",\"status\":0}";
    /**
     * A is the closest station, right next to the fix at 30.274, 120.155. B, C and D form the
     * list, with B and D sharing the lowest price 6.80, and E is the last order. StationsTest
     * expects pages in the order A, B, C, D.
     */
    static final String STATIONS = "{\"data\":{\"tuanyouHomeList\":{\"closestGasInfo\":"
        + String.format(STATION, "A", "Addr A", 30.275, 120.156, "6.90")
        + ",\"tuanyouGasInfos\":[" + String.format(STATION, "B", "Addr B", 30.28, 120.16, "6.80")
        + "," + String.format(STATION, "C", "Addr C", 30.29, 120.17, "6.95")
        + "," + String.format(STATION, "D", "Addr D", 30.26, 120.14, "6.80")
        + "],\"tuanyouOrderInfo\":" + String.format(STATION, "E", "Addr E", 30.3, 120.2, "6.85")
        + ",\"refuelPrice\":\"7.20\"}}}";
    // a 1x1 PNG
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";
    static final String NO_STATIONS = "{\"data\":{\"tuanyouHomeList\":{\"tuanyouGasInfos\":[],\"refuelPrice\":\"\"}}}";

    MockWebServer server = new MockWebServer();
    volatile String homeList = STATIONS;
    volatile String banner = "{\"data\":{\"exportationByCode\":[]}}";
    volatile int status = 200;
    // the oil number for which the server has no stations
    volatile String emptyOilNo = "";
    /**
     * Variables of each home-list request in arrival order; index 0 is the first load after
     * locating.
     */
    final List<JSONObject> homeListRequests = new CopyOnWriteArrayList<>();
    ActivityController<OilSeparationActivity> controller;
    OilSeparationActivity activity;

    @Before
    public void startServer() throws Exception {
        // Static state outlives a single test, so the location singleton is nulled by reflection
        // to keep one test's selected location out of the next.
        Field instance = LocationDataManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Image loads are answered before the JSON parse, which their bodies would fail.
                if (request.getPath().endsWith(".png")) {
                    return new MockResponse().setBody(new Buffer().write(Base64.getDecoder().decode(PNG)));
                }
                try {
                    // A body without JSON that holds a query string and a variables object falls
                    // to the catch and gets 400.
                    JSONObject body = new JSONObject(request.getBody().readUtf8());
                    boolean isHomeList = body.getString("query").contains("tuanyouHomeList");
                    JSONObject variables = body.getJSONObject("variables");
                    if (isHomeList) {
                        homeListRequests.add(variables);
                    }
                    // Banner queries get banner. A home-list query whose oilNo equals emptyOilNo
                    // gets NO_STATIONS, any other gets homeList; with emptyOilNo "98", only oilNo
                    // "98" sees the empty list. status applies to both kinds.
                    String answer = !isHomeList ? banner : emptyOilNo.equals(variables.getString("oilNo")) ? NO_STATIONS : homeList;
                    return new MockResponse().setResponseCode(status).setBody(answer);
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(400);
                }
            }
        });
        server.start();
        // Set before any launch so the screen's GraphQL posts reach the mock server.
        ConfigDefaults.GRAPHQL_URL = server.url("/graphql").toString();
    }

    @After
    public void stopServer() throws Exception {
        // Null when the test never launched; only the latest controller is torn down.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.shutdown();
    }

    void launch() {
        controller = Robolectric.buildActivity(OilSeparationActivity.class).setup();
        activity = controller.get();
    }

    /** Gives the device a fix with the location SDK's extras and grants the location permissions. */
    void giveFix(double lat, double lon, String city, String cityCode, String poiName) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        Bundle extras = new Bundle();
        extras.putString("city", city);
        extras.putString("cityCode", cityCode);
        extras.putString("poiName", poiName);
        // For example, city code 0571 gives ad code 057101. The fix goes on the GPS provider,
        // which the stub location client reads before network.
        extras.putString("adCode", cityCode + "01");
        fix.setExtras(extras);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Opens the screen, locates the user at Addr A's city and waits for the stations. */
    void launchLocated() {
        giveFix(30.274, 120.155, "杭州市", "0571", "西湖");
        launch();
        click(R.id.tv_open_location);
        // Four markers means stations A to D are on the map.
        waitFor(() -> activity.markers.size() == 4);
    }

    /** Opens the oil-number dropdown and taps the item at the position. */
    void chooseOil(int position) {
        click(R.id.tv_oil_type);
        activity.rvOilType.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the click posted to the main looper before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) {
        // Polls up to 250 times at 20 ms, about 5 s, idling the main looper each round so that
        // replies arriving on other threads and posted back get handled; the final check fails the
        // test if time runs out.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object target, String name) {
        try {
            // getDeclaredField searches only the target's own class, not its superclasses, and the
            // unchecked cast means a wrong type fails only where the caller uses the value.
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
