/*
 * Gson fills public fields by matching JSON keys to field names.
 */
package jacob.cru.model;

/**
 * A frame folder's an_layout.json, as Gson reads it.
 */
public class LayoutConfig {
	public Overlay a;
}
