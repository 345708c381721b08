package location

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import app.session.AppPreferences
import com.app.tgtg.model.remote.item.LatLngInfo
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** The user's location: the place picked in the settings, else where the device is. */
class LocationService(private val context: Context) {
    /** Whether the app may read the device's location, fine or coarse. */
    fun hasPermission() = listOf(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * A place picked by name gives its stored coordinates. Otherwise the device's newest last known
     * location, waiting for a fix when there is none; it is stored as the user's coordinates.
     * Throws SecurityException without the location permission.
     */
    @SuppressLint("MissingPermission")
    suspend fun awaitLocation(): LatLngInfo {
        val selected = AppPreferences.getSelectedLocation()
        if (selected != "Your location" && selected != "No selected location") {
            return LatLngInfo(AppPreferences.getLatitude(), AppPreferences.getLongitude())
        }
        val providers = locationManager.getProviders(true)
        val location = providers.mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }
            ?: suspendCancellableCoroutine { continuation ->
                val listener = object : LocationListener {
                    override fun onLocationChanged(location: Location) {
                        locationManager.removeUpdates(this)
                        continuation.resume(location)
                    }
                }
                continuation.invokeOnCancellation { locationManager.removeUpdates(listener) }
                providers.forEach { locationManager.requestLocationUpdates(it, 0L, 0f, listener, Looper.getMainLooper()) }
            }
        AppPreferences.setLocation(location.latitude, location.longitude)
        return LatLngInfo(location.latitude, location.longitude)
    }

    fun isLocationAvailable() = LocationManagerCompat.isLocationEnabled(locationManager)

    /** Opens the system location settings while location is off. */
    fun checkLocationSettings(activity: Activity) {
        if (!LocationManagerCompat.isLocationEnabled(locationManager)) {
            activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }

    /** Stores [point] as the user's coordinates. */
    fun saveLocation(point: com.google.android.gms.maps.model.LatLng) = AppPreferences.setLocation(point.latitude, point.longitude)
}
