package com.app.tgtg.model.remote.order

import android.os.Parcel
import android.os.Parcelable

/** How one field of a delivery address is asked for, by its [fieldName]. */
class AddressFieldSpec(val fieldName: String) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(fieldName)

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AddressFieldSpec> {
        override fun createFromParcel(source: Parcel) = AddressFieldSpec(source.readString().orEmpty())

        override fun newArray(size: Int) = arrayOfNulls<AddressFieldSpec>(size)
    }
}
