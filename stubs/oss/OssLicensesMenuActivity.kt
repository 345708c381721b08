package com.google.android.gms.oss.licenses

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * Stands in for the open-source licences screen of Google's oss-licenses library, which is not
 * served: the list screen under the title set in [s] before it starts.
 */
class OssLicensesMenuActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        s?.let { title = it }
        setContentView(TextView(this).apply { text = title })
    }

    companion object {
        /** The screen's title. */
        @JvmStatic
        var s: String? = null
    }
}
