package com.app.tgtg.activities.tabmepage.storelogin

import androidx.fragment.app.Fragment

/** The thanks shown once a store is recommended; its button opens the discover tab. */
class RecommendStoreSuccessFragment : Fragment()
