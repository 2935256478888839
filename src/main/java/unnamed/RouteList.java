/*
 * A titled, scrollable list canvas of text rows with a highlighted selection. Keys the menu canvas
 * does not consume move the selection up or down, scrolling so the selected row stays inside the
 * area below the title. Fire passes the selected row's id to onItemChosen, which subclasses
 * override. itemsHeight holds the summed height of the rows above the selection, and scrollOffset
 * is the pixel shift applied when drawing.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class RouteList extends MenuCanvas {
	
	public Vector items = new Vector();
	public int selected;
	private String title;

	private int scrollOffset;
	private int itemsHeight = 0;
	
	public RouteList(String t) {
		title = t;
	}
	
	public final boolean handleKey(int keyCode) {
		try {
			if (!super.handleKey(keyCode)) {
				int h = getHeight() - this.titleHeight - BarPainter.labelGap;
				// The row heights, for scrolling.
				int[] heights = new int[items.size()];
				for (int i = 0; i < heights.length; i++)
					heights[i] = ((ListItem)this.items.elementAt(i)).rowHeight();
				switch (getGameAction(keyCode)) {
					case Canvas.UP:
						if (selected > 0) {
							selected--;
							// Moving up, itemsHeight loses the new row's height; if that row's top
							// would be above the view, the list scrolls so the row sits at the
							// top.
							itemsHeight -= heights[selected];
							if (scrollOffset + itemsHeight < 0)
								scrollOffset = 0 - itemsHeight;
						}
						break;
					case Canvas.DOWN:
						if (selected < items.size() - 1) {
							itemsHeight += heights[selected];
							selected++;
							// Moving down, the new row's bottom is at scrollOffset plus
							// itemsHeight plus its height. If that passes h, the list scrolls so
							// the bottom edge lands on h. With h 100 and rows 20 tall, selecting
							// row 5 gives 0+100+20 > 100, so scrollOffset becomes -20.
							if (scrollOffset + itemsHeight + heights[selected] > h)
								scrollOffset = h - (itemsHeight + heights[selected]);
						}
						break;
					case Canvas.FIRE:
						if (items.size() > 0) {
							ListItem li = (ListItem)items.elementAt(selected);
							onItemChosen(li.row);
						}
						break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns false even when the key moved the selection.
		return false;
	}
	
	public final int getSelectedId() {
		// Returns -1 when the list is empty.
		if (items.size() > 0) {
			ListItem li = (ListItem)items.elementAt(selected);
			return li.row;
		}
		else
			return -1;
	}
	
	public void onItemChosen(int id) {
		// do nothing here
	}

	public final void addItem(int id, String label) {
		if (label == null) 
			label = "<null>";
		ListItem li = new ListItem(id, label);
		items.addElement(li);  
	}

	protected final void drawSoftKeys(Graphics g) {
		super.drawSoftKeys(g);
	}
	
	protected final void drawContent(Graphics g) {
		try {
			g.setColor(0x00ffffff);
			g.fillRect(0, 0, this.getWidth(), this.getHeight());
			drawTitle(g, title);
			
			// Clipping keeps rows that are scrolled upward from painting over the title.
			g.setClip(0, this.titleHeight + 2, this.getWidth(), this.getHeight() - this.titleHeight);

			int y = titleHeight + 2 + scrollOffset;
			for (int i = 0; i < items.size(); i++) {
				boolean sel = (i == selected);
				ListItem li = (ListItem)items.elementAt(i);
				// Rows wholly off screen are skipped, but they still advance y so later rows keep
				// their positions.
				if (y < getHeight() && y + li.rowHeight() > 0) {
					int w = this.getWidth() - 4;
					if (sel) {
						// highlight bar with rounded ends and a vertical gradient
						int[] indent = new int [] {5, 3, 2, 1, 1};
						int h = li.rowHeight();
						for (int j = 0; j < h; j++) {
							g.setColor(blendColor(0x00CF0304, 0x00630207, j * 100 / h));
							if (j < indent.length)
								g.drawLine(2 + indent[j], y + j, w + 2 - 1 - indent[j], y + j);
							else if (h - j - 1 < indent.length)
								g.drawLine(2 + indent[h - j - 1], y + j, w + 2 - 1 - indent[h - j - 1], y + j);
							else
								g.drawLine(2, y + j, w + 2 - 1, y + j);
						}
						g.setColor(0x00ffffff);
						TextStyle.font.drawText(g, li.text, 4, y + 2, Graphics.TOP | Graphics.LEFT);
					}
					else { // not selected
						g.setColor(0x00000000);
						TextStyle.font.drawText(g, li.text, 4, y + 2, Graphics.TOP | Graphics.LEFT);
					}
				}
				y += li.rowHeight();
			}
			// Restores the full-screen clip for whatever draws next.
			g.setClip(0, 0, this.getWidth(), this.getHeight());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
