/*
 * Drives the NativeDigitalWallets plugin through the bridge while the test plays the Google Pay
 * side on the activity's shared GooglePayLauncher. Tests switch readiness with setReady, post
 * getPaymentData and wait until the launcher records the requested amount, then end the sheet with
 * finish and read the plugin's answer. Together they cover how readiness is reported, the mapping
 * of a successful card, the rejection codes, cancel and error outcomes, replacement of gateway
 * parameters, and the ready event.
 */
package com.selnonex.fiveguyspoc.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import V3.GooglePayLauncher;

import X3.GatewayConfig;
import X3.PaymentData;
import X3.PaymentResult;
import X3.TotalPriceStatus;

import com.selnonex.fiveguyspoc.AppTestBase;
import com.selnonex.fiveguyspoc.ServeApplication;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class NativeDigitalWalletsTest extends AppTestBase {
    private static final String PLUGIN = "NativeDigitalWallets";

    /**
     * Each call posts a new digitalWalletsReady request and runs the looper until its own answer
     * arrives.
     */
    private boolean isReady() throws Exception {
        return call(PLUGIN, "digitalWalletsReady", "{}").getJSONObject("data").getBoolean("isReady");
    }

    /**
     * Polls digitalWalletsReady until the plugin reports true, so later calls in the test already
     * see the ready state, then returns the shared launcher.
     */
    private GooglePayLauncher readyLauncher() throws Exception {
        activity.getGooglePayLauncher().setReady(true);
        await(this::isReady);
        return activity.getGooglePayLauncher();
    }

    /** Posts getPaymentData and waits until the sheet is asked for the amount in cents. */
    private String pay(String options, long cents) throws Exception {
        String id = post(PLUGIN, "getPaymentData", options);
        // The recorded amount is the only sign that requestPayment ran, so two payments in one
        // test use different amounts. An amount left over from the previous request would
        // otherwise end the wait at once.
        await(() -> activity.getGooglePayLauncher().getAmount() == cents);
        return id;
    }

    /**
     * Reads error.code from the answer to a rejected call.
     */
    private static String code(JSONObject answer) throws Exception {
        return answer.getJSONObject("error").getString("code");
    }

    @Test
    public void digitalWalletsReadyFollowsTheFlagAndTheLauncher() throws Exception {
        // The launcher starts unready, so the plugin reports false until setReady(true).
        assertFalse(isReady());
        readyLauncher();
        // With the launcher still ready, clearing the digitalWalletsGooglePayEnabled flag alone
        // turns readiness off, so the plugin needs both.
        ServeApplication.v = false;
        assertFalse(isReady());
    }

    @Test
    public void getPaymentDataAnswersTheCardThatTheSheetGave() throws Exception {
        GooglePayLauncher launcher = readyLauncher();
        // Dollars become cents: 19.99 gives 1999, and the Fries price 4.35 gives 435 in the line
        // item.
        String id = pay("{'totalAmount':19.99,'displayItems':[{'label':'Fries','type':'LINE_ITEM','price':4.35}]}", 1999);
        assertEquals("[Fries LINE_ITEM 435]", launcher.getLineItems().toString());
        assertEquals(TotalPriceStatus.FinalDefault, launcher.getTotalPriceStatus());

        // finish calls the plugin's result callback at once on the test thread; answer then runs
        // the looper until the reply is evaluated.
        launcher.finish(new PaymentResult.Success(new PaymentData("tok", "4242", new PaymentData.CardType("Visa"), new PaymentData.Address("10001"))));
        JSONObject data = answer(id).getJSONObject("data").getJSONObject("digitalWalletData");
        // The reply holds the token, the last four digits, the card type's description and the
        // billing postal code, in that key order.
        assertEquals("{\"token\":\"tok\",\"cardLastFour\":\"4242\",\"cardType\":\"Visa\",\"zipCode\":\"10001\"}", data.toString());
    }

    @Test
    public void getPaymentDataRejectsAndRunsTheNextPaymentOnceOneHasEnded() throws Exception {
        // Before the launcher is ready the call fails with GooglePayError; once ready, a call
        // without totalAmount fails with InvalidAmount instead.
        assertEquals("GooglePayError", code(call(PLUGIN, "getPaymentData", "{'totalAmount':1}")));
        GooglePayLauncher launcher = readyLauncher();
        assertEquals("InvalidAmount", code(call(PLUGIN, "getPaymentData", "{}")));

        // A displayItems value that is not an array does not reject the payment; the sheet is
        // still asked for 100 cents with an empty item list.
        String id = pay("{'totalAmount':1,'displayItems':'none'}", 100);
        assertTrue(launcher.getLineItems().isEmpty());
        launcher.finish(new PaymentResult.Canceled());
        assertEquals("UserCanceled", code(answer(id)));

        // A second payment, started after the first was canceled, reaches the sheet and gets its
        // own answer.
        id = pay("{'totalAmount':2}", 200);
        launcher.finish(new PaymentResult.Error(new Exception("Declined")));
        JSONObject error = answer(id).getJSONObject("error");
        // The message of the Error result's exception comes back as the error message, with code
        // GooglePayError.
        assertEquals("GooglePayError Declined", error.getString("code") + " " + error.getString("message"));
    }

    @Test
    public void setPaymentGatewayReplacesOnlyTheGatewayParameters() throws Exception {
        GooglePayLauncher launcher = activity.getGooglePayLauncher();
        // Every field differs from the defaults built in MainActivity, so the comparison below
        // shows that setPaymentGateway kept each field except the gateway parameters.
        launcher.setGatewayRequest(new GatewayConfig("TEST", "{'a':1}", List.of("VISA"), List.of("PAN_ONLY"), "b", true, false, true, "t", "m"));
        assertTrue(call(PLUGIN, "setPaymentGateway", "{'gatewayParameters':'{\"g\":1}'}").getBoolean("success"));
        GatewayConfig c = launcher.getConfig();
        assertEquals(Arrays.asList("TEST", "{\"g\":1}", List.of("VISA"), List.of("PAN_ONLY"), "b", true, false, true, "t", "m"),
                Arrays.asList(c.getEnvironment(), c.getGatewayParameters(), c.getCardNetworks(), c.getAuthMethods(), c.getBillingAddressParameters(),
                        c.getShippingRequired(), c.getPhoneRequired(), c.getEmailRequired(), c.getTransactionInfo(), c.getMerchantInfo()));

        // Without gatewayParameters the plugin installs "{}".
        call(PLUGIN, "setPaymentGateway", "{}");
        c = launcher.getConfig();
        assertEquals("{}", c.getGatewayParameters());
        // "{" is not a JSON object, so the call fails, and assertSame shows the earlier config
        // object stays in place.
        assertEquals("GooglePayError", code(call(PLUGIN, "setPaymentGateway", "{'gatewayParameters':'{'}")));
        assertSame(c, launcher.getConfig());
    }

    @Test
    public void digitalWalletsReadyEventTellsListenersOfChanges() throws Exception {
        // The listener's callback id stays open, so each change of readiness sends another answer
        // under the same id. answer tells these apart because the last evaluated script changes.
        String listener = post(PLUGIN, "addListener", "{'eventName':'digitalWalletsReadyEvent'}");
        activity.getGooglePayLauncher().setReady(true);
        assertTrue(answer(listener).getJSONObject("data").getBoolean("isReady"));
        // setReady notifies only when the value actually changes, so this false produces the
        // second event.
        activity.getGooglePayLauncher().setReady(false);
        assertFalse(answer(listener).getJSONObject("data").getBoolean("isReady"));
    }
}
