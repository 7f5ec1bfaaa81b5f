/*
 * Adapter that shows a list of districts by name, one row per entry, for a spinner. Each row's
 * text view reports a click by passing that row's DistrictModel to the listener given in the
 * constructor. The list is held by reference, so the row count follows whatever the caller later
 * adds to or removes from it. getItem returns null for every position, so the listener is the way
 * to learn which district was chosen.
 */
package com.gallarel.labassessment.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallarel.labassessment.R;
import com.gallarel.labassessment.data.local.model.DistrictModel;

import java.util.ArrayList;

public class DistrictSpinnerAdapter extends BaseAdapter {
    Context context;
    /**
     * The caller's list itself, not a copy; getCount and getView index straight into it.
     */
    ArrayList<DistrictModel> districtModelsList;
    LayoutInflater inflter;

    /**
     * Called on each row click; it must not be null, or clicking a row throws.
     */
    OnStateSelectListener mCallback;
    private String selectedState;
    private String selectedStateId;

    public interface OnStateSelectListener {
        public void selectedState(final DistrictModel district);
    }
    public DistrictSpinnerAdapter(Context applicationContext, ArrayList<DistrictModel> districtModelsList, OnStateSelectListener callback) {
        this.context = applicationContext;
        this.districtModelsList = districtModelsList;
        this.mCallback = callback;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return districtModelsList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call rather than reusing the passed view, and with no
        // parent, so the row layout's own root layout parameters are not applied.
        view = inflter.inflate(R.layout.custom_spinner_layout, null);
        TextView names = view.findViewById(R.id.txt_item);
        names.setText(districtModelsList.get(position).getDistName());
        // The position is captured when the row is built, so the click reports the district that
        // was at that index then.
        names.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.selectedState(districtModelsList.get(position));
            }
        });
        return view;
    }
}
