package app.session

import androidx.datastore.preferences.core.booleanPreferencesKey

/**
 * Keys of the consent store ("TGTGp.PREF"). Key names are persisted; renaming one loses the value
 * already stored under it.
 */
object ConsentKeys {
    val ALLOW_MARKETING_DATA_COLLECTION = booleanPreferencesKey("allowMarketingDataCollection")
    val IS_TRACKING_SETTINGS_SAVED = booleanPreferencesKey("isTrackingSettingsSaved")
    val IS_US_REGION = booleanPreferencesKey("isUsRegion")
}
