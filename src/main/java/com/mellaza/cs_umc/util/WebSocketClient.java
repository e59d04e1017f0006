/*
 * Wraps an OkHttp websocket: connect() builds a request from the URI and every header in the
 * ContentValues, opens the socket and forwards each OkHttp event to the one Listener, while
 * disconnect() closes the socket kept from the last connect(). OkHttp connects in the background,
 * so Listener methods run on its threads, not the caller's.
 */
package com.mellaza.cs_umc.util;

import android.content.ContentValues;

import java.net.URI;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * A websocket to the given URI with the given headers, handed on to OkHttp's websocket client.
 */
public class WebSocketClient {

    public interface Listener {
        void onConnect();

        void onMessage(String message);

        void onMessage(byte[] data);

        void onDisconnect(int code, String reason);

        void onError(Exception error);
    }

    private final URI mURI;
    private final Listener mListener;
    private final ContentValues mHeaders;
    private WebSocket mWebSocket;

    public WebSocketClient(URI uri, Listener listener, ContentValues headers) {
        mURI = uri;
        mListener = listener;
        mHeaders = headers;
    }

    public void connect() {
        // OkHttp takes ws(s) and http(s) URLs alike for a websocket.
        Request.Builder request = new Request.Builder().url(mURI.toString());
        // Each ContentValues entry becomes one header, its value turned to a string by
        // getAsString; a null headers object throws NullPointerException here.
        for (String key : mHeaders.keySet()) {
            request.addHeader(key, mHeaders.getAsString(key));
        }
        mWebSocket = new OkHttpClient().newWebSocket(request.build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                mListener.onConnect();
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                mListener.onMessage(text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                mListener.onMessage(bytes.toByteArray());
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // Answering the peer's close frame with the same code and reason completes the
                // closing handshake, after which OkHttp calls onClosed.
                webSocket.close(code, reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                mListener.onDisconnect(code, reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                // An Error or other non-Exception Throwable is wrapped so it fits onError's
                // parameter, with the original kept as its cause.
                mListener.onError(t instanceof Exception ? (Exception) t : new Exception(t));
            }
        });
    }

    /** Closes the connection normally; nothing happens before connect(). */
    public void disconnect() {
        if (mWebSocket != null) {
            mWebSocket.close(1000, null);
        }
    }
}
