/*
 * One static field that every screen can see. It stays null until something assigns it.
 */
package jacob.cru.util;

/**
 * Values shared between screens.
 */
public class AppGlobals {
	public static String mode;
}
