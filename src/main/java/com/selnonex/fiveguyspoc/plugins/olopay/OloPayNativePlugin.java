/*
 * JavaScript entry point that checks its input and hands the work to an
 * OloPayNativePluginImplementation created in setBridge. Both plugin methods use _implementation,
 * so setBridge must have run before either is called. processPayment requires a non-empty basketId
 * and a totalAmount, then starts a payment whose result settles the call later.
 * isPaymentProviderAvailable resolves with the implementation's readiness flag under "result".
 */
package com.selnonex.fiveguyspoc.plugins.olopay;

import H3.GooglePayHost;

import Q3.PaymentException;
import Q3.PaymentLauncher;

import com.getcapacitor.annotation.CapacitorPlugin;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.Bridge;

@CapacitorPlugin(name = "OloPayNative")
public class OloPayNativePlugin extends Plugin {
    /**
     * Used as the getDouble default, so a missing totalAmount returns this sentinel and is
     * rejected.
     */
    private static final double InvalidAmount = -1.0;

    private OloPayNativePluginImplementation _implementation;

    @PluginMethod
    public void isPaymentProviderAvailable(final PluginCall call) {
        final JSObject data = new JSObject();
        data.put("result", this._implementation.isGooglePayReady());
        call.resolve(data);
    }

    @PluginMethod
    public void processPayment(final PluginCall call) throws PaymentException {
        // validate basketId
        String basketId = call.getString("basketId");
        if (basketId == null || basketId.isEmpty()) {
            // basketId is only checked here; it is not passed to the implementation.
            call.reject("Must provide a basket id.");
            return;
        }

        // validate totalAmount
        Double totalAmount = call.getDouble("totalAmount", InvalidAmount);
        if (totalAmount == null || totalAmount == InvalidAmount) {
            call.reject("Must provide a total amount.");
            return;
        }

        // The call is not settled here; the launcher's result callback resolves or rejects it
        // later.
        this._implementation.processGooglePayPayment(call, totalAmount);
    }

    @Override
    public void setBridge(final Bridge bridge) {
        super.setBridge(bridge);
        PaymentLauncher googlePayLauncher = null;

        // When the activity is not a GooglePayHost, the implementation is built with a null
        // launcher.
        if (this.getActivity() instanceof GooglePayHost) {
            googlePayLauncher = ((GooglePayHost) this.getActivity()).getPaymentLauncher();
        }

        this._implementation = new OloPayNativePluginImplementation(googlePayLauncher);
    }
}
