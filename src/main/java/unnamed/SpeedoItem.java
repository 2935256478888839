/*
 * Widget that paints an entry's speed, converted by GeoFormat.toDisplaySpeed, as a three-digit row
 * over a 30px strip of the canvas background.
 */
package unnamed;

import de.velneto.speedo.Speedo;

import javax.microedition.lcdui.Graphics;

public final class SpeedoItem extends Widget implements Runnable {
    private Speedo speedo;
    private DigitRow bar;

    public SpeedoItem(Speedo speedo, int width, int height) {
        this.speedo=speedo;
        this.width=width;
        this.height=height;
        bar=new DigitRow(width, 26, 3);
    }

    public final void run() {
    }

    public final void paint(Graphics g, Entry entry) {
        speedo.canvas.drawBackground(g, 0, 0, width, 30);
        // Digits start 2px in from the strip's top-left corner.
        bar.draw(g, 2, 2, GeoFormat.toDisplaySpeed(entry.speed), 0, Theme.labelColor, 0xffffffff);
    }
}
