package com.gallarel.labassessment.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallarel.labassessment.R;
import com.gallarel.labassessment.data.local.model.LabModel;

import java.util.ArrayList;

/**
 * Adapter that shows a list of labs by name, one row per entry, for a spinner. It works like the
 * district adapter: each row's text view passes its LabModel to the constructor's listener when
 * clicked. getItem returns null, so selection is learned only through that listener. The list is
 * held by reference, so counts track the caller's later changes. Each row also gets a minimum
 * width from mWidth.
 */
public class LabSpinnerAdapter extends BaseAdapter {
    Context context;
    /**
     * The caller's list itself, not a copy; getCount and getView index straight into it.
     */
    ArrayList<LabModel> labModelsList;
    LayoutInflater inflter;

    /**
     * Called on each row click; it must not be null, or clicking a row throws.
     */
    OnStateSelectListener mCallback;
    private String selectedState;
    private String selectedStateId;
    /**
     * Private and assigned only here, so it stays 0 and the minimum width set on each row adds no
     * constraint.
     */
    private int mWidth = 0;

    public interface OnStateSelectListener {
        public void selectedState(final LabModel state);
    }
    public LabSpinnerAdapter(Context applicationContext, ArrayList<LabModel> labModelsList, OnStateSelectListener callback) {
        this.context = applicationContext;
        this.labModelsList = labModelsList;
        this.mCallback = callback;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return labModelsList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call rather than reusing the passed view, and with no
        // parent layout parameters applied.
        view = inflter.inflate(R.layout.custom_spinner_layout, null);
        TextView names = view.findViewById(R.id.txt_item);
        names.setText(labModelsList.get(position).getLabName());
        // The position is captured at build time, so the click reports whichever lab sat at that
        // index when the row was made.
        names.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.selectedState(labModelsList.get(position));
            }
        });
        view.setMinimumWidth(mWidth);
        return view;
    }
}
