/*
 * Parcelable pair of action and payload strings, written to the parcel in that order, so a reader
 * must read them in the same order; describeContents reports no special objects.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

// Parcel layout: action string, then payload string.
public final class RequestData implements Parcelable {
    public final String action;
    public final String payload;

    public RequestData(String action, String payload) {
        this.action = action;
        this.payload = payload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeString(payload);
    }
}
