package unnamed;

/**
 * Told by LazyViewPager which page became selected.
 */
public interface SlideListener {
    /**
     * position is the index of the newly selected page; the first page is 0.
     */
    void onSlide(int position);
}
