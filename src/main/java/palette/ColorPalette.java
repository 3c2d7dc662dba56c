/*
 * Keeps one array of colour codes and turns it into the three forms the pickers use: plain
 * strings, carousel colour items and background items holding parsed colour ints. Each call builds
 * a new list in CODES order, so a caller may change what it gets back without touching CODES.
 */
package palette;

import java.util.ArrayList;
import java.util.Arrays;

import com.prinetro.ai.photoeditor.activity.puzzle.editor.addtext.CarouselPicker;

import model.BackgroundItem;

import android.graphics.Color;

/**
 * The colour choices of the text, border and background pickers.
 */
public final class ColorPalette {
    public static final String[] CODES = {
            "#FFFFFF", "#000000", "#9E9E9E", "#F44336", "#E91E63", "#9C27B0", "#673AB7", "#3F51B5",
            "#2196F3", "#03A9F4", "#00BCD4", "#009688", "#4CAF50", "#8BC34A", "#CDDC39", "#FFEB3B",
            "#FFC107", "#FF9800", "#FF5722", "#795548", "#607D8B", "#00000000"};

    public static ArrayList<String> getColorCodes() {
        // Copies into a new ArrayList because Arrays.asList alone is fixed-size and writes through
        // to CODES.
        return new ArrayList<>(Arrays.asList(CODES));
    }

    public static ArrayList<CarouselPicker.PickerItem> getColors() {
        ArrayList<CarouselPicker.PickerItem> items = new ArrayList<>();
        for (String code : CODES) {
            items.add(new CarouselPicker.ColorItem(code));
        }
        return items;
    }

    public static ArrayList<BackgroundItem> getBackgroundItems() {
        ArrayList<BackgroundItem> items = new ArrayList<>();
        for (String code : CODES) {
            // Color.parseColor throws IllegalArgumentException on a malformed code, so every entry
            // of CODES must stay in a form it accepts, #RRGGBB or #AARRGGBB.
            items.add(new BackgroundItem(Color.parseColor(code)));
        }
        return items;
    }
}
