// Stand-in for the Google Pay SDK, which can't be had here.
package X3;

public abstract class PaymentResult {

    public static class Canceled extends PaymentResult {
    }

    public static class Error extends PaymentResult {
        private final Exception _error;

        public Error(Exception error) {
            _error = error;
        }

        public Exception getError() {
            return _error;
        }
    }

    public static class Success extends PaymentResult {
        private final PaymentData _paymentData;

        public Success(PaymentData paymentData) {
            _paymentData = paymentData;
        }

        public PaymentData getPaymentData() {
            return _paymentData;
        }
    }
}
