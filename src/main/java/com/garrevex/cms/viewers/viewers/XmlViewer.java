/*
 * Parses XML content with VSX2 into a tree model and shows it in a read-only JTree inside a scroll
 * pane on the canvas, with a popup entry that expands every node. The open content is kept both as
 * a string and as bytes: the string is re-encoded and reparsed on a setEncoding command and is
 * also what gets printed, while the bytes feed email and external open. Paging commands move the
 * scroll pane's vertical bar, and isCommandSupported answers from a fixed list of command ids.
 */
package com.garrevex.cms.viewers.viewers;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.util.PrinterUtil;
import com.garrevex.core.util.xml.VSX2;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.viewer.ViewerBusListener;
import com.garrevex.gui.viewer.ViewerController;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.apache.commons.lang.ArrayUtils;

public class XmlViewer extends AbstractViewer implements ViewerBusListener {

    /**
     * Command ids reported by isCommandSupported; executeCommand also handles setEncoding.
     */
    private static final String[] supportedCommands = new String[]{
        "emailDocument",
        "openExternally",
        "printDocument",
        "pageUp",
        "pageDown",
        "floatViewer",
        "attachViewer"
    };

    static {
        Arrays.sort(supportedCommands);
    }
    /**
     * Text form of the open content; setEncoding turns it back into bytes in a chosen charset, and
     * print sends it directly.
     */
    private String stringSource;
    /**
     * Bytes last given to the parser; replaced only after a successful re-encoding.
     */
    private byte[] bytesToView;
    private String openName;
    private JTree viewer;
    private JScrollPane scrollPane;
    /**
     * Source id attached to bus events fired by this viewer.
     */
    private final String source = "XmlViewer";

    public XmlViewer(IViewer controller) {
        super(controller);
        controller.addViewerBusListener(this);
    }

    @Override
    public void openDocument(String documentName, byte[] documentBinary) {
        openObject(documentName, documentBinary);
    }

    /**
     * Starts from the root at row 0; a negative depth never reaches 0 while decrementing, so -1
     * expands the whole tree, while depth 1 expands the root and its direct non-leaf children.
     */
    public static void expandJTree(JTree tree, int depth) {
        TreeModel model = tree.getModel();
        expandJTreeNode(tree, model, model.getRoot(), 0, depth);
    }

    /**
     * Returns the last row it visited so the caller can continue scanning from there. For each
     * child it moves down the rows until it finds the one showing that exact child object, which
     * skips the rows of an earlier sibling's expanded descendants, then recurses with one less
     * depth. For example, with root children A (a leaf) and B, the root row 0 expands, A is found
     * at row 1 and returns 1, and B is found at row 2 and is expanded.
     */
    public static int expandJTreeNode(JTree tree, TreeModel model, Object mulnode, int row, int depth) {
        if (mulnode == null) {
            return row;
        }
        if (model.isLeaf(mulnode)) {
            return row;
        }
        tree.expandRow(row);
        if (depth == 0) {
            return row;
        }
        // Stops when no rows remain below the current one, as well as when the children run out.
        for (int cIdx = 0; row + 1 < tree.getRowCount() && cIdx < model.getChildCount(mulnode); cIdx++) {
            row += 1;
            Object child = model.getChild(mulnode, cIdx);
            if (child == null) {
                return row;
            }
            // Advance to the row showing this child
            TreePath path = null;
            // The comparison is by identity, so the row must show the same object the model
            // returned as the child.
            while ((path = tree.getPathForRow(row)) != null && path.getLastPathComponent() != child) {
                row += 1;
            }
            // Running past the last row yields a null path, and the scan ends there.
            if (path == null) {
                return row;
            }
            row = expandJTreeNode(tree, model, child, row, depth - 1);
        }
        return row;
    }

    @Override
    public void openObject(String documentName, Object object) {
        // Both forms are reset first so that nothing from a previous document survives an
        // unsupported input type.
        this.bytesToView = null;
        this.stringSource = null;

        if (object instanceof byte[]) {
            this.bytesToView = (byte[]) object;
            // Converting bytes to a String uses the platform default charset, and the
            // String-to-bytes conversions below use it as well.
            this.stringSource = new String(bytesToView);
        } else if (object instanceof String) {
            this.stringSource = (String) object;
            this.bytesToView = this.stringSource.getBytes();
        } else if (object instanceof char[]) {
            this.stringSource = new String((char[]) object);
            this.bytesToView = this.stringSource.getBytes();
        } else {
            throw new RuntimeException("Ukjent datatype: " + object.getClass());
        }

        if (bytesToView != null) {
            try {
                this.openName = documentName;
                // A new tree and scroll pane are built on each open; the parse result serves
                // directly as the tree model.
                viewer = new JTree(new VSX2().parse(new ByteArrayInputStream(bytesToView)));
                viewer.setEditable(false);
                viewer.setComponentPopupMenu(new JPopupMenu());
                viewer
                    .getComponentPopupMenu().add(
                        new AbstractAction("Ekspander alt", GarrevexIcons.getIcon("images/16/add.png")) {

                            public void actionPerformed(ActionEvent e) {
                                expandJTree(viewer, -1);
                            }
                        });
                viewer.setBackground(Color.WHITE);
                scrollPane = new JScrollPane(viewer);

                canvas.removeAll();
                canvas.add(scrollPane);
            } catch (Exception ex) {
                viewer = null;
                scrollPane = null;
                canvas.removeAll();
                canvas.repaint();
                Logger.getLogger(XmlViewer.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    public boolean isCommandSupported(String commandId, Object commandData, Object source) {
        return (ArrayUtils.contains(supportedCommands, commandId));
    }

    public void dispose() {
        controller.removeViewerBusListener(this);
    }

    public static interface ViewerBusCommands {

        String SET_ENCODING = "setEncoding";
    }

    public static interface ViewerBusEvents {

        String ENCODING_CHANGED = "encodingChanged";
    }

    public void executeCommand(ViewerController viewer, String commandId, Object commandData, Object source) {
        // Encodes the stored text with the charset named in commandData and reparses it into the
        // existing tree. bytesToView and the ENCODING_CHANGED event change only after the parse
        // succeeds, so an unknown charset or a parse error keeps the old model and shows a
        // warning.
        if (ViewerBusCommands.SET_ENCODING.equals(commandId)) {
            if (stringSource != null) {
                try {
                    byte[] newEncoding = stringSource.getBytes((String) commandData);
                    this.viewer.setModel(new VSX2().parse(new ByteArrayInputStream(newEncoding)));
                    bytesToView = newEncoding;
                    this.fireBusEvent(ViewerBusEvents.ENCODING_CHANGED, commandData, this.source);
                } catch (Exception ex) {
                    MessageBox.createWarningMessageBox("Ugyldig enkoding", "Denne filen kan ikke tolkes med denne encodingen!", ex).showDialog();
                    Logger.getLogger(TextViewer.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        } else if ("pageDown".equals(commandId)) {
            if (scrollPane != null) {
                Adjustable scr = scrollPane.getVerticalScrollBar();
                int cv = scr.getValue();
                int mx = scr.getMaximum();

                // The step is this viewer's height in pixels; with value 100, height 400 and
                // maximum 300, the new value is min(300, 500) = 300.
                int step = this.getHeight();
                int newVal = Math.min(mx, cv + step);
                scr.setValue(newVal);

            }
        } else if ("pageUp".equals(commandId)) {
            if (scrollPane != null) {
                Adjustable scr = scrollPane.getVerticalScrollBar();
                int cv = scr.getValue();

                int step = this.getHeight();
                // Clamped at 0, so paging up near the top lands exactly at the top.
                int newVal = Math.max(0, cv - step);
                scr.setValue(newVal);

            }
        } else if ("emailDocument".equals(commandId)) {
            if (this.bytesToView != null) {
                emailDocument(openName, bytesToView);
            }
        } else if ("openExternally".equals(commandId)) {
            if (this.bytesToView != null) {
                openDocumentExternally(openName, bytesToView);
            }
        } else if ("printDocument".equals(commandId)) {
            if (this.stringSource != null) {
                PrinterUtil.print(SystemProperties.getMainFrame(), this.stringSource);
            }
        }
    }

    /**
     * Bus events are ignored; this viewer reacts only to commands.
     */
    public void eventOccured(ViewerController viewer, String eventId, Object eventData, Object source) {
    }

    public JScrollPane getScrollPane() {
        return scrollPane;
    }
}
