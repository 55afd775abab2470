/*
 * Gives static getters and setters over several SharedPreferences files: the user-info, taobao,
 * html, badge, setting and first-setting files, plus account_data in clearUserData. Each getter
 * reads one key with a fixed default. Each setter writes it with apply(), except
 * setConfigIsFirstInstall and clearUserData, which use commit(). Most methods reach storage
 * through StarbabaApplication.getContext(), while the config-first methods use a caller's Context.
 * saveObject and getObject keep Gson JSON in the user-info file. clearUserData wipes that file and
 * account_data, then empties the account controller's token and id, so every value kept in the
 * user-info file goes back to its getter default.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Map;

import lib.app.core.module.net.config.ConfigDefaults;
import app.core.base.data.prefs.PrefsMapUtils;

import main.java.com.product.bearbill.StarbabaApplication;
import main.java.com.zbzhi.account.controller.AccountContoller;

/**
 * SharedPreferences帮助类
 */

public class PrefsHelper {

    /**
     * This file holds most flags and channel values as well as saveObject's JSON, and
     * clearUserData empties all of it.
     */
    public static final String USER_INFO_PREFS_NAME = "data_user_info";
    /**
     * Among these methods, only the auth flag lives in this file, so clearUserData leaves it
     * alone.
     */
    public static final String TAOBAO_PREFS_NAME = "data_taobao";
    /**
     * Holds the page addresses and the destination action; clearUserData does not touch this file.
     */
    public static final String HTML_PREFS_NAME = "data_html";
    /**
     * Used only through a caller-supplied Context, by the config-first and first-install methods.
     */
    public static final String KEY_BADGE_PREFS_NAME = "badge";

    //webview dialog show queue
    private static final String KEY_DIALOG_QUEUE = "key_web_dialogqueue";
    //每日首次启动时间
    private static final String KEY_TODAY_LAUNCH_TIME = "key_today_fst_launchtime";

    //抽奖浮层地址
    public static final String URL_KEY_TURNTABLE_FLOOR = "turntableFloorUrl";
    //猜成语浮层地址
    public static final String URL_KEY_GUESS_IDIOM_FLOOR = "guessIdiomFloorUrl";
    //抽奖顶部地址
    public static final String URL_KEY_TURNTABLE_RED_PACK = "turntableTopUrl";
    //猜成语顶部地址
    public static final String URL_KEY_GUESS_IDIOM_RED_PACK = "guessIdiomTopUrl";
    //奖励弹窗地址
    public static final String URL_KEY_AWARD_POP = "bonusPop";

    /**
     * Stored in the html file. Its getter defaults to null, unlike the other string getters, which
     * default to "".
     */
    public static final String KEY_DESTINATION_ACTION = "destination_action";

    /**
     * Stored in the user-info file, so clearUserData sets it back to its default of true.
     */
    public static final String KEY_SWITCH_LOCK = "key_switch_lock";
    /**
     * Kept apart from KEY_SWITCH_LOCK under its own key; it also defaults to true and is cleared
     * by clearUserData.
     */
    public static final String KEY_SERVER_SWITCH_LOCK = "key_server_switch_lock";

    public static final String KEY_TIMEWINDOWS = "key_time_windows_count";

    public static boolean isSwitchLock() {
        // Defaults to true, so the lock is on until false is stored.
        return StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_SWITCH_LOCK,
            true);
    }

    /**
     * apply() updates the in-memory copy at once and writes to disk later, so an isSwitchLock()
     * call right after this already sees the new value.
     */
    public static void setSwitchLock(boolean switchLock) {
        StarbabaApplication.getContext()
            .getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_SWITCH_LOCK, switchLock)
            .apply();
    }

    /**
     * Reads only the server key, so its result does not depend on isSwitchLock(); both start as
     * true.
     */
    public static boolean isServerSwitchLock() {
        return StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(
            KEY_SERVER_SWITCH_LOCK, true);
    }

    public static void setServerSwitchLock(boolean serverSwitchLock) {
        StarbabaApplication.getContext()
            .getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_SERVER_SWITCH_LOCK, serverSwitchLock)
            .apply();
    }

    /********************************************
     * 总用户信息
     ********************************************/
    public static final String KEY_CHANNEL_AGENT = "channel_agent";
    /**
     * Int key read by getChannelSecondaryGroup with a default of 0.
     */
    public static final String KEY_CHANNEL_SECONDARY_GROUP = "channel_secondary_group";
    public static final String KEY_CHANNEL_GROUP = "channel_group";
    public static final String KEY_BEFORE_CHANNEL = "before_channel";
    public static final String KEY_FIRST_CHANNEL = "firstChannel";
    public static final String KEY_CURRENT_ADDRESS = "current_address";
    public static final String KEY_ERROR_ADDRESS = "error_address";
    public static final String KEY_OIL_WELCOME = "oil_welcome";
    public static final String KEY_CONTINUE = "continue";
    public static final String KEY_WELCOME = "welcome";
    //设备id
    public static final String KEY_OAID = "oaid";
    /**
     * Written to the taobao file rather than the user-info file, so it survives clearUserData.
     */
    public static final String KEY_AUTH_SUCCESS = "is_auth_success";
    /**
     * Its getter defaults to -1 rather than 0, so -1 means no id has been stored.
     */
    public static final String KEY_AD_ID = "ad_id";
    /**
     * 这行代码用于保存当前的上游渠道号码
     */
    public static final String KEY_CURRENTBEFORECHANNEL = "CURRENTBEFORECHANNEL";
    /**
     * Boolean in the user-info file, default false.
     */
    public static final String KEY_HAS_REDBAG = "key_has_redbag";
    /**
     * String in the user-info file, default "".
     */
    public static final String KEY_REDBAG_UUDI = "key_redbag_uudi";

    /**
     * Defaults to true, so the result is true until false is stored.
     */
    public static boolean isAuthSuccess() {
        return StarbabaApplication.getContext().getSharedPreferences(TAOBAO_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_AUTH_SUCCESS, true);
    }

    public static void setAuthSuccess(boolean authSuccess) {
        StarbabaApplication.getContext()
            .getSharedPreferences(TAOBAO_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_AUTH_SUCCESS, authSuccess)
            .apply();
    }

    //编辑二级分组
    public static void setChannelSecondaryGroup(int group) {
        // Stored as an int in the user-info file and cleared by clearUserData.
        StarbabaApplication.getContext()
            .getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putInt(KEY_CHANNEL_SECONDARY_GROUP, group)
            .apply();
    }

    //获取二级分组
    public static int getChannelSecondaryGroup() {
        // A missing value and a stored 0 both return 0 and can't be told apart.
        return StarbabaApplication.getContext()
            .getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE)
            .getInt(KEY_CHANNEL_SECONDARY_GROUP, 0);
    }

    //编辑渠道组
    public static void setChannelGroup(int group) {
        StarbabaApplication.getContext()
            .getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putInt(KEY_CHANNEL_GROUP, group)
            .apply();
    }

    //获取渠道组
    public static int getChannelGroup() {
        return StarbabaApplication.getContext()
            .getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE)
            .getInt(KEY_CHANNEL_GROUP, 0);
    }

    public static int getCurrentBeforeChannel() {
        // Reads KEY_CURRENTBEFORECHANNEL, which is separate from KEY_BEFORE_CHANNEL used by
        // getBeforeChannel, so the two values are set and read on their own.
        return StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).getInt(KEY_CURRENTBEFORECHANNEL,
            0);
    }

    /**
     * 产生该数据的来源
     */
    public static final String KEY_CHANNEL_PLATFORM = "channelPlatform";

    /**
     * 渠道活动
     */
    public static final String KEY_CHANNEL_ACTIVITY = "channel_activity";

    /**
     * 首次账单
     */
    public static final String KEY_FIRST_BILL = "is_first_bill";

    /**
     * 是否打开通知
     */
    public static final String KEY_OPEN_NOTIFICATION = "is_open_notification";

    /**
     * 新手引导是否完成
     */
    public static final String KEY_FINISH_NEW_GUID = "is_finish_new_guid";

    /**
     * 是否已加载主tab
     */
    public static final String KEY_LOAD_MAIN_TAB = "is_load_main_tab";

    /**
     * 是否新装机
     */
    public static final String KEY_NEW_PHONE = "is_new_phone";

    /**
     * 是否是产品组新用户
     */
    public static final String KEY_DEVICE_PRODUCT_GROUP_NEW_USER = "deviceProductGroupNewUser";
    /**
     * 该设备是否请求过的标志
     */
    public static final String KEY_DEVICE_HAS_REQUEST = "deviceHasRequest";
    /**
     * 是否是真新用户
     */
    public static final String KEY_DEVICE_GLOBAL_NEW_USER = "deviceGlobalNewUser";
    /**
     * 是否是平台内新用户
     */
    public static final String KEY_DEVICE_PRODUCT_NEW_USER = "deviceProductNewUser";

    //产品组
    public static final String KEY_PRODUCT_GROUP = "productGroup";

    //推广计划id
    public static final String KEY_PLAN_ID = "planId";
    //推广计划阶段
    public static final String KEY_PLAN_STAGE = "planStage";
    //推广创意id
    public static final String KEY_CREATIVE_ID = "creativeId";
    //推广计划策略id
    public static final String KEY_STRATEGY_ID = "strategyId";
    //推广子计划id
    public static final String KEY_CAMPAIGN_ID = "campaignId";
    //模板编码
    public static final String KEY_TEMPLATE_CODE = "templateCode";

    /**
     * Never returns null. A missing key, or one removed by putting null, yields "".
     */
    public static String getCurrentAddress() {
        return StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_CURRENT_ADDRESS,
            "");
    }

    /**
     * Separate boolean with no link to the stored address string; it defaults to false.
     */
    public static boolean isErrorAddress() {
        return StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_ERROR_ADDRESS,
            false);
    }

    /**
     * On SharedPreferences, putString with null removes the key, so setCurrentAddress(null) makes
     * getCurrentAddress() return "".
     */
    public static void setCurrentAddress(String address) {
        StarbabaApplication.getContext()
            .getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_CURRENT_ADDRESS, address)
            .apply();
    }

    /**
     * Defaults to false when never set or after clearUserData.
     */
    public static boolean isDeviceGlobalNewUser() {
        return StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(
            KEY_DEVICE_GLOBAL_NEW_USER, false);
    }

    /**
     * Written independently of the product and product-group new-user flags; none of the setters
     * here updates the others.
     */
    public static void setDeviceGlobalNewUser(boolean isGlobalNewUser) {
        StarbabaApplication.getContext()
            .getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_DEVICE_GLOBAL_NEW_USER, isGlobalNewUser)
            .apply();
    }

    /**
     * The parameter is a boolean flag, not an address; it writes KEY_ERROR_ADDRESS only.
     */
    public static void setErrorAddress(boolean address) {
        StarbabaApplication.getContext()
            .getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_ERROR_ADDRESS, address)
            .apply();
    }

    public static boolean isOilWelcome() {
        // Defaults to false.
        return StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_OIL_WELCOME,
            false);
    }

    public static void setOilWelcome(boolean welcome) {
        StarbabaApplication.getContext()
            .getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_OIL_WELCOME, welcome)
            .apply();
    }

    /**
     * Defaults to false.
     */
    public static boolean isDeviceProductNewUser() {
        return StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(
            KEY_DEVICE_PRODUCT_NEW_USER, false);
    }

    public static void setDeviceProductNewUser(boolean isDeviceProductNewUser) {
        StarbabaApplication.getContext()
            .getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_DEVICE_PRODUCT_NEW_USER, isDeviceProductNewUser)
            .apply();
    }

    /**
     * Stored as an int in the user-info file; getProductGroup reads it with a default of 0.
     */
    public static void setProductGroup(int productGroup) {
        StarbabaApplication.getContext()
            .getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putInt(KEY_PRODUCT_GROUP, productGroup)
            .apply();
    }

    public static int getProductGroup() {
        return StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).getInt(KEY_PRODUCT_GROUP, 0);
    }

    /**
     * Writes KEY_CURRENTBEFORECHANNEL, the key read by getCurrentBeforeChannel, not the one read
     * by getBeforeChannel.
     */
    public static void setCurrentBeforeChannel(int beforeChannel) {
        StarbabaApplication.getContext()
            .getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putInt(KEY_CURRENTBEFORECHANNEL, beforeChannel)
            .apply();
    }

    /**
     * Writes KEY_BEFORE_CHANNEL, the key read by getBeforeChannel.
     */
    public static void setBeforeChannel(int beforeChannel) {
        StarbabaApplication.getContext()
            .getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putInt(KEY_BEFORE_CHANNEL, beforeChannel)
            .apply();
    }

    public static int getBeforeChannel() {
        // Default 0, reset by clearUserData.
        return StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).getInt(KEY_BEFORE_CHANNEL, 0);
    }

    /**
     * Stored under the key "firstChannel"; getFirstChannel reads it with a default of 0.
     */
    public static void setFirstChannel(int firstChannel) {
        StarbabaApplication.getContext()
            .getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putInt(KEY_FIRST_CHANNEL, firstChannel)
            .apply();
    }

    public static int getFirstChannel() {
        return StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).getInt(KEY_FIRST_CHANNEL, 0);
    }

    /**
     * Pair with getAdId, which returns -1 when nothing is stored.
     */
    public static void setAdId(int adId) {
        StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_AD_ID, adId).apply();
    }

    /**
     * The -1 default sets an unset id apart from a stored 0.
     */
    public static int getAdId() {
        return StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).getInt(KEY_AD_ID, -1);
    }

    public static void setChannelAgent(int channelAgent) {
        StarbabaApplication.getContext()
            .getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putInt(KEY_CHANNEL_AGENT, channelAgent)
            .apply();
    }

    public static int getChannelAgent() {
        return StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).getInt(KEY_CHANNEL_AGENT, 0);
    }

    /**
     * Passing null removes the key, and getOaid then returns "".
     */
    public static void setOaid(String oaid) {
        StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_OAID, oaid).apply();
    }

    public static String getOaid() {
        return StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_OAID, "");
    }

    public static boolean isContinue() {
        // Defaults to false.
        return StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_CONTINUE, false);
    }

    public static void setContinue(boolean is_continue) {
        StarbabaApplication.getContext()
            .getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_CONTINUE, is_continue)
            .apply();
    }

    /**
     * 设置欢迎标志
     */
    public static void setWelcome(boolean iswelcome) {
        // Stored in the user-info file, so clearUserData sets the welcome flag back to false.
        StarbabaApplication.getContext()
            .getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_WELCOME, iswelcome)
            .apply();
    }

    /**
     * 获取欢迎标志
     */
    public static boolean isWelcome() {
        return StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_WELCOME, false);
    }

    /**
     * Stored in the user-info file; isDeviceHasRequest returns false until true is written.
     */
    public static void setDeviceHasRequest(boolean deviceHasRequest) {
        StarbabaApplication.getContext()
            .getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_DEVICE_HAS_REQUEST, deviceHasRequest)
            .apply();
    }

    public static boolean isDeviceHasRequest() {
        return StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(
            KEY_DEVICE_HAS_REQUEST, false);
    }

    /**
     * 渠道活动标志
     */
    public static void setChannelActivity(String channel) {
        // Null removes the key, and getChannelActivity then returns "".
        StarbabaApplication.getContext()
            .getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_CHANNEL_ACTIVITY, channel)
            .apply();
    }

    public static String getChannelActivity() {
        return StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_CHANNEL_ACTIVITY,
            "");
    }

    /**
     * 首次账单标志
     */
    public static void setFirstBill(boolean isFirstBill) {
        // Boolean in the user-info file; isFirstBill defaults to false.
        StarbabaApplication.getContext()
            .getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_FIRST_BILL, isFirstBill)
            .apply();
    }

    public static boolean isFirstBill() {
        return StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_FIRST_BILL, false);
    }

    /***
     * 设置是否打开通知
     */
    public static void setOpenNotification(boolean isOpenNotification) {
        // Stores only the boolean given; this method does not check or change the system
        // notification setting.
        StarbabaApplication.getContext()
            .getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_OPEN_NOTIFICATION, isOpenNotification)
            .apply();
    }

    /***
     * 是否打开通知
     */
    public static boolean isOpenNotification() {
        return StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(
            KEY_OPEN_NOTIFICATION, false);
    }

    /**
     * 记录是否完成新手引导
     */
    public static void setFinishNewGuid(boolean isFinishNewGuid) {
        // Cleared by clearUserData, after which isFinishNewGuid returns false again.
        StarbabaApplication.getContext()
            .getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_FINISH_NEW_GUID, isFinishNewGuid)
            .apply();
    }

    public static boolean isFinishNewGuid() {
        return StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_FINISH_NEW_GUID,
            false);
    }

    /**
     * Boolean in the user-info file; isLoadMainTab defaults to false.
     */
    public static void setLoadMainTab(boolean isLoadMainTab) {
        StarbabaApplication.getContext()
            .getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_LOAD_MAIN_TAB, isLoadMainTab)
            .apply();
    }

    public static boolean isLoadMainTab() {
        return StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_LOAD_MAIN_TAB,
            false);
    }

    /**
     * Boolean in the user-info file; isNewPhone defaults to false.
     */
    public static void setNewPhone(boolean isNewPhone) {
        StarbabaApplication.getContext()
            .getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_NEW_PHONE, isNewPhone)
            .apply();
    }

    public static boolean isNewPhone() {
        return StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_NEW_PHONE, false);
    }

    /**
     * Writes only KEY_DEVICE_PRODUCT_GROUP_NEW_USER; the other new-user flags are not changed.
     */
    public static void setDeviceProductGroupNewUser(boolean isNewUser) {
        StarbabaApplication.getContext()
            .getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_DEVICE_PRODUCT_GROUP_NEW_USER, isNewUser)
            .apply();
    }

    public static boolean isDeviceProductGroupNewUser() {
        return StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(
            KEY_DEVICE_PRODUCT_GROUP_NEW_USER, false);
    }

    //保存推广计划id
    public static void setPlanId(String planId) {
        // The plan, stage, creative, strategy, campaign and template setters all store strings in
        // the user-info file. Passing null removes the key, and their getters then return "".
        StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_PLAN_ID,
            planId).apply();
    }

    //获取推广计划id
    public static String getPlanId() {
        // Returns "" when unset or after clearUserData.
        return StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_PLAN_ID, "");
    }

    //保存推广计划阶段
    public static void setPlanStage(String planStage) {
        // Same storage rules as setPlanId.
        StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_PLAN_STAGE,
            planStage).apply();
    }

    //获取推广计划阶段
    public static String getPlanStage() {
        return StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_PLAN_STAGE, "");
    }

    //保存推广创意id
    public static void setCreativeId(String creativeId) {
        StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_CREATIVE_ID,
            creativeId).apply();
    }

    //获取推广创意id
    public static String getCreativeId() {
        // Returns "" when unset.
        return StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_CREATIVE_ID, "");
    }

    //保存策略id
    public static void setStrategyId(String strategyId) {
        StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_STRATEGY_ID,
            strategyId).apply();
    }

    //获取策略id
    public static String getStrategyId() {
        // Returns "" when unset.
        return StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_STRATEGY_ID, "");
    }

    //保存子计划id
    public static void setCampaignId(String campaignId) {
        // Same storage rules as setPlanId.
        StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_CAMPAIGN_ID,
            campaignId).apply();
    }

    //获取子计划id
    public static String getCampaignId() {
        return StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_CAMPAIGN_ID, "");
    }

    //保存模板id
    public static void setTemplateCode(String templateCode) {
        // Stored under KEY_TEMPLATE_CODE; getTemplateCode returns "" when unset.
        StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_TEMPLATE_CODE,
            templateCode).apply();
    }

    //获取模板id
    public static String getTemplateCode() {
        return StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_TEMPLATE_CODE, "");
    }

    //保存产品渠道
    public static void setChannelPlatform(String platform) {
        // Null removes the key, so getChannelPlatform() then returns "".
        StarbabaApplication.getContext()
            .getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_CHANNEL_PLATFORM, platform)
            .apply();
    }

    //获取产品渠道
    public static String getChannelPlatform() {
        return StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_CHANNEL_PLATFORM,
            "");
    }

    /**
     * Lives in the setting file, so clearUserData leaves it in place.
     */
    private static final String KEY_IS_USER_DEFINITION = "key_user_definition";
    /**
     * Name of the setting file used for launch times, user definition and the channel-blocked
     * flag; none of these is reset by clearUserData.
     */
    private static final String KEY_SETTING_PREFS_NAME = "key_setting";

    /**
     * 设置首次启动时间
     */
    public static void setTodayFstLaunchTime(long fstTime) {
        // Stores the long as given; the caller decides its unit and meaning.
        StarbabaApplication.getContext()
            .getSharedPreferences(KEY_SETTING_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putLong(KEY_TODAY_LAUNCH_TIME, fstTime)
            .apply();
    }

    /**
     * 返回首次启动时间
     */
    public static long getTodayFstLaunchTime() {
        // Returns 0 when nothing has been stored, which callers can read as "not recorded".
        return StarbabaApplication.getContext().getSharedPreferences(KEY_SETTING_PREFS_NAME, Context.MODE_PRIVATE).getLong(KEY_TODAY_LAUNCH_TIME,
            0);
    }

    /**
     * A second, independent launch-time key in the same setting file; writing one time does not
     * change the other.
     */
    private static final String KEY_RECORD_LAUNCH_TIME_TWO = "key_today_fst_launchtime2";

    /**
     * 设置首次启动时间
     */
    public static void setTodayFstLaunchTime2(long fstTime) {
        // Writes only KEY_RECORD_LAUNCH_TIME_TWO, leaving the first launch time unchanged.
        StarbabaApplication.getContext()
            .getSharedPreferences(KEY_SETTING_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putLong(KEY_RECORD_LAUNCH_TIME_TWO, fstTime)
            .apply();
    }

    /**
     * 返回首次启动时间
     */
    public static long getTodayFstLaunchTime2() {
        // Returns 0 when nothing has been stored.
        return StarbabaApplication.getContext().getSharedPreferences(KEY_SETTING_PREFS_NAME, Context.MODE_PRIVATE).getLong(KEY_RECORD_LAUNCH_TIME_TWO,
            0);
    }

    /**
     * 设置抽奖地址
     */
    public static void setTurntableFloorUrl(String address) {
        // Null removes the key, so getTurntableFloorUrl() goes back to its ConfigDefaults value.
        StarbabaApplication.getContext()
            .getSharedPreferences(HTML_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(URL_KEY_TURNTABLE_FLOOR, address)
            .apply();
    }

    /**
     * 返回抽奖地址
     */
    public static String getTurntableFloorUrl() {
        // With no stored value, it returns ConfigDefaults.UrlDefaults.TURNTABLE_FLOOR_URL, so it
        // gives a non-null result whenever that constant is non-null.
        return StarbabaApplication.getContext().getSharedPreferences(HTML_PREFS_NAME, Context.MODE_PRIVATE).getString(URL_KEY_TURNTABLE_FLOOR,
            ConfigDefaults.UrlDefaults.TURNTABLE_FLOOR_URL);
    }

    /**
     * 设置抽奖顶部地址
     */
    public static void setTurntableTopUrl(String address) {
        // Writes under URL_KEY_TURNTABLE_RED_PACK, the key whose value is "turntableTopUrl".
        StarbabaApplication.getContext()
            .getSharedPreferences(HTML_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(URL_KEY_TURNTABLE_RED_PACK, address)
            .apply();
    }

    /**
     * 返回抽奖顶部地址
     */
    public static String getTurntableTopUrl() {
        // Falls back to ConfigDefaults.UrlDefaults.TURNTABLE_TOP_URL when unset.
        return StarbabaApplication.getContext().getSharedPreferences(HTML_PREFS_NAME, Context.MODE_PRIVATE).getString(URL_KEY_TURNTABLE_RED_PACK,
            ConfigDefaults.UrlDefaults.TURNTABLE_TOP_URL);
    }

    /**
     * 设置猜成语浮层地址
     */
    public static void setGuessIdiomFloorUrl(String address) {
        // Null removes the key, and the getter then uses its ConfigDefaults value.
        StarbabaApplication.getContext()
            .getSharedPreferences(HTML_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(URL_KEY_GUESS_IDIOM_FLOOR, address)
            .apply();
    }

    /**
     * 返回猜成语浮层地址
     */
    public static String getGuessIdiomFloorUrl() {
        // Falls back to ConfigDefaults.UrlDefaults.GUESS_IDIOM_FLOOR_URL when unset.
        return StarbabaApplication.getContext().getSharedPreferences(HTML_PREFS_NAME, Context.MODE_PRIVATE).getString(URL_KEY_GUESS_IDIOM_FLOOR,
            ConfigDefaults.UrlDefaults.GUESS_IDIOM_FLOOR_URL);
    }

    /**
     * 设置猜成语顶部地址
     */
    public static void setGuessIdiomTopUrl(String address) {
        // Writes under URL_KEY_GUESS_IDIOM_RED_PACK, whose value is "guessIdiomTopUrl".
        StarbabaApplication.getContext()
            .getSharedPreferences(HTML_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(URL_KEY_GUESS_IDIOM_RED_PACK, address)
            .apply();
    }

    /**
     * 返回猜成语顶部地址
     */
    public static String getGuessIdiomTopUrl() {
        // Falls back to ConfigDefaults.UrlDefaults.GUESS_IDIOM_TOP_URL when unset.
        return StarbabaApplication.getContext().getSharedPreferences(HTML_PREFS_NAME, Context.MODE_PRIVATE).getString(URL_KEY_GUESS_IDIOM_RED_PACK,
            ConfigDefaults.UrlDefaults.GUESS_IDIOM_TOP_URL);
    }

    /**
     * 设置奖励弹窗地址
     */
    public static void setBonusPop(String address) {
        // Stored in the html file under "bonusPop".
        StarbabaApplication.getContext().getSharedPreferences(HTML_PREFS_NAME, Context.MODE_PRIVATE).edit().putString(URL_KEY_AWARD_POP,
            address).apply();
    }

    /**
     * 返回奖励弹窗地址
     */
    public static String getBonusPop() {
        // Falls back to ConfigDefaults.UrlDefaults.BONUS_POP when unset.
        return StarbabaApplication.getContext().getSharedPreferences(HTML_PREFS_NAME, Context.MODE_PRIVATE).getString(URL_KEY_AWARD_POP,
            ConfigDefaults.UrlDefaults.BONUS_POP);
    }

    /**
     * Separate file for the first-start and first-step flags, untouched by clearUserData.
     */
    private static final String KEY_FIRST_PREFS_NAME = "key_first_setting";

    /**
     * 首次启动标志
     */
    private static final String KEY_IS_FIRST_START = "key_isfirststart";

    public static void setFirstStart(boolean isFirst) {
        // Once false is stored, isFirstStart() stays false until this method writes true.
        StarbabaApplication.getContext()
            .getSharedPreferences(KEY_FIRST_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_IS_FIRST_START, isFirst)
            .apply();
    }

    public static Boolean isFirstStart() {
        // Returns a boxed Boolean. getBoolean yields a primitive, so the result is never null, and
        // it defaults to true on a fresh install.
        return StarbabaApplication.getContext().getSharedPreferences(KEY_FIRST_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(
            KEY_IS_FIRST_START, true);
    }

    /**
     * 首次步骤标志
     */
    private static final String key_is_first_step = "key_isfirststep";

    public static void setFirstStep(boolean isFirst) {
        // Same file as the first-start flag but a separate key.
        StarbabaApplication.getContext()
            .getSharedPreferences(KEY_FIRST_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(key_is_first_step, isFirst)
            .apply();
    }

    public static Boolean isFirstStep() {
        // Defaults to true until false is stored.
        return StarbabaApplication.getContext().getSharedPreferences(KEY_FIRST_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(
            key_is_first_step, true);
    }

    public static void setUserDefinition(boolean isUserDefinition) {
        // Stored in the setting file, so it survives clearUserData.
        StarbabaApplication.getContext()
            .getSharedPreferences(KEY_SETTING_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_IS_USER_DEFINITION, isUserDefinition)
            .apply();
    }

    public static Boolean isUserDefinition() {
        // Boxed Boolean that is never null; it defaults to false.
        return StarbabaApplication.getContext().getSharedPreferences(KEY_SETTING_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(
            KEY_IS_USER_DEFINITION, false);
    }

    private static final String KEY_IS_CHANNEL_BLOCKED = "key_is_channel_Blocked";

    /**
     * Stored in the setting file, not the user-info file.
     */
    public static void setChannelBlocked(boolean isChannelBlocked) {
        StarbabaApplication.getContext()
            .getSharedPreferences(KEY_SETTING_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_IS_CHANNEL_BLOCKED, isChannelBlocked)
            .apply();
    }

    public static Boolean isChannelBlocked() {
        // Defaults to false.
        return StarbabaApplication.getContext().getSharedPreferences(KEY_SETTING_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(
            KEY_IS_CHANNEL_BLOCKED, false);
    }

    /****************************
     * 目的地
     ************************/

    /**
     * 设置目的地
     */
    public static void setDestinationAction(String action) {
        // Null removes the key, so getDestinationAction() then returns null.
        StarbabaApplication.getContext()
            .getSharedPreferences(HTML_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_DESTINATION_ACTION, action)
            .apply();
    }

    /**
     * 返回目的地
     */
    public static String getDestinationAction() {
        // Unlike the other string getters, the default here is null, so callers must handle null
        // when no action was stored.
        return StarbabaApplication.getContext().getSharedPreferences(HTML_PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_DESTINATION_ACTION,
            null);
    }

    //判断是否已经加载过
    public static final String KEY_CONFIG_IS_FIRST = "config_is_first";
    /**
     * Kept in the badge file next to KEY_CONFIG_IS_FIRST.
     */
    public static final String KEY_CONFIG_IS_FIRST_INSTALL = "config_is_first_install";

    public static void setConfigIsFirst(Context context, boolean isFirst) {
        // Reads and writes through the given context, which must not be null, rather than the
        // application context.
        context.getSharedPreferences(KEY_BADGE_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_CONFIG_IS_FIRST, isFirst)
            .apply();
    }

    public static boolean isConfigFirst(Context context) {
        // Defaults to true until false is stored.
        return context.getSharedPreferences(KEY_BADGE_PREFS_NAME, Context.MODE_PRIVATE)
            .getBoolean(KEY_CONFIG_IS_FIRST, true);
    }

    /**
     * 设置是否首次安装
     */
    public static void setConfigIsFirstInstall(Context context, boolean isFirstInstall) {
        // commit() writes to disk synchronously before returning, so the flag persists even if the
        // process ends right after. Its boolean success result is ignored here.
        context.getSharedPreferences(KEY_BADGE_PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(KEY_CONFIG_IS_FIRST_INSTALL, isFirstInstall)
                .commit();
    }

    /**
     * 判断是否首次安装
     */
    public static boolean isConfigFirstInstall(Context context) {
        return context.getSharedPreferences(KEY_BADGE_PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_CONFIG_IS_FIRST_INSTALL, true);
    }

    public static final String KEY_FLAG_FANLI = "config_flag_fanli";

    public static boolean isHasRedbag() {
        // Defaults to false and is reset by clearUserData.
        return StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_HAS_REDBAG,
            false);
    }

    public static void setHasRedbag(boolean hasRedbag) {
        // Written with apply(), so the new value is visible to isHasRedbag() at once and reaches
        // disk later.
        StarbabaApplication.getContext()
            .getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_HAS_REDBAG, hasRedbag)
            .apply();
    }

    public static void setRedbagUuid(String redbagUdi) {
        // Null removes the key, so getRedbagUuid() then returns "".
        StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_REDBAG_UUDI,
            redbagUdi).apply();
    }

    public static String getRedbagUuid() {
        // Returns "" when unset.
        return StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_REDBAG_UUDI, "");
    }

    /**********************************************************
     * web弹窗显示队列
     ********************************************************/

    public static void setWebDialogQueue(Map<String, String> queue) {
        // PrefsMapUtils decides how the map is stored. Only the key and the application context
        // are supplied here.
        PrefsMapUtils.putMap(StarbabaApplication.getContext(), KEY_DIALOG_QUEUE, queue);
    }

    public static Map<String, String> getWebDialogQueue() {
        // Reads the map back from PrefsMapUtils under the same key that setWebDialogQueue writes.
        return PrefsMapUtils.getMap(StarbabaApplication.getContext(), KEY_DIALOG_QUEUE);
    }

    /**
     * Serializes with a new Gson into the user-info file under the caller's key. A key that
     * matches one of this class's constants, such as "oaid", overwrites that value. Gson turns a
     * null object into the string "null", which getObject reads back as null.
     */
    public static void saveObject(String key, Object object) {
        StarbabaApplication.getContext()
            .getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(key, new Gson().toJson(object))
            .apply();
    }

    /**
     * 获取存储的JavaBean
     */
    public static <T> T getObject(String key, Class<T> clazz) {
        // Reads the same user-info file and key that saveObject wrote, with "" as the default.
        String jsonString = StarbabaApplication.getContext().getSharedPreferences(USER_INFO_PREFS_NAME, Context.MODE_PRIVATE).getString(key,
            "");
        // A missing key or empty string returns null without calling Gson.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        // A stored string that is not valid JSON for clazz makes Gson throw JsonSyntaxException,
        // which is not caught here.
        return new Gson().fromJson(jsonString, clazz);
    }

    public static void clearUserData() {
        // Clears the user-info file, and with it every flag, channel value and saved object stored
        // there; the setting, first-setting, html, badge and taobao files are left as they are.
        SharedPreferences.Editor userEditor = StarbabaApplication.getContext()
            .getSharedPreferences(PrefsHelper.USER_INFO_PREFS_NAME, Context.MODE_PRIVATE)
            .edit();
        userEditor.clear();
        // commit() makes the clear reach disk before the next step runs.
        userEditor.commit();
        // The account_data file is named here as a literal, unlike the other file names.
        SharedPreferences.Editor accountEditor = StarbabaApplication.getContext()
            .getSharedPreferences("account_data", Context.MODE_PRIVATE)
            .edit();
        accountEditor.clear();
        accountEditor.commit();
        // After both files are wiped, the account controller's access token and account id are set
        // to empty strings.
        AccountContoller.getInstance().setAccessToken("");
        AccountContoller.getInstance().setAccountId("");
    }
}
