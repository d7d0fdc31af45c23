// Stand-in for the Olo Pay SDK's payment API, which can't be had here. The launcher neither pays
// nor decides: it keeps its readiness, its result callback and the last payment request. The
// device's readiness and the sheet's outcome are set by whoever drives it (setReady, finish), as
// the device and the user would: in this project, only tests.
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
     * Shows the sheet for the amount in cents; its outcome comes through finish.
     */
    public void requestPayment(int amount, TotalPriceStatus totalPriceStatus, String transactionId, List<LineItem> lineItems, boolean checkoutNow) throws PaymentException {
        _amount = amount;
        _totalPriceStatus = totalPriceStatus;
        _lineItems = lineItems;
    }

    public void finish(PaymentResult paymentResult) {
        _resultCallback.onResult(paymentResult);
    }

    public int getAmount() {
        return _amount;
    }

    public TotalPriceStatus getTotalPriceStatus() {
        return _totalPriceStatus;
    }

    public List<LineItem> getLineItems() {
        return _lineItems;
    }
}
