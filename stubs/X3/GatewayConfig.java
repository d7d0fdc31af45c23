// Stand-in for the Google Pay SDK, which can't be had here.
package X3;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GatewayConfig {
    private final String _environment;
    private final String _gatewayParameters;
    private final List<String> _cardNetworks;
    private final List<String> _authMethods;
    private final String _billingAddressParameters;
    private final boolean _shippingRequired;
    private final boolean _phoneRequired;
    private final boolean _emailRequired;
    private final String _transactionInfo;
    private final String _merchantInfo;

    public GatewayConfig(String environment, String gatewayParameters, List<String> cardNetworks, List<String> authMethods,
                         String billingAddressParameters, boolean shippingRequired, boolean phoneRequired,
                         boolean emailRequired, String transactionInfo, String merchantInfo) {
        _environment = environment;
        _gatewayParameters = gatewayParameters;
        _cardNetworks = cardNetworks;
        _authMethods = authMethods;
        _billingAddressParameters = billingAddressParameters;
        _shippingRequired = shippingRequired;
        _phoneRequired = phoneRequired;
        _emailRequired = emailRequired;
        _transactionInfo = transactionInfo;
        _merchantInfo = merchantInfo;
    }

    /**
     * A new config with each field as given; gateway parameters that are not a JSON object fail.
     */
    public GatewayConfig build(String environment, String gatewayParameters, List<String> cardNetworks, List<String> authMethods,
                               String billingAddressParameters, boolean shippingRequired, boolean phoneRequired,
                               boolean emailRequired, String transactionInfo, String merchantInfo) throws JSONException {
        new JSONObject(gatewayParameters);
        return new GatewayConfig(environment, gatewayParameters, cardNetworks, authMethods, billingAddressParameters,
                shippingRequired, phoneRequired, emailRequired, transactionInfo, merchantInfo);
    }

    public String getEnvironment() {
        return _environment;
    }

    public String getGatewayParameters() {
        return _gatewayParameters;
    }

    public List<String> getCardNetworks() {
        return _cardNetworks;
    }

    public List<String> getAuthMethods() {
        return _authMethods;
    }

    public String getBillingAddressParameters() {
        return _billingAddressParameters;
    }

    public boolean getShippingRequired() {
        return _shippingRequired;
    }

    public boolean getPhoneRequired() {
        return _phoneRequired;
    }

    public boolean getEmailRequired() {
        return _emailRequired;
    }

    public String getTransactionInfo() {
        return _transactionInfo;
    }

    public String getMerchantInfo() {
        return _merchantInfo;
    }
}
