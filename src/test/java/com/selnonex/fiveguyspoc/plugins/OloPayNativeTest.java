/*
 * Drives the OloPayNative plugin through the bridge while the test plays the payment sheet on the
 * activity's shared PaymentLauncher. Tests set readiness with setReady, post processPayment and
 * wait until the launcher records the amount in cents, then end the sheet with finish and check
 * the answer. Together they cover availability (launcher readiness plus the oloPayGooglePayEnabled
 * flag), the mapping of a payment method into oloPayData, the input checks, and cancel and error
 * outcomes.
 */
package com.selnonex.fiveguyspoc.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import O3.PaymentMethod;

import Q3.PaymentException;
import Q3.PaymentLauncher;
import Q3.PaymentResult;
import Q3.TotalPriceStatus;

import com.selnonex.fiveguyspoc.AppTestBase;
import com.selnonex.fiveguyspoc.ServeApplication;

import org.json.JSONObject;
import org.junit.Test;

public class OloPayNativeTest extends AppTestBase {
    private static final String PLUGIN = "OloPayNative";

    /**
     * Each call posts a new isPaymentProviderAvailable request and reads data.result from its
     * answer.
     */
    private boolean isAvailable() throws Exception {
        return call(PLUGIN, "isPaymentProviderAvailable", "{}").getJSONObject("data").getBoolean("result");
    }

    /** Posts processPayment and waits until the sheet is asked for the amount in cents. */
    private String pay(String options, int cents) throws Exception {
        String id = post(PLUGIN, "processPayment", options);
        // As in the wallet test, consecutive payments use different amounts (100, then 200) so
        // that a leftover amount cannot end the wait early.
        await(() -> activity.getPaymentLauncher().getAmount() == cents);
        return id;
    }

    private static String message(JSONObject answer) throws Exception {
        return answer.getJSONObject("error").getString("message");
    }

    @Test
    public void isPaymentProviderAvailableFollowsTheFlagAndTheLauncher() throws Exception {
        // Unavailable at start because the launcher is not ready.
        assertFalse(isAvailable());
        activity.getPaymentLauncher().setReady(true);
        assertTrue(isAvailable());
        // Clearing the flag makes the provider unavailable even though the launcher is still
        // ready.
        ServeApplication.u = false;
        assertFalse(isAvailable());
    }

    @Test
    public void processPaymentAnswersTheCardThatTheSheetGave() throws Exception {
        PaymentLauncher launcher = activity.getPaymentLauncher();
        // 19.99 dollars asks the sheet for 1999 cents, and the item price 4.35 becomes 435.
        String id = pay("{'basketId':'b1','totalAmount':19.99,'displayItems':[{'label':'Fries','type':'LINE_ITEM','price':4.35}]}", 1999);
        assertEquals("[Fries LINE_ITEM 435]", launcher.getLineItems().toString());
        assertEquals(TotalPriceStatus.FinalDefault, launcher.getTotalPriceStatus());

        launcher.finish(new PaymentResult.Success(new PaymentMethod("pm_1", "4242", "Visa", 12, 2030, true, "10001")));
        // The payment method's id becomes the token, and expiry month and year pass through as
        // numbers. Since the call gave no saveCreditCard, it comes back false.
        assertEquals("{\"token\":\"pm_1\",\"cardLastFour\":\"4242\",\"cardType\":\"Visa\",\"expirationMonth\":12,\"expirationYear\":2030,"
                + "\"isDigitalWallet\":true,\"saveCreditCard\":false,\"zipCode\":\"10001\"}",
                answer(id).getJSONObject("data").getJSONObject("oloPayData").toString());
    }

    @Test
    public void processPaymentRejects() throws Exception {
        // An empty basketId is rejected with the same message as a missing one.
        assertEquals("Must provide a basket id.", message(call(PLUGIN, "processPayment", "{'totalAmount':1}")));
        assertEquals("Must provide a basket id.", message(call(PLUGIN, "processPayment", "{'basketId':'','totalAmount':1}")));
        // A basket with no totalAmount is rejected before the sheet is asked.
        assertEquals("Must provide a total amount.", message(call(PLUGIN, "processPayment", "{'basketId':'b1'}")));

        String id = pay("{'basketId':'b1','totalAmount':1}", 100);
        activity.getPaymentLauncher().finish(new PaymentResult.Canceled());
        // A canceled sheet answers with the code UserCanceled.
        assertEquals("UserCanceled", answer(id).getJSONObject("error").getString("code"));

        id = pay("{'basketId':'b1','totalAmount':2}", 200);
        activity.getPaymentLauncher().finish(new PaymentResult.Error(new PaymentException("Declined")));
        // A failed sheet answers with its PaymentException's message.
        assertEquals("Declined", message(answer(id)));
    }
}
