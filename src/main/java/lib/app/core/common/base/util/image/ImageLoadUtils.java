/*
 * Downloads and decodes an image from a URL stream on an io thread, then sets it on the ImageView
 * on the main thread.
 */
package lib.app.core.common.base.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ImageLoadUtils {

    /**
     * 在后台线程下载图片, 在主线程设置到 imageView
     */
    public static void loadImage(Context context, final String url, final ImageView imageView) {
        // Download and decode failures are only logged; a stream that decodes to null also ends
        // there, since RxJava rejects null results.
        Single.fromCallable(() -> {
            try (InputStream in = new URL(url).openStream()) {
                return BitmapFactory.decodeStream(in);
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(imageView::setImageBitmap, e -> android.util.Log.e("ImageLoadUtils", "load failed: " + url, e));
    }
}
