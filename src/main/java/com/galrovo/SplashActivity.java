package com.galrovo;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.pelvitix.controller.VersionController;
import com.pelvitix.model.VersionModel;
import com.utils.Utils;

/**
 * Launcher screen: asks the server for the current app version, says so when it differs from the
 * installed one, and then opens MainActivity. A failed check does not stop the app.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new VersionController(this).getData();
    }

    public void showProgressDialogue() {
        try {
            Utils.showProgressDialog(SplashActivity.this, getResources().getString(R.string.checking_version));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideProgressDialog() {
        try {
            Utils.hideProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mModel is null when the server answered with an error status.
     */
    public void versionResult(VersionModel mModel) {
        if (mModel != null && mModel.getVersion() != null && !mModel.getVersion().equals(getInstalledVersion())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.new_version, mModel.getVersion(), mModel.getDatelaunch()), Toast.LENGTH_LONG).show();
        }
        openMainActivity();
    }

    public void versionCheckFailed() {
        openMainActivity();
    }

    private String getInstalledVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private void openMainActivity() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }
}
