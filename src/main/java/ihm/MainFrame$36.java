/*
 * Re-registers the tag list with the tag panel for the current document and DTD tree, then
 * repaints the tags in the text.
 */
package ihm;

class MainFrame$36 extends Thread {
    private final MainFrame frame;

    MainFrame$36(MainFrame mainFrame) {
        frame = mainFrame;
    }

    public void run() {
        frame._listetagihm.SetTag(frame._listetag, frame._text1.getDocument(), frame._dtdtree);
        frame._text1.repaintTag(frame._listetag);
    }
}
