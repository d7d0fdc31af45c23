package com.selnonex.fiveguyspoc.plugins;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;
import com.selnonex.fiveguyspoc.plugins.nativedigitalwallets.DataKeys;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginUtilities {

    /**
     * The call's displayItems as line items of the given type, each built through its (label, type,
     * price) constructor with the price in dollars turned to whole cents by the multiplier.
     * A missing or malformed list fails with errorMessage.
     */
    public static <T> List<T> parseLineItems(PluginCall call, JSObject data, String errorMessage, Integer multiplier, Class<T> type) throws Exception {
        try {
            JSONArray displayItems = data.getJSONArray(DataKeys.DisplayItems);
            List<T> lineItems = new ArrayList<>();

            for (int i = 0; i < displayItems.length(); i++) {
                JSONObject item = displayItems.getJSONObject(i);
                // Dollars to whole cents, as for the total: 12.345 becomes 1234, 19.99 stays 1999.
                long price = BigDecimal.valueOf(item.getDouble(DataKeys.LineItemPrice)).multiply(BigDecimal.valueOf(multiplier)).longValue();
                lineItems.add(type.getConstructor(String.class, String.class, long.class)
                        .newInstance(item.getString(DataKeys.LineItemLabel), item.getString(DataKeys.LineItemType), price));
            }

            return lineItems;
        } catch (Exception error) {
            throw new Exception(errorMessage, error);
        }
    }
}
