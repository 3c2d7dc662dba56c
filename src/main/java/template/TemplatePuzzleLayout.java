/*
 * Builds the area list of a collage layout with one area two thirds wide or tall and count - 1
 * equal cells beside it, then passes that list and the type to the PuzzleLayout constructor. build
 * lays everything out as if the large area were at the left or right, and swaps x and y for the
 * vertical types 1 and 3.
 */
package template;

import com.prinetro.ai.photoeditor.activity.puzzle.PuzzleLayout;

/**
 * One large photo over two thirds of the view and the others in a line along the remaining third.
 * type 0 to 3 puts the large photo at the left, top, right or bottom.
 */
public final class TemplatePuzzleLayout extends PuzzleLayout {
    public static final int TYPES = 4;

    public TemplatePuzzleLayout(int count, int type) {
        super(type, build(count, type));
    }

    @Override
    public Info generateInfo() {
        return new Info(1, type, getAreaCount());
    }

    private static float[] build(int count, int type) {
        float[] areas = new float[count * 4];
        float big = 2f / 3f;
        boolean first = type < 2;
        // The large area, then the strip cut into count - 1 cells, as if the large one were at the
        // left; vertical types swap x and y.
        float[] rects = new float[count * 4];
        // Example with count 3 and type 0: the large area is [0, 0, 2/3, 1] and the cells are
        // [2/3, 0, 1, 0.5] and [2/3, 0.5, 1, 1].
        rects[0] = first ? 0 : 1 - big;
        rects[2] = first ? big : 1;
        // rects[1] keeps the array's default of 0, so the large area spans the full other side.
        rects[3] = 1;
        for (int i = 1; i < count; i++) {
            rects[i * 4] = first ? big : 0;
            rects[i * 4 + 1] = (float) (i - 1) / (count - 1);
            rects[i * 4 + 2] = first ? 1 : 1 - big;
            rects[i * 4 + 3] = (float) i / (count - 1);
        }
        boolean vertical = type % 2 == 1;
        for (int i = 0; i < count; i++) {
            for (int k = 0; k < 4; k++) {
                // Swaps indices 0 and 1 and indices 2 and 3, so for type 3 the large [1/3, 0, 1,
                // 1] becomes [0, 1/3, 1, 1].
                int from = vertical ? (k % 2 == 0 ? k + 1 : k - 1) : k;
                areas[i * 4 + k] = rects[i * 4 + from];
            }
        }
        return areas;
    }
}
