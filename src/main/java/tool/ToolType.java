/*
 * Lists every tool of the collage tool bars; only the constants named in ToolAdapter and
 * PieceToolAdapter reach a button.
 */
package tool;

/**
 * The tools of the collage tool bars. The free-style screen dispatches on the ordinal, so the
 * order of the constants is fixed: text is 2, the flips 4 and 7, stickers 8, blur 13, layout
 * 16, space 17, ratio 18, the piece moves 20 to 23, colour 26, pattern 29, delete 30, swap 31.
 */
public enum ToolType {
    NONE,
    FILTER,
    TEXT,
    ADJUST,
    FLIP_HORIZONTAL,
    BRUSH,
    ERASER,
    FLIP_VERTICAL,
    STICKER,
    CROP,
    ROTATE,
    OVERLAY,
    SPLASH,
    BLUR,
    MOSAIC,
    BEAUTY,
    LAYOUT,
    SPACE,
    RATIO,
    BORDER,
    ZOOM_IN,
    ZOOM_OUT,
    ROTATE_LEFT,
    ROTATE_RIGHT,
    REPLACE,
    INSTA,
    COLOR,
    SHADOW,
    FONT,
    PATTERN,
    DELETE,
    /**
     * A new constant goes after SWAP, because one inserted earlier would shift the ordinals the
     * screen dispatches on.
     */
    SWAP
}
