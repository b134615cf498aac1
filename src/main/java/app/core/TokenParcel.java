/*
 * Parcelable pairing an int value with two strings, written under ids 1 to 3 inside a single
 * ParcelWriter object; Android unparcels it through CREATOR.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelWriter;

public final class TokenParcel extends parcelable.AbstractParcelable {
    public static final Parcelable.Creator<TokenParcel> CREATOR = new TokenParcelCreator();

    public final int value;
    public final String key;
    public final String value_field;

    public TokenParcel(int value, String key, String valueField) {
        this.value = value;
        this.key = key;
        this.value_field = valueField;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header must be closed by finishObject once the three writes are done.
        int beginObjectHeader = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, this.value);
        ParcelWriter.writeString(parcel, 2, this.key);
        ParcelWriter.writeString(parcel, 3, this.value_field);
        ParcelWriter.finishObject(parcel, beginObjectHeader);
    }

    /**
     * Convenience constructor that fixes value at 1, so parcels built this way always carry 1
     * under id 1.
     */
    public TokenParcel(String key, String valueField) {
        this(1, key, valueField);
    }
}
