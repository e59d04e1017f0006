/*
 * Checks that the info screen shows its configured URL text as a link and that tapping Ok moves on
 * to the permission screen.
 */
package com.mellaza.cs_umc.info;

import android.widget.TextView;

import com.mellaza.cs_umc.AppTest;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class InfoActivityTest extends AppTest {

    @Test
    public void showsTheLinkAndOkOpensPermissions() {
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        TextView url = info.findViewById(R.id.textViewUrl);
        assertEquals(info.getString(R.string.info_url), text(url));
        // getUrls counts the URL spans in the text, so 1 means the text was turned into exactly
        // one link and was not left plain.
        assertEquals(1, url.getUrls().length);
        info.findViewById(R.id.buttonOk).performClick();
        next(info, PermissionActivity.class);
    }
}
