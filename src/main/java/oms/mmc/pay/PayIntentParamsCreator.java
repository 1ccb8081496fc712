/*
 * Parcelable creator for PayIntentParams: createFromParcel delegates to its Parcel constructor,
 * and newArray returns an empty array of the given size.
 */
package oms.mmc.pay;

import android.os.Parcel;
import android.os.Parcelable;

class PayIntentParamsCreator implements Parcelable.Creator<PayIntentParams> {
    @Override
    public PayIntentParams createFromParcel(Parcel source) {
        return new PayIntentParams(source);
    }

    @Override
    public PayIntentParams[] newArray(int size) {
        return new PayIntentParams[size];
    }
}
