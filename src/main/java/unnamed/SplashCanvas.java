/*
 * Shows a full-screen white canvas with the logo centred. The bottom shows the status text when it
 * is set, or otherwise two fixed lines. keyPressed ignores all keys.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas {
	private Image logo;
	String status;

	public SplashCanvas() {
		try {
			// A load error is ignored, so logo stays null.
			this.logo = Image.createImage("/velox20_splash.png");
		} catch (IOException e) {
		}

		this.setFullScreenMode(true);
	}

	protected final void paint(Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		g.drawImage(this.logo, this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
		g.setColor(0);
		if (this.status != null) {
			g.drawString(this.status, this.getWidth() / 2, this.getHeight() - 3, Graphics.HCENTER | Graphics.BOTTOM);
		} else {
			// The first fixed line sits one font height above the second, which is 3 pixels from
			// the bottom.
			g.drawString("www.speedo.example", this.getWidth() / 2, this.getHeight() - 3 - g.getFont().getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
			g.drawString("\u00a9 2009 Sample Author", this.getWidth() / 2, this.getHeight() - 3, Graphics.HCENTER | Graphics.BOTTOM);
		}

	}

	protected final void keyPressed(int keyCode) {
	}
}
