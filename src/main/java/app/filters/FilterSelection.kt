package app.filters

import android.os.Parcel
import android.os.Parcelable
import app.filters.model.CollectionDayPref
import app.filters.model.CollectionTimeRange
import app.filters.model.DietaryPref
import app.filters.model.FoodTypePref
import com.app.tgtg.model.remote.item.requests.SortingType
import kotlinx.serialization.Serializable

/** The filters the user picked; an empty list leaves that filter out. Kept over process death as a Parcelable. */
@Serializable
data class FilterSelection(
    /** MEAL, BAKED_GOODS, GROCERIES, OTHER. */
    val itemCategories: List<String> = emptyList(),
    /** VEGETARIAN, VEGAN: items with any of them. */
    val dietCategories: List<String> = emptyList(),
    /** The search text; empty for none. */
    var query: String = "",
    /** Leaves sold-out items out. */
    val itemsAvailableOnly: Boolean = false,
    val sortType: SortingType = SortingType.RELEVANCE,
    /** Items picked up on any of these days; empty for any day. */
    val collectionDays: List<CollectionDayPref> = emptyList(),
    /** Items whose pickup starts within it. */
    val timeRange: CollectionTimeRange = CollectionTimeRange.createFull(),
) : Parcelable {
    /** True until the browse tab has restored the stored sort order on its first opening. */
    var isFirstOpen = true

    constructor(isFirstOpen: Boolean) : this() {
        this.isFirstOpen = isFirstOpen
    }

    /** Whether the selection narrows the lists at all. */
    val isApplied: Boolean
        get() = itemCategories.isNotEmpty() || dietCategories.isNotEmpty() || collectionDays.isNotEmpty() || timeRange.isLimited()

    /** Whether filters that narrow the lists are set. */
    fun hasActiveFilters() = isApplied

    /** Whether only the other filters (available items only) are set. */
    fun hasOtherFilters() = itemsAvailableOnly

    val foodTypes: List<FoodTypePref> get() = itemCategories.map(FoodTypePref::valueOf)

    val dietaryPrefs: List<DietaryPref> get() = dietCategories.map(DietaryPref::valueOf)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(itemCategories)
        dest.writeStringList(dietCategories)
        dest.writeString(query)
        dest.writeInt(if (itemsAvailableOnly) 1 else 0)
        dest.writeString(sortType.name)
        dest.writeStringList(collectionDays.map { it.name })
        dest.writeFloat(timeRange.start)
        dest.writeFloat(timeRange.end)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FilterSelection> {
        override fun createFromParcel(source: Parcel) =
            FilterSelection(
                source.createStringArrayList()!!, source.createStringArrayList()!!, source.readString()!!,
                source.readInt() == 1, SortingType.valueOf(source.readString()!!),
                source.createStringArrayList()!!.map(CollectionDayPref::valueOf),
                CollectionTimeRange(source.readFloat(), source.readFloat()),
            )

        override fun newArray(size: Int) = arrayOfNulls<FilterSelection>(size)
    }
}
