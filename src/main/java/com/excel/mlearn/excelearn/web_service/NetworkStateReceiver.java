/*
 * Tracks connectivity and reports it to registered listeners and handlers. Before Lollipop each
 * broadcast reads the active network and notifies everyone; from Lollipop on, the first broadcast
 * with extras registers a NetworkCallback whose onAvailable and onLost update the state and
 * notify. Notification, registration and the callbacks share this receiver's monitor, because
 * callbacks may arrive on another thread.
 */
package com.excel.mlearn.excelearn.web_service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class NetworkStateReceiver extends BroadcastReceiver {

	protected List<NetworkStateReceiverListener> listeners = new ArrayList<NetworkStateReceiverListener>();
	/**
	 * -1 means no state known yet, 1 connected, 0 disconnected.
	 */
	protected int connected = -1;
	protected List<Handler> handlers = new ArrayList<Handler>();
	protected ConnectivityManager.NetworkCallback networkCallback;

	public static final String CONNECTIVITY_ACTION_LOLLIPOP = "com.example.CONNECTIVITY_ACTION_LOLLIPOP";


	@Override
	public void onReceive(Context context, final Intent intent)
	{

		// Intents without extras are ignored, so on Lollipop and later only a broadcast carrying
		// extras can register the callback.
		if(intent==null || intent.getExtras()==null)
			return;
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.
                    CONNECTIVITY_SERVICE);
			final NetworkInfo ni = manager.getActiveNetworkInfo();

			if(ni!=null && ni.getState()==NetworkInfo.State.CONNECTED){
				connected = 1;
			}
			else if(intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE)) {
				connected = 0;
			}

			notifyStateToAll();
		}else{

			final ConnectivityManager manager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkRequest.Builder builder=new NetworkRequest.Builder();

			// Registered once; later broadcasts on this path change nothing.
			if(networkCallback==null){
				networkCallback=new ConnectivityManager.NetworkCallback() {
					@Override
					public void onAvailable(Network network) {
						synchronized (NetworkStateReceiver.this) {
							connected = 1;
							notifyStateToAll();
						}
					}
					@Override
					public void onLost(Network network) {
						synchronized (NetworkStateReceiver.this) {
							connected = 0;
							notifyStateToAll();
						}
					}
				};
				manager.registerNetworkCallback(builder.build(),networkCallback);
			}
		}


	}
	private synchronized void notifyStateToAll() {

		if(listeners != null)
			for(NetworkStateReceiverListener listener : listeners)
				notifyState(listener);
		if(handlers != null)
			for(Handler handler : handlers)
				notifyState(handler);
	}

	private void notifyState(Handler handler) {
		// Handlers get a Message whose what field is the raw state, including -1 before any state
		// is known.
		Message.obtain(handler, connected).sendToTarget();
	}

	private void notifyState(NetworkStateReceiverListener listener) {
		// Listeners are skipped while the state is unknown.
		if(connected == -1)
			return;
		if(connected == 1)
			listener.networkAvailable();
		else
			listener.networkUnavailable();
	}

	public synchronized void addListener(NetworkStateReceiverListener l) {
		if(l!=null)
			listeners.add(l);
	}

	public synchronized void addHandler(Handler h) {
		if(h!=null)
			handlers.add(h);
	}

	public synchronized void removeListener(NetworkStateReceiverListener l) {
		listeners.remove(l);
	}

	public interface NetworkStateReceiverListener
	{
		public void networkAvailable();
		public void networkUnavailable();
	}
}
