package com.app.tgtg.activities.login

import androidx.appcompat.app.AppCompatActivity

/** The sign-in screen; only opened so far. */
class LoginActivity : AppCompatActivity()
