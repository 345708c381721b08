/*
 * Observes a lifecycle and, on each stop, has the app-start repository perform its action and the
 * impression tracker post impressions. All other lifecycle callbacks do nothing.
 */
package com.app.tgtg

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.tracking.AppStartRepository
import app.tracking.ImpressionTracker as EventRepository

class AppLifecycleListener(context: Context, val appStartRepository: AppStartRepository, val eventRepository: EventRepository) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
        appStartRepository.performAction()
        eventRepository.postImpressions()
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }
}
