package com.app.tgtg.activities.tabmepage.settings.accountdetails.profile.edit

import app.hilt.activity.BaseHiltActivity
import app.session.AuthRepository

/** Editing the user's data; only opened so far. */
class EditDataActivity : BaseHiltActivity(6) {
    lateinit var authRepository: AuthRepository
}
