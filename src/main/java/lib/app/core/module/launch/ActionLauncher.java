/*
 * Opens a URL, or the "url" field of an action JSON object, in whatever app handles ACTION_VIEW.
 */
package lib.app.core.module.launch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionLauncher {

    /**
     * 打开一个地址, 或一个 action 的JSON (取其 url)
     */
    public static void launch(Context context, String action) {
        String url = action;
        // Leading spaces are ignored when detecting JSON; any other text is used as the URI as it
        // stands.
        if (action.trim().startsWith("{")) {
            try {
                url = new JSONObject(action).getString("url");
            } catch (JSONException e) {
                // Invalid JSON or a missing "url" field opens nothing and reports nothing.
                return;
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
