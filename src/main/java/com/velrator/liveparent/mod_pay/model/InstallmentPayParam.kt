/*
 * Carries installment payment parameters between components as a Parcelable, writing and reading
 * its seven fields through a nested creator. The write and read orders must match exactly: string,
 * int, int, string, string, long, string.
 */
package com.velrator.liveparent.mod_pay.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 分期支付参数。
 *
 * @param velrator_order_id     订单ID
 * @param order_type            订单类型
 * @param pay_type              支付方式
 * @param realPayAmount         本期实际支付金额
 * @param stageInfo             分期支付时，分期期数信息
 * @param installment_config_id 分期配置编号
 * @param source_channel        订单来源渠道
 */
class InstallmentPayParam(
        var velrator_order_id: String = "",
        var order_type: Int = 1,
        var pay_type: Int = 0,
        var realPayAmount: String = "",
        var stageInfo: String = "",
        var installment_config_id: Long = 0,
        var source_channel: String = ""
) : Parcelable {

    override fun describeContents() = 0

    /**
     * This field order is the parcel layout. Adding or reordering a field needs the same change in
     * createFromParcel, or every later field reads shifted values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(velrator_order_id)
        writeInt(order_type)
        writeInt(pay_type)
        writeString(realPayAmount)
        writeString(stageInfo)
        writeLong(installment_config_id)
        writeString(source_channel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InstallmentPayParam> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<InstallmentPayParam> {

        override fun createFromParcel(`in`: Parcel) = with(`in`) {
            InstallmentPayParam(readString(), readInt(), readInt(), readString(), readString(), readLong(), readString())
        }

        override fun newArray(size: Int): Array<InstallmentPayParam?> {
            return arrayOfNulls(size)
        }
    }
}
