/*
 * Converts between dp and pixel units and reads screen size from Android display metrics. Each
 * method works on its own, either from the application's resources, the system resources or an
 * activity's default display. Several methods are alike but differ in rounding: some add 0.5
 * before the int cast, while others truncate.
 */
package app.storage;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import main.java.com.product.bearbill.StarbabaApplication;

public class DisplayUtils {

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, float dpValue) {
        // Density comes from the application context, not from the context argument, so any value,
        // including null, may be passed. Adding 0.5 before the cast rounds positive results to the
        // nearest int: at density 2.75, 10 dp gives 27.5 + 0.5 = 28.0, so 28 px.
        final float scale = StarbabaApplication.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px 的单位 转成为 dp
     */
    public static int pxToDp(Context context, float pxValue) {
        // Same rounding in the other direction: at density 2.75, 100 px gives 36.36 + 0.5 = 36.86,
        // which the cast cuts to 36 dp.
        final float scale = StarbabaApplication.getContext().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Converts density independent pixels to device specific pixels.
     *
     * @param context Context to get resources and device specific display metrics
     * @param dip     A dimension value to convert to pixels.
     * @return float equivalent in pixels according to device density
     */
    public static float dipToPxFloat(Context context, float dip) {
        // A null context falls back to the system resources, so the result still uses the device's
        // density.
        final Resources resources = (context == null ? Resources.getSystem() : context.getResources());
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, resources.getDisplayMetrics());
    }

    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();
        // With a null activity the metrics keep their zero fields, so the method returns {0, 0}.
        if (activity != null) {
            WindowManager windowManager = activity.getWindowManager();
            windowManager.getDefaultDisplay().getMetrics(metric);
        }
        int width = metric.widthPixels;  // 屏幕宽度（像素）
        int height = metric.heightPixels;  // 屏幕高度（像素）
        return new int[]{width, height};
    }

    public static int dpToPx(float dp) {
        // Uses the system resources and truncates with no 0.5 added: at density 2.75, 3.3 dp gives
        // 9.075, which becomes 9.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }


    /**
     * 获取屏幕的宽(dp)
     */
    public static int getScreenWidthDp(Activity activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int mPhoneWidth = displayMetrics.widthPixels;
        float mPhoneDensity = displayMetrics.density;
        // The cast truncates: 1080 px at density 2.75 is 392.7, so this returns 392.
        int widthDp = (int) (mPhoneWidth / mPhoneDensity); //计算dp

        return widthDp;
    }

    /**
     * 获取屏幕的高(dp)
     */
    public static int getScreenHeightDp(Activity activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int mPhoneHeight = displayMetrics.heightPixels;
        float mPhoneDensity = displayMetrics.density;
        // Same truncation as the width: 2340 px at density 2.75 is 850.9, which becomes 850.
        int heightDp = (int) (mPhoneHeight / mPhoneDensity);  //计算dp

        return heightDp;
    }

    /**
     * 获取css适配宽(dp)
     */
    public static int getDesignWidthDp(Activity activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int mPhoneWidth = displayMetrics.widthPixels;
        // 以375为基准宽度的缩放比
        float scale = mPhoneWidth / 375f;
        // Because scale is width / 375, dividing the width by it yields about 375 for any screen
        // width. For example, 1080 px gives scale 2.88 and 1080 / 2.88 ≈ 375, and the cast then
        // truncates.
        int widthDp = (int) (mPhoneWidth / scale);  //计算dp

        return widthDp;
    }
}
