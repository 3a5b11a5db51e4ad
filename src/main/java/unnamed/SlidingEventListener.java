package unnamed;

/**
 * Listener that AnimationSildingLayout hands each finished slide to; it declares no callbacks.
 */
public interface SlidingEventListener {
}
