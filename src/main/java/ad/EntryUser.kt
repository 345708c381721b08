/*
 * Holds one marketing-email flag that can be changed and carried across a Parcel as a single int.
 */
package ad

import android.os.Parcel
import android.os.Parcelable

/** The signed-in user's marketing choice as the post-purchase screens record it. */
class EntryUser(private var marketingEmailAllowed: Boolean) : Parcelable {
    fun setMarketingEmailAllowed(allowed: Boolean) {
        marketingEmailAllowed = allowed
    }

    override fun describeContents() = 0

    /**
     * Writes 1 for true and 0 for false, and createFromParcel maps only 1 back to true.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(if (marketingEmailAllowed) 1 else 0)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EntryUser> {
            override fun createFromParcel(source: Parcel) = EntryUser(source.readInt() == 1)
            override fun newArray(size: Int) = arrayOfNulls<EntryUser>(size)
        }
    }
}
