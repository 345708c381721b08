package xa

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The store preview sheet, opened with the arguments "storeId" and "openedFrom". */
class StorePreviewFragment : BottomSheetDialogFragment()
