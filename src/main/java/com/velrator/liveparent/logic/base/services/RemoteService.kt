/*
 * Binder calls arrive on binder threads, but connect only posts locate to the main looper. So
 * locate, the location listener and the timeout all run on the main thread and share
 * pendingListener without locking. locate picks between a recent cached fix, one fresh fix from
 * the network or GPS provider, and a timeout fallback. Every path ends in deliver or a failure
 * state. deliver geocodes the fix, matches it to a configured city and sends the result to each
 * registered callback through broadcast.
 */
package com.velrator.liveparent.logic.base.services

import android.Manifest
import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteCallbackList
import android.os.RemoteException
import app.config.ConfigManager
import app.remote.RemoteCallback
import app.remote.RemoteService2
import java.util.Locale

/**
 * The app's long-lived location service (action com.velrator.liveparent.logic.action.REMOTE_SERVICE).
 * Clients register a [RemoteCallback] and ask it to [RemoteService2.connect]: the service then
 * finds the device's location (the newest known fix, else one fresh fix) and reports it, with the
 * app's city it lies in (by the platform geocoder's place name), with onEventDetailed, its progress with onStateChanged and its log lines with onEventReceived.
 */
class RemoteService : Service() {

    /**
     * Holds the registered clients; RemoteCallbackList also drops a client whose process dies.
     */
    private val callbacks = RemoteCallbackList<RemoteCallback>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The listener of the one fresh-fix request in flight, or null. A timeout acts only if this
     * still holds its own listener.
     */
    private var pendingListener: LocationListener? = null

    private val binder = object : RemoteService2.RemoteServiceStub() {
        override fun registerCallback(callback: RemoteCallback?) {
            if (callback != null) {
                callbacks.register(callback)
            }
        }

        override fun connect() {
            handler.post { locate() }
        }
    }

    override fun onBind(intent: Intent?): IBinder = binder

    /**
     * START_STICKY asks the system to recreate the service after it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    override fun onDestroy() {
        // Updates are stopped before the callbacks are killed. Clearing pendingListener also makes
        // any timeout still queued on the handler do nothing.
        stopUpdates()
        callbacks.kill()
        super.onDestroy()
    }

    /**
     * Either fine or coarse permission is enough.
     */
    private fun hasPermission(): Boolean =
        checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    @SuppressLint("MissingPermission")
    private fun locate() {
        if (!hasPermission()) {
            log("w", "location permission not granted")
            notifyState(STATE_DENIED)
            return
        }
        val lm = getSystemService(LOCATION_SERVICE) as? LocationManager
        if (lm == null) {
            notifyState(STATE_FAILED)
            return
        }
        notifyState(STATE_LOCATING)
        val providers = lm.getProviders(true)
        // The newest cached fix across all enabled providers, judged by fix time; null when none
        // has one.
        val newest = providers.mapNotNull { lm.getLastKnownLocation(it) }.maxByOrNull { it.time }
        // MAX_FIX_AGE_MS is 600,000 ms. A fix 4 minutes old is delivered at once; one 15 minutes
        // old leads to a fresh request but is kept as a fallback.
        if (newest != null && System.currentTimeMillis() - newest.time <= MAX_FIX_AGE_MS) {
            deliver(newest)
            return
        }
        // Network is preferred over GPS when both are enabled; no other provider is asked for a
        // fresh fix.
        val provider = when {
            LocationManager.NETWORK_PROVIDER in providers -> LocationManager.NETWORK_PROVIDER
            LocationManager.GPS_PROVIDER in providers -> LocationManager.GPS_PROVIDER
            else -> null
        }
        if (provider == null) {
            // With neither provider enabled, the stale fix is delivered if there is one; otherwise
            // failure is reported.
            if (newest != null) deliver(newest) else notifyState(STATE_FAILED)
            return
        }
        // A request still open from an earlier connect is removed first, so only one listener is
        // registered at a time. The older request's timeout then finds a different listener and
        // does nothing.
        stopUpdates()
        val listener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                // The first fix ends the request, which also disarms the timeout.
                stopUpdates()
                deliver(location)
            }

            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
            override fun onProviderEnabled(provider: String) {}
            override fun onProviderDisabled(provider: String) {}
        }
        pendingListener = listener
        lm.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper())
        handler.postDelayed({
            // Identity check: if a fix has already arrived or a newer connect replaced the
            // request, pendingListener differs and this timeout is ignored.
            if (pendingListener === listener) {
                stopUpdates()
                // After 30 seconds without a fix, the stale fix is used if there was one;
                // otherwise timeout is reported.
                if (newest != null) deliver(newest) else notifyState(STATE_TIMEOUT)
            }
        }, FIX_TIMEOUT_MS)
    }

    private fun stopUpdates() {
        val listener = pendingListener ?: return
        pendingListener = null
        (getSystemService(LOCATION_SERVICE) as? LocationManager)?.removeUpdates(listener)
    }

    private fun deliver(location: Location) {
        val place = lookUp(location)
        // The parts are joined with no separator and missing ones are skipped; with no place, the
        // address is an empty string.
        val address = listOfNotNull(place?.adminArea, place?.locality, place?.subLocality).joinToString("")
        broadcast {
            // The second argument is always an empty string, and longitude comes before latitude.
            it.onEventDetailed(location.provider ?: "", "", cityCode(place), address,
                location.longitude, location.latitude, location.accuracy)
        }
        // Success is reported after the location event, so clients get the data before the state.
        notifyState(STATE_SUCCESS)
    }

    /** The place of the fix, if the device can look it up. */
    @Suppress("DEPRECATION")
    private fun lookUp(location: Location): Address? {
        if (!Geocoder.isPresent()) return null
        return try {
            // Only the first result is used; an empty or null list, or any exception, gives null.
            Geocoder(this, Locale.getDefault()).getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()
        } catch (e: Exception) {
            null
        }
    }

    /** The id of the app's city that the place lies in (its city or province name starts with it), else "". */
    private fun cityCode(place: Address?): String {
        val names = listOfNotNull(place?.locality, place?.adminArea)
        // Locality is checked before the province name, and the first configured city in list
        // order wins. Cities with empty names are skipped, since they would match every place.
        val city = ConfigManager.getInstance().cities.firstOrNull { c ->
            c.name.isNotEmpty() && names.any { it.startsWith(c.name) }
        }
        return city?.id?.toString() ?: ""
    }

    private fun notifyState(state: String) {
        broadcast { it.onStateChanged(state) }
    }

    private fun log(level: String, msg: String) {
        broadcast { it.onEventReceived(level, TAG, msg) }
    }

    private fun broadcast(call: (RemoteCallback) -> Unit) {
        // beginBroadcast and finishBroadcast must be paired, so finishBroadcast runs in finally
        // even if a call throws something other than RemoteException.
        val n = callbacks.beginBroadcast()
        try {
            for (i in 0 until n) {
                try {
                    call(callbacks.getBroadcastItem(i))
                } catch (e: RemoteException) {
                    // The client's process is gone; RemoteCallbackList drops it.
                }
            }
        } finally {
            callbacks.finishBroadcast()
        }
    }

    companion object {
        const val TAG = "RemoteService"
        const val ACTION = "com.velrator.liveparent.logic.action.REMOTE_SERVICE"
        const val STATE_LOCATING = "location_start"
        const val STATE_SUCCESS = "location_success"
        const val STATE_FAILED = "location_failed"
        const val STATE_TIMEOUT = "location_timeout"
        const val STATE_DENIED = "location_denied"
        /** A known fix younger than this is used as it is. */
        const val MAX_FIX_AGE_MS = 10 * 60 * 1000L
        /**
         * How long a fresh-fix request may run before the timeout fallback.
         */
        const val FIX_TIMEOUT_MS = 30 * 1000L
    }
}
