/*
 * Controls the backlight through Display.flashBacklight and uses its own soft-key codes.
 * Screen-size traits depend on the full-screen canvas width, which also decides whether flashing
 * and dimming are offered.
 */
package unnamed;

import de.velneto.speedo.Speedo;

import javax.microedition.lcdui.Canvas;

/**
 * Backlight control through the display's flashBacklight
 */
public final class ProductBacklight extends Feature {
	private boolean smallScreen;
	
	public ProductBacklight(Speedo app) {
		super(app);
		
		// Full-screen mode is set before measuring so the width covers the whole display.
		if (screenWidth == 0) {
			final Canvas canvas = new EmptyCanvas();
			canvas.setFullScreenMode(true);
			screenWidth = canvas.getWidth();
		}
		// Widths under 240 count as small; for example, 176 disables flashing and dimming.
		smallScreen = screenWidth < 240;
	}
	
	public final void setBacklight(int time) {
		// Any positive time lights the display indefinitely; zero or a negative time turns it off.
		app.display.flashBacklight(time > 0 ? Integer.MAX_VALUE : 0);
	}
	
	public final boolean canFlash() { return !smallScreen; }
	public final boolean needsKeyFlash() { return true; }
	public final boolean canDim() { return !smallScreen; }
	public final int leftKey() { return -21; }
	public final int rightKey() { return -22; }
	public final boolean isSmallScreen() { return smallScreen; }
	public final boolean isLargeScreen() { return !smallScreen; }
}
