/*
 * Exposes FilterAdjuster's list under another name; params is the same list object as items, so a
 * change through either is seen by both.
 */
package adjust;

import java.util.List;

/**
 * The adjust parameters under the names the new editor's callbacks use: the same list and
 * values as FilterAdjuster.
 */
public class AdjustConfig extends FilterAdjuster {
    public final List<FilterItem> params = items;
    /** The parameter the degree bar changes, kept equal to index. */
    public int currentIndex;

    public static class AdjustParam extends FilterItem {
        /**
         * Repeats baseValue, the low end of the range, under the name minValue.
         */
        public final float minValue;

        public AdjustParam(String name, String key, float minValue, float maxValue) {
            super(name, key, minValue, maxValue);
            this.minValue = minValue;
        }
    }
}
