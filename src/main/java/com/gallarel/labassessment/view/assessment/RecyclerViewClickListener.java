/*
 * Receives an assessment id and whether its row was just ticked or unticked.
 */
package com.gallarel.labassessment.view.assessment;

public interface RecyclerViewClickListener {

    void onSelection(String id, boolean isSelected);
}
