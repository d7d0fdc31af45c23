/*
 * Runs one Google Pay request through a PaymentLauncher and turns the chosen payment method into
 * the oloPayData object JavaScript receives. processGooglePayPayment installs the result callback
 * first, then converts the total to cents, parses the line items and requests payment. That
 * callback later resolves or rejects the same PluginCall.
 */
package com.selnonex.fiveguyspoc.plugins.olopay;

import O3.PaymentMethod;

import Q3.LineItem;
import Q3.PaymentException;
import Q3.PaymentLauncher;
import Q3.PaymentResult;
import Q3.TotalPriceStatus;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;
import com.selnonex.fiveguyspoc.ServeApplication;
import com.selnonex.fiveguyspoc.plugins.PluginUtilities;
import com.selnonex.fiveguyspoc.plugins.nativedigitalwallets.GlobalConstants;
import com.selnonex.fiveguyspoc.plugins.nativedigitalwallets.RejectionCodes;

import java.util.ArrayList;
import java.util.List;

public class OloPayNativePluginImplementation {

    /**
     * Set once in the constructor; it may be null, as OloPayNativePlugin passes.
     */
    private final PaymentLauncher _googlePayLauncher;

    public OloPayNativePluginImplementation(PaymentLauncher googlePayLauncher) {
        this._googlePayLauncher = googlePayLauncher;
    }

    /**
     * Unlike the wallet plugin's payload, this one includes expiration month and year and the
     * digital-wallet flag. saveCreditCard is always reported as false.
     */
    private void processPaymentMethod(PluginCall call, PaymentMethod paymentMethod) {
        // Get the payment token and other properties
        JSObject oloPayData = new JSObject();
        oloPayData.put("token", paymentMethod.getId());
        oloPayData.put("cardLastFour", paymentMethod.getLast4());
        oloPayData.put("cardType", paymentMethod.getCardType());
        oloPayData.put("expirationMonth", paymentMethod.getExpirationMonth());
        oloPayData.put("expirationYear", paymentMethod.getExpirationYear());
        oloPayData.put("isDigitalWallet", paymentMethod.isDigitalWallet());
        oloPayData.put("saveCreditCard", false);
        oloPayData.put("zipCode", paymentMethod.getPostalCode());

        // Resolve the promise with the payment method data
        final JSObject result = new JSObject();
        result.put("oloPayData", oloPayData);
        call.resolve(result);
    }

    /**
     * True only when ServeApplication.u and the launcher's isReady are both true.
     */
    public boolean isGooglePayReady() {
        return ServeApplication.u && this._googlePayLauncher.isReady();
    }

    public void processGooglePayPayment(PluginCall call, double totalAmount) throws PaymentException {
        // Set the result callback, which handles the resolving of the payment method
        _googlePayLauncher.setResultCallback(paymentResult -> {
            if (paymentResult instanceof PaymentResult.Canceled) {
                call.reject("Canceled by user.", RejectionCodes.UserCanceled);
            } else if (paymentResult instanceof PaymentResult.Error) {
                call.reject(((PaymentResult.Error) paymentResult).getError().getMessage());
            } else if (paymentResult instanceof PaymentResult.Success) {
                processPaymentMethod(call, ((PaymentResult.Success) paymentResult).getPaymentMethod());
            }

        });

        // Convert total amount from dollars to cents
        final int amountInCents = (int) PluginUtilities.toCents(totalAmount, GlobalConstants.CURRENCY_MULTIPLIER);

        // Get the line items. If it fails, have an empty line items array.
        List<LineItem> lineItems;
        try {
            lineItems = PluginUtilities.parseLineItems(call, call.getData(), GlobalConstants.LINE_ITEM_ERROR, GlobalConstants.CURRENCY_MULTIPLIER, LineItem.class);
        } catch (Exception error) {
            // On a parse failure the request still goes out, with the total and no line items.
            lineItems = new ArrayList<>();
        }

        // Request Google Pay card information
        _googlePayLauncher.requestPayment(amountInCents, TotalPriceStatus.FinalDefault, "", lineItems, false);
    }
}
