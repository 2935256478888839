/*
 * Paints labelled bars along the bottom of a MenuCanvas. drawLabelRow places up to three
 * equal-width bars in the last font line, and drawBar fills each one with a vertical red gradient
 * and centred white text. The static font must be set before any call, since bar height comes from
 * its line height.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BarPainter {
    public static BitmapFont font;
    public static int labelGap;

    private static void drawBar(Graphics g, int left, int top, int width, int height, String label) {
        // Insets on the first five rows round the top corners; from row 5 down, lines span the
        // full width.
        int[] offs = new int[]{5, 3, 2, 1, 1};
        for (int y = 0; y < height; ++y) {
            int srcColor = 0x630707;
            int dstColor = 0xD00404;
            // The blend percentage starts at 0 on the top row and rises toward 100, for example 0
            // then 50 for a 2-row bar.
            int alpha = y * 100 / height;
            g.setColor(MenuCanvas.blendColor(srcColor, dstColor, alpha));
            if (y < offs.length) {
                g.drawLine(left + offs[y], top + y, left + width - 1 - offs[y], top + y);
                continue;
            }
            g.drawLine(left, top + y, left + width - 1, top + y);
        }
        g.setColor(0xFFFFFF);
        MenuCanvas.menuFont.drawLine(g, label, left + width / 2, top, Graphics.TOP | Graphics.HCENTER);
    }

    public static void drawLabels(Graphics g, MenuCanvas owner, String leftLabel, String rightLabel) {
        BarPainter.drawLabelRow(g, owner, leftLabel, null, rightLabel);
    }

    static void drawLabelRow(Graphics g, MenuCanvas owner, String leftLabel, String middleLabel, String rightLabel) {
        // Example: on a 240-pixel-wide canvas each bar is 105 wide, with the left one at x 2, the
        // middle at 67 and the right at 133. A null or empty label leaves its slot blank.
        int width = owner.getWidth() / 2 - 15;
        g.setColor(0xFFFFFF);
        if (!(leftLabel == null || "".equals(leftLabel))) {
            BarPainter.drawBar(g, 2, owner.getHeight() - font.lineHeight(), width, font.lineHeight(), leftLabel);
        }
        if (!(middleLabel == null || "".equals(middleLabel))) {
            BarPainter.drawBar(g, owner.getWidth() / 2 - width / 2, owner.getHeight() - font.lineHeight(), width, font.lineHeight(), middleLabel);
        }
        if (!(rightLabel == null || "".equals(rightLabel))) {
            BarPainter.drawBar(g, owner.getWidth() - 2 - width, owner.getHeight() - font.lineHeight(), width, font.lineHeight(), rightLabel);
        }
    }
}
