/*
 * Wraps the order screen's collection-code input, which is found fresh on every property read.
 */
package app.databinding

import android.widget.EditText
import com.app.tgtg.R

/** The order screen's collection-code field. */
class CollectionCodeBinding(val codeInput: EditText)

val OrderViewBinding.collectionCode get() = CollectionCodeBinding(root.findViewById(R.id.collectionCodeInput))
