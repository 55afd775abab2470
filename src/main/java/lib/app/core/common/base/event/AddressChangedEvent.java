package lib.app.core.common.base.event;

/**
 * 选中的地址已改变
 */
public class AddressChangedEvent {
}
