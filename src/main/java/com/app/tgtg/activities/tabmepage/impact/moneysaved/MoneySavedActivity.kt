package com.app.tgtg.activities.tabmepage.impact.moneysaved

import androidx.appcompat.app.AppCompatActivity

/** The money saved screen; only opened so far. */
class MoneySavedActivity : AppCompatActivity()
