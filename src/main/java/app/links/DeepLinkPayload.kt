package app.links

import android.os.Parcel
import android.os.Parcelable

/**
 * What a link asks for: its [type] (e.g. "receiptsdetails", "me/referral"), the id or code in
 * [value], who sent it ([source], e.g. "widget" or "push"), a [childType] that refines the type,
 * the filter of a stores link, a partner login's [token] and [userId], and the link's other
 * query parameters (for tracking).
 */
data class DeepLinkPayload(
    val type: String?,
    val value: String = "",
    val source: String? = null,
    val childType: String? = null,
    val filter: DeepLinkFilter? = null,
    val token: String? = null,
    val userId: String? = null,
    val parameters: HashMap<String, String>? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        listOf(type, value, source, childType, filter?.filterValue, token, userId).forEach(parcel::writeString)
        parcel.writeSerializable(parameters)
    }

    companion object CREATOR : Parcelable.Creator<DeepLinkPayload> {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        override fun createFromParcel(parcel: Parcel) = DeepLinkPayload(
            parcel.readString(), parcel.readString().orEmpty(), parcel.readString(), parcel.readString(),
            parcel.readString()?.let(::DeepLinkFilter), parcel.readString(), parcel.readString(),
            parcel.readSerializable() as HashMap<String, String>?,
        )

        override fun newArray(size: Int) = arrayOfNulls<DeepLinkPayload>(size)
    }
}

/** The filter a stores link names. */
data class DeepLinkFilter(val filterValue: String?) : java.io.Serializable
