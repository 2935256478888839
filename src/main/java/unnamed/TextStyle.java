package unnamed;

/**
 * This just contains a bitmap font for text printing
 */
public final class TextStyle {
	/**
	 * A single font shared by every user of this class.
	 */
	public static BitmapFont font;
}
