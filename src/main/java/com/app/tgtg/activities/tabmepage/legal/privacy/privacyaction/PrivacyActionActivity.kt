package com.app.tgtg.activities.tabmepage.legal.privacy.privacyaction

import app.hilt.activity.BaseHiltActivity
import app.session.AuthRepository

/** The privacy request screen; it is opened with the extra ACTION (e.g. "SEND_DATA"). */
class PrivacyActionActivity : BaseHiltActivity(1) {
    lateinit var authRepository: AuthRepository
}
