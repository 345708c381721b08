package com.app.tgtg.activities

import androidx.appcompat.app.AppCompatActivity

/** The screen with a message from the server; only opened so far. */
class ServerMessageActivity : AppCompatActivity()
