package charity

import android.app.DownloadManager
import android.content.Context

/** Downloads the documents a charity item or order links to, through the system download manager. */
class CharityRepository(val context: Context) {
    val downloadManager: DownloadManager
        get() = context.getSystemService(DownloadManager::class.java)
}
