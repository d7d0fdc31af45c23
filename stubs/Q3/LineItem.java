// Stand-in for the Olo Pay SDK, which can't be had here.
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

    @Override
    public String toString() {
        return _label + " " + _type + " " + _price;
    }
}
