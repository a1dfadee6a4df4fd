package jacob.cru.model;

/**
 * The overlay part of a frame folder's layout; the editor keeps it as it is read.
 */
public class Overlay {
}
