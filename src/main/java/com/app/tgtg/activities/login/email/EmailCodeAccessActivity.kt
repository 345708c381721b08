package com.app.tgtg.activities.login.email

import androidx.appcompat.app.AppCompatActivity

/** The sign-in code screen; only opened so far. */
class EmailCodeAccessActivity : AppCompatActivity()
