/*
 * Carries an ordered list of images across a Parcel: writeToParcel writes the list with
 * writeTypedList, and the Parcel constructor reads it back through ImageInfo.CREATOR in the same
 * order.
 */
package ce.image;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The images one preview pages through, in order; handed to the preview screen as an extra.
 */
public class ImageGroup implements Parcelable {

    public final ArrayList<ImageInfo> images;

    public ImageGroup(ArrayList<ImageInfo> images) {
        // A null list becomes an empty one, so images is not null after this constructor.
        this.images = images != null ? images : new ArrayList<ImageInfo>();
    }

    protected ImageGroup(Parcel in) {
        images = in.createTypedArrayList(ImageInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(images);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageGroup> CREATOR = new Creator<ImageGroup>() {
        @Override
        public ImageGroup createFromParcel(Parcel in) {
            return new ImageGroup(in);
        }

        @Override
        public ImageGroup[] newArray(int size) {
            return new ImageGroup[size];
        }
    };
}
