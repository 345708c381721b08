package com.app.tgtg.activities.tabmepage.contactus

import androidx.appcompat.app.AppCompatActivity

/** The contact form; only opened so far. */
class ContactUsActivity : AppCompatActivity()
