package unnamed;

import de.velneto.speedo.Speedo;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A bitmap font for displaying text
 */
public final class BitmapFont {
	/*
	 * The format of a font resource is as follows:
	 * 
	 * - byte: unused
	 * - byte: height above the baseline
	 * - byte: height below the baseline
	 * - byte: columns (number of glyphs per image row)
	 * - short: number of chars
	 * - n bytes: the widths of all chars
	 * - n bytes: the char code of each glyph
	 * - image file data
	 * 
	 * The glyphs are laid out in the image row by row, with the given number of
	 * glyphs per row; every row is as high as the font.
	 */
	private static int maxWidth = Integer.MAX_VALUE;
	
	/** The height above the baseline */
	private int baseline;
	
	/** The height below the baseline */
	private int descent;
	
	/** The widths of the glyphs */
	private int[] charWidths;
	
	/** Maps a char code to its glyph index */
	private int[] charMap;
	
	/** The ARGB pixels of each glyph */
	private int[][] bits;
	
	/** The color each glyph was last tinted with */
	private int[] colorCache;
	
	/**
	 * When set, all measuring and drawing uses this system font and the bitmap fields stay unset.
	 */
	private Font font;
	
	private BitmapFont(String bitmapName) {
		try {
			// Read in a bitmap font
			final InputStream in = this.getClass().getResourceAsStream(bitmapName);
			Image bitmap = null;
			int columns = 0;
			int charCount = 0;
			
			// Char codes are single bytes, so 256 entries; unlisted codes map to glyph 0.
			charMap = new int[256];
			
			if (in != null) {
				// Read in the header
				in.read();
				baseline = in.read();
				descent = in.read();
				columns = in.read();				
				// The char count is a big-endian 16-bit value, e.g. bytes 0x01 0x02 give 258.
				charCount = (in.read() & 0xff) << 8;
				charCount |= (in.read() & 0xff);
				
				// Read in the char widths
				charWidths = new int[charCount];				
				for (int i = 0; i < charWidths.length; i++) charWidths[i] = in.read();
			
				// Read in the char codes
				final int[] charIndices = new int[charCount];
				for (int i = 0; i < charCount; i++) {
					charIndices[i] = in.read();
					charMap[charIndices[i]] = i;
				}	
				
				// Create the image
				bitmap = Image.createImage(in);
				try { in.close(); } catch (IOException e) { }
			}
			
			// Cut the chars' bit data out of the image and store them
			bits = new int[charCount][];
			colorCache = new int[charCount];
			
			int x = 0;
			int width, height;
			
			// Glyph i sits in column i % columns and row i / columns; within a row glyphs are
			// packed by width. For example, with 16 columns glyph 17 is the second glyph of row 1,
			// at y = height.
			for (int i = 0; i < bits.length; i++) {
				int col = i % columns;
				int row = i / columns;
				if (col == 0) x = 0;
				
				width = charWidths[i];
				height = baseline + descent;
				
				bits[i] = new int[width * height];
				// The scanlength equals the glyph width, so each glyph array holds exactly width *
				// height pixels.
				bitmap.getRGB(bits[i], 0, width, x, row * height, width, height);
					
				x += width;
				// A color that getColor() never returns, so each glyph is tinted on first use
				colorCache[i] = 0x01020304;
			}
		} catch (Throwable e) {
			// A missing resource does not throw: it yields a font with no glyphs. Read errors are
			// rethrown unchecked.
			throw sneakyThrow(e);
		}
	}
	
	public static BitmapFont load(String id) throws IOException {
		return new BitmapFont(id);
	}
	
	/**
	 * Falls back to the default font when the requested size is rejected.
	 */
	private BitmapFont(int size) {
		try {
			font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, size);
		} catch (Exception e) {
			font = Font.getDefaultFont();
		}
	}
	
	public static BitmapFont systemFont(int size) {
		return new BitmapFont(size);
	}
		
	/** Returns the width of a single line */
	private int lineWidth(String text) {
		if (font != null) return font.stringWidth(text);
		
		int width = 0;
		char[] chars = new char[text.length()];
		text.getChars(0, text.length(), chars, 0);
		
		// Only the low byte of each char is used, so codes above 255 share the glyph of their low
		// byte.
		for (int i = 0; i < chars.length; i++)
			width += charWidths[charMap[chars[i] & 0xff]];
		return width;
	}

	/** Returns the width of the widest line */
	public final int widestLine(String text) {
		int widest = 0, width;
		int p, q = 0;

		// Text after the last newline is measured too; "a\n" measures "a" and "".
		for (p = text.indexOf('\n'); p != -1; p = text.indexOf('\n', q)) {
			// Check and set the new widest line, if any
			if ((width = lineWidth(text.substring(q, p))) > widest) widest = width;
			q = p + 1;
		}

		if ((width = lineWidth(text.substring(q))) > widest) widest = width;
		return widest;
	}
	
	/** Returns the text height for displaying this string */
	public final int textHeight(String text) {
		// One line height per line
		byte[] bytes = text.getBytes();
		
		// One line for the text plus one per newline byte, e.g. "a\nb\n" is three lines.
		int height = lineHeight();
		for (int i = 0; i < bytes.length; i++)
			if (bytes[i] == '\n') height += lineHeight();
		
		return height;
	}
	
	public final void drawText(Graphics g, String str, int X, int Y, int anchor) {
		// Draw line by line
		int p, q = 0;

		for (p = str.indexOf('\n'); p != -1; p = str.indexOf('\n', q)) {
			drawLine(g, str.substring(q, p), X, Y, anchor);
			Y += lineHeight();
			q = p + 1;
		}

		drawLine(g, str.substring(q), X, Y, anchor);
	}
	
	/**
	 * Synchronized because drawing recolors the shared glyph arrays in place.
	 */
	public final synchronized void drawLine(Graphics g, String str, int X, int Y, int anchor) {
		if (font != null) {			
			g.setFont(font);
			g.drawString(str, X, Y, anchor);
			
			return;
		}
		
		char[] chars = str.toCharArray();
		
		// If the anchor point is BASELINE, shift it
		if ((anchor & Graphics.BASELINE) > 0) Y -= baseline;
		else if ((anchor & Graphics.BOTTOM) > 0) {
			// BOTTOM moves up by the full glyph height; any other vertical anchor draws with Y as
			// the top edge.
			Y -= baseline + descent;
		}
		
		// Get the current color
		final int color = g.getColor();

		// If the anchor is RIGHT, shift the left boundary to the left before drawing
		if ((anchor & Graphics.RIGHT) > 0) {
			for (int j = 0; j < chars.length; j++) X -= charWidths[charMap[chars[j] & 255]];
		} else if ((anchor & Graphics.HCENTER) > 0) {
			// The same goes for HCENTER
			final int left = X;
			for (int j = 0; j < chars.length; j++) X -= charWidths[charMap[chars[j] & 255]];
			// Centers on the total width: left 100 with width 30 gives X = 85.
			X = left - (left - X) / 2;
		}

		for (int j = 0; j < chars.length; j++) {
			final int c = charMap[chars[j] & 255];
			final int[] rgb = bits[c];

			// Glyphs are recolored only when the color changes; each pixel keeps its alpha and
			// takes the RGB of getColor.
			if (colorCache[c] != color) {
				colorCache[c] = color;
				for (int i = 0; i < rgb.length; i++) {
					// Recolor the glyph, keeping its alpha
					rgb[i] = (rgb[i] & 0xff000000) | color;
				}
			}

			// Only draw if within screen area
			if (X >= 0 && X <= Speedo.instance.canvas.getWidth() && Y >= 0 && Y <= Speedo.instance.canvas.getHeight()) {
				g.drawRGB(rgb, 0, charWidths[c], X, Y,
						charWidths[c], baseline + descent, true);
			}

			// X advances even for skipped glyphs. The maxWidth cut is checked after drawing, so
			// the glyph that crosses it is still drawn.
			X += charWidths[c];
			
			// Cut as soon as reaching the maximum width
			if (X >= maxWidth) break;
		}
	}

	/** Returns the height of a text line */
	public final int lineHeight() {
		if (font != null) return font.getHeight();
		
		return baseline + descent;
	}

	/** Throws the given throwable without declaring it */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
