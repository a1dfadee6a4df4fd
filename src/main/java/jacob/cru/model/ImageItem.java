/*
 * Mutable holder with public fields that the grid adapter reads directly.
 */
package jacob.cru.model;

/**
 * One grid cell: an image loader URI and whether a tap may choose it.
 */
public class ImageItem {
	public String path;
	public boolean selectable;

	public ImageItem(String path, boolean selectable) {
		this.path = path;
		this.selectable = selectable;
	}
}
