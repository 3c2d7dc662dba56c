/*
 * Holds eight preset width:height ratios, square first, in a list that cannot be changed. Callers
 * may share the list but must copy it to add entries.
 */
package collage;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ratio.Ratio;

/**
 * The preset aspect ratios, width:height, that the ratio pickers offer before the screen's own.
 */
public final class AspectRatios {
    public static final List<Ratio> defaults = Collections.unmodifiableList(Arrays.asList(
            new Ratio(1, 1), new Ratio(4, 5), new Ratio(3, 4),
            new Ratio(2, 3), new Ratio(9, 16), new Ratio(4, 3),
            new Ratio(3, 2), new Ratio(16, 9)));
}
