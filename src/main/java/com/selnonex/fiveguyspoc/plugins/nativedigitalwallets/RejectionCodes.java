/*
 * String codes passed as the second argument of call.reject so JavaScript can branch on the kind
 * of failure. Both NativeDigitalWalletsPlugin and OloPayNativePluginImplementation use them.
 */
package com.selnonex.fiveguyspoc.plugins.nativedigitalwallets;

public class RejectionCodes {

    // User-specific errors
    public static final String UserCanceled = "UserCanceled";

    // Request-specific errors
    public static final String InvalidAmount = "InvalidAmount";

    // Other errors
    public static final String SdkNotInitialized = "SdkNotInitialized";
    public static final String UnexpectedError = "UnexpectedError";
    public static final String GooglePayError = "GooglePayError";
}
