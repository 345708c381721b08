package com.app.tgtg.activities.tabmepage.settings.notificationsettings

import androidx.appcompat.app.AppCompatActivity

/** The notification settings; only opened so far. */
class NotificationSettingsActivity : AppCompatActivity()
