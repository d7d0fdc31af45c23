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
                long price = toCents(item.getDouble(DataKeys.LineItemPrice), multiplier);
                lineItems.add(type.getConstructor(String.class, String.class, long.class)
                        .newInstance(item.getString(DataKeys.LineItemLabel), item.getString(DataKeys.LineItemType), price));
            }

            return lineItems;
        } catch (Exception error) {
            throw new Exception(errorMessage, error);
        }
    }

    /**
     * Dollars to whole cents by the multiplier, in decimal: 19.99 stays 1999, 12.345 becomes 1234.
     */
    public static long toCents(double dollars, Integer multiplier) {
        return BigDecimal.valueOf(dollars).multiply(BigDecimal.valueOf(multiplier)).longValue();
    }
}
