/*
 * Sets up the document screen: it binds the image view and observes the view model's bitmap, error
 * and URL streams, each through a DocumentsObserver told apart by its index.
 */
package com.app.tgtg.activities.charity

import android.os.Bundle
import android.widget.ImageView
import androidx.activity.viewModels
import appupdate.InAppUpdateActivity
import charity.DocumentsObserver
import com.app.tgtg.R

/** Shows a charity pickup document: an image file or URL ([DOCUMENT_PATH], [DOCUMENT_URL]). */
class CharityDocumentsActivity : InAppUpdateActivity() {
    val viewModel: CharityDocumentsViewModel by viewModels()
    lateinit var binding: Binding

    /** The views of charity_documents. */
    class Binding(val documentImage: ImageView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.charity_documents)
        binding = Binding(findViewById(R.id.documentImage))
        viewModel.bitmap.observe(this, DocumentsObserver(this, 0))
        viewModel.error.observe(this, DocumentsObserver(this, 1))
        viewModel.url.observe(this, DocumentsObserver(this, 2))
        /**
         * Loading runs only on a fresh start; on recreation load is not called again, and the
         * observers get whatever values the view model still holds.
         */
        if (savedInstanceState == null) viewModel.load()
    }

    companion object {
        const val DOCUMENT_PATH = "documentPath"
        const val DOCUMENT_URL = "documentUrl"
    }
}
