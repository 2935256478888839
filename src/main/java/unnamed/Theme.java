/*
 * Static colour palette. applyTheme sets five colours for theme 0 or 1, and any other index falls
 * back to 0 and returns 0, so nextTheme cycles 0, 1, 0.
 */
package unnamed;

public final class Theme {
	public static int backColor;
	public static int frameColor;
	public static int labelColor;
	public static int textColor;
	public static int fillColor;
	private static int theme;

	static {
		applyTheme(0);
		theme = 0;
	}

	public static int nextTheme() {
		return applyTheme(++theme);
	}

	public static int applyTheme(int index) {
		switch (index) {
			case 0:
			default:
				index = 0;
				backColor = 0xFFFFFF;
				textColor = 0;
				fillColor = 0xF7F7F7;
				frameColor = 0;
				labelColor = 0xFFFFFF;
				break;
			case 1:
				backColor = 0;
				textColor = 0xFFFFFF;
				fillColor = 0x202020;
				frameColor = 0xFFFFFF;
				labelColor = 0;
		}

		theme = index;
		return index;
	}
}
