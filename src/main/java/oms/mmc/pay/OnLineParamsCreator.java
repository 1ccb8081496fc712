/*
 * Parcelable creator for MMCPayOnLineParams: createFromParcel delegates to its Parcel constructor,
 * and newArray makes an empty array of the given size.
 */
package oms.mmc.pay;

import android.os.Parcel;
import android.os.Parcelable;

class OnLineParamsCreator implements Parcelable.Creator<MMCPayOnLineParams> {
    @Override
    public MMCPayOnLineParams createFromParcel(Parcel source) {
        return new MMCPayOnLineParams(source);
    }

    @Override
    public MMCPayOnLineParams[] newArray(int size) {
        return new MMCPayOnLineParams[size];
    }
}
