// Stand-in for the Olo Pay SDK, which can't be had here.
package Q3;

import O3.PaymentMethod;

public abstract class PaymentResult {

    public static class Canceled extends PaymentResult {
    }

    public static class Error extends PaymentResult {
        private final PaymentException _error;

        public Error(PaymentException error) {
            _error = error;
        }

        public PaymentException getError() {
            return _error;
        }
    }

    public static class Success extends PaymentResult {
        private final PaymentMethod _paymentMethod;

        public Success(PaymentMethod paymentMethod) {
            _paymentMethod = paymentMethod;
        }

        public PaymentMethod getPaymentMethod() {
            return _paymentMethod;
        }
    }
}
