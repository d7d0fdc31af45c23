// Stand-in for the Olo Pay SDK, which can't be had here.
// It neither pays nor decides: tests set its readiness and the sheet's outcome (setReady, finish).
package Q3;

import java.util.List;

public class PaymentLauncher {

    public interface ResultCallback {
        void onResult(PaymentResult paymentResult);
    }

    private boolean _ready = false;
    private ResultCallback _resultCallback;
    private int _amount;
    private TotalPriceStatus _totalPriceStatus;
    private List<LineItem> _lineItems;

    public boolean isReady() {
        return _ready;
    }

    public void setReady(boolean ready) {
        _ready = ready;
    }

    public void setResultCallback(ResultCallback resultCallback) {
        _resultCallback = resultCallback;
    }

    /**
     * Shows the sheet for the amount in cents; its outcome comes through finish. Called from the
     * plugin's thread.
     */
    public synchronized void requestPayment(int amount, TotalPriceStatus totalPriceStatus, String transactionId, List<LineItem> lineItems, boolean checkoutNow) throws PaymentException {
        _amount = amount;
        _totalPriceStatus = totalPriceStatus;
        _lineItems = lineItems;
    }

    public void finish(PaymentResult paymentResult) {
        _resultCallback.onResult(paymentResult);
    }

    public synchronized int getAmount() {
        return _amount;
    }

    public synchronized TotalPriceStatus getTotalPriceStatus() {
        return _totalPriceStatus;
    }

    public synchronized List<LineItem> getLineItems() {
        return _lineItems;
    }
}
