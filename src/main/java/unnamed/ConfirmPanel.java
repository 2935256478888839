/*
 * Shows a centred yes/no prompt over the canvas, with soft-key labels from Strings. The left key
 * calls back() and then runs the callback; the right key only calls back().
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ConfirmPanel extends Panel {
    private String text;
    private BitmapFont font=MenuCanvas.dialogFont;
    private Callback callback;

    public ConfirmPanel(MenuCanvas canvas, String text, Callback callback) {
        super(canvas);
        this.callback=callback;
        this.text=text;
    }

    public final boolean handleKeyPress(int key) {
        if(key==Feature.instance.leftKey()) {
            back();
            callback.execute();
        } else if(key==Feature.instance.rightKey()) {
            back();
        }
        // Every key is reported as consumed, so MenuCanvas.handleKey stops here and repaints, even
        // for keys the prompt ignores.
        return true;
    }

    public final void paintScreen(Graphics g) {
        super.paintScreen(g);
        font.drawText(g, text, canvas.getWidth()/2, canvas.getHeight()/2-30, Graphics.HCENTER|Graphics.TOP);
        BarPainter.drawLabels(g, canvas, Strings.getString("yes"), Strings.getString("no"));
    }
}
