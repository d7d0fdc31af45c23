// Stand-in for the Google Pay SDK, which can't be had here: what its launcher tells of its readiness.
package W3;

public interface ReadyListener {

    void onReady(boolean isReady);
}
