package consentmodel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/** A tracking consent detail page: its [title], header and [sections] (string resources). */
data class ConsentDetail(val title: Int, val headerRes: Int, val sections: List<ConsentSection>) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(title)
        dest.writeInt(headerRes)
        dest.writeSerializable(ArrayList(sections))
    }

    companion object CREATOR : Parcelable.Creator<ConsentDetail> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel) =
            ConsentDetail(source.readInt(), source.readInt(), source.readSerializable() as List<ConsentSection>)
        override fun newArray(size: Int) = arrayOfNulls<ConsentDetail>(size)
    }
}

/** One section of a detail page; each part but the title may be left out. */
data class ConsentSection(
    val titleRes: Int,
    val description: Int? = null,
    val itemTitles: List<Int>? = null,
    val integrations: List<ConsentIntegration>? = null,
    val definitions: List<ConsentDefinition>? = null,
) : Serializable

/** A third-party service, by [name]. */
data class ConsentIntegration(val name: String) : Serializable

/** A term and its explanation. */
data class ConsentDefinition(val titleRes: Int, val textRes: Int) : Serializable
