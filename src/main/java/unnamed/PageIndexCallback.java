/*
 * Single-method callback that is handed the current page index.
 */
package unnamed;

public interface PageIndexCallback {
    void onIndexChanged(int currentIndex);
}
