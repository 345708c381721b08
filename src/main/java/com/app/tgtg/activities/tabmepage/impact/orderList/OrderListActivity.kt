package com.app.tgtg.activities.tabmepage.impact.orderList

import androidx.appcompat.app.AppCompatActivity

/** The list of the user's orders; only opened so far. */
class OrderListActivity : AppCompatActivity()
