package com.app.tgtg.activities.tabmepage.storelogin

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

/** The store sign-up step of the store screen; only its view model is used so far. */
class StoreSignupFragment : Fragment() {
    val viewModel: StoreLoginViewModel by activityViewModels()
}
