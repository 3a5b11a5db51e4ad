package unnamed;

/**
 * The tab switcher's listener; it declares no callback.
 */
public interface TabChangeListener {
}
