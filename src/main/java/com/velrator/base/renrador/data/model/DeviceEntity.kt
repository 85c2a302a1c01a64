/*
 * Serializable snapshot of a pen device, filled by one of four constructors from a Bluetooth
 * device or an SDK model; connection state and SDK type are set separately. Identity rests on
 * address alone, so equals and hashCode ignore every other field. clone copies all eight fields
 * into a new instance.
 */
package com.velrator.base.renrador.data.model

import android.bluetooth.BluetoothDevice

import app.device.DeviceInfo
import app.util.MacUtils

import cn.renrador.pen.model.DeviceDescriptor
import cn.renrador.pen.model.RobotDevice
import cn.renrador.pen.utils.Utils

import java.io.Serializable

class DeviceEntity() : Serializable {


    var name: String? = null

    var address: String? = null

    var deviceType = 0

    var firmware: String? = null

    var mac: String? = null

    var battery: Int = 0

    /**
     * Starts disconnected; the state codes are the companion constants 1 to 4.
     */
    var connectStatus = STATE_DISCONNECTED

    var deviceSdkType : String = DEVICE_SDK_UNKNOW




    companion object {

        const val STATE_DISCONNECTED = 4
        const val STATE_CONNECTING = 1
        const val STATE_CONNECTE_SUCCESS = 2
        const val STATE_CONNECT_FAIL = 3

        const val DEVICE_SDK_ROBOT = "robot"
        const val DEVICE_SDK_YOUJI = "youji"
        const val DEVICE_SDK_UNKNOW = "unknow"

    }

    constructor(device: BluetoothDevice) : this() {
        this.name = device.name
        this.address = device.address
    }


    constructor(device: DeviceInfo) : this() {
        this.name = device.name
        this.address = device.address
        this.deviceType = device.type
        // Firmware text joins the two versions with a dot, so "V1" and "5" give "V1.5".
        this.firmware = device.firmware + "." + device.bleVersion
        this.battery = device.battery.value
        // mac holds the address passed through reverseMac, while address keeps its received form.
        this.mac = MacUtils.reverseMac(device.address)
    }

    constructor(device: DeviceDescriptor) : this() {
        this.name = device.deviceName
        this.address = device.mac
        // This source leaves firmware, battery and mac at their defaults.
        this.deviceType = device.deviceType
    }

    constructor(device: RobotDevice) : this() {
        this.name = device.name
        this.address = device.address
        this.deviceType = device.deviceVersion
        this.firmware = device.mcuFirmwareVerStr + "." + device.bleFirmwareVerStr
        this.battery = device.batteryEm.value
        this.mac = Utils.reverseMac(device.address)
    }

    fun clone(): DeviceEntity {
        val clone = DeviceEntity()
        clone.name = name
        clone.address = address
        clone.deviceType = deviceType
        clone.firmware = firmware
        clone.mac = mac
        clone.battery = battery
        clone.connectStatus = connectStatus
        clone.deviceSdkType = deviceSdkType
        return clone
    }

    override fun equals(other: Any?): Boolean {
        if (other is DeviceEntity) {
            return address == other.address
        }
        // Any other type falls through to Any's reference check, which cannot match this instance.
        return super.equals(other)
    }

    override fun hashCode(): Int {
        // A null address hashes to 0, so entities with equal addresses keep equal hashes.
        return address?.hashCode() ?: 0
    }


}
