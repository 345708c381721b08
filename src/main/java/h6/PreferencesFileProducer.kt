package h6

import android.content.Context
import androidx.datastore.preferences.preferencesDataStoreFile
import java.io.File

/** The file of one of the app's preference stores: 2 the tokens, 3 the session, 4 the privacy choices. */
class PreferencesFileProducer(private val context: Context, private val store: Int) : () -> File {
    override fun invoke(): File = context.preferencesDataStoreFile(
        when (store) {
            2 -> "auth"
            3 -> "session"
            else -> "privacy"
        }
    )
}
