/*
 * Refers to AspectRatios.defaults by reference, so both pickers share one list object and no copy
 * is made.
 */
package preset;

import collage.AspectRatios;

import ratio.Ratio;

import java.util.List;

/**
 * The preset aspect ratios of the mirror's ratio picker: the same list as the free style's.
 */
public final class RatioPresets {
    public static final List<Ratio> DEFAULTS = AspectRatios.defaults;
}
