/*
 * Exposes a JavaScript-callable read method that looks up a string in the app's own manifest
 * meta-data, using the key the caller passes, and resolves with it under "value". A missing key
 * logs a warning and resolves with an empty string, so callers cannot tell an absent entry from
 * one set to "".
 */
package com.selnonex.fiveguyspoc.plugins.metadataconfig;

import com.getcapacitor.annotation.CapacitorPlugin;

import android.content.pm.PackageManager;
import android.util.Log;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;

@CapacitorPlugin(name = "MetadataConfig")
public class MetadataConfigPlugin extends Plugin {

    @PluginMethod
    public void read(PluginCall call) {
        try {
            String key = call.getString("key");
            // GET_META_DATA is what makes the returned ApplicationInfo carry the metaData bundle.
            // The lookup targets this app's own package name.
            String value = bridge.getContext().getPackageManager()
                    .getApplicationInfo(bridge.getContext().getPackageName(), PackageManager.GET_META_DATA).metaData
                    .getString(key);

            if (value == null) {
                Log.w("Metadata-Config-Plugin", "missing value for key " + key + ". Did you add it to the AndroidManifest?");
            }

            JSObject ret = new JSObject();
            ret.put("value", value != null ? value : "");
            call.resolve(ret);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Metadata-Config-Plugin", "Failed to load meta-data, NameNotFound: " + e.getMessage());
        }
    }
}
