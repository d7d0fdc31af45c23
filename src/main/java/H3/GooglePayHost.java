package H3;

import Q3.PaymentLauncher;

import V3.GooglePayLauncher;

/**
 * The activity that owns the Google Pay launchers and hands them to the payment plugins.
 */
public interface GooglePayHost {

    /**
     * The launcher of NativeDigitalWallets.
     */
    GooglePayLauncher getGooglePayLauncher();

    /**
     * The launcher of OloPayNative.
     */
    PaymentLauncher getPaymentLauncher();
}
