/*
 * Stores a template's areas as a flat array of fractions and turns one area into a pixel rectangle
 * for a given view size and gap. Subclasses supply generateInfo, and PuzzleUtils.createLayout
 * rebuilds a layout from that Info.
 */
package com.prinetro.ai.photoeditor.activity.puzzle;

import android.graphics.RectF;

/**
 * A collage template: its areas are rectangles given as fractions of the view (left, top, right,
 * bottom, four floats an area), each filled with one photo. Padding is the gap between areas and
 * radian the corner radius of each area, both in pixels.
 */
public abstract class PuzzleLayout {
    public final int type;
    public final float[] areas;
    public float padding;
    public float radian;

    protected PuzzleLayout(int type, float[] areas) {
        this.type = type;
        this.areas = areas;
    }

    public int getAreaCount() {
        // Four floats make one area; any leftover values are not counted.
        return areas.length / 4;
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

    public void setRadian(float radian) {
        this.radian = radian;
    }

    /** What rebuilds this layout through PuzzleUtils.createLayout. */
    public abstract Info generateInfo();

    /**
     * The area in pixels of a width by height view. Outer edges are inset by the whole padding and
     * shared edges by half of it, so every gap is padding wide.
     */
    public RectF getArea(int index, float width, float height, float padding) {
        float l = areas[index * 4], t = areas[index * 4 + 1], r = areas[index * 4 + 2], b = areas[index * 4 + 3];
        // Example: area (0, 0, 0.5, 1) of a 1000 by 800 view with padding 20 gives (20, 20, 490,
        // 780); the next area starts at 510, so the gap is 20.
        return new RectF(l * width + inset(l, padding), t * height + inset(t, padding),
                r * width - inset(r, padding), b * height - inset(b, padding));
    }

    private static float inset(float edge, float padding) {
        // Edges within 0.001 of 0 or 1 count as outer, which absorbs float rounding.
        return edge <= 0.001f || edge >= 0.999f ? padding : padding / 2f;
    }

    /** kind 0 is a GridPuzzleLayout, 1 a TemplatePuzzleLayout; type and count pick the layout. */
    public static final class Info {
        public final int kind;
        public final int type;
        public final int count;

        public Info(int kind, int type, int count) {
            this.kind = kind;
            this.type = type;
            this.count = count;
        }
    }
}
