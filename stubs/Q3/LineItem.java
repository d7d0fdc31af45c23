// Stand-in for the Olo Pay SDK's payment API, which can't be had here: a line of the payment sheet, its price in cents.
package Q3;

public class LineItem {
    private final String _label;
    private final String _type;
    private final long _price;

    public LineItem(String label, String type, long price) {
        _label = label;
        _type = type;
        _price = price;
    }

    public String getLabel() {
        return _label;
    }

    public String getType() {
        return _type;
    }

    public long getPrice() {
        return _price;
    }
}
