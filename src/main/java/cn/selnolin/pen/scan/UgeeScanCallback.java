/*
 * Turns Android BLE scan results into calls on subclasses. The constructors call loadData, which
 * on Lollipop and later builds a platform ScanCallback and stores it in mScanCallback. Each scan
 * result is filtered by MAC address and device name, and its raw scan record is checked by
 * isPaired before it reaches onBlueToothScanResult; scan failures go to onBlueToothScanFailed.
 * Callers get the platform callback through getScanCallback and must cast it to ScanCallback
 * before use.
 */
package cn.selnolin.pen.scan;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.RequiresApi;

@Keep
public abstract class UgeeScanCallback {

    public final byte[] FILTER_CODE = new byte[]{(byte) 0xA3, (byte) 0xB5, (byte) 0x01, (byte) 0x00, (byte) 0x40, (byte) 0x6E, (byte) 0x2A};
    public final byte[] FILTER_CODEPEN = new byte[]{(byte) 0x0, (byte) 0x0, (byte) 0xC8, (byte) 0xFC, (byte) 0x0, (byte) 0x0};

    public Handler handler;
    public Object mScanCallback;
    public boolean isClose = false;
    public boolean isHF = true;

    public UgeeScanCallback() {
        loadData(isClose);
    }

    /**
     * Passes true to loadData only when key equals the literal string exactly; a null key passes
     * false, because equals is called on the literal.
     */
    public UgeeScanCallback(String key) {
        if ("YOUR_TEST_KEY".equals(key))
            loadData(true);
        else
            loadData(false);
    }

    /**
     * Returns true at the first offset where the first six bytes of FILTER_CODE or of
     * FILTER_CODEPEN appear in a row. The loop stops FILTER_CODE.length bytes before the end, so
     * bytes[i + 5] stays in range for both arrays.
     */
    private boolean isDevice(byte[] bytes, String Name) {
        for (int i = 0; i < bytes.length - FILTER_CODE.length; i++) {
            if (bytes[i] == FILTER_CODE[0] &&
                    bytes[i + 1] == FILTER_CODE[1] &&
                    bytes[i + 2] == FILTER_CODE[2] &&
                    bytes[i + 3] == FILTER_CODE[3] &&
                    bytes[i + 4] == FILTER_CODE[4] &&
                    bytes[i + 5] == FILTER_CODE[5]) {
                return true;
            } else if (bytes[i] == FILTER_CODEPEN[0] &&
                    bytes[i + 1] == FILTER_CODEPEN[1] &&
                    bytes[i + 2] == FILTER_CODEPEN[2] &&
                    bytes[i + 3] == FILTER_CODEPEN[3] &&
                    bytes[i + 4] == FILTER_CODEPEN[4] &&
                    bytes[i + 5] == FILTER_CODEPEN[5]) {
                return true;
            }
        }
        return false;
    }


    private boolean isPaired(byte[] bytes) {
        // True when a 0x61 byte has the value 6 two positions later; stopping two bytes early
        // keeps bytes[i + 2] in range.
        for (int i = 0; i < bytes.length - 2; i++) {
            if (bytes[i] == 0x61 && bytes[i + 2] == 6) {
                return true;
            }
        }
        return false;
    }

    private void loadData(boolean close) {
        // Below API 21 no callback is built, so mScanCallback stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mScanCallback = new ScanCallback() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                public void onScanResult(int callbackType, ScanResult result) {
                    final BluetoothDevice device = result.getDevice();
                    String address = device.getAddress();
                    String tempname = device.getName();

                    //过滤无mac地址的数据
                    if (TextUtils.isEmpty(address))
                        return;
                    // An address such as "AA:BB:CC:DD:EE:FF" splits into six parts; a string with
                    // no colon gives one part and is dropped.
                    String str[] = address.split(":");
                    if (str == null)
                        return;
                    if (str.length <= 1) {
                        return;
                    }
                    //只处理名称包含支持型号标识的设备
                    if (TextUtils.isEmpty(tempname))
                        return;

                    // Names are matched by substring, so "XUBA" passes through "UB". A result
                    // without a name never reaches scanFilter.
                    if (tempname.contains("BPUA") || tempname.contains("FM-A") || tempname.contains("UB")
                            || tempname.contains("A5") || tempname.contains("HU") || tempname.contains("ET")) {
                        scanFilter(result.getDevice(), result.getRssi(),
                                result.getScanRecord().getBytes(), tempname);
                    }
                }

                @Override
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                public void onScanFailed(int errorCode) {
                    onBlueToothScanFailed(errorCode);
                }
            };
        }
    }

    /**
     * Subclasses receive the device, its signal strength and the isPaired result for the raw
     * record bytes.
     */
    private void scanFilter(final BluetoothDevice device, final int rssi, final byte[] datas, String name) {
        onBlueToothScanResult(device, rssi, isPaired(datas));
    }

    public abstract void onBlueToothScanFailed(int errorCode);

    public abstract void onBlueToothScanResult(BluetoothDevice device, int rssi, boolean isPaired);

    /**
     * The return type is Object, so callers need a cast to android.bluetooth.le.ScanCallback; the
     * value is null below Lollipop.
     */
    public Object getScanCallback() {
        return mScanCallback;
    }

    /**
     * Sets isClose only when AppKey matches. The callback already built by the constructor is left
     * unchanged.
     */
    public void setTestColseHF(String AppKey) {
        if ("YOUR_TEST_KEY".equals(AppKey))
            isClose = true;
    }

}
