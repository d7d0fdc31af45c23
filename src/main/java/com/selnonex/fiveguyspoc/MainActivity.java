/*
 * Builds the two payment launchers, registers the three Capacitor plugins and only then starts the
 * bridge, so each plugin can fetch a launcher from this activity as soon as it is attached.
 * Afterwards the activity hands out those same two instances through GooglePayHost, so plugins and
 * tests all share their state, such as readiness and gateway config. The Google Pay launcher takes
 * its environment from the manifest meta-data key googlePayEnvironment. Its other settings are
 * fixed: gateway parameters "{}", four card networks, two auth methods, and nothing set for
 * billing, shipping, phone, email, transaction or merchant.
 */
package com.selnonex.fiveguyspoc;

import H3.GooglePayHost;

import Q3.PaymentLauncher;

import V3.GooglePayLauncher;

import X3.GatewayConfig;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.getcapacitor.BridgeActivity;
import com.selnonex.fiveguyspoc.plugins.metadataconfig.MetadataConfigPlugin;
import com.selnonex.fiveguyspoc.plugins.nativedigitalwallets.NativeDigitalWalletsPlugin;
import com.selnonex.fiveguyspoc.plugins.olopay.OloPayNativePlugin;

import java.util.List;

/**
 * The app's only activity: the Capacitor bridge with the three plugins, and the Google Pay
 * launchers that the payment plugins take from it.
 */
public class MainActivity extends BridgeActivity implements GooglePayHost {

    /**
     * Set once in onCreate and never replaced, so the getters return null before onCreate and the
     * same object after it.
     */
    private GooglePayLauncher _googlePayLauncher;
    private PaymentLauncher _paymentLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The launchers exist before the bridge starts in super.onCreate, as the plugins take them
        // in setBridge.
        _googlePayLauncher = new GooglePayLauncher(new GatewayConfig(readGooglePayEnvironment(), "{}",
                List.of("AMEX", "DISCOVER", "MASTERCARD", "VISA"), List.of("PAN_ONLY", "CRYPTOGRAM_3DS"),
                null, false, false, false, null, null));
        _paymentLauncher = new PaymentLauncher();

        // Plugins must be registered before super.onCreate, because that call builds the bridge
        // from the plugins registered so far.
        registerPlugin(MetadataConfigPlugin.class);
        registerPlugin(NativeDigitalWalletsPlugin.class);
        registerPlugin(OloPayNativePlugin.class);
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the environment from the app's own manifest meta-data. A missing key gives null from
     * Bundle.getString, and a failed package lookup is logged and also gives null.
     */
    private String readGooglePayEnvironment() {
        try {
            return getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData
                    .getString("googlePayEnvironment");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("MainActivity", "Failed to load meta-data, NameNotFound: " + e.getMessage());
            return null;
        }
    }

    @Override
    public GooglePayLauncher getGooglePayLauncher() {
        return _googlePayLauncher;
    }

    @Override
    public PaymentLauncher getPaymentLauncher() {
        return _paymentLauncher;
    }
}
