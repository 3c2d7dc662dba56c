/*
 * Interface constants are implicitly public static final, so EditMode.TEXT is the same object as
 * ToolType.TEXT.
 */
package mode;

import tools.ToolType;

/**
 * The editing mode under the name the sticker callbacks use: the values are those of ToolType.
 */
public interface EditMode {
    ToolType NONE = ToolType.NONE;
    ToolType STICKER = ToolType.STICKER;
    ToolType TEXT = ToolType.TEXT;
    ToolType PIECE = ToolType.PIECE;
}
