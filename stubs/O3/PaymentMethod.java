// Stand-in for the Olo Pay SDK, which can't be had here.
package O3;

public class PaymentMethod {
    private final String _id;
    private final String _last4;
    private final String _cardType;
    private final int _expirationMonth;
    private final int _expirationYear;
    private final boolean _isDigitalWallet;
    private final String _postalCode;

    public PaymentMethod(String id, String last4, String cardType, int expirationMonth, int expirationYear, boolean isDigitalWallet, String postalCode) {
        _id = id;
        _last4 = last4;
        _cardType = cardType;
        _expirationMonth = expirationMonth;
        _expirationYear = expirationYear;
        _isDigitalWallet = isDigitalWallet;
        _postalCode = postalCode;
    }

    public String getId() {
        return _id;
    }

    public String getLast4() {
        return _last4;
    }

    public String getCardType() {
        return _cardType;
    }

    public int getExpirationMonth() {
        return _expirationMonth;
    }

    public int getExpirationYear() {
        return _expirationYear;
    }

    public boolean isDigitalWallet() {
        return _isDigitalWallet;
    }

    public String getPostalCode() {
        return _postalCode;
    }
}
