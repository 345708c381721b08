package com.app.tgtg.activities.tabmepage.settings.hiddenstores

import androidx.appcompat.app.AppCompatActivity

/** The hidden stores screen; only opened so far. */
class HiddenStoresActivity : AppCompatActivity()
