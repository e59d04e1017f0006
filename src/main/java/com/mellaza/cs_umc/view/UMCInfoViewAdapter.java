/*
 * Gives Google Maps a custom info window for each marker, filling info_window_layout from the
 * marker title and a snippet that packs temperature, humidity and date joined by '#'. Both
 * callbacks inflate a fresh view on every call and share only the inflater.
 */
package com.mellaza.cs_umc.view;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.mellaza.cs_umc.R;

public class UMCInfoViewAdapter implements GoogleMap.InfoWindowAdapter {
    private final LayoutInflater mInflater;

    public UMCInfoViewAdapter(LayoutInflater inflater) {
        mInflater = inflater;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A null root gives a detached view that is returned to the map as is.
        View layout = mInflater.inflate(R.layout.info_window_layout, null);

        TextView textViewTitle = layout.findViewById(R.id.textViewTitle);
        TextView textViewTemp = layout.findViewById(R.id.textViewTemp);
        TextView textViewHumidity = layout.findViewById(R.id.textViewHumidity);
        TextView textViewDate = layout.findViewById(R.id.textViewDate);

        // Snippet format: temperature#humidity#date
        String[] snippets = marker.getSnippet().split("#");

        // The snippet needs at least two '#' separators: '21.5#14.2#morning' splits into three
        // parts, while fewer parts make the index reads below throw
        // ArrayIndexOutOfBoundsException.
        textViewTitle.setText(marker.getTitle());
        textViewTemp.setText(snippets[0] + " ℃");
        // Html.fromHtml turns the sup and small tags into a small raised 3, so the unit shows as
        // grams per cubic metre.
        textViewHumidity.setText(Html.fromHtml(snippets[1] + " g/m<sup><small>3</small></sup>"));
        textViewDate.setText(snippets[2]);

        return layout;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View layout = mInflater.inflate(R.layout.info_window_layout, null);

        TextView textViewTitle = layout.findViewById(R.id.textViewTitle);
        TextView textViewTemp = layout.findViewById(R.id.textViewTemp);
        TextView textViewHumidity = layout.findViewById(R.id.textViewHumidity);
        TextView textViewDate = layout.findViewById(R.id.textViewDate);

        String[] snippets = marker.getSnippet().split("#");

        textViewTitle.setText(marker.getTitle());
        textViewTemp.setText(snippets[0] + " ℃");
        // Here humidity is shown as a plain percentage with no HTML, unlike the cubic-metre unit
        // in getInfoWindow.
        textViewHumidity.setText(snippets[1] + " %");
        textViewDate.setText(snippets[2]);

        return layout;
    }
}
