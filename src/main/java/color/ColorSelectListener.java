/*
 * Single-method callback that receives the chosen colour as a string.
 */
package color;

/**
 * Hears a colour picked from a colour list, as a "#RRGGBB" or "#AARRGGBB" string.
 */
public interface ColorSelectListener {
    void onColorSelected(String color);
}
