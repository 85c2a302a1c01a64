package ce.device;

import ce.info.DeviceInfo;

/**
 * 设备信息更新控制通知
 * DeviceInfoController
 */
public interface DeviceInfoController extends BaseController {
    /**
     * 需要设置设备信息
     * @param info DeviceInfo info
     */
    void setDeviceInfo(DeviceInfo info);

    /**
     * 更新设备类型
     * @param type int
     */
    void updateDeviceType(int type);
}
