package com.app.tgtg.model.remote.order

import android.os.Parcel
import android.os.Parcelable

/** What a Satispay payment hands back to the app for its next step. */
class SatispayPayload() : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SatispayPayload> {
        override fun createFromParcel(source: Parcel) = SatispayPayload()

        override fun newArray(size: Int) = arrayOfNulls<SatispayPayload>(size)
    }
}
