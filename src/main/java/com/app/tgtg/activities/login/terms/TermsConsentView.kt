package com.app.tgtg.activities.login.terms

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.app.tgtg.model.remote.Country

/** The terms and privacy consent of a sign-up, whose links follow the country the user picked. */
class TermsConsentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var selectedCountry: Country? = null
}
