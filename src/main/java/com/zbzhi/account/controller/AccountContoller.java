/*
 * Singleton that writes the login access token and account id into the private account_data
 * preferences file through the application context.
 */
package main.java.com.zbzhi.account.controller;

import main.java.com.product.bearbill.StarbabaApplication;

/**
 * 登录账号的token和id, 保存在 account_data 文件中
 */
public class AccountContoller {

    private static final String ACCOUNT_PREFS_NAME = "account_data";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_ACCOUNT_ID = "account_id";

    private static AccountContoller sInstance;

    public static synchronized AccountContoller getInstance() {
        if (sInstance == null) {
            sInstance = new AccountContoller();
        }
        return sInstance;
    }

    public void setAccessToken(String accessToken) {
        // apply updates memory at once and writes to disk in the background;
        // StarbabaApplication.onCreate must have run, or getContext is null.
        StarbabaApplication.getContext().getSharedPreferences(ACCOUNT_PREFS_NAME, 0).edit()
            .putString(KEY_ACCESS_TOKEN, accessToken).apply();
    }

    public void setAccountId(String accountId) {
        StarbabaApplication.getContext().getSharedPreferences(ACCOUNT_PREFS_NAME, 0).edit()
            .putString(KEY_ACCOUNT_ID, accountId).apply();
    }
}
