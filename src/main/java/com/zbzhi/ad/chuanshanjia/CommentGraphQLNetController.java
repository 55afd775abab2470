/*
 * Sends GraphQL queries for exportationByCode and the nearby gas station list. Each public method
 * builds the variables and calls request, which runs post on an RxJava io thread, then passes the
 * parsed response to the listener on the main thread. An errors array in the response, a non-200
 * status, or a network or parse failure ends in onFailed; otherwise onSuccess gets the whole
 * response object, with the result under its data key.
 */
package main.java.com.zbzhi.ad.chuanshanjia;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import lib.app.core.module.net.config.ConfigDefaults;

/**
 * GraphQL 请求: 在后台线程 POST 到后端, 在主线程回调
 */
public class CommentGraphQLNetController {

    /**
     * One field list reused for the closest station, the station list and the order info in the
     * home-list query.
     */
    private static final String GAS_FIELDS = "{ gasId poiAddress lat lng price status }";
    private static final String EXPORTATION_QUERY = "query ($code: String!) { exportationByCode(code: $code) { beforeClickImgUrl action } }";
    private static final String HOME_LIST_QUERY = "query ($lat: Float!, $lon: Float!, $adCode: String, $oilNo: String!) {"
        + " tuanyouHomeList(lat: $lat, lon: $lon, adCode: $adCode, oilNo: $oilNo) { closestGasInfo " + GAS_FIELDS
        + " tuanyouGasInfos " + GAS_FIELDS + " tuanyouOrderInfo " + GAS_FIELDS + " refuelPrice } }";

    private static CommentGraphQLNetController sInstance;

    public interface ResponseListener {
        void onSuccess(JSONObject data);

        void onFailed(String errorMessage);
    }

    public static synchronized CommentGraphQLNetController getInstance() {
        if (sInstance == null) {
            sInstance = new CommentGraphQLNetController();
        }
        return sInstance;
    }

    // 运营位
    public void requestExportationByCode(String code, ResponseListener listener) {
        try {
            request(EXPORTATION_QUERY, new JSONObject().put("code", code), listener);
        } catch (JSONException e) {
            // A variable that JSONObject rejects fails here synchronously, on the caller's thread,
            // before any request is made.
            listener.onFailed(e.getMessage());
        }
    }

    // 附近油站
    public void requestTuanyouHomeList(double lat, double lon, String adCode, String oilNo, ResponseListener listener) {
        try {
            // Android's JSONObject.put with a null value removes the key, so a null adCode is left
            // out of the variables.
            request(HOME_LIST_QUERY, new JSONObject().put("lat", lat).put("lon", lon).put("adCode", adCode).put("oilNo", oilNo), listener);
        } catch (JSONException e) {
            listener.onFailed(e.getMessage());
        }
    }

    private void request(final String query, final JSONObject variables, final ResponseListener listener) {
        Single.fromCallable(() -> post(new JSONObject().put("query", query).put("variables", variables)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                JSONArray errors = response.optJSONArray("errors");
                if (errors != null) {
                    JSONObject error = errors.optJSONObject(0);
                    // Only the first error is reported, by its message; if that entry is not an
                    // object, the whole array's text is used.
                    listener.onFailed(error != null ? error.optString("message") : errors.toString());
                } else {
                    listener.onSuccess(response);
                }
            }, e -> listener.onFailed(String.valueOf(e.getMessage())));
    }

    private JSONObject post(JSONObject body) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ConfigDefaults.GRAPHQL_URL).openConnection();
        // Each timeout is 10 seconds, so a stalled connect or read fails the request through the
        // error path.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            // Any status other than 200 becomes an IOException such as "HTTP 500", which reaches
            // onFailed.
            throw new IOException("HTTP " + code);
        }
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which stops the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
        } finally {
            connection.disconnect();
        }
        return new JSONObject(text.toString("UTF-8"));
    }
}
