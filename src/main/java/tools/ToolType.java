/*
 * Names the open tool of a screen, and also serves as the value of both EditMode interfaces that
 * it implements.
 */
package tools;

/**
 * The tool a screen is in. The photo editor's tools come first, in the order of its tool bar;
 * NONE means no tool is open and PIECE that a collage piece is selected. The editor's mode names
 * (editor.EditMode, mode.EditMode) are these same values.
 */
public enum ToolType implements editor.EditMode, mode.EditMode {
    FILTER,
    ADJUST,
    BRUSH,
    STICKER,
    TEXT,
    CROP,
    INSTA,
    SPLASH,
    BLUR,
    MOSAIC,
    OVERLAY,
    BEAUTY,
    /**
     * The tool-bar tools hold ordinals 0 to 11; NONE is 12 and PIECE is 13.
     */
    NONE,
    PIECE
}
