/*
 * Formats a count of seconds as a countdown, so 3725 gives 01:02:05; hours above 99 just print
 * more digits.
 */
package lib.app.core.common.base.util;

import java.util.Locale;

public class TimeUtils {

    /**
     * 秒数转为 HH:mm:ss, 不足两位补0
     */
    public static String formatCountDown(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
