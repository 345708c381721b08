/*
 * Sets up the application process in onCreate in a fixed order: logging, a one-time file cleanup,
 * preference stores, removal and migration of legacy preference keys, the server session,
 * analytics, and last a process-wide lifecycle observer. AppPreferences.init must come before
 * every preference read or write. SessionState starts with the API instance and a server parsed
 * from preferences.
 */
package com.app.tgtg

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import api.SessionState
import com.app.tgtg.model.remote.Server
import components.ApplicationComponent
import androidx.work.Configuration.Provider as ConfigurationProvider
import di.DiApplication
import app.tracking.SettingsStore as SessionHelper
import java.io.File
import logging.AppLog
import app.session.AnalyticsHolder
import app.session.AppPreferences

class MainApplication : DiApplication(), ApplicationComponent, ConfigurationProvider {

    lateinit var sessionHelper: SessionHelper

    lateinit var tooGoodToGoApi: SessionState
    lateinit var appLifecycleListener: AppLifecycleListener

    override fun onCreate() {
        super.onCreate()

        AppLog.plant(AppLog.DebugTree())

        // Any exception here is swallowed so startup goes on. The "fixed" flag is written after
        // delete(), so it marks the cleanup as done even when no file existed.
        try {
            // One-time removal of the cached ZoomTables.data file
            val zoomTablesFixSharedPref = getSharedPreferences("google_bug_154855417", Context.MODE_PRIVATE)
            if (!zoomTablesFixSharedPref.contains("fixed")) {
                val f = File(filesDir, "ZoomTables.data")
                f.delete()
                zoomTablesFixSharedPref.edit().putBoolean("fixed", true).apply()
            }
        } catch (ignore: Exception) {
        }

        // Must run before any AppPreferences access below.
        AppPreferences.init(
                prefs = this.getSharedPreferences("TGTG.PREF", Context.MODE_PRIVATE),
                debug = this.getSharedPreferences("TGTGp.PREF", Context.MODE_PRIVATE),
                serverConfig = this.getSharedPreferences("TGTGas.PREF", Context.MODE_PRIVATE)
        )

        // These keys are removed from the settings store on every start. Removing an absent key
        // changes nothing.
        AppPreferences.settings.edit().remove("password").remove("access_token").remove("fb_id").remove("latitude").remove("longitude").remove("IS_BUSINESS").apply()

        // Migrate values stored under legacy keys
        if (AppPreferences.prefs().getString("location", "No selected location") != "No selected location" && AppPreferences.getSelectedLocation() == "No selected location") {
            val location: String = AppPreferences.prefs().getString("location", "No selected location")!!
            AppPreferences.prefs().edit().putString(AppPreferences.getUserKeyPrefix() + "_location", location).apply()
            AppPreferences.prefs().edit().remove("location").apply()
        }

        // A value under "_location" becomes the selected location only when none is selected, and
        // is then removed.
        if (AppPreferences.prefs().getString("_location", "No selected location") != "No selected location" && AppPreferences.getSelectedLocation() == "No selected location") {
            val location: String = AppPreferences.prefs().getString("_location", "No selected location")!!
            AppPreferences.setSelectedLocation(location)
            AppPreferences.prefs().edit().remove("_location").apply()
        }

        // This flag is only deleted, never carried over. When it is false or absent, nothing
        // happens.
        if (AppPreferences.prefs().getBoolean("_IsDiscoverTabPreferred", false)) {
            AppPreferences.prefs().edit().remove("_IsDiscoverTabPreferred").apply()
        }

        // A non-zero radius such as 7 is saved as 7.0 through setSelectedRadius, and the old key
        // is removed. Zero counts as unset.
        if (AppPreferences.prefs().getInt("_customSelectedRadius", 0) != 0) {
            AppPreferences.setSelectedRadius(java.lang.Double.valueOf(AppPreferences.prefs().getInt("_customSelectedRadius", 0).toDouble()))
            AppPreferences.prefs().edit().remove("_customSelectedRadius").apply()
        }

        // Named presets become kilometre values, with miles multiplied by about 1.609; for
        // example, TEN_MILES gives 16.09. An unmatched name sets no radius, but the key is still
        // removed.
        if (!AppPreferences.prefs().getString("_selectedRadius", "default").equals("default", ignoreCase = true)) {
            when (AppPreferences.prefs().getString("_selectedRadius", "default")) {

                "TEN_MILES" -> AppPreferences.setSelectedRadius(16.09)
                "TEN_KM" -> AppPreferences.setSelectedRadius(10.0)
                "THREE_MILES" -> AppPreferences.setSelectedRadius(4.827)
                "FIFTEEN_KM" -> AppPreferences.setSelectedRadius(15.0)
                "TWENTY_MILES" -> AppPreferences.setSelectedRadius(32.18)
                "THREE_KM" -> AppPreferences.setSelectedRadius(3.0)
                "FIVE_MILES" -> AppPreferences.setSelectedRadius(8.045)
                "TWO_MILE" -> AppPreferences.setSelectedRadius(3.218)
                "FIVE_KM" -> AppPreferences.setSelectedRadius(5.0)
                "THIRTY_KM" -> AppPreferences.setSelectedRadius(30.0)
            }
            AppPreferences.prefs().edit().remove("_selectedRadius").apply()
        }
        AppPreferences.setCurrentServer(null)

        var currentServerModel: Server? = Server.fromJson(AppPreferences.getCurrentServer())
        // When fromJson returns null, a default Server() is used, so SessionState.init always gets
        // a non-null server.
        if (currentServerModel == null) {
            currentServerModel = Server()
        }
        SessionState.init(tooGoodToGoApi, currentServerModel)

        AnalyticsHolder.init(this)

        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        // Because the observer is registered on ProcessLifecycleOwner, its onStop fires when the
        // app as a whole goes to the background, not for each activity.
        lifecycle.addObserver(appLifecycleListener)
    }

}
