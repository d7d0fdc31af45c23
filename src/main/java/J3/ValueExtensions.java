package J3;

public class ValueExtensions {

    /**
     * The value, or the fallback when the value is null.
     */
    public static <T> T orDefault(T value, T fallback) {
        return value != null ? value : fallback;
    }
}
