package charity

import android.graphics.BitmapFactory
import com.app.tgtg.activities.charity.CharityDocumentsViewModel
import kotlinx.coroutines.CoroutineScope
import java.io.IOException

/** Decodes the document image at [path] for [viewModel]; a file that is not an image is an error. */
class DocumentPathLoader(val viewModel: CharityDocumentsViewModel, val path: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bitmap = BitmapFactory.decodeFile(path)
        if (bitmap != null) viewModel.bitmap.postValue(bitmap) else viewModel.error.postValue(IOException("Not an image: $path"))
    }
}
