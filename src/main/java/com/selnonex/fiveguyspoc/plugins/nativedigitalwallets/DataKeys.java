/*
 * Holds the string keys shared by the wallet plugin and its JavaScript callers: names read from
 * call arguments, names written into resolved results, and the readiness event name.
 */
package com.selnonex.fiveguyspoc.plugins.nativedigitalwallets;

public class DataKeys
{
    public static final String IsReady = "isReady";
    public static final String TotalAmount = "totalAmount";
    public static final String Token = "token";
    public static final String CardLastFour = "cardLastFour";
    public static final String CardType = "cardType";
    /**
     * The Java name differs from the wire key, so JavaScript sees "zipCode" in the payment result.
     */
    public static final String PostalCode = "zipCode";
    public static final String DisplayItems = "displayItems";
    public static final String DigitalWalletData = "digitalWalletData";
    public static final String DigitalWalletsReadyEvent = "digitalWalletsReadyEvent";

    public static final String LineItemLabel = "label";
    public static final String LineItemType = "type";
    public static final String LineItemPrice = "price";

    /**
     * setPaymentGateway reads this key as a JSON string.
     */
    public static final String GatewayParams = "gatewayParameters";
}
