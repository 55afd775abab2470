/*
 * Singleton that saves and loads UserInfo through PrefsHelper under one key; getUserInfo reads
 * storage on every call, with no cache.
 */
package lib.app.core.common.base.user;

import org.greenrobot.eventbus.EventBus;

import app.storage.PrefsHelper;
import lib.app.core.common.base.event.FreeCountDownEvent;

/**
 * 用户信息, 保存在 PrefsHelper 中, clearUserData 会清除
 */
public class UserInfoManager {

    private static final String KEY_USER_INFO = "key_user_info";

    private static UserInfoManager sInstance;

    public static synchronized UserInfoManager getInstance() {
        if (sInstance == null) {
            sInstance = new UserInfoManager();
        }
        return sInstance;
    }

    public UserInfo getUserInfo() {
        return PrefsHelper.getObject(KEY_USER_INFO, UserInfo.class);
    }

    public void setUserInfo(UserInfo userInfo) {
        // Stamps the passed object before saving so the countdown is measured from now, then posts
        // FreeCountDownEvent so subscribers learn of the update.
        userInfo.receivedTime = System.currentTimeMillis();
        PrefsHelper.saveObject(KEY_USER_INFO, userInfo);
        EventBus.getDefault().post(new FreeCountDownEvent());
    }
}
