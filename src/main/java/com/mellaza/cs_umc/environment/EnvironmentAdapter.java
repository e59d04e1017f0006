/*
 * Backs a grid of environment choices taken from an EnvData. Each cell shows a Glide-loaded image
 * and a name, and is highlighted when its entry is selected. A click reports the entry's id to
 * OnGridItemClickListener, which EnvironmentActivity implements by storing the id and passing it
 * to the presenter.
 */
package com.mellaza.cs_umc.environment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.environment.domain.DataSet;
import com.mellaza.cs_umc.environment.domain.EnvData;
import com.mellaza.cs_umc.util.InflaterUtil;

public class EnvironmentAdapter extends BaseAdapter {

    private EnvData mData;
    private Context mContext;
    private OnGridItemClickListener mClickListener;


    public EnvironmentAdapter(Context mContext, OnGridItemClickListener mClickListener, EnvData data) {
        this.mContext = mContext;
        this.mClickListener = mClickListener;
        this.mData = data;
    }

    @Override
    public int getCount() {
        // The count is the size of the data set, so the grid shows exactly one cell per DataSet
        // entry.
        return mData.getDataSet().size();
    }

    @Override
    public Object getItem(int i) {
        return "";
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh cell is inflated on every call and the passed view is ignored, so no recycled
        // state carries over; the holder lives only for this call.
        Holder mViewHolder = new Holder();
        final DataSet dataSet = mData.getDataSet().get(i);
        view = InflaterUtil.inflate(mContext, R.layout.environment_cell);
        ImageView imageView = view.findViewById(R.id.imageView);
        mViewHolder.mTextViewName = view.findViewById(R.id.textViewContent);
        // The app icon is shown as a placeholder while the image loads.
        Glide.with(mContext).load(dataSet.getEnvImage()).apply(new RequestOptions().placeholder(R.mipmap.ic_app)).into(imageView);
        mViewHolder.mTextViewName.setText(dataSet.getEnvName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the DataSet id, not the position; getItemId returns the position
                // instead.
                mClickListener.onGridItemClick(dataSet.getId());
            }
        });
        // White is set first and then overridden for a selected entry, so only the selected cell
        // is blue.
        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        if (dataSet.isSelected()) {
            view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blue_btn_bg_color));
        }
        return view;
    }


    public class Holder {
        TextView mTextViewName;
        ImageView mImageView;
    }

    public interface OnGridItemClickListener {
        void onGridItemClick(long objectId);
    }
}
