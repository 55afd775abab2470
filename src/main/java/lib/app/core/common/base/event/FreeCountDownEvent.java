package lib.app.core.common.base.event;

/**
 * 新用户免单信息已更新
 */
public class FreeCountDownEvent {
}
