/*
 * Draws one seven-segment digit out of Graphics triangles. draw looks up which segments are lit
 * for the value, sets the lit or unlit colour, and fills each segment as a hexagon through
 * fillHexagon, which caches the vertex offsets of the last size it built. All geometry comes from
 * the length, thickness and gap given to the constructor.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SevenSegmentDigit {
    /**
     * Rows are indexed by the value passed to draw, so it must be 0 to 10. Columns are segments: 0
     * top, 1 middle, 2 bottom, 3 upper left, 4 lower left, 5 upper right, 6 lower right, with 1
     * meaning lit.
     */
    private static int[][] segments = new int[][]{{1, 0, 1, 1, 1, 1, 1}, {0, 0, 0, 0, 0, 1, 1}, {1, 1, 1, 0, 1, 1, 0}, {1, 1, 1, 0, 0, 1, 1}, {0, 1, 0, 1, 0, 1, 1}, {1, 1, 1, 1, 0, 0, 1}, {1, 1, 1, 1, 1, 0, 1}, {1, 0, 0, 0, 0, 1, 1}, {1, 1, 1, 1, 1, 1, 1}, {1, 1, 1, 1, 0, 1, 1}, {0, 1, 0, 0, 0, 0, 0}};
    private int segmentLength = 20;
    private int thickness = 5;
    private int gap;
    private int lastWidth = -1;
    private int lastHeight = -1;
    private int[] xs = new int[6];
    private int[] ys = new int[6];

    public SevenSegmentDigit(int length, int thickness, int gap) {
        this.segmentLength = length;
        this.thickness = thickness;
        this.gap = gap;
    }

    private void fillHexagon(Graphics g, int x, int y, int w, int h) {
        int triangleHeight = w / 2;
        int triangleWidth = h / 2;
        // The offsets are reused while w and h repeat; because draw alternates horizontal and
        // vertical segments, they are rebuilt at each change of shape.
        if (w != this.lastWidth || h != this.lastHeight) {
            this.lastWidth = w;
            this.lastHeight = h;
            // A shape wider than tall becomes a horizontal bar with points h/2 deep at both ends;
            // for example, w 20 and h 5 give (0,2) (2,0) (18,0) (20,2) (18,5) (2,5). Otherwise the
            // points are w/2 deep at top and bottom.
            if (w > h) {
                this.xs[0] = 0;
                this.ys[0] = triangleWidth;
                this.xs[1] = triangleWidth;
                this.ys[1] = 0;
                this.xs[2] = w - triangleWidth;
                this.ys[2] = 0;
                this.xs[3] = w;
                this.ys[3] = triangleWidth;
                this.xs[4] = w - triangleWidth;
                this.ys[4] = h;
                this.xs[5] = triangleWidth;
                this.ys[5] = h;
            } else {
                this.xs[0] = triangleHeight;
                this.ys[0] = 0;
                this.xs[1] = w;
                this.ys[1] = triangleHeight;
                this.xs[2] = w;
                this.ys[2] = h - triangleHeight;
                this.xs[3] = triangleHeight;
                this.ys[3] = h;
                this.xs[4] = 0;
                this.ys[4] = h - triangleHeight;
                this.xs[5] = 0;
                this.ys[5] = triangleHeight;
            }
        }
        // Two triangles fill the pointed ends, and two more sharing the diagonal from vertex 2 to
        // vertex 5 fill the rectangle between them.
        g.fillTriangle(x + this.xs[0], y + this.ys[0], x + this.xs[1], y + this.ys[1], x + this.xs[5], y + this.ys[5]);
        g.fillTriangle(x + this.xs[3], y + this.ys[3], x + this.xs[4], y + this.ys[4], x + this.xs[2], y + this.ys[2]);
        g.fillTriangle(x + this.xs[2], y + this.ys[2], x + this.xs[1], y + this.ys[1], x + this.xs[5], y + this.ys[5]);
        g.fillTriangle(x + this.xs[2], y + this.ys[2], x + this.xs[4], y + this.ys[4], x + this.xs[5], y + this.ys[5]);
    }

    private static boolean setSegmentColor(Graphics g, int digit, int i, int color, int flatColor) {
        if (segments[digit][i] == 1) {
            g.setColor(color);
            return true;
        }
        g.setColor(flatColor);
        return false;
    }

    public final void draw(Graphics g, int X, int Y, int value, boolean dot, int color, int flatColor) {
        int segThickness = this.thickness;
        int horzGap = this.gap;
        int vertGap = this.gap;
        int segLength = this.segmentLength;
        int halfThickness = segThickness / 2;
        int horizontalThickness = this.thickness;
        int horizontalLength = this.segmentLength;
        int verticalLength = horizontalThickness / 2;
        // An unlit segment is still drawn in flatColor unless flatColor is -1, which leaves it
        // out.
        if (SevenSegmentDigit.setSegmentColor(g, value, 0, color, flatColor) || flatColor != -1) {
            // With length 20, thickness 5 and gap 1, horizontals start at X+3 and at Y, Y+22 and
            // Y+44. Left verticals sit at X and right ones at X+22, the upper ones at Y+3 and the
            // lower ones at Y+25.
            this.fillHexagon(g, X + verticalLength + horzGap, Y, segLength, segThickness);
        }
        if (SevenSegmentDigit.setSegmentColor(g, value, 1, color, flatColor) || flatColor != -1) {
            this.fillHexagon(g, X + verticalLength + horzGap, Y + horizontalLength + (vertGap << 1), segLength, segThickness);
        }
        if (SevenSegmentDigit.setSegmentColor(g, value, 2, color, flatColor) || flatColor != -1) {
            this.fillHexagon(g, X + verticalLength + horzGap, Y + (horizontalLength << 1) + (vertGap << 2), segLength, segThickness);
        }
        if (SevenSegmentDigit.setSegmentColor(g, value, 3, color, flatColor) || flatColor != -1) {
            this.fillHexagon(g, X, Y + halfThickness + vertGap, horizontalThickness, horizontalLength);
        }
        if (SevenSegmentDigit.setSegmentColor(g, value, 4, color, flatColor) || flatColor != -1) {
            this.fillHexagon(g, X, Y + halfThickness + vertGap * 3 + horizontalLength, horizontalThickness, horizontalLength);
        }
        if (SevenSegmentDigit.setSegmentColor(g, value, 5, color, flatColor) || flatColor != -1) {
            this.fillHexagon(g, X + segLength + (horzGap << 1), Y + halfThickness + vertGap, horizontalThickness, horizontalLength);
        }
        if (SevenSegmentDigit.setSegmentColor(g, value, 6, color, flatColor) || flatColor != -1) {
            this.fillHexagon(g, X + segLength + (horzGap << 1), Y + halfThickness + vertGap * 3 + horizontalLength, horizontalThickness, horizontalLength);
        }
        // The dot is a diamond of two triangles at the bottom segment's height, starting at X +
        // length + 3*gap + thickness/2, and is drawn only in the lit colour.
        if (dot) {
            g.setColor(color);
            g.fillTriangle(X + segLength + horzGap * 3 + halfThickness, Y + (horizontalLength << 1) + (vertGap << 2) + halfThickness, X + segLength + horzGap * 3 + halfThickness + verticalLength, Y + (horizontalLength << 1) + (vertGap << 2), X + segLength + horzGap * 3 + halfThickness + verticalLength, Y + (horizontalLength << 1) + (vertGap << 2) + segThickness);
            g.fillTriangle(X + segLength + horzGap * 3 + halfThickness + horizontalThickness, Y + (horizontalLength << 1) + (vertGap << 2) + halfThickness, X + segLength + horzGap * 3 + halfThickness + verticalLength, Y + (horizontalLength << 1) + (vertGap << 2), X + segLength + horzGap * 3 + halfThickness + verticalLength, Y + (horizontalLength << 1) + (vertGap << 2) + segThickness);
        }
    }
}
