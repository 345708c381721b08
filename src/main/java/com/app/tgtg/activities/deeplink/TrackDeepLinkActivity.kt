/*
 * Hands view-action links to a tracking handler that runs on its own thread. This covers both the
 * launching intent and any later intent delivered while the activity exists.
 */
package com.app.tgtg.activities.deeplink

import android.content.Intent
import android.os.Bundle
import tracking.TrackDeepLinkHandler
import appupdate.InAppUpdateActivity

class TrackDeepLinkActivity : InAppUpdateActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launch intent is sent through the same path as later intents.
        onNewIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val action: String? = intent.action
        val dataString: String? = intent.dataString
        if (Intent.ACTION_VIEW == action && dataString != null) {
            // The link is handled off the main thread
            Thread(TrackDeepLinkHandler(dataString, this)).start()
        }
    }
}
