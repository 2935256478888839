/*
 * Lays out a row of count seven-segment digits to fit a given width and height, and draws a number
 * right-aligned across them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class DigitRow {
	private int count;
	private int digitWidth;
	private int gap;
	private SevenSegmentDigit glyph;
	public int glyphWidth;
	public int glyphHeight;
	public int padding;

	public DigitRow(int width, int height, int count) {
		this.count = count;
		// Each slot gets width/count, and the gap is 5% of a slot. For example, width 200 and
		// count 4 give digitWidth 50 and gap 2.
		this.digitWidth = width / count;
		this.gap = this.digitWidth * 5 / 100;
		this.padding = 2;
		// In the same example, 50 - 4 - 6 = 40, scaled by 4/5 gives 32, and a glyphHeight of 8.
		this.glyphWidth = this.digitWidth - (this.padding << 1) - (count - 1) * this.gap;
		this.glyphWidth = (this.glyphWidth << 2) / 5;
		this.glyphHeight = this.glyphWidth / 4;
		// If the glyph does not fit, it is sized from the height instead. With height 60,
		// glyphWidth becomes 26, then 20, glyphHeight 5, digitWidth 34 and gap 5.
		if (this.glyphHeight + (this.glyphWidth << 1) + (this.padding << 2) > height) {
			this.glyphWidth = (height - (this.padding << 2)) / 2;
			this.glyphWidth = (this.glyphWidth << 2) / 5;
			this.glyphHeight = this.glyphWidth / 4;
			this.digitWidth = 2 * this.glyphHeight + (this.padding << 1) + this.glyphWidth;
			this.gap = this.glyphHeight;
		}

		this.glyph = new SevenSegmentDigit(this.glyphWidth, this.glyphHeight, this.padding);
	}

	public final int totalWidth() {
		return this.digitWidth * this.count + this.gap * (this.count - 1);
	}

	// A value of -1 draws the blank glyph in every position.
	public final void draw(Graphics g, final int x, final int y, int value, int decimals, int color, int background) {
		boolean hasDecimals = decimals > 0;
		if (value == -1) {
			for (int i = 0; i < this.count; ++i) {
				this.glyph.draw(g, x + this.digitWidth * i + this.gap * i, y, 10, false, color, background);
			}

		} else {
			// Digits are filled from the right using value % 10. Missing high digits show as 0,
			// and digits beyond count are dropped. With decimals 1, the flag is set on the second
			// digit from the right.
			for (int i = this.count - 1; i >= 0; --i) {
				int digit = value % 10;
				value /= 10;
				this.glyph.draw(g, x + this.digitWidth * i + this.gap * i, y, digit, hasDecimals && decimals-- == 0, color, background);
			}

		}
	}
}
