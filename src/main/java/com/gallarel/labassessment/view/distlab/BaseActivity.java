package com.gallarel.labassessment.view.distlab;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * Shared runtime-permission helpers. Both request methods need API 23 or higher.
 */
public abstract class BaseActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    // Request code for camera permission.
    protected static final int REQUEST_CAMERA_PERMISSION = 1;
    protected static final int REQUEST_STORAGE_PERMISSION = 3;

    /**
     * The request methods below do not use this array.
     */
    String[] permissionsRequired = new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};

    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void requestCameraPermission() {

        // When a rationale is due, only a toast is shown and nothing is requested, so the caller
        // must ask again to get the system dialog.
        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            // Provide an additional rationale to the user. This would happen if the user denied the
            // request previously, but didn't check the "Don't ask again" checkbox.
            Toast.makeText(BaseActivity.this, "Need camera permission", Toast.LENGTH_SHORT).show();

        } else {
            // Camera permission has not been granted yet. Request it directly.
            requestPermissions(new String[]{Manifest.permission.CAMERA},REQUEST_CAMERA_PERMISSION
                    );
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void requestStoragePermission() {

        // The storage request reuses the camera request code, so its result reaches the camera
        // branch below and shows the camera toast.
        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Provide an additional rationale to the user. This would happen if the user denied the
            // request previously, but didn't check the "Don't ask again" checkbox.
            Toast.makeText(BaseActivity.this, "Need camera permission", Toast.LENGTH_SHORT).show();

        } else {
            // Storage permission has not been granted yet. Request it directly.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_CAMERA_PERMISSION
            );
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only a single granted result counts. Denial is silent, and any other request code is
        // passed to the superclass.
        if(requestCode == REQUEST_CAMERA_PERMISSION) {

            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Camera Permision Granted", Toast.LENGTH_SHORT).show();
            }
        }
        else{
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


}
