package preset;

import ratio.ImageAdapterConfig;

import java.util.Arrays;
import java.util.List;

/**
 * The preset aspect ratios offered by the ratio pickers; the screens append the screen's own
 * ratio after them.
 */
public final class RatioPresets {
    public static final List<ImageAdapterConfig> DEFAULTS = Arrays.asList(
            new ImageAdapterConfig(1, 1), new ImageAdapterConfig(4, 5), new ImageAdapterConfig(3, 4),
            new ImageAdapterConfig(2, 3), new ImageAdapterConfig(9, 16), new ImageAdapterConfig(4, 3),
            new ImageAdapterConfig(3, 2), new ImageAdapterConfig(16, 9));
}
