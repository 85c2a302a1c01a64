/*
 * Parcelable data holder that carries an order id, an order type and an optional array of selected
 * coupon ids between Android components. equals and hashCode are written by hand so that the array
 * is compared by content rather than by reference.
 */
package app.order.param

import android.os.Parcel
import android.os.Parcelable

data class OrderCouponParam(
        val orderId: String,
        val orderType: Int = 22,
        val selectedCouponIdList: LongArray? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two instances whose lists are both null are equal, but a null list never equals an empty
     * array.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as OrderCouponParam

        if (orderId != other.orderId) return false
        if (orderType != other.orderType) return false
        if (selectedCouponIdList != null) {
            if (other.selectedCouponIdList == null) return false
            if (!selectedCouponIdList.contentEquals(other.selectedCouponIdList)) return false
        } else if (other.selectedCouponIdList != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = orderId.hashCode()
        result = 31 * result + orderType
        // A null list adds 0, so orderType 22 with no coupons gives 31 * (31 * orderId.hashCode()
        // + 22).
        result = 31 * result + (selectedCouponIdList?.contentHashCode() ?: 0)
        return result
    }

    /**
     * Fields are written as string, int, then long array, and the private parcel constructor must
     * read them back in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orderId)
        dest.writeInt(orderType)
        dest.writeLongArray(selectedCouponIdList)
    }

    companion object CREATOR : Parcelable.Creator<OrderCouponParam> {
        override fun createFromParcel(parcel: Parcel): OrderCouponParam {
            return OrderCouponParam(parcel)
        }

        override fun newArray(size: Int): Array<OrderCouponParam?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads fields in write order; the non-null assertion throws if the parcel holds a null id.
     */
    private constructor(parcel: Parcel) : this(
            orderId = parcel.readString()!!,
            orderType = parcel.readInt(),
            selectedCouponIdList = parcel.createLongArray()
    )

}
