package com.app.tgtg.activities.login.email

import androidx.appcompat.app.AppCompatActivity

/** The e-mail sign-in screen; only opened so far. */
class EmailAccessActivity : AppCompatActivity()
