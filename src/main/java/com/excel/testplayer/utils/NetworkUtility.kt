/*
 * Reports connectivity changes to a single listener by registering a ConnectivityManager callback,
 * where onAvailable sends true and onLost sends false. The callback and the manager are kept in
 * this object, so register must run before unregister can remove anything. Calling register again
 * overwrites the stored callback, and unregister then removes only the newest one. Any exception
 * in either call is printed and swallowed.
 */
package com.excel.testplayer.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build

/*
*Class            : NetworkUtility
*Package          : com.excel.testplayer.utils.NetworkUtility
*Description      : This class will check the network availability and provide callbacks to the caller
*/
object NetworkUtility {

    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var connectivityManager: ConnectivityManager? = null

    //Register the network callback
    fun register(context: Context, listener: NetworkStatusListener?){
        try {
            networkCallback = object: ConnectivityManager.NetworkCallback(){
                override fun onAvailable(network: Network) {
                    listener?.onStatusChange(true)
                }

                override fun onLost(network: Network) {
                    listener?.onStatusChange(false)
                }
            }
            // The class-based getSystemService overload exists from API 23; older releases look
            // the service up by its name.
            connectivityManager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                context.getSystemService(ConnectivityManager::class.java)
            } else {
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            }
            // From API 24 the callback follows the system default network; older releases instead
            // hear about every network that has internet capability.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager?.registerDefaultNetworkCallback(networkCallback!!)
            } else {
                val request = NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .build()
               connectivityManager?.registerNetworkCallback(request, networkCallback!!)
            }
        }catch(ex: Exception){ex.printStackTrace()}
    }

    //Unregister the network callback
    fun unregister(){
        try {
            // Does nothing when register was never called.
            networkCallback?.let {
                connectivityManager?.unregisterNetworkCallback(it)
            }
        }catch(ex: Exception){ex.printStackTrace()}
    }
}
