// Stand-in for the Google Pay SDK, which can't be had here.
package X3;

public class PaymentData {

    public static class CardType {
        private final String _description;

        public CardType(String description) {
            _description = description;
        }

        public String getDescription() {
            return _description;
        }
    }

    public static class Address {
        private final String _postalCode;

        public Address(String postalCode) {
            _postalCode = postalCode;
        }

        public String getPostalCode() {
            return _postalCode;
        }
    }

    private final String _token;
    private final String _cardLastFour;
    private final CardType _cardType;
    private final Address _billingAddress;

    public PaymentData(String token, String cardLastFour, CardType cardType, Address billingAddress) {
        _token = token;
        _cardLastFour = cardLastFour;
        _cardType = cardType;
        _billingAddress = billingAddress;
    }

    public String getToken() {
        return _token;
    }

    public String getCardLastFour() {
        return _cardLastFour;
    }

    public CardType getCardType() {
        return _cardType;
    }

    public Address getBillingAddress() {
        return _billingAddress;
    }
}
