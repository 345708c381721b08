package com.app.tgtg.activities.tabmepage.settings

import androidx.appcompat.app.AppCompatActivity

/** The user's settings; only opened so far. */
class SettingsActivity : AppCompatActivity()
