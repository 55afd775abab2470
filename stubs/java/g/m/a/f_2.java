// Stand-in for the com.hjq.permissions request builder (obfuscated name): answers from granted state.
package g.m.a;

import android.content.Context;
import android.content.pm.PackageManager;

import com.hjq.permissions.OnPermission;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    private final Context context;
    private String[] permissions = new String[0];

    private f_2(Context context) {
        this.context = context;
    }

    public static f_2 a(Context context) {
        return new f_2(context);
    }

    public f_2 a(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    // Sorts the requested permissions by the host's current state; nothing is asked of the user.
    public void a(OnPermission callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (!granted.isEmpty()) {
            callback.hasPermission(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.noPermission(denied, false);
        }
    }
}
