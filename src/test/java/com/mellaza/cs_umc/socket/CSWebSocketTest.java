/*
 * Checks that the home screen opens the backend websocket with its session cookie, and that a
 * second MainActivity does not open another connection.
 */
package com.mellaza.cs_umc.socket;

import com.mellaza.cs_umc.AppTest;
import com.mellaza.cs_umc.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class CSWebSocketTest extends AppTest {

    @Test
    public void homeConnectsToTheSocketHostWithItsCookieOnceAcrossStarts() throws Exception {
        openHome(user(), 5200);
        await(() -> !backend.getSocketCookies().isEmpty());
        // Exactly one connection was accepted, and it carried this one Cookie header.
        assertEquals(Collections.singletonList("session=abcd"), backend.getSocketCookies());
        Robolectric.buildActivity(MainActivity.class).setup();
        settle(300);
        // The real sleep gives a network thread time to connect, in case a second connection would
        // be made.
        Thread.sleep(300);
        assertEquals(1, backend.getSocketCookies().size());
    }
}
