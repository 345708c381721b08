package com.app.tgtg.activities.tabmepage.legal

import androidx.appcompat.app.AppCompatActivity

/** The legal screen; only opened so far (its content comes with the legal screens). */
class LegalActivity : AppCompatActivity()
