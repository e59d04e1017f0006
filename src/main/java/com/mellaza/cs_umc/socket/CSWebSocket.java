/*
 * Opens the socket in onCreate by building a URI from the build-time host and passing a Cookie
 * entry to the client, then closes it in onDestroy. A URI syntax error ends setup early and leaves
 * the client null, which is why onDestroy checks for null.
 */
package com.mellaza.cs_umc.socket;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.mellaza.cs_umc.BuildConfig;
import com.mellaza.cs_umc.facade.ISystemFacade;
import com.mellaza.cs_umc.facade.SystemFacade;
import com.mellaza.cs_umc.util.L;
import com.mellaza.cs_umc.util.WebSocketClient;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Service that opens one web socket connection when it is created and closes it when destroyed.
 */
public class CSWebSocket extends Service {

    private static final String TAG = "CSWebSocket";

    /**
     * Created together with each service instance.
     */
    private IBinder mBinder = new SocketBinder();

    private WebSocketClient mWebSocketClient;
    
    /**
     * Set in onCreate before the socket is opened.
     */
    private ISystemFacade mFacade;



    /**
     * Handing this binder to a bound client lets it reach the service object directly through
     * getWebSocket.
     */
    public class SocketBinder extends Binder {

        /**
         * Gets the web socket.
         *
         * @return the web socket
         */
        public CSWebSocket getWebSocket() {
            return CSWebSocket.this;
        }
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        L.debug(TAG, "onStartCommand");
        super.onStartCommand(intent, flags, startId);
        // START_NOT_STICKY tells Android not to recreate this service after the process is killed
        // unless new start intents are pending.
        return START_NOT_STICKY;
    }

    @Override public void onCreate() {
        mFacade = new SystemFacade();
        connectWebSocket();
    }

    private void connectWebSocket(){
        URI uri;
        try {
            // The host comes from BuildConfig, so its value is fixed when the app is built.
            uri = new URI(BuildConfig.SOCKET_HOST);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return;
        }

        // The cookie travels in a ContentValues keyed by the header name Cookie and reaches the
        // client as its third constructor argument.
        ContentValues ctv = new ContentValues();
        ctv.put("Cookie", BuildConfig.SOCKET_COOKIE);

        mWebSocketClient = new WebSocketClient(uri, new WebSocketClient.Listener() {
            // Each callback body is empty, so connection, message, disconnect and error events
            // produce no action in this service.
            @Override
            public void onConnect() {

            }

            @Override
            public void onMessage(String message) {

            }

            @Override
            public void onMessage(byte[] bytes) {

            }

            @Override
            public void onDisconnect(int code, String reason) {

            }

            @Override
            public void onError(Exception e) {

            }
        }, ctv);
        // Connecting starts only after the listener and cookie values are in place.
        mWebSocketClient.connect();

    }

    @Override public void onDestroy() {
        // Null when the URI could not be parsed, because connectWebSocket returned before creating
        // the client.
        if (mWebSocketClient != null) {
            mWebSocketClient.disconnect();
        }
        super.onDestroy();
    }

    @Override public IBinder onBind(Intent intent) {
        return null;
    }


}
