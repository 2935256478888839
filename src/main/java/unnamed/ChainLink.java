/*
 * Pairs two widgets side by side: first at left zero, second starting at the first's right edge.
 */
package unnamed;

public final class ChainLink {
    final Widget first,second;
    final int gap;

    public ChainLink(Widget first, Widget second, int gap) {
        this.first=first;
        this.second=second;
        this.gap=gap;
        this.first.left=0;
        this.second.left=this.first.left+this.first.width;
    }
}
