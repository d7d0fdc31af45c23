package com.selnonex.fiveguyspoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The start (job 1) and MetadataConfig.read (job 2). README's start command runs start().
 */
public class AppTest extends AppTestBase {

    @Test
    public void start() throws Exception {
        for (String plugin : new String[] {"MetadataConfig", "NativeDigitalWallets", "OloPayNative"}) {
            assertNotNull(plugin, activity.getBridge().getPlugin(plugin));
        }

        // Each payment plugin answers from the launcher that the activity handed it.
        activity.getPaymentLauncher().setReady(true);
        activity.getGooglePayLauncher().setReady(true);
        assertTrue(call("OloPayNative", "isPaymentProviderAvailable", "{}").getJSONObject("data").getBoolean("result"));
        await(() -> {
            try {
                return call("NativeDigitalWallets", "digitalWalletsReady", "{}").getJSONObject("data").getBoolean("isReady");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        System.out.println("fiveguyspoc is up: the bridge has MetadataConfig, NativeDigitalWallets and OloPayNative, and each payment plugin its launcher");
    }

    @Test
    public void metadataConfigReadsTheManifest() throws Exception {
        JSONObject answer = call("MetadataConfig", "read", "{\"key\":\"googlePayEnvironment\"}");
        assertTrue(answer.getBoolean("success"));
        assertEquals("TEST", answer.getJSONObject("data").getString("value"));
        assertEquals("", call("MetadataConfig", "read", "{\"key\":\"missing\"}").getJSONObject("data").getString("value"));
    }
}
