package com.app.tgtg.activities

import androidx.appcompat.app.AppCompatActivity

/** The screen with a message from the server; only opened so far. */
class ServerMessageActivity : AppCompatActivity() {
    /** The page of the message ("MESSAGE_URL"). */
    val serverMessageUrl: String? get() = intent.getStringExtra("MESSAGE_URL")

    /** Set when the message blocks the app ("BLOCK_APP"): its button then opens the app's store page. */
    val openStore: Boolean get() = intent.getBooleanExtra("BLOCK_APP", false)
}
