/*
 * Wraps one image URL so it can cross a Parcel; writeToParcel writes the string, and the Parcel
 * constructor reads it back.
 */
package ce.image;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image to show: its URL (a network URL, or file:// for a local picture).
 */
public class ImageInfo implements Parcelable {

    public final String url;

    public ImageInfo(String url) {
        // Stored as given, null included; a null URL is parceled and comes back as null.
        this.url = url;
    }

    protected ImageInfo(Parcel in) {
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
