package app.filters

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/** The filters the user picked; an empty list leaves that filter out. Kept over process death as a Parcelable. */
@Serializable
data class FilterSelection(
    /** MEAL, BAKED_GOODS, GROCERIES, OTHER. */
    val itemCategories: List<String> = emptyList(),
    /** VEGETARIAN, VEGAN: items with any of them. */
    val dietCategories: List<String> = emptyList(),
) : Parcelable {
    /** Whether the selection narrows the lists at all. */
    val isApplied: Boolean get() = itemCategories.isNotEmpty() || dietCategories.isNotEmpty()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(itemCategories)
        dest.writeStringList(dietCategories)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FilterSelection> {
        override fun createFromParcel(source: Parcel) =
            FilterSelection(source.createStringArrayList()!!, source.createStringArrayList()!!)

        override fun newArray(size: Int) = arrayOfNulls<FilterSelection>(size)
    }
}
