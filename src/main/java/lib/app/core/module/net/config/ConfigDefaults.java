/*
 * Holds the backend base address and the GraphQL and page URLs built from it.
 */
package lib.app.core.module.net.config;

/**
 * 后端和页面地址, 默认指向本机的后端替代服务 (stubs/backend)
 */
public class ConfigDefaults {

    public static final String HOST = "http://localhost:8360";

    // GraphQL接口地址, 可改设
    public static String GRAPHQL_URL = HOST + "/graphql";

    /**
     * These are compile-time constants built from HOST, so they are copied into the code that uses
     * them; only GRAPHQL_URL can be reassigned.
     */
    public static class UrlDefaults {
        public static final String TURNTABLE_FLOOR_URL = HOST + "/page/turntable-floor";
        public static final String TURNTABLE_TOP_URL = HOST + "/page/turntable-top";
        public static final String GUESS_IDIOM_FLOOR_URL = HOST + "/page/guess-idiom-floor";
        public static final String GUESS_IDIOM_TOP_URL = HOST + "/page/guess-idiom-top";
        public static final String BONUS_POP = HOST + "/page/bonus-pop";
        // 油站页: gasId, 经度, 纬度
        public static final String GAS_STATION_URL = HOST + "/gas?gasId=%s&lng=%s&lat=%s";
    }
}
