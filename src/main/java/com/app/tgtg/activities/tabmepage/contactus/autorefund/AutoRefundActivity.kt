package com.app.tgtg.activities.tabmepage.contactus.autorefund

import androidx.appcompat.app.AppCompatActivity

/** The automatic refund screen; only opened so far. */
class AutoRefundActivity : AppCompatActivity()
