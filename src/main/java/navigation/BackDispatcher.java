/*
 * Declares one callback to run on a back press.
 */
package navigation;

public interface BackDispatcher {
    void onBackPressed();
}
