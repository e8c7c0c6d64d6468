// Replacement of the maker's base library (com.almezo.base), written for this project from its callers.
package com.almezo.base.util;

import android.content.res.Resources;

public class UnitConverter {
    /**
     * Converts dp to pixels with the display density.
     */
    public static int convert(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
