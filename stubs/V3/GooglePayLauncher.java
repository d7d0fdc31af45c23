// Stand-in for the Google Pay SDK, which can't be had here.
// It neither pays nor decides: tests set its readiness and the sheet's outcome (setReady, finish).
package V3;

import W3.ReadyListener;

import X3.GatewayConfig;
import X3.LineItem;
import X3.PaymentResult;
import X3.TotalPriceStatus;

import java.util.List;

public class GooglePayLauncher {

    public interface ResultCallback {
        void onResult(PaymentResult paymentResult);
    }

    private GatewayConfig _config;
    private boolean _ready = false;
    private ReadyListener _readyListener;
    private ResultCallback _resultCallback;
    private long _amount;
    private TotalPriceStatus _totalPriceStatus;
    private List<LineItem> _lineItems;

    public GooglePayLauncher(GatewayConfig config) {
        _config = config;
    }

    public boolean isReady() {
        return _ready;
    }

    public void setReady(boolean ready) {
        if (_ready == ready) return;
        _ready = ready;
        if (_readyListener != null) _readyListener.onReady(ready);
    }

    public void setReadyListener(ReadyListener readyListener) {
        _readyListener = readyListener;
    }

    public GatewayConfig getConfig() {
        return _config;
    }

    public void setGatewayRequest(GatewayConfig config) {
        _config = config;
    }

    public void setResultCallback(ResultCallback resultCallback) {
        _resultCallback = resultCallback;
    }

    /**
     * Shows the sheet for the amount in cents; its outcome comes through finish.
     */
    public void requestPayment(long amount, TotalPriceStatus totalPriceStatus, String transactionId, List<LineItem> lineItems, boolean checkoutNow) {
        _amount = amount;
        _totalPriceStatus = totalPriceStatus;
        _lineItems = lineItems;
    }

    public void finish(PaymentResult paymentResult) {
        _resultCallback.onResult(paymentResult);
    }

    public long getAmount() {
        return _amount;
    }

    public TotalPriceStatus getTotalPriceStatus() {
        return _totalPriceStatus;
    }

    public List<LineItem> getLineItems() {
        return _lineItems;
    }
}
