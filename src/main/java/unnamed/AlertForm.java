/*
 * Shows a single message as a dialog. The text is drawn centred a little above the middle of the
 * canvas, over the panel background, with an OK label in the bottom row. The fire key closes the
 * dialog by clearing the canvas's panel.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class AlertForm extends Panel {

	private String message;
	private BitmapFont font = MenuCanvas.dialogFont;
	
	public AlertForm(MenuCanvas foc, String msg) {
		super(foc);
		message = msg;
	}
	
	public final boolean handleKeyPress(int keyCode) {
		switch (canvas.getGameAction(keyCode)) {
			case Canvas.FIRE:
				back();
				break;
		}
		return true;
	}
	
	public final void paintScreen(Graphics g) {
		super.paintScreen(g);
		// message
		font.drawText(g, message, canvas.getWidth() / 2, (canvas.getHeight() / 2) - 30, Graphics.TOP | Graphics.HCENTER);
		// labels below
		BarPainter.drawLabelRow(g, canvas, null, Strings.getString("ok"), null);
	}	
	
}
