package app.filters.model

import app.filters.sheet.hourToStringFormat
import kotlinx.serialization.Serializable

/** The pickup days the filters sheet offers. */
enum class CollectionDayPref { TODAY, TOMORROW }

/** The item categories the filters sheet offers, as the listing names them. */
enum class FoodTypePref { MEAL, BAKED_GOODS, GROCERIES, OTHER }

/** The diets the filters sheet offers, as the listing names them. */
enum class DietaryPref { VEGETARIAN, VEGAN }

/** A pickup time range in hours of the day, from [start] to [end]; 0 to 24 is the whole day. */
@Serializable
data class CollectionTimeRange(val start: Float = 0f, val end: Float = 24f) {
    /** The range as the time slider's two thumbs. */
    val sliderValues: List<Float> get() = listOf(start, end)

    /** Whether it leaves part of the day out. */
    fun isLimited() = start > 0f || end < 24f

    override fun toString() = "${start.hourToStringFormat()} - ${end.hourToStringFormat()}"

    companion object {
        fun createFull() = CollectionTimeRange()

        fun fromSliderValues(start: Float, end: Float) = CollectionTimeRange(start, end)
    }
}
