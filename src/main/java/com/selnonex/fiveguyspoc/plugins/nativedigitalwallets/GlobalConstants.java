/*
 * Constants shared by both payment plugins: a line-item parse error message and the
 * dollars-to-cents factor.
 */
package com.selnonex.fiveguyspoc.plugins.nativedigitalwallets;

public class GlobalConstants {

    public static final String LINE_ITEM_ERROR = "Unable to parse LineItems";

    public static final Integer CURRENCY_MULTIPLIER = 100;
}
