/*
 * Checks the write-storage permission on start and opens HomeActivity at once when it is granted.
 * Otherwise it requests both storage permissions and waits for the answer in
 * onRequestPermissionsResult. The launcher finishes itself after opening home, so back from home
 * does not return to it. On denial it stays open and shows a toast.
 */
package com.lormetor.paintartdrawing;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Launcher: the saved pictures live on external storage, so the home screen opens only once
 * storage permission is granted.
 */
public class PermissionActivity extends AppCompatActivity {
    private static final int STORAGE_REQUEST = 1;
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the write permission is checked; the read permission is requested alongside it.
        if (ContextCompat.checkSelfPermission(this, PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED) {
            openHome();
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS, STORAGE_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers to other request codes are ignored.
        if (requestCode != STORAGE_REQUEST) return;
        // An empty results array, as when the request is interrupted, counts as denied.
        // grantResults[0] is the write answer because PERMISSIONS lists write first.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openHome();
        } else {
            Toast.makeText(this, "Storage permission is needed to save your artwork.", Toast.LENGTH_LONG).show();
        }
    }

    private void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
