package com.app.tgtg.activities.webview

import appupdate.InAppUpdateActivity

/** The web view screen; it is opened with the extras name, URL_TO_OPEN and title. */
class WebViewActivity : InAppUpdateActivity()
