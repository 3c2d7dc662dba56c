package collage;

/**
 * Handed to a collage view by its screen.
 */
public interface CollageListener {
}
