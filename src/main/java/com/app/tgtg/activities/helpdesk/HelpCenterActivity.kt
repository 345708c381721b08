package com.app.tgtg.activities.helpdesk

import androidx.appcompat.app.AppCompatActivity

/** The help centre; only opened so far. */
class HelpCenterActivity : AppCompatActivity()
