package com.app.tgtg.activities.webview

import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView
import appupdate.InAppUpdateActivity
import com.app.tgtg.R

/** Shows the page at the extra URL_TO_OPEN under the title the extras TITLE_TEXT or title (a string resource) give. */
class WebViewActivity : InAppUpdateActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.web_view)
        val titleRes = intent.getIntExtra("title", 0)
        findViewById<TextView>(R.id.tvTitle).text =
            intent.getStringExtra("TITLE_TEXT") ?: if (titleRes != 0) getString(titleRes) else ""
        intent.getStringExtra("URL_TO_OPEN")?.let { findViewById<WebView>(R.id.webView).loadUrl(it) }
    }
}
