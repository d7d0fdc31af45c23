// Stand-in for the Google Pay SDK, which can't be had here.
package X3;

public enum TotalPriceStatus {
    FinalDefault
}
