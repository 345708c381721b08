package com.app.tgtg.activities.tabmepage.userreferral

import androidx.appcompat.app.AppCompatActivity

/** The invite-friends screen; only opened so far. */
class InviteFriendsActivity : AppCompatActivity()
