package app.ui.dialog

import com.google.android.material.bottomsheet.BottomSheetDialog

/** The bottom sheets' dialog is the library's own. */
typealias SheetDialog = BottomSheetDialog
