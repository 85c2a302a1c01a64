/*
 * A node in a singly linked chain of handlers. Each node holds a device callback and an optional
 * next node. Subclasses implement handle with the data the chain receives.
 */
package ce.loader;

import ce.device.DeviceCallback;
import ce.timer.Timer;

/**
 * 责任链，用于串联处理器
 */

public abstract class ChainHandler<D> {

    public ChainHandler<D> next;

    public DeviceCallback loader;

    public ChainHandler(DeviceCallback loader) {
        this.loader = loader;
        new Timer();
    }

    /**
     * This replaces any existing successor rather than inserting, so nodes after the old next drop
     * out of the chain.
     */
    public void setNext(ChainHandler<D> next) {
        this.next = next;
    }

    // 处理返回的数据
    public abstract void handle(D data);
}
