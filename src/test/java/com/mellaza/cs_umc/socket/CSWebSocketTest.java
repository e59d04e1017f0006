package com.mellaza.cs_umc.socket;

import android.content.Intent;

import com.mellaza.cs_umc.AppTest;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class CSWebSocketTest extends AppTest {

    @Test
    public void connectsToTheSocketHostWithItsCookieWhenStarted() throws Exception {
        app.startService(new Intent(app, CSWebSocket.class));
        await(() -> !backend.getSocketCookies().isEmpty());
        assertEquals(Collections.singletonList("session=abcd"), backend.getSocketCookies());
        app.startService(new Intent(app, CSWebSocket.class));
        settle(200);
        Thread.sleep(300);
        assertEquals(1, backend.getSocketCookies().size());
    }
}
