package ce.device;

/**
 * 设备回掉接口与状态更新通知
 */
public interface DeviceCallback extends DeviceController {
    /**
     * 设备接收到的数据
     * @param data byte[]
     */
    void onDataReceived(byte[] data);

    /**
     * 设备状态变化
     * @param state int
     * @param info String
     */
    void reportState(int state, String info);

    /**
     * 错误报告
     * @param message String
     */
    void reportError(String message);

    /**
     * UsbReader calls this with the command bytes before it sends its init command.
     */
    void onCommandSent(byte[] bytes);

    void onCommandReply(byte[] bytes);

    /**
     * UsbReader passes its whole read buffer, with a count of 12 or 13 chosen by product id.
     */
    void onPacketReceived(byte[] dataPrack, int count);
}
