/*
 * Writes TextIntMessage objects into Parcels and reads them back through TextIntMessage.CREATOR,
 * either directly or inside a Bundle. The hand-built parcels show the layout createFromParcel
 * reads: the message class name as a string, then the serialized bytes as a byte array. The cases
 * cover a full round trip, a number that does not survive the trip, bytes that end early, and a
 * class name that resolves to nothing.
 */
package ce.protomessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Nano messages travel through Parcels (intents, bundles) as their serialized bytes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ParcelableMessageTest {

    private static TextIntMessage roundTrip(TextIntMessage message) {
        Parcel parcel = Parcel.obtain();
        try {
            message.writeToParcel(parcel, 0);
            // Reads start where the write ended, so the position is rewound first; recycle in
            // finally returns the parcel even if reading throws.
            parcel.setDataPosition(0);
            return TextIntMessage.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void messageSurvivesABundle() {
        TextIntMessage message = new TextIntMessage();
        message.text = "课程";
        message.hasText = true;
        message.number = 2;
        message.hasNumber = true;
        Bundle bundle = new Bundle();
        bundle.putParcelable("msg", message);
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The class loader lets the Bundle find TextIntMessage when it reads the parcelable back.
        Bundle read = parcel.readBundle(TextIntMessage.class.getClassLoader());
        parcel.recycle();

        // Text, number and the number's has flag all arrive through the Bundle.
        TextIntMessage copy = read.getParcelable("msg");
        assertEquals("课程", copy.text);
        assertEquals(2, copy.number);
        assertTrue(copy.hasNumber);
    }

    @Test
    public void valueOutsideTheMessageRangeIsDroppedOnTheWay() {
        TextIntMessage message = new TextIntMessage();
        // hasNumber stays false here; after the trip number comes back as -1 and hasNumber as
        // false.
        message.number = 5;
        TextIntMessage copy = roundTrip(message);
        assertEquals(-1, copy.number);
        assertFalse(copy.hasNumber);
    }

    @Test
    public void truncatedBytesKeepWhatWasRead() {
        Parcel parcel = Parcel.obtain();
        // Same layout that CREATOR reads: class name first, then the bytes.
        parcel.writeString(TextIntMessage.class.getName());
        // field 2 = 1, then field 1 claims 50 bytes but the data ends
        parcel.writeByteArray(new byte[] {16, 1, 10, 50, 1});
        parcel.setDataPosition(0);
        TextIntMessage copy = TextIntMessage.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The field read before the data ran out is kept, and text keeps its empty value instead
        // of failing the whole read.
        assertEquals(1, copy.number);
        assertEquals("", copy.text);
    }

    @Test
    public void unknownClassGivesNoMessage() {
        Parcel parcel = Parcel.obtain();
        // A name that no class carries makes createFromParcel return null instead of throwing.
        parcel.writeString("ce.protomessage.NoSuchMessage");
        parcel.writeByteArray(new byte[0]);
        parcel.setDataPosition(0);
        assertNull(TextIntMessage.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }
}
