/*
 * Holds five adjust parameters, each with a range and a current value, and joins them into one
 * config string. The degree bar edits one item's value through index; getConfig then rebuilds the
 * whole string, so every parameter is written, changed or not.
 */
package adjust;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The adjust tool's parameters (brightness, contrast, ...) and the filter config they make
 * together. Each value starts at the middle of its range, which leaves the photo unchanged.
 */
public class FilterAdjuster {
    public final List<FilterItem> items = new ArrayList<>();
    /** The parameter the degree bar changes. */
    public int index;

    public FilterAdjuster() {
        // Ranges run low to high; e.g. contrast 0.5..1.5 starts at 1.0 and brightness -0.5..0.5
        // starts at 0.
        items.add(new AdjustConfig.AdjustParam("Brightness", "brightness", -0.5f, 0.5f));
        items.add(new AdjustConfig.AdjustParam("Contrast", "contrast", 0.5f, 1.5f));
        items.add(new AdjustConfig.AdjustParam("Saturation", "saturation", 0f, 2f));
        items.add(new AdjustConfig.AdjustParam("Exposure", "exposure", -1f, 1f));
        items.add(new AdjustConfig.AdjustParam("Hue", "hue", -1f, 1f));
    }

    /** All parameters as one config of "@adjust" rules, in list order. */
    public String getConfig() {
        StringBuilder config = new StringBuilder();
        for (FilterItem item : items) {
            // Locale.US keeps a dot as the decimal mark; e.g. contrast at 1.0 gives "@adjust
            // contrast 1.000 ", and trim drops the last space.
            config.append(String.format(Locale.US, "@adjust %s %.3f ", item.key, item.value));
        }
        return config.toString().trim();
    }

    public static class FilterItem {
        public final String name;
        public final String key;
        public final float baseValue;
        public final float maxValue;
        public float value;

        public FilterItem(String name, String key, float baseValue, float maxValue) {
            this.name = name;
            this.key = key;
            this.baseValue = baseValue;
            this.maxValue = maxValue;
            this.value = (baseValue + maxValue) / 2;
        }
    }
}
