/*
 * Queues a download of the attachment URL into the app's external Downloads directory, shows a
 * visible system notification, and remembers the returned download id.
 */
package itemview

import android.app.DownloadManager
import android.net.Uri
import android.os.Environment
import com.app.tgtg.activities.itemview.ItemViewViewModel

fun ItemViewViewModel.downloadFile(
  attachmentUrl: String,
) {
  val fileName = getAttachmentFileName()
  val request = DownloadManager.Request(Uri.parse(attachmentUrl))
  request.setDestinationInExternalFilesDir(
    charityRepository.context,
    Environment.DIRECTORY_DOWNLOADS,
    fileName,
  )
  request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
  // enqueue returns the DownloadManager id of this request, which is kept in cachedItemId.
  cachedItemId = charityRepository.downloadManager.enqueue(request)
}
