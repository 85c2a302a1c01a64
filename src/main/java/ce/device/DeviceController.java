package ce.device;

import android.app.Service;
import android.hardware.usb.UsbDevice;

import remote.service.RemoteCallback;

/**
 * 设备控制接口
 * DeviceController
 */
public interface DeviceController extends DeviceInfoController {

    /**
     * 重置
     */
    void reset();

    /**
     * 设置命令模式
     * @param commandMode int
     */
    void setCommandMode(int commandMode);

    /**
     * android service 用
     * @return Service
     */
    Service getService();

    /**
     * 设置设备数据监听
     * @param installListener RemoteCallback
     */
    void setPacketListener(RemoteCallback installListener);

    /**
     * 摘除监听
     * @param remoteCallback RemoteCallback
     */
    void removePacketListener(RemoteCallback remoteCallback);

    /**
     * 设置是否可用
     * @param enabled boolean
     */
    void setEnabled(boolean enabled);

    /**
     * 断开设备
     * @param active boolean
     */
    void disconnectDevice(boolean active);

    /**
     * 请求大包
     * @param enabled boolean
     */
    void requestLargeFile(boolean enabled);

    /**
     * 安全退出
     */
    void exitSafly();

    /**
     * 释放资源
     */
    void release();

    /**
     * 连接蓝牙设备
     */
    boolean connectBlutoothDevice(String macAddress);

    /**
     * 连接 USB 设备
     */
    boolean connectUsbDevice(UsbDevice usbDevice);

    /**
     * No-argument USB connect: unlike connectUsbDevice it takes no device and returns no result.
     */
    void connectUSBDevice();

    /**
     * 停止
     */
    void stop();

    void flush();

    /**
     * 获取 DeviceState
     */
    public byte getDeviceState();

    boolean isNewCharacteristic();

    /**
     * 设置休眠时间
     * @param sleepTime
     */
    boolean setSleepTime(int sleepTime);

    /**
     * 获取休眠时间
     */
    boolean getSleepTime();

    /**
     * 重置休眠时间
     */
    boolean resetSleepTime();

    /**
     * 获取容量
     */
    boolean getMemorySize();

    void setNewData(boolean enabled);

    /**
     * 更新固件与引导代码
     * @param firmwareName
     * @param firmwareData
     * @param bootCodeName
     * @param bootCodeData
     */
    boolean startUpdateFirmware(String firmwareName, byte[] firmwareData, String bootCodeName, byte[] bootCodeData);

    /**
     * 更新固件
     * @param firmwareName
     * @param firmwareData
     */
    @Deprecated
    boolean startUpdateFirmware(String firmwareName, byte[] firmwareData);

    /**
     * 更新模块
     * @param bootCodeName
     * @param bootCodeData
     */
    boolean startUpdateModule(String bootCodeName, byte[] bootCodeData);

    /**
     * 校验密码并发送同步命令
     * @param password
     */
    boolean checkPWDandSyncCommand(String password);
}
