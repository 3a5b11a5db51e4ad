/*
 * Keeps a reference to the owning category fragment for sliding events but defines no handler
 * methods.
 */
package unnamed;

    final class CategorySlidingListener implements SlidingEventListener {
      
        final CategoryFragment ownerFragment;
        
        CategorySlidingListener(CategoryFragment ownerFragment) {
      
            this.ownerFragment = ownerFragment;
        }

    }
