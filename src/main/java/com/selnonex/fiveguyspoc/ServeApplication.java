package com.selnonex.fiveguyspoc;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * The app's Application. Its flags tell the payment plugins whether Google Pay is on for them, as
 * the manifest's meta-data says.
 */
public class ServeApplication extends Application {

    /**
     * Google Pay is on for OloPayNative ("oloPayGooglePayEnabled").
     */
    public static boolean u = false;

    /**
     * Google Pay is on for NativeDigitalWallets ("digitalWalletsGooglePayEnabled").
     */
    public static boolean v = false;

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            u = metaData.getBoolean("oloPayGooglePayEnabled");
            v = metaData.getBoolean("digitalWalletsGooglePayEnabled");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("ServeApplication", "Failed to load meta-data, NameNotFound: " + e.getMessage());
        }
    }
}
