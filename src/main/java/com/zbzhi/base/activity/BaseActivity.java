/*
 * Activity base whose getContext returns the activity itself, for subclasses that need a Context.
 */
package main.java.com.zbzhi.base.activity;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {

    public Context getContext() {
        return this;
    }
}
