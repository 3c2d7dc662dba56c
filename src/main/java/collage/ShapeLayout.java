/*
 * Holds the pieces of one arrangement together with the index of its selected piece.
 */
package collage;

/**
 * One arrangement of the collage's photos, with the piece that is selected in it (-1 for none).
 */
public final class ShapeLayout {
    public PieceDrawable[] pieces;
    public int selectedIndex = -1;

    public ShapeLayout(PieceDrawable[] pieces) {
        this.pieces = pieces;
    }
}
