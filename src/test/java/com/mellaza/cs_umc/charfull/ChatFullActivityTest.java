package com.mellaza.cs_umc.charfull;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.reviewresults.ReviewAppTest;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatFullActivityTest extends ReviewAppTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths
    public void showsTheSameChartFullScreenChangesSavesAndExits() throws Exception {
        openReview(START, END);
        done(1, 4);
        ChatFullActivity full = next(main, ChatFullActivity.class);
        settle(200);
        LineChart temp = full.findViewById(R.id.chartTemp), hum = full.findViewById(R.id.chartHumidity);
        assertEquals("Temperature Graph", text(full, R.id.textViewTitle));
        assertTrue(temp.isShown());
        assertEquals(3, temp.getLineData().getDataSetCount());
        assertEquals(30f, temp.getLineData().getDataSetByIndex(0).getEntryForIndex(0).getX(), 0);
        assertEquals(21.5f, temp.getLineData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01);
        assertEquals("Sydney Observatory Hill", text(full, R.id.textViewStationTwo));
        // at the default screen both names keep to one line and the chart keeps its space
        assertEquals(1, ((TextView) full.findViewById(R.id.textViewStationOne)).getLineCount());
        assertEquals(1, ((TextView) full.findViewById(R.id.textViewStationTwo)).getLineCount());
        assertTrue(temp.getHeight() > full.findViewById(R.id.layoutRoot).getHeight() / 3);
        Button change = full.findViewById(R.id.buttonChange);
        change.performClick();
        settle(100); // ButterKnife takes one click per frame
        assertTrue(hum.isShown());
        assertFalse(temp.isShown());
        assertEquals("Humidity Graph", text(full, R.id.textViewTitle));
        assertEquals(4, hum.getLineData().getDataSetByIndex(1).getEntryCount());
        full.findViewById(R.id.buttonSave).performClick();
        settle(100);
        String[] asked = shadowOf(full).getNextStartedActivity().getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        shadowOf(app).grantPermissions(asked);
        full.onRequestPermissionsResult(1010, asked, new int[asked.length]); // the system's answer (0: granted)
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertTrue(saved[0].getName().startsWith("Humidity"));
        assertTrue(ShadowToast.showedCustomToast("Graph saved to the gallery.", R.id.textViewContent));
        full.findViewById(R.id.buttonFullScreen).performClick();
        assertTrue(full.isFinishing());
    }
}
