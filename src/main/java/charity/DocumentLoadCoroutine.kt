/*
 * Runs as a suspend block that loads a document by handing the file's path and the view model to
 * DocumentPathLoader on the IO dispatcher; a null file instead posts a "No such file" exception to
 * the view model's error stream.
 */
package charity

import com.app.tgtg.activities.charity.CharityDocumentsViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class DocumentLoadCoroutine(
    val documentPath: File?,
    val viewModel: CharityDocumentsViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val file = documentPath
        if (file != null) {
            val path = file.path
            withContext(Dispatchers.IO, DocumentPathLoader(viewModel, path))
        } else {
            viewModel.error.postValue(Exception("No such file"))
        }
    }
}
