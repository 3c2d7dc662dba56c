/*
 * Maps an Info back to a layout object and lists all layouts for a photo count, grids first and
 * then templates.
 */
package com.prinetro.ai.photoeditor.activity.puzzle;

import java.util.ArrayList;
import java.util.List;

import grid.GridPuzzleLayout;
import template.TemplatePuzzleLayout;

/**
 * Builds the layouts offered for a number of photos: the grids first, then the templates.
 */
public final class PuzzleUtils {
    public static final int MAX_PIECES = 9;

    private PuzzleUtils() {
    }

    public static PuzzleLayout createLayout(PuzzleLayout.Info info) {
        // Any kind other than 0 builds a template.
        if (info.kind == 0) {
            return new GridPuzzleLayout(info.count, info.type);
        }
        return new TemplatePuzzleLayout(info.count, info.type);
    }

    /** Every layout for count photos, count limited to 1 to MAX_PIECES. */
    public static List<PuzzleLayout> getLayouts(int count) {
        // Example: 12 photos are treated as 9, and 0 as 1.
        count = Math.max(1, Math.min(count, MAX_PIECES));
        List<PuzzleLayout> layouts = new ArrayList<>();
        // specs(count) decides how many grid types exist for this count.
        for (int type = 0; type < GridPuzzleLayout.specs(count).size(); type++) {
            layouts.add(new GridPuzzleLayout(count, type));
        }
        // A single photo gets grid layouts only.
        for (int type = 0; count > 1 && type < TemplatePuzzleLayout.TYPES; type++) {
            layouts.add(new TemplatePuzzleLayout(count, type));
        }
        return layouts;
    }
}
