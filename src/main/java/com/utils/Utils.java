/*
 * Static helpers used across screens, plus one instance method, gpsAlert, which uses the Context
 * given to the constructor. The progress dialog lives in a single static field, so
 * showProgressDialog first closes any dialog still showing, and hideProgressDialog closes
 * whichever dialog was shown last. The other helpers read connectivity and telephony state, encode
 * a bitmap as Base64 JPEG, and request the storage permission through an Activity.
 */
package com.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.galrovo.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Helpers shared by the screens: one progress dialog at a time, the network and phone state, the
 * storage permission and the location-settings prompt.
 */
public class Utils {
    /**
     * Sent with the storage permission request; the requesting activity's
     * onRequestPermissionsResult receives it back.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Shared by all callers, so a second show replaces the first rather than stacking dialogs.
     */
    private static ProgressDialog mProgressDialog;
    private Context mContext;

    public Utils(Context context) {
        this.mContext = context;
    }

    public static void showProgressDialog(Context context, String message) {
        hideProgressDialog();
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public static void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Cleared even when the dialog was already dismissed, so a repeated hide does nothing and
        // the dialog's Context is not kept.
        mProgressDialog = null;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as
        // unavailable.
        return info != null && info.isConnected();
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getMobileNo(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The lint checks for the phone-state permission are suppressed here, so the caller must
        // already hold it at run time.
        return manager.getLine1Number();
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getEMEINO(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getDeviceId();
    }

    public static String convertBitmapToBase64(Bitmap bitmap) throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 100 is JPEG's highest, giving the largest output; any transparency in the bitmap
        // is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        // Closing a ByteArrayOutputStream has no effect, and toByteArray still returns the written
        // bytes afterwards.
        stream.close();
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }

    /** True when the storage permission is held; otherwise asks for it and returns false. */
    public static boolean checkPermission(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The cast needs an Activity; any other Context throws ClassCastException. The user's
        // answer arrives later through the callback, so this call still returns false.
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        return false;
    }

    public void gpsAlert() {
        new AlertDialog.Builder(mContext)
                .setMessage(R.string.enable_gps)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // mContext must be an Activity for the AlertDialog to show, which also
                        // lets it start the settings screen without a new-task flag.
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }
}
