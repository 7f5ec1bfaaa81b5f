package com.gallarel.labassessment.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.gallarel.labassessment.R;

public class CustomLoader {

    /**
     * One dialog shared by every caller. Each show call replaces it, so only the latest dialog can
     * be dismissed through this class.
     */
    public static Dialog customProgressBar;

    public static void showCustomProgressBar(Context context) {
        // Any failure while building or showing the dialog is caught and only printed, so callers
        // get no sign that no loader appeared.
        try {
            customProgressBar = new Dialog(context);
            customProgressBar.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customProgressBar.setContentView(R.layout.dialog_custom_progress_bar);

            // The spinner view comes from the inflated layout and is started before the dialog is
            // shown.
            RotateLoading rotateLoading = customProgressBar.findViewById(R.id.rotateloading);

            rotateLoading.start();
            customProgressBar.setCanceledOnTouchOutside(false);
            // The loader cannot be cancelled by touch or the back key, so it stays until
            // dismisCustomProgressBar is called.
            customProgressBar.setCancelable(false);
            customProgressBar.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            WindowManager.LayoutParams lp = customProgressBar.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            customProgressBar.show();

        } catch (Exception ex) {
            System.out.println("********************************customProgressBar Exception***********************************");
        }
    }

    /**
     * Does nothing if no dialog was ever created. The reference is kept after dismissing, so
     * isShowing then reports false through the dialog itself.
     */
    public static void dismisCustomProgressBar() {
        if (customProgressBar != null) {
            customProgressBar.dismiss();
        }
    }

    public static boolean isShowing() {
        return customProgressBar != null && customProgressBar.isShowing();
    }

}
