package ce.device;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;

import ce.command.CommandFactory;
import ce.info.DeviceInfo;
import ce.info.DeviceModel;

import java.nio.ByteBuffer;

/**
 * USB 设备
 */
public class UsbReader extends Thread {

    /**
     * Set from the IN endpoint's max packet size in run(); readBuffer is allocated to exactly this
     * many bytes, so each request reads at most one packet.
     */
    public int packetSize;
    public ByteBuffer readBuffer;
    public UsbManager usbManager = null;
    public UsbEndpoint inEndpoint = null;
    public UsbEndpoint outEndpoint = null;
    public UsbDeviceConnection connection = null;
    public UsbDevice usbDevice;
    public DeviceCallback callback;
    /**
     * Set true on construction and cleared only by stopReading(); the read loop checks it before
     * each request and after each completed wait.
     */
    public boolean running;
    /**
     * The request the read loop waits on; stopReading() cancels it so that the wait returns.
     */
    public volatile UsbRequest usbRequest;

    /**
     * 创建
     *
     * @param device UsbDevice
     */
    public UsbReader(UsbDevice device, UsbManager usbManager, DeviceCallback callback) {
        usbDevice = device;
        this.usbManager = usbManager;
        this.callback = callback;// 数据回调
        running = true;
        new CommandFactory();
    }

    /**
     * Returns null for every product id except the two listed, and run() then exits before opening
     * the device.
     */
    public DeviceInfo createDeviceInfo(int productId){

        DeviceInfo info = null;

        if (2327 == productId || 24598==productId){
            info = new DeviceInfo("ug_USB", "", 1);
            info.setModel(DeviceModel.USB_A1.getValue());
        }
        return info;
    }

    /**
     * 停止读取
     */
    public void stopReading() {
        running = false;
        if (usbRequest != null) {
            usbRequest.cancel();
        }
    }

    /**
     * Takes no monitor, so it does not wait for the read loop's request in flight. Returns false
     * until run() has opened the connection and found the output endpoint.
     */
    public boolean sendInitCommand() {
        if (connection != null && outEndpoint != null){

            byte[] bytes = new byte[]{2, -80, 4, 0, 0, 0, 0, 0};
            connection.bulkTransfer(outEndpoint, bytes, bytes.length, 0);

            return true;
        }else{

            return false;
        }
    }

    @Override
    public void run() {
        try {
            // 设备不存在
            if (usbDevice == null) {
                return;
            }

            int productId = usbDevice.getProductId();
            DeviceInfo info = createDeviceInfo(productId);
            // 无法得到设备信息
            if (info == null) {
                return;
            }

            // 获取接口
            usbDevice.getInterfaceCount();
            UsbInterface dataInterface = usbDevice.getInterface(2);

            // 连接设备
            connection = usbManager.openDevice(usbDevice);
            // State 2 is reported as soon as the device opens, before the interface and endpoint
            // checks.
            if (connection == null) {// 无法连接到设备
                // 异常报告
                callback.reportError("无法连接到USB设备！");
                return;
            }
            // 连接成功，通知更新
            callback.reportState(2, null);

            // 处理接口
            if (dataInterface == null || dataInterface.getEndpointCount() <= 0) {
                return;
            }

            // 获取端点
            if (2327 == productId || 24598==productId){
                // Endpoints 0 and 1 are examined; the one whose direction is in becomes inEndpoint
                // and the other outEndpoint, which carries the init command.
                UsbEndpoint endpoint = dataInterface.getEndpoint(0);
                UsbEndpoint endpoint1 = dataInterface.getEndpoint(1);

                int direction = endpoint.getDirection();
                if (128 == direction){//USB_DIR_IN
                    inEndpoint = endpoint;
                    outEndpoint = endpoint1;
                } else if (128 == endpoint1.getDirection()){
                    inEndpoint = endpoint1;
                    outEndpoint = endpoint;
                }
            }
            // 锁定接口
            if (connection.claimInterface(dataInterface, true)) {
                // 初始化设备
                callback.setDeviceInfo(info);
                callback.reportState(6, null);
            }

            packetSize = inEndpoint.getMaxPacketSize();
            readBuffer = ByteBuffer.allocate(packetSize);

            if (inEndpoint != null) {
                if (2327 == productId || 24598==productId){
                    byte[] bytes = new byte[]{
                            0, 96, 0, -1,
                            1, 0, 0, 0
                    };
                    // 通知发送了一段命令
                    callback.onCommandSent(bytes);
                }

                // 初始化命令
                if (productId > 0)
                {
                    sendInitCommand();
                }

            }

            while (running) {// 读到停止

                // 同步操作
                synchronized (this) {

                    // 异步操作
                    usbRequest = new UsbRequest();
                    usbRequest.initialize(connection, inEndpoint);
                    usbRequest.queue(readBuffer, packetSize);

                    // requestWait returns whichever queued request finished; the buffer is handled
                    // only when it is this one and the reader was not stopped meanwhile.
                    if (connection.requestWait() == usbRequest && running){

                        byte[] bytes2 = readBuffer.array();

                        // The count passed depends on the product id; any other id gets no packet
                        // callback.
                        if (2327 == productId || 24598==productId){
                            callback.onPacketReceived(bytes2, 12);
                        }else if (2344 == productId){
                            callback.onPacketReceived(bytes2, 13);
                        }

                    }
                }
            }

        } catch (Exception e) {
            // Any exception ends the thread after printing; running is left unchanged.
            e.printStackTrace();
        } finally {
            // However run() ends, the connection is closed, which also releases the claimed
            // interface.
            if (connection != null) {
                connection.close();
            }
        }
    }
}
