/*
 * Binds each saved AssessmentModel to a row that shows its lab, district, date and two sync
 * statuses. The adapter keeps its own set of ticked assessment ids, so recycled rows show the
 * correct tick. Each tick change updates that set first and then reports the id and the new state
 * to the RecyclerViewClickListener, which decides what the selection is used for.
 */
package com.gallarel.labassessment.view.assessment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallarel.labassessment.R;
import com.gallarel.labassessment.data.local.model.AssessmentModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists the saved assessments, each with a check box whose changes go to the listener.
 */
public class AssessmentAdapter extends RecyclerView.Adapter<AssessmentAdapter.ViewHolder> {

    private final Context context;
    /**
     * Kept as given, so each bind reflects the list's current contents at that moment.
     */
    private final List<AssessmentModel> assessmentList;
    private final RecyclerViewClickListener listener;
    // Ids of the ticked rows, so a row that is bound again keeps its tick.
    private final Set<String> checkedIds = new HashSet<>();

    public AssessmentAdapter(Context context, List<AssessmentModel> assessmentList, RecyclerViewClickListener listener) {
        this.context = context;
        this.assessmentList = assessmentList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_assessment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AssessmentModel model = assessmentList.get(position);
        holder.txtLabName.setText(model.getLabName());
        holder.txtDistName.setText(model.getDistrictName());
        holder.txtDate.setText(model.getDate());
        holder.txtAssStatus.setText("Assessment: " + model.getAssSyncStatus());
        holder.txtImgStatus.setText("Images: " + model.getImageSyncStatus());
        // The old listener is cleared before setChecked. A recycled view still carries the
        // previous row's listener, which would otherwise fire for the old model and add or remove
        // the wrong id.
        holder.cbSelect.setOnCheckedChangeListener(null);
        // A row whose id is not in the set shows unticked; a freshly built adapter therefore
        // starts with every row unticked.
        holder.cbSelect.setChecked(checkedIds.contains(model.getId()));
        holder.cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                checkedIds.add(model.getId());
            } else {
                checkedIds.remove(model.getId());
            }
            // Called on every change, unticks included, so the listener's own selection stays in
            // step with the boxes.
            listener.onSelection(model.getId(), isChecked);
        });
    }

    @Override
    public int getItemCount() {
        return assessmentList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtLabName, txtDistName, txtDate, txtAssStatus, txtImgStatus;
        final CheckBox cbSelect;

        ViewHolder(View view) {
            super(view);
            txtLabName = view.findViewById(R.id.txt_lab_name);
            txtDistName = view.findViewById(R.id.txt_dist_name);
            txtDate = view.findViewById(R.id.txt_date);
            txtAssStatus = view.findViewById(R.id.txt_ass_status);
            txtImgStatus = view.findViewById(R.id.txt_img_status);
            cbSelect = view.findViewById(R.id.cb_select);
        }
    }
}
