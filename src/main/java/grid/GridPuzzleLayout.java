/*
 * The constructor picks the spec at index type from specs(count) and turns it into a flat float
 * array of cell bounds for PuzzleLayout. type must be below specs(count).size(), otherwise get
 * throws; count 0 gives an empty list.
 */
package grid;

import com.prinetro.ai.photoeditor.activity.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Photos in lines: rows (or columns) of equal height, each split into equal cells. type picks one
 * of the arrangements that specs(count) lists for that many photos.
 */
public final class GridPuzzleLayout extends PuzzleLayout {

    public GridPuzzleLayout(int count, int type) {
        super(type, build(specs(count).get(type)));
    }

    @Override
    public Info generateInfo() {
        // The area count comes from the built areas, so it equals the photo count used.
        return new Info(0, type, getAreaCount());
    }

    /**
     * Each spec is {orientation, cells of line 1, cells of line 2, ...}; orientation 0 stacks rows,
     * 1 puts columns side by side. Lines hold at most four cells; where the split is uneven the
     * longer line comes first or last. A grid of equal lines is listed once, as rows.
     */
    public static List<int[]> specs(int count) {
        List<int[]> specs = new ArrayList<>();
        // At most four lines and never more lines than photos.
        for (int lines = 1; lines <= Math.min(count, 4); lines++) {
            int base = count / lines;
            int rest = count % lines;
            // Skips splits where some line would need more than four cells: with count 9 and two
            // lines, base 4 and rest 1 would give a line of 5.
            if (base > 4 || (base == 4 && rest > 0)) {
                continue;
            }
            if (rest == 0) {
                // spec[0] stays 0 from array initialisation, so equal grids are always rows.
                int[] spec = new int[lines + 1];
                Arrays.fill(spec, 1, spec.length, base);
                specs.add(spec);
                continue;
            }
            // For count 5 and two lines (base 2, rest 1) this gives {0,3,2}, {1,3,2}, {0,2,3} and
            // {1,2,3}. Over all line counts, specs(5) has 12 entries and specs(4) has 7.
            for (int last = 0; last < 2; last++) {
                for (int orientation = 0; orientation < 2; orientation++) {
                    int[] spec = new int[lines + 1];
                    spec[0] = orientation;
                    for (int i = 0; i < lines; i++) {
                        boolean longer = last == 0 ? i < rest : i >= lines - rest;
                        spec[i + 1] = base + (longer ? 1 : 0);
                    }
                    specs.add(spec);
                }
            }
        }
        return specs;
    }

    /**
     * Each cell adds four fractions from 0 to 1: (b0, a0, b1, a1) for rows and (a0, b0, a1, b1)
     * for columns, where a marks the line and b the cell within it. Spec {0,2,1} gives
     * (0,0,0.5,0.5), (0.5,0,1,0.5) and (0,0.5,1,1), 12 floats in all.
     */
    private static float[] build(int[] spec) {
        int lines = spec.length - 1;
        List<Float> areas = new ArrayList<>();
        for (int i = 0; i < lines; i++) {
            int cells = spec[i + 1];
            for (int j = 0; j < cells; j++) {
                float a0 = (float) i / lines, a1 = (float) (i + 1) / lines;
                float b0 = (float) j / cells, b1 = (float) (j + 1) / cells;
                if (spec[0] == 0) {
                    areas.addAll(Arrays.asList(b0, a0, b1, a1));
                } else {
                    areas.addAll(Arrays.asList(a0, b0, a1, b1));
                }
            }
        }
        // Unboxed into a primitive array, the form the superclass constructor takes.
        float[] result = new float[areas.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = areas.get(i);
        }
        return result;
    }
}
