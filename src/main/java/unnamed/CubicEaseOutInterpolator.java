/*
 * Cubic ease-out curve (x-1)^3+1, which maps 0 to 0, 1 to 1 and 0.5 to 0.875.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class CubicEaseOutInterpolator
implements Interpolator {

    public CubicEaseOutInterpolator() {
    }

    public final float getInterpolation(float input) {
        var t = input - 1.0F;
        return t * (t * t) + 1.0F;
    }
}
