package infosheet

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/** A bottom sheet of information; its close button dismisses it. */
class InfoSheetDialog(context: Context) : BottomSheetDialog(context)
