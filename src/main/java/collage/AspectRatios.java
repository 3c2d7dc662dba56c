package collage;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ratio.ImageAdapterConfig;

/**
 * The preset aspect ratios, width:height, that the ratio pickers offer before the screen's own.
 */
public final class AspectRatios {
    public static final List<ImageAdapterConfig> defaults = Collections.unmodifiableList(Arrays.asList(
            new ImageAdapterConfig(1, 1), new ImageAdapterConfig(4, 5), new ImageAdapterConfig(3, 4),
            new ImageAdapterConfig(2, 3), new ImageAdapterConfig(9, 16), new ImageAdapterConfig(4, 3),
            new ImageAdapterConfig(3, 2), new ImageAdapterConfig(16, 9)));
}
