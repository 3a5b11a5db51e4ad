/*
 * Converts ten density-independent pixels to physical pixels for the context's screen density,
 * rounding to the nearest pixel (density 1.75 gives 17.5 + 0.5 = 18).
 */
package unnamed;

import android.content.Context;

public final class DensityUtil {

    public static int getTenDpInPx(Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        int px = (int) (10 * scale + 0.5f);
        return px;
    }
}
