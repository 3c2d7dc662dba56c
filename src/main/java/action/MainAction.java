/*
 * Names each home button's target; constants travel by name as strings, so renaming one changes
 * the string the picker reads back.
 */
package action;

/**
 * What a home button asks for. The picker receives the constant's name as MAIN_ACTIVITY and reads
 * it back with valueOf to open the matching screen or tool.
 */
public enum MainAction {
    GO_EDIT,
    GO_EDIT_BEAUTY,
    GO_EDIT_FILTER,
    GO_EDIT_ADJUST,
    GO_EDIT_OVERLAY,
    GO_EDIT_STICKER,
    GO_EDIT_MOSAIC,
    GO_EDIT_BLUR,
    GO_EDIT_BRUSH,
    GO_EDIT_SPLASH,
    GO_MIRROR,
    GO_ADD_TEXT,
    GO_FRAME,
    GO_ADD_TEXT_RESULT,
    GO_COLLAGE
}
