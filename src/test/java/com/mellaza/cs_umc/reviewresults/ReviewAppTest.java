package com.mellaza.cs_umc.reviewresults;

import android.app.Dialog;
import android.widget.ListView;

import com.mellaza.cs_umc.AppTest;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.home.MainActivity;
import com.mellaza.cs_umc.util.BLEConnect;

import org.robolectric.Robolectric;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/** Home after a recording whose readings the backend holds, with the review opened from the side menu. */
public abstract class ReviewAppTest extends AppTest {
    protected static final String START = "2026-03-01 06:10:00", END = "2026-03-01 08:10:00";
    protected MainActivity main;
    protected ReviewResultFragment review;
    protected ListView city, ref;

    /** Review period start#end as the app stores it; readings at 06:40:20, 07:10:20, 07:40:20. */
    protected void openReview(String start, String end) throws Exception {
        BLEConnect.mBluetoothLeService = null; // a new process: no Bluetooth service yet
        String token = backend.addUser("Ann", EMAIL, "CSUMC4455");
        int loc = backend.addExperiment("CSUMC4455", -37.81, 144.96, 1, 2);
        String[] times = {"06:40:20", "07:10:20", "07:40:20"};
        for (int i = 0; i < 3; i++) backend.addReading(loc, "2026-03-01 " + times[i], 21.5 + i, 9 + i);
        prefs().edit().putString(TOKEN, token).putInt("Location_Id", loc)
                .putString("review_add_time", start + "#" + end).putString("record_end_time", end).apply();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(200);
        menu(main, 2);
        await(() -> (city = main.findViewById(R.id.listViewCity)) != null && city.getCount() > 0);
        ref = main.findViewById(R.id.listViewRef);
        review = (ReviewResultFragment) main.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Picks the rows (city rows, then ref rows after a -1) and taps Done. */
    protected void done(int... rows) throws Exception {
        ListView list = city;
        for (int row : rows) {
            if (row < 0) list = ref;
            else list.performItemClick(null, row, row);
        }
        main.findViewById(R.id.buttonDone).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null || noData() != null);
        settle(200);
    }

    /** The showing dialog that says there is no data, or null. */
    protected SweetAlertDialog noData() {
        Dialog d = dialog();
        return d instanceof SweetAlertDialog && d.isShowing()
                && main.getString(R.string.map_no_data_msg).equals(text(d, cn.pedant.SweetAlert.R.id.content_text)) ? (SweetAlertDialog) d : null;
    }
}
