/*
 * Checks through the bridge that the app starts with all three plugins and that
 * MetadataConfig.read returns values from the manifest meta-data.
 */
package com.selnonex.fiveguyspoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The start and MetadataConfig.read. README's start command runs start().
 */
public class AppTest extends AppTestBase {

    @Test
    public void start() throws Exception {
        for (String plugin : new String[] {"MetadataConfig", "NativeDigitalWallets", "OloPayNative"}) {
            // The plugin id is the assertion message, so a failure names the plugin that did not
            // register.
            assertNotNull(plugin, activity.getBridge().getPlugin(plugin));
        }
        // Without its launcher, each payment plugin would fail these.
        assertTrue(call("NativeDigitalWallets", "setPaymentGateway", "{}").getBoolean("success"));
        assertTrue(call("OloPayNative", "isPaymentProviderAvailable", "{}").getBoolean("success"));
        System.out.println("fiveguyspoc is up: the bridge has MetadataConfig, NativeDigitalWallets and OloPayNative");
    }

    @Test
    public void metadataConfigReadsTheManifest() throws Exception {
        JSONObject answer = call("MetadataConfig", "read", "{'key':'googlePayEnvironment'}");
        assertTrue(answer.getBoolean("success"));
        // "TEST" is the googlePayEnvironment value in the test manifest. A key that is absent
        // reads back as an empty string, not as an error or null.
        assertEquals("TEST", answer.getJSONObject("data").getString("value"));
        assertEquals("", call("MetadataConfig", "read", "{'key':'missing'}").getJSONObject("data").getString("value"));
    }
}
