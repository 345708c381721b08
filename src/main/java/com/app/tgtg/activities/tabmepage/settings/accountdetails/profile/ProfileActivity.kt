package com.app.tgtg.activities.tabmepage.settings.accountdetails.profile

import androidx.appcompat.app.AppCompatActivity

/** The profile screen; only opened so far. */
class ProfileActivity : AppCompatActivity()
