/*
 * Holds the next-day countdown and the new-user free offer's progress and price.
 */
package lib.app.core.common.base.user;

/**
 * 用户信息: 次日倒计时和新用户免单信息
 */
public class UserInfo {

    // 收到时剩余的毫秒数
    private long nextDayCountDown;
    // 收到的时间, 由 UserInfoManager 记录
    long receivedTime;
    private NewUserFreeInfo newUserFreeInfo;

    /**
     * 当前剩余的毫秒数, 随时钟减少, 最少为0
     */
    public long getNextDayCountDown() {
        // For example, 60000 ms received 10 s ago gives 50000, and after 70 s it gives 0; a
        // receivedTime never set stays 0, so the result is 0.
        return Math.max(0, nextDayCountDown - (System.currentTimeMillis() - receivedTime));
    }

    public NewUserFreeInfo getNewUserFreeInfo() {
        return newUserFreeInfo;
    }

    public static class NewUserFreeInfo {
        private int progress;
        private String showPrice;

        public int getProgress() {
            return progress;
        }

        public String getShowPrice() {
            return showPrice;
        }
    }
}
