/*
 * A JideScrollPane with no border, no own background and 20-pixel scroll steps, plus a demo that
 * tests AutoScrollPaneController. Every constructor passes through the three-argument one, so the
 * styling applies whichever is used; the missing arguments default to no view and scrollbars shown
 * as needed. The demo fills a read-only text area from a background thread, so the bottom lock can
 * be seen following new lines.
 */
package com.garrevex.gui.components.scrollpane;

import com.jidesoft.plaf.LookAndFeelFactory;
import com.jidesoft.swing.JideScrollPane;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

public class ScrollPane extends JideScrollPane {

    public ScrollPane() {
        this(null);
    }

    public ScrollPane(Component view) {
        this(view, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    }

    public ScrollPane(Component view, int vsbPolicy) {
        this(view, vsbPolicy, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }

    public ScrollPane(int vsbPolicy, int hsbPolicy) {
        this(null, vsbPolicy, hsbPolicy);
    }

    public ScrollPane(Component view, int vsbPolicy, int hsbPolicy) {
        super(view, vsbPolicy, hsbPolicy);
        // With a null background Swing uses the parent's color, so the pane and its viewport blend
        // into the surrounding panel.
        setBackground(null);
        getViewport().setBackground(null);
        setBorder(null);
        // Each arrow click or wheel step moves 20 pixels in either direction.
        getVerticalScrollBar().setUnitIncrement(20);
        getHorizontalScrollBar().setUnitIncrement(20);
    }

    public static void main(String[] args) {

        LookAndFeelFactory.installDefaultLookAndFeelAndExtension();

        final JTextArea area = new JTextArea();
        area.setEditable(false);
        area.setFocusable(false);

        // Both scrollbars are always shown, so all four corners are visible even while the text is
        // short.
        final ScrollPane testComponent = new ScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        final AutoScrollPaneController apc = new AutoScrollPaneController(testComponent, area);
        // Shows the top and bottom buttons and starts listening to the text area's resizes; the
        // controller's constructor has already turned the lock on.
        apc.setScrollToTopAndBottom(true);
        // Labels go into the top, left and right corners to show how added components sit next to
        // the controller's buttons.
        apc.addComponentAboveScrollUp(new JLabel("Lol"));
        apc.addComponentLeftOfScrollLeft(new JLabel(" A"));
        apc.addComponentLeftOfScrollLeft(new JLabel(" B"));
        apc.addComponentLeftOfScrollLeft(new JLabel(" C"));
        apc.addComponentRightOfScrollRight(new JLabel(" D"));
        apc.addComponentRightOfScrollRight(new JLabel(" E"));
        apc.addComponentRightOfScrollRight(new JLabel(" F"));
        
        // Fills the text area with 25 random lines at once, then one more every half second, until
        // the program exits.
        new Thread(new Runnable() {
            
            final String lol[] = {
                "Skulle bare steke pizza - risikerer millionkrav\r\n",
                "Sp-topp angriper Stoltenberg:\r\n- Uærlig om Afghanistan\r\n",
                "Slik ser Kristoffut etter velten\r\n",
                "Her er de beste fotodelingstjenestene\r\n",
                "- Vi må satse på fornybar energi\r\nBarack Obama i tale i natt: - BP skal betale\r\n"};
            final Random r = new Random();
            
            @Override
            public void run() {
                
                area.append(lol[r.nextInt(lol.length-1)]);
                area.append(lol[r.nextInt(lol.length-1)]);
                area.append(lol[r.nextInt(lol.length-1)]);
                area.append(lol[r.nextInt(lol.length-1)]);
                area.append(lol[r.nextInt(lol.length-1)]);
                area.append(lol[r.nextInt(lol.length-1)]);
                area.append(lol[r.nextInt(lol.length-1)]);
                area.append(lol[r.nextInt(lol.length-1)]);
                area.append(lol[r.nextInt(lol.length-1)]);
                area.append(lol[r.nextInt(lol.length-1)]);
                area.append(lol[r.nextInt(lol.length-1)]);
                area.append(lol[r.nextInt(lol.length-1)]);
                area.append(lol[r.nextInt(lol.length-1)]);
                area.append(lol[r.nextInt(lol.length-1)]);
                area.append(lol[r.nextInt(lol.length-1)]);
                area.append(lol[r.nextInt(lol.length-1)]);
                area.append(lol[r.nextInt(lol.length-1)]);
                area.append(lol[r.nextInt(lol.length-1)]);
                area.append(lol[r.nextInt(lol.length-1)]);
                area.append(lol[r.nextInt(lol.length-1)]);
                area.append(lol[r.nextInt(lol.length-1)]);
                area.append(lol[r.nextInt(lol.length-1)]);
                area.append(lol[r.nextInt(lol.length-1)]);
                area.append(lol[r.nextInt(lol.length-1)]);
                area.append(lol[r.nextInt(lol.length-1)]);
                
                // Appending grows the text area, and the resize event keeps the view at the bottom
                // while the lock is on.
                while(true){
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        // An interrupt is logged and the loop goes on appending.
                        Logger.getLogger(ScrollPane.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    area.append(lol[r.nextInt(lol.length-1)]);
                }
            }
        }).start();

        // The dialog is disposed when closed.
        JDialog dialog = new JDialog();
        dialog.getContentPane().add(testComponent);
        dialog.setMinimumSize(new Dimension(340, 280));
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.pack();
        dialog.setVisible(true);
    }
}
