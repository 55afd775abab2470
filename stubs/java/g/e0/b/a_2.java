// Stand-in for a logging helper (obfuscated name): writes error-level log lines.
package g.e0.b;

import android.util.Log;

public class a_2 {
    private a_2() {
    }

    public static void c(String tag, String msg) {
        Log.e(tag, msg);
    }
}
