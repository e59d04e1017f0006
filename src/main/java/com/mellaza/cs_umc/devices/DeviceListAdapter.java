/*
 * Feeds a ListView with scanned Bluetooth devices, one row per BleDeviceInfo in the list passed by
 * the caller. Each row shows the device name and, for the single selected row, a mark. The
 * selection is an index stored here and set from outside. getView compares each position with that
 * index, so the list has to be redrawn before a change shows.
 */
package com.mellaza.cs_umc.devices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.devices.domain.BleDeviceInfo;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter {
    private List<BleDeviceInfo> mDevices;
    private LayoutInflater mInflater;
    private Context mContext;
    private String mDeviceName;
    private ImageView selctDeviceImage;
    /**
     * A value of -1 means nothing is selected, because no row position matches it.
     */
    private int selectedDeviceIndex = -1;

    public DeviceListAdapter(final Context context, final List<BleDeviceInfo> devices) {
        mInflater = LayoutInflater.from(context);
        mDevices = devices;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mDevices.size();
    }

    @Override
    public Object getItem(final int position) {
        return mDevices.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        ViewGroup itemView;
        // A recycled row is reused as it is; its name, icon and mark are all set again below, so
        // nothing from its previous position remains.
        if (view != null) {
            itemView = (ViewGroup) view;
        } else {
            itemView = (ViewGroup) mInflater.inflate(R.layout.element_device, null);
        }
        selctDeviceImage = itemView.findViewById(R.id.selctDeviceImage);
        final ImageView devImage = itemView.findViewById(R.id.devImage);
        final TextView descrView = itemView.findViewById(R.id.descr);
        mDeviceName = mDevices.get(position).getBluetoothDevice().getName();

        // A device that advertises no name shows the unknown_device string instead, which also
        // keeps the equals calls below from running on null.
        if (mDeviceName==null)
            mDeviceName= mContext.getString(R.string.unknown_device);

        descrView.setText(mDeviceName);
        if(mDeviceName.equals(mContext.getString(R.string.SensorTag2)) || mDeviceName.equals(mContext.getString(R.string.CC2650_SensorTag)))
        devImage.setImageResource(R.drawable.bluetooth_icon);
        else
            devImage.setImageResource(R.drawable.bluetooth_icon);


        // When the index is in range exactly one row shows the mark; with -1 no row does.
        if(selectedDeviceIndex==position)
            selctDeviceImage.setVisibility(View.VISIBLE);
        else
            selctDeviceImage.setVisibility(View.GONE);

        return itemView;
    }

    public int getSelectedDeviceIndex() {
        return selectedDeviceIndex;
    }

    /**
     * This only stores the index; the caller has to call notifyDataSetChanged before the rows show
     * the new mark.
     */
    public void setSelectedDeviceIndex(int selectedDeviceIndex) {
        this.selectedDeviceIndex = selectedDeviceIndex;
    }


}
