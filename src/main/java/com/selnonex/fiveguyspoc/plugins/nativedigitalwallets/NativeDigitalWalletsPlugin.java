/*
 * Connects JavaScript to a Google Pay launcher supplied by the hosting activity. setBridge wires
 * up the launcher and its initial ready state. setPaymentGateway rebuilds the gateway
 * configuration with new parameters, and getPaymentData runs one payment request and resolves with
 * the token and card details. Later readiness changes arrive through onReady and are pushed to
 * JavaScript as an event. Two one-permit semaphores order the background work: one guards updates
 * of the ready flag, and the other holds a single payment request in flight from its start until
 * its result callback fires.
 */
package com.selnonex.fiveguyspoc.plugins.nativedigitalwallets;

import H3.GooglePayHost;

import V3.GooglePayLauncher;

import W3.ReadyListener;

import X3.GatewayConfig;
import X3.LineItem;
import X3.PaymentData;
import X3.PaymentResult;
import X3.TotalPriceStatus;

import com.getcapacitor.annotation.CapacitorPlugin;

import androidx.appcompat.app.AppCompatActivity;

import com.getcapacitor.Bridge;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.selnonex.fiveguyspoc.ServeApplication;
import com.selnonex.fiveguyspoc.plugins.PluginUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

import org.json.JSONObject;

@CapacitorPlugin(name = "NativeDigitalWallets")
public class NativeDigitalWalletsPlugin extends Plugin implements ReadyListener {
    private static final String GOOGLE_PAY_NOT_READY_MESSAGE = "Google Pay is not ready";
    private static final String UNINITIALIZED_SDK_MESSAGE = "Google Pay SDK has not been initialized";
    private static final String GOOGLE_PAY_GATEWAY_ERROR_MESSAGE = "The Google Pay gateway configuration is invalid";
    private static final String UNEXPECTED_ERROR_MESSAGE = "An unexpected error occurred. Please try again later.";
    private static final String CANCELED_MESSAGE = "Canceled by user";
    private static final String INVALID_AMOUNT_MESSAGE = "Amount cannot be negative";

    /**
     * Passed as the getDouble default, so a missing totalAmount comes back as -1.0 and
     * getPaymentData rejects it with InvalidAmount.
     */
    private static final double INVALID_AMOUNT = -1.0;

    /**
     * Stays null unless the activity is a GooglePayHost, and getPaymentData and setPaymentGateway
     * then reject with SdkNotInitialized.
     */
    private GooglePayLauncher _googlePayLauncher = null;

    /**
     * Written by setBridge, to its initial value, and by onReady, which only changes it when the
     * reported value differs.
     */
    private boolean _googlePayReady = false;
    /**
     * Each semaphore starts with one permit, so it acts as a mutex for the work it guards.
     */
    private final Semaphore _googlePayReadySemaphore = new Semaphore(1);
    /**
     * This permit is not released when the background task ends. It is released by the payment
     * result callback or by the invalid-amount path, so a second getPaymentData waits until the
     * first payment settles.
     */
    private final Semaphore _googlePayLauncherSemaphore = new Semaphore(1);

    /**
     * Runs tryFunction on a fresh single-thread executor after taking a permit. If the thread is
     * interrupted while waiting, catchFunction runs instead and no permit is held. With
     * releaseSemaphoreAfterTry false, the caller's code must release the permit itself.
     */
    private void executeOnBackgroundThread(Semaphore semaphore, boolean releaseSemaphoreAfterTry, Runnable tryFunction, Runnable catchFunction) {
        // A new executor is created per call, so separate calls are ordered only by the semaphore,
        // not by submission order.
        Executors.newSingleThreadExecutor().execute(() -> {
            try {
                semaphore.acquire();

                try {
                    tryFunction.run();
                } finally {
                    if (releaseSemaphoreAfterTry) {
                        // Releasing in finally frees the permit even if tryFunction throws.
                        safeRelease(semaphore);
                    }
                }
            } catch (InterruptedException error) {
                catchFunction.run();
            }
        });
    }

    /**
     * Reports ready only when ServeApplication.v and the launcher's last reported state are both
     * true.
     */
    private boolean isGooglePayReady() {
        return ServeApplication.v && _googlePayReady;
    }

    private void safeRelease(Semaphore semaphore) {
        // Releases only when no permit is free, so a one-permit semaphore never grows past one.
        // For example, with 0 permits a release restores 1, and a second call then sees 1 and does
        // nothing.
        if (semaphore.availablePermits() == 0) semaphore.release();
    }

    @PluginMethod
    public void digitalWalletsReady(final PluginCall call) {
        // Waits on the ready semaphore so the answer is not read while onReady is mid-update. An
        // interrupt resolves isReady false rather than rejecting.
        executeOnBackgroundThread(_googlePayReadySemaphore, true,
                () -> call.resolve(new JSObject().put(DataKeys.IsReady, isGooglePayReady())),
                () -> call.resolve(new JSObject().put(DataKeys.IsReady, false)));
    }

    @PluginMethod
    public void getPaymentData(final PluginCall call) {
        // Both checks run on the calling thread before any permit is taken, so these rejections
        // leave the semaphores untouched.
        if (_googlePayLauncher == null) {
            call.reject(UNINITIALIZED_SDK_MESSAGE, RejectionCodes.SdkNotInitialized);
            return;
        }

        if (!_googlePayReady) {
            call.reject(GOOGLE_PAY_NOT_READY_MESSAGE, RejectionCodes.GooglePayError);
            return;
        }

        executeOnBackgroundThread(_googlePayLauncherSemaphore, false, () -> {
                    final Double totalAmount = call.getDouble(DataKeys.TotalAmount, INVALID_AMOUNT);
                    if (totalAmount == null || totalAmount == INVALID_AMOUNT) {
                        call.reject(INVALID_AMOUNT_MESSAGE, RejectionCodes.InvalidAmount);
                        // No payment flow is started, so nothing else would release the semaphore
                        safeRelease(_googlePayLauncherSemaphore);
                        return;
                    }

                    // Convert total amount from dollars to cents
                    final long amountInCents = PluginUtilities.toCents(totalAmount, GlobalConstants.CURRENCY_MULTIPLIER);

                    // Request google pay card information
                    getActivity().runOnUiThread(() -> {
                        // The callback is set before requestPayment so this call receives the
                        // outcome. Cancel, error and success each settle the call once, and the
                        // permit is then released for the next payment.
                        _googlePayLauncher.setResultCallback(paymentResult -> {
                            if (paymentResult instanceof PaymentResult.Canceled) {
                                call.reject(CANCELED_MESSAGE, RejectionCodes.UserCanceled);
                            } else if (paymentResult instanceof PaymentResult.Error) {
                                // The SDK error's own message becomes the rejection text, tagged
                                // GooglePayError.
                                call.reject(((PaymentResult.Error) paymentResult).getError().getMessage(), RejectionCodes.GooglePayError);
                            } else if (paymentResult instanceof PaymentResult.Success) {
                                processPaymentData(call, ((PaymentResult.Success) paymentResult).getPaymentData());
                            }

                            safeRelease(_googlePayLauncherSemaphore);
                        });

                        List<LineItem> lineItems;

                        try {
                            lineItems = PluginUtilities.parseLineItems(call, call.getData(), GlobalConstants.LINE_ITEM_ERROR, GlobalConstants.CURRENCY_MULTIPLIER, LineItem.class);
                        } catch (Exception error) {
                            // A line-item parse failure does not stop the payment; the request
                            // goes ahead with an empty list and only the total.
                            lineItems = new ArrayList<>();
                        }

                        _googlePayLauncher.requestPayment(amountInCents, TotalPriceStatus.FinalDefault, "", lineItems, false);
                    });
                },
                () -> call.reject(UNEXPECTED_ERROR_MESSAGE, RejectionCodes.UnexpectedError));
    }

    /**
     * Builds the success payload by nesting token, last four digits, card type description and
     * billing postal code under digitalWalletData.
     */
    private void processPaymentData(PluginCall call, PaymentData paymentData) {
        // Get the payment token and other properties
        JSObject digitalWalletData = new JSObject();
        digitalWalletData.put(DataKeys.Token, paymentData.getToken());
        digitalWalletData.put(DataKeys.CardLastFour, paymentData.getCardLastFour());
        digitalWalletData.put(DataKeys.CardType, paymentData.getCardType().getDescription());
        digitalWalletData.put(DataKeys.PostalCode, paymentData.getBillingAddress().getPostalCode());

        // Resolve the promise with digital wallet data
        final JSObject result = new JSObject().put(DataKeys.DigitalWalletData, digitalWalletData);
        call.resolve(result);
    }

    /**
     * The launcher calls this when readiness changes. The update is ordered against
     * digitalWalletsReady through the ready semaphore, and if interrupted the update is dropped.
     */
    @Override
    public void onReady(boolean isReady) {
        executeOnBackgroundThread(_googlePayReadySemaphore, true, () -> {
                            // Listeners are notified only on a real change: false to true fires an
                            // event, but a repeated true does not.
                            if (_googlePayReady == isReady) {
                                return; // No need to notify listeners.
                            }

                            _googlePayReady = isReady;
                            // The event value also depends on ServeApplication.v, so it can be
                            // false even when isReady is true.
                            notifyListeners(DataKeys.DigitalWalletsReadyEvent, new JSObject().put(DataKeys.IsReady, isGooglePayReady()));
                        },
                () -> {
                    // Do nothing.
                });
    }

    @Override
    public void setBridge(Bridge bridge) {
        // The superclass sets the bridge first, so getActivity has something to read from.
        super.setBridge(bridge);

        // Setup the Google Pay launcher, if possible.
        AppCompatActivity activity = getActivity();
        if (activity instanceof GooglePayHost) {
            _googlePayLauncher = ((GooglePayHost) activity).getGooglePayLauncher();
            // The listener is registered before the initial state is read, so changes after this
            // point reach onReady.
            _googlePayLauncher.setReadyListener(this);
            // The initial state is set directly, outside the semaphore, and no event is fired.
            _googlePayReady = _googlePayLauncher.isReady();
        }
    }

    @PluginMethod
    public void setPaymentGateway(final PluginCall call) {
        if (_googlePayLauncher == null) {
            call.reject(UNINITIALIZED_SDK_MESSAGE, RejectionCodes.SdkNotInitialized);
            return;
        }

        try {
            // The rebuild starts from the current config and copies every other field, so only the
            // gateway parameters change.
            GatewayConfig gatewayConfig = _googlePayLauncher.getConfig();

            // Get the input parameters and create the new gateway configuration
            String parameters = J3.ValueExtensions.orDefault(call.getString(DataKeys.GatewayParams), new JSONObject().toString());
            gatewayConfig = gatewayConfig.build(gatewayConfig.getEnvironment(),
                    parameters,
                    gatewayConfig.getCardNetworks(),
                    gatewayConfig.getAuthMethods(),
                    gatewayConfig.getBillingAddressParameters(),
                    gatewayConfig.getShippingRequired(),
                    gatewayConfig.getPhoneRequired(),
                    gatewayConfig.getEmailRequired(),
                    gatewayConfig.getTransactionInfo(),
                    gatewayConfig.getMerchantInfo()
            );

            // Assign the new gateway with its associated parameters
            _googlePayLauncher.setGatewayRequest(gatewayConfig);
            call.resolve();
        } catch (Exception e) {
            // Any exception from reading, building or setting the config becomes one
            // GooglePayError rejection, and the underlying message is not passed on.
            call.reject(GOOGLE_PAY_GATEWAY_ERROR_MESSAGE, RejectionCodes.GooglePayError);
        }
    }
}
