/*
 * Shows a short toast through the application context, so callers need no Context of their own.
 */
package lib.app.core.view.toast;

import android.widget.Toast;

import main.java.com.product.bearbill.StarbabaApplication;

public class ToastUtils {

    public static void show(String message) {
        Toast.makeText(StarbabaApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
