/*
 * Being static, the field lives only as long as the process and is shared by every screen.
 */
package jacob.cru.util;

import android.net.Uri;

/**
 * The image picked on the start screen, read by the editor. Null means the camera's photo.
 */
public class SelectedImage {
	public static Uri uri;
}
