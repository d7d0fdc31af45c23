// Stand-in for the Google Pay SDK, which can't be had here.
package W3;

public interface ReadyListener {

    void onReady(boolean isReady);
}
