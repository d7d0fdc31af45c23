// Stand-in for the Olo Pay SDK, which can't be had here.
package Q3;

public class PaymentException extends Exception {

    public PaymentException(String message) {
        super(message);
    }
}
