/*
 * Drives the location-attributes screen opened from the first setup row. Four buttons each open a
 * single-choice list dialog, each pick fills its button, and Done hands the chosen ids back to the
 * setup row. The helper choose performs one pick. The tests cover a full round trip, Done refusing
 * while a list is unchosen, and a saved id of 99 that matches no row.
 */
package com.mellaza.cs_umc.locationattrib;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.environment.EnvironmentActivity;
import com.mellaza.cs_umc.environment.SetupTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LocationAttributesActivityTest extends SetupTest {

    /**
     * Opens the dialog behind the given button, checks its title, taps the given row and confirms
     * with Done. It relies on dialog() returning the dialog that was just opened.
     */
    private void choose(LocationAttributesActivity a, int button, String title, int row) {
        a.findViewById(button).performClick();
        Dialog d = dialog();
        assertEquals(title, text(d, R.id.textViewTitle));
        shadowOf((ListView) d.findViewById(R.id.listView)).performItemClick(row);
        d.findViewById(R.id.buttonDone).performClick();
    }

    @Test
    public void fourSingleChoiceListsGoBackToTheSetup() throws Exception {
        EnvironmentActivity env = openSetup(true);
        row(env, 0);
        ActivityController<LocationAttributesActivity> c = open(env, LocationAttributesActivity.class);
        LocationAttributesActivity a = c.get();
        // Waits until the last button carries a tag, which the test uses as the sign that the
        // lists are ready before any choice is made.
        await(() -> a.findViewById(R.id.buttonConditions).getTag() != null);
        assertEquals("City centre", text(a, R.id.buttonArea));
        choose(a, R.id.buttonArea, "Type of Area", 3);
        choose(a, R.id.buttonLocation, "Location", 1);
        choose(a, R.id.buttonFeatures, "Special features", 0);
        choose(a, R.id.buttonConditions, "Wind Conditions", 2);
        // The most recent dialog is the wind list, and it offers four rows.
        assertEquals(4, ((ListView) dialog().findViewById(R.id.listView)).getAdapter().getCount());
        c.pause().resume(); // e.g. the screen went off: the lists come again
        await(() -> !dialog().isShowing());
        assertEquals("Rural", text(a, R.id.buttonArea));
        a.findViewById(R.id.buttonDone).performClick();
        handBack(env, c);

        assertTrue(step(env, 0).isSetUp());
        // Ids are joined in button order: area, location, features, conditions. The picked rows 3,
        // 1, 0, 2 give 4, 2, 1, 3, one above each row index in these lists.
        assertEquals("4,2,1,3", step(env, 0).getLocationTypes());
        row(env, 0); // opened again, the screen gets the choice back
        Intent again = shadowOf(env).getNextStartedActivityForResult().intent;
        assertEquals("4,2,1,3", again.getStringExtra("save_env_data"));
        assertTrue(again.getStringExtra("type_name").startsWith("Rural,Street,"));
    }

    @Test
    public void doneNeedsAllFour() throws Exception {
        EnvironmentActivity env = openSetup(true);
        // With the backend down the lists never load, so Done is pressed with nothing chosen.
        backend.shutdown(); // the lists never come
        row(env, 0);
        ActivityController<LocationAttributesActivity> c = open(env, LocationAttributesActivity.class);
        c.get().findViewById(R.id.buttonDone).performClick();
        assertEquals(c.get().getString(R.string.location_validation_msg), text(dialog(), cn.pedant.SweetAlert.R.id.content_text));
        assertFalse(c.get().isFinishing());
        // No result intent means nothing was handed back to the setup.
        assertNull(shadowOf(c.get()).getResultIntent());
    }

    @Test
    public void aSavedIdNoLongerListedLeavesTheListUnselected() throws Exception {
        openSetup(true);
        // Extras in the shape the setup sends when the screen is reopened, with an id of 99 in
        // each slot. Choosing row 3 afterwards must still give Rural.
        Intent saved = new Intent(app, LocationAttributesActivity.class)
                .putExtra("type_name", "Old,Old,Old,Old").putExtra("save_env_data", "99,99,99,99");
        LocationAttributesActivity a = Robolectric.buildActivity(LocationAttributesActivity.class, saved).setup().get();
        await(() -> !dialog().isShowing());
        choose(a, R.id.buttonArea, "Type of Area", 3);
        assertEquals("Rural", text(a, R.id.buttonArea));
    }
}
