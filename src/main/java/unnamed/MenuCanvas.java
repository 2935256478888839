/*
 * Abstract full-screen canvas: subclasses paint through drawContent, and this class layers a
 * message box, two soft-key labels, a popup menu and an optional Panel on top. Fonts are picked
 * once from screen size and kept in static fields that are also handed to BarPainter and
 * TextStyle. Keys go to the panel first; otherwise the left and right soft keys open, confirm or
 * close the top and bottom menus, up and down move the selection, and fire selects. Choices reach
 * subclasses through onItemSelected. A menu only opens when neither is open, so the shared
 * selectedIndex always refers to the single visible menu.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public abstract class MenuCanvas extends Canvas {
    /**
     * Translation table read by translate(); a key missing from it is displayed as the key itself.
     */
    public static Hashtable strings = new Hashtable();
    protected static BitmapFont largeFont;
    private static BitmapFont smallFont;
    protected static BitmapFont menuFont;
    private static BitmapFont titleFont;
    protected static BitmapFont textFont;
    static BitmapFont dialogFont;
    /**
     * 40x40 ARGB tile built once in the constructor and repeated by drawBackground.
     */
    private int[] background;
    /**
     * Index into whichever menu is open; reset to 0 each time a menu opens.
     */
    private int selectedIndex = 0;
    /**
     * Set to 10 when the top menu opens and to 0 when it closes; while positive, drawMenu and
     * drawSoftKeys treat the top menu as shown even if topOpen is false.
     */
    private int topTimer = 0;
    /**
     * Works the same way as topTimer, but for the bottom menu.
     */
    private int bottomTimer = 0;
    private boolean topOpen;
    private boolean bottomOpen;
    /**
     * These labels are translation keys: left and right name a soft key whose menu has several
     * items, and ok and cancel replace them while a menu is shown.
     */
    private String leftLabel="options";
    private String rightLabel="options";
    private String okLabel="ok";
    private String cancelLabel="cancel";
    /**
     * Items of the left-key menu; bottomItems serves the right-key menu.
     */
    private Vector topItems = new Vector();
    private Vector bottomItems = new Vector();
    protected int titleHeight;
    private String message;
    /**
     * When set, gets keys first, is painted last over everything, and hides the message box.
     */
    private Panel panel;

    static {
        // Runs once at class load; the two items are not stored by this class.
        new MenuItem(-100, "yes");
        new MenuItem(-101, "no");
    }

    /**
     * An IOException from font loading is rethrown as a RuntimeException, so construction fails
     * outright.
     */
    public MenuCanvas() {
        try {
            this.setFullScreenMode(true);

            /* size fonts depending on screen size */
            int smallSize=12;
            int largeSize=16;
            // Example: 240x320 takes the first branch and loads arial-16 and arial-24; a 220x220
            // screen, like any smaller one, keeps 12 and 16.
            if(this.getWidth()>=240 && this.getHeight()>=300) {
                smallSize=16;
                largeSize=24;
            } else if(this.getWidth()>=208 && this.getHeight()>=208) {
                smallSize=12;
                largeSize=16;
            }

            Feature f=Feature.instance;
            // Fonts are static and loaded only while null, so every later canvas reuses the first
            // canvas's fonts whatever its own size.
            if(smallFont==null) {
                if(f.isSmallScreen()) {
                    smallFont=BitmapFont.systemFont(8);
                } else {
                    smallFont=BitmapFont.load("/arial-"+smallSize+"-plain.bin");
                }
            }
            if(largeFont==null) {
                if(f.isSmallScreen()) {
                    largeFont=BitmapFont.systemFont(0);
                } else {
                    largeFont=BitmapFont.load("/arial-"+largeSize+"-plain.bin");
                }
            }
            // Role fonts alias the two loaded ones: menus use the small font; title, body text and
            // dialogs the large one.
            if(menuFont==null) menuFont=smallFont;
            if(titleFont==null) titleFont=largeFont;
            if(textFont==null) textFont=largeFont;
            if(dialogFont==null) dialogFont=largeFont;

            // Must run after menuFont is set, since the soft-key bar height derives from it.
            BarPainter.labelGap=menuFont.lineHeight()+4;
            BarPainter.font=menuFont;
            TextStyle.font=textFont;
            this.titleHeight=titleFont.lineHeight()+2;

            this.background=createBackground(0, 180);
        } catch(IOException ioe) {
            throw new RuntimeException("error in constructor");
        }
    }

    /**
     * Returns the entry for key, or key unchanged when none exists; Hashtable.get throws
     * NullPointerException for a null key.
     */
    private static String translate(String key) {
        String value;
        if((value=(String)strings.get(key))==null) return key;
        else return value;
    }

    public final void setLeftLabel(String text) {
        this.leftLabel=text;
    }

    public final void setRightLabel(String text) {
        this.rightLabel=text;
    }

    public final void setOkLabel(String text) {
        this.okLabel=text;
    }

    public final void setCancelLabel(String text) {
        this.cancelLabel=text;
    }

    /* replaces the label of the top item with the same id, or adds a top item */
    public final void putItem(MenuItem item) {
        boolean replaced=false;
        for(int i=0; i<topItems.size(); i++) {
            MenuItem old=(MenuItem)topItems.elementAt(i);
            // Matches on action id and changes only the first match; the replacement label is
            // translated now, while newly added items are translated at draw time.
            if(old.action==item.action) {
                old.label=translate(item.label);
                replaced=true;
                break;
            }
        }
        if(!replaced) addTopItem(item);
    }

    /**
     * Appends with no duplicate check; putItem is the variant that replaces by action.
     */
    public final void addTopItem(MenuItem item) {
        topItems.addElement(item);
    }

    public final void addBottomItem(MenuItem item) {
        bottomItems.addElement(item);
    }

    /**
     * Fills 1600 pixels with one ARGB value, colour in the low 24 bits and alpha in the top byte;
     * colour 0 with alpha 180 gives 0xB4000000 everywhere.
     */
    private static int[] createBackground(int color, int alpha) {
        int[] pixels=new int[40*40];
        int rgb=(color)|(alpha<<24);
        for(int i=0; i<pixels.length; ++i) {
            pixels[i]=rgb;
        }
        return pixels;
    }

    private void closeTop() {
        this.topOpen=false;
        this.topTimer=0;
    }

    private void closeBottom() {
        this.bottomOpen=false;
        this.bottomTimer=0;
    }

    /**
     * Called with the chosen item from the left key or fire on an open menu, or from a soft key
     * whose menu has exactly one item; does nothing by default.
     */
    public void onItemSelected(MenuItem item) {}

    public final synchronized void showMessage(String message) {
        // A null message hides the box on the next paint.
        this.message=message;
        repaint();
    }

    public final synchronized void showMessageTimed(String message) {
        this.message=message;
        repaint();
        // Same as showMessage, but also starts a TimedClearThread with this canvas and the
        // message.
        new TimedClearThread(this, message).start();
    }

    public final String getMessage() {
        return this.message;
    }

    protected void keyPressed(int keyCode) {
        handleKey(keyCode);
    }

    protected void keyRepeated(int keyCode) {
        // Repeats count as fresh presses, so holding up or down keeps moving the selection.
        keyPressed(keyCode);
    }

    /**
     * Returns whether the key was consumed; a panel that refuses a key lets it fall through to
     * menu handling.
     */
    public boolean handleKey(final int key) {
        boolean handled=false;
        if(panel!=null && panel.handleKeyPress(key)) {
            handled=true;
            repaint();
            return handled;
        }
        if(key==Feature.instance.leftKey()) {
            // With a menu open, the left key confirms the highlighted item, then closes both
            // menus.
            if(topOpen || bottomOpen) {
                if(topOpen) {
                    onItemSelected(((MenuItem)topItems.elementAt(selectedIndex)));
                } else if(bottomOpen) {
                    onItemSelected(((MenuItem)bottomItems.elementAt(selectedIndex)));
                }
                topTimer=0;
                bottomTimer=0;
                closeTop();
                closeBottom();
            } else {
                // One top item is acted on directly instead of opening a one-line menu; with none
                // the key is still reported handled.
                if(topItems.size()==1) {
                    onItemSelected(((MenuItem)topItems.elementAt(0)));
                } else if(topItems.size()>0) {
                    topOpen=true;
                    topTimer=10;
                    selectedIndex=0;
                }
            }
            handled=true;
        } else if(key==Feature.instance.rightKey()) {
            // The right key cancels an open menu without selecting anything.
            if(topOpen || bottomOpen) {
                closeTop();
                closeBottom();
            } else {
                if(bottomItems.size()==1) {
                    onItemSelected((MenuItem)bottomItems.elementAt(0));
                } else if(bottomItems.size()>0) {
                    bottomOpen=true;
                    bottomTimer=10;
                    selectedIndex=0;
                }
            }
            handled=true;
        } else if(key>=Canvas.KEY_NUM0 && key<=Canvas.KEY_NUM9) {
        } else {
            // Reached only for keys that are neither soft keys nor digits 0 to 9, so a digit
            // mapped to a game action never moves the selection.
            switch(getGameAction(key)) {
                case UP:
                    if(topOpen) {
                        // Adding size before the modulo keeps the index non-negative: index 0 of 5
                        // gives (0-1+5)%5 = 4, the last item; items whose selectable flag is false
                        // are stepped over.
                        selectedIndex=(selectedIndex-1+topItems.size())%topItems.size();
                        while(!((MenuItem)topItems.elementAt(selectedIndex)).selectable) {
                            selectedIndex=(selectedIndex-1+topItems.size())%topItems.size();
                        }
                        handled=true;
                    } else if(bottomOpen) {
                        selectedIndex=(selectedIndex-1+bottomItems.size())%bottomItems.size();
                        while(!((MenuItem)bottomItems.elementAt(selectedIndex)).selectable) {
                            selectedIndex=(selectedIndex-1+bottomItems.size())%bottomItems.size();
                        }
                        handled=true;
                    }
                    break;
                case DOWN:
                    if(topOpen) {
                        // Wraps past the end: index 4 of 5 gives (4+1)%5 = 0.
                        selectedIndex=(selectedIndex+1)%topItems.size();
                        while(!((MenuItem)topItems.elementAt(selectedIndex)).selectable) {
                            selectedIndex=(selectedIndex+1)%topItems.size();
                        }
                        handled=true;
                    } else if(bottomOpen) {
                        selectedIndex=(selectedIndex+1)%bottomItems.size();
                        while(!((MenuItem)bottomItems.elementAt(selectedIndex)).selectable) {
                            selectedIndex=(selectedIndex+1)%bottomItems.size();
                        }
                        handled=true;
                    }
                    break;
                case FIRE:
                    /* fire selects the highlighted item of an open menu, like the left key */
                    if(topOpen || bottomOpen) {
                        if(topOpen) {
                            onItemSelected(((MenuItem)topItems.elementAt(selectedIndex)));
                        } else if(bottomOpen) {
                            onItemSelected(((MenuItem)bottomItems.elementAt(selectedIndex)));
                        }
                        topTimer=0;
                        bottomTimer=0;
                        closeTop();
                        closeBottom();
                        // Only set while a menu is open; with none open, fire, like up and down,
                        // returns false.
                        handled=true;
                    }
                    break;
            }
        }
        // Repaints after every key reaching this point, handled or not.
        repaint();
        return handled;
    }

    /**
     * Large screens get the translucent tile repeated across the rectangle; other screens get an
     * opaque dark grey fill, with the previous colour restored.
     */
    public final void drawBackground(Graphics g, int x, int y, int w, int h) {
        if(Feature.instance.isLargeScreen()) {
            int[] background=this.background;
            for(int i=0; i<w; i+=40) {
                for(int j=0; j<h; j+=40) {
                    // The last column and row are clipped: w=100 draws tiles at i=0 and 40 with
                    // width 40 and at i=80 with width 20.
                    g.drawRGB(background, 0, 40, x+i, y+j, i+40<w?40:w-i, j+40<h?40:h-j, true);
                }
            }
        } else {
            int c=g.getColor();
            g.setColor(0x404040);
            g.fillRect(x, y, w, h);
            g.setColor(c);
        }
    }

    private static void fillGradient(Graphics g, int x, int y, int w, int h, int startColor, int endColor) {
        for(int i=0; i<h; i++) {
            // One line per pixel row at i*100/h percent, so the last row stops short of endColor:
            // h=10 ends at 90%, and h=0 draws nothing.
            g.setColor(blendColor(startColor, endColor, (i*100)/h));
            g.drawLine(x, y+i, x+w-1, y+i);
        }
    }

    protected abstract void drawContent(Graphics g);

    /**
     * Draws, in order: content, the message box when no panel is set, soft keys, the visible menu,
     * then the panel.
     */
    protected void paint(Graphics g) {
        drawContent(g);
        if(panel==null) {
            if(this.message!=null) { //draw message box
                String message=this.message;
                Vector lines=new Vector();
                // Splits at each newline, keeping the widest line for the box width: "a\nbc" gives
                // lines "a" and "bc".
                int index=message.indexOf("\n");
                int maxWidth=0;
                while(index!=-1) {
                    String line=message.substring(0, index);
                    message=message.substring(index+1);
                    lines.addElement(line);
                    index=message.indexOf("\n");
                    int width;
                    if((width=largeFont.widestLine(line))>maxWidth) maxWidth=width;
                }
                lines.addElement(message);
                int width;
                if((width=largeFont.widestLine(message))>maxWidth) maxWidth=width;
                int boxWidth=maxWidth+4+30;
                int boxHeight=lines.size()*largeFont.lineHeight()+4+30;
                int left=this.getWidth()/2-boxWidth/2;
                int top=this.getHeight()/2-boxHeight/2;
                drawBackground(g, left, top, boxWidth, boxHeight);
                // First baseline area starts 17px below the box top, padding plus margin.
                int y=top+15+2;
                g.setColor(0xffffff);
                for(int i=0; i<lines.size(); i++) {
                    largeFont.drawText(g, (String)lines.elementAt(i), this.getWidth()/2, y, Graphics.HCENTER|Graphics.TOP);
                    y+=largeFont.lineHeight();
                }
            }
        }
        drawSoftKeys(g);
        drawMenu(g);
        if(panel!=null) {
            panel.paintScreen(g);
        }
    }

    public final void setPanel(Panel panel) {
        // Passing null removes the panel, restoring menu key handling and the message box.
        this.panel=panel;
        repaint();
    }

    protected final void drawTitle(Graphics g, String title) {
        // Dark-to-brighter red bar titleHeight tall, title centred at y=1.
        fillGradient(g, 0, 0, this.getWidth(), titleHeight, 0x250101, 0x630707);
        g.setColor(0xffffff);
        titleFont.drawText(g, title, this.getWidth()/2, 1, Graphics.HCENTER|Graphics.TOP);
    }

    /**
     * Each label is ok or cancel while a menu is shown, else the generic label for several items,
     * the lone item's label for one, or blank for none; all go through translate.
     */
    protected void drawSoftKeys(Graphics g) {
        String leftText="";
        if((topOpen||topTimer>0) || (bottomOpen||bottomTimer>0)) {
            leftText=translate(this.okLabel);
        } else if(topItems.size()>1) {
            leftText=translate(this.leftLabel);
        } else if(topItems.size()==1) {
            leftText=translate(((MenuItem)topItems.elementAt(0)).label);
        }

        String rightText="";
        if((topOpen||topTimer>0) || (bottomOpen||bottomTimer>0)) {
            rightText=translate(this.cancelLabel);
        } else if(bottomItems.size()>1) {
            rightText=translate(this.rightLabel);
        } else if(bottomItems.size()==1) {
            rightText=translate(((MenuItem)bottomItems.elementAt(0)).label);
        }

        BarPainter.drawLabels(g, this, leftText, rightText);
    }

    /**
     * Draws the visible menu, top taking precedence, as a box over the soft-key bar, at the left
     * edge for the top menu and right-aligned for the bottom one.
     */
    private void drawMenu(Graphics g) {
        if(!topOpen && !bottomOpen && bottomTimer<=0 && topTimer<=0) {
            return;
        }
        Vector items = null;
        int menuWidth = 0;
        if(topOpen||topTimer>0) {
            items = topItems;
        } else if(bottomOpen||bottomTimer>0) {
            items = bottomItems;
        }
        // Heights are cached so the drawing loop uses exactly the layout measured here.
        int[] itemHeights = new int[items.size()];

        int spacing = 4;
        if (Feature.instance.isSmallScreen())
            spacing=1;

        int menuHeight=0;
        for(int i=0; i<items.size(); i++) {
            String text=translate(((MenuItem)items.elementAt(i)).label);
            int width=smallFont.widestLine(text);
            int itemHeight=smallFont.textHeight(text);
            // An item whose translated text is "---" is sized as a 1-pixel-high separator.
            if("---".equals(text)) itemHeight=1;
            itemHeights[i]=itemHeight;
            menuHeight+=itemHeight+spacing;
            if(width>menuWidth) menuWidth=width;
        }

        // Width adds a 4px text inset plus 2px on each side; height adds 2px top and bottom.
        menuWidth+=4+2+2;
        menuHeight+=2+2;
        int top=this.getHeight()-menuHeight-menuFont.lineHeight()-2-2;
        int left=0;
        if(bottomOpen||bottomTimer>0) {
            left=this.getWidth()-menuWidth;
        }
        drawBackground(g, left, top, menuWidth, menuHeight);

        int y=top+2;
        for(int i=0; i<items.size(); i++) {
            MenuItem item=(MenuItem)items.elementAt(i);
            int height=itemHeights[i];
            if(i==selectedIndex) {
                // Highlight covers the item plus its 2px margins, hence height+4.
                fillGradient(g, left+2, y, menuWidth-4, height+4, 0x630707, 0xd00404);
            }
            g.setColor(0xffffff);
            if("---".equals(item.label)) {
                g.drawLine(left+2, y+2, left+2+menuWidth-5, y+2);
            } else {
                smallFont.drawText(g, translate(item.label), left+4, y+2, Graphics.TOP|Graphics.LEFT);
            }
            y+=height+spacing;
        }
    }

    public static void sleep(int millis) {
        try {
            // An interrupt ends the wait early and is ignored; Thread.sleep clears the interrupt
            // flag when it throws.
            Thread.sleep(millis);
        } catch(InterruptedException ie) {}
    }

    /**
     * Blends each 8-bit channel as c1*(100-percent)/100 + c2*percent/100 with integer division,
     * dropping alpha: 0x25 and 0x63 at 50% give 18+49 = 67.
     */
    public static int blendColor(int color1, int color2, int percent) {
        return ((((color1>>16)&0xff)*(100-percent)/100+((color2>>16)&0xff)*percent/100)&0xff)<<16 |
               ((((color1>>8)&0xff)*(100-percent)/100+((color2>>8)&0xff)*percent/100)&0xff)<<8 |
               (((color1)&0xff)*(100-percent)/100+((color2)&0xff)*percent/100)&0xff;
    }
}
