/*
 * Hosts a two-tab pager, Home and Unsynced, and owns the toolbar controls used by its fragments:
 * the sync text and the upload, delete and logout icons. Selecting a tab moves the pager and
 * switches which controls are visible. Logging out clears the stored posting token and returns to
 * the login screen.
 */
package com.gallarel.labassessment.view.distlab;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gallarel.labassessment.R;
import com.gallarel.labassessment.utils.SharedPref;
import com.gallarel.labassessment.view.LoginActivity;

public class DistrictLabActivity extends AppCompatActivity {

   /**
    * Not private, so AssessmentListFragment in the same package attaches its own click listeners
    * to ivUpload and ivDelete.
    */
   protected TextView txtSync;
   protected ImageView ivDelete;
   protected ImageView ivUpload;
   protected ImageView iv_Logout;
   SharedPref sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dist_lab);

        txtSync = findViewById(R.id.txt_sync);
        ivUpload = findViewById(R.id.iv_upload);
        ivDelete = findViewById(R.id.iv_delete);
        iv_Logout = findViewById(R.id.iv_Logout);


        final TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Home"));
        tabLayout.addTab(tabLayout.newTab().setText("Unsynced"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        sharedPref = SharedPref.getInstance(this);
        final ViewPager viewPager = findViewById(R.id.pager);
        // The pager adapter is given the tab count, which is two here.
        final DistLabPager adapter = new DistLabPager(getSupportFragmentManager(),
                tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping the pager updates the selected tab, and the listener below moves the pager when
        // a tab is picked, keeping the two in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Visibility is switched only on a tab change; until one happens, the controls show as the
        // layout sets them.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d("bm", "onTabSelected: "+tab.getPosition());
                viewPager.setCurrentItem(tab.getPosition());
                // Tab 1 (Unsynced) shows upload, delete and logout. Every other tab shows only the
                // sync text.
                if (tab.getPosition()==1) {
                    getSupportFragmentManager().getFragments();
                    txtSync.setVisibility(View.GONE);
                    ivUpload.setVisibility(View.VISIBLE);
                    ivDelete.setVisibility(View.VISIBLE);
                    iv_Logout.setVisibility(View.VISIBLE);
                }
                else {
                    txtSync.setVisibility(View.VISIBLE);
                    ivUpload.setVisibility(View.GONE);
                    ivDelete.setVisibility(View.GONE);
                    iv_Logout.setVisibility(View.GONE);
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        iv_Logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The token read by postAssessment is overwritten with an empty string rather than
                // removed.
                sharedPref.saveData("USER_TOKEN_TO_POST","");
                Intent intent = new Intent(DistrictLabActivity.this, LoginActivity.class);
                startActivity(intent);
                // Finishing keeps Back from returning to this screen after logout.
                finish();
            }
        });

    }
}
