package com.app.tgtg.activities.login.optin

import androidx.appcompat.app.AppCompatActivity

/** The opt-in screen after signing up; only opened so far. */
class OptInActivity : AppCompatActivity()
