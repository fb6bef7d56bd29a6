/*
 * Adds a note button to a node viewer's top-right toolbar, with an icon and tooltip that depend on
 * whether the node has a description. On the button's first paint, when a note exists and the
 * remembered balloon setting allows it, the note is shown in a balloon next to the button and may
 * be hidden again by a timer. Clicking the button opens a non-modal dialog, held in notePopup,
 * where the note is edited and saved through CmsDbTools.saveNode. The balloon-setting selector is
 * shared between the balloon logic and the dialog's help area. documentClosed and dispose release
 * the dialog.
 */
package com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.MultilineLabel;
import com.jidesoft.tooltip.BalloonTip;
import com.jidesoft.tooltip.shapes.RoundedRectangularBalloonShape;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.AbstractSingleButtonToolbarCustomizer;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.actions.AbstractSaveAction;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.components.remembering.RememberingEnumSelector;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.StandardDialogCustomCloseOperation;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.olfi.modules.ordre.ordertext.LineBreakUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

public class DocumentNoteToolbarCustomizer extends AbstractSingleButtonToolbarCustomizer {

    /**
     * Set by each initItemNodeOpened call to whether the node has a note, and cleared by the
     * button's first paint. The field belongs to the customizer, so opening another node resets it
     * for the newest button.
     */
    boolean firstPaint = true;
    /**
     * The single note dialog of this customizer. It is reused while visible, rebuilt otherwise,
     * and disposed when the document closes or the customizer is disposed.
     */
    private StandardDialog notePopup;

    public DocumentNoteToolbarCustomizer() {
        // The default shortcut is 'W', which is what makes the balloon's "(Trykk CTRL+…)" hint
        // appear.
        this(-1, false, 'W');
    }

    /**
     * @param index This is the position where this item should appear on the
     * toolbar, set to -1 to add it at the end
     * @param addSeparatorIfNeccessary setting this to true will add a
     * separator, preceeding this item in the toolbar
     * @param key The keyboard shortcut linking to this button. Set to zero if
     * you dont want to add this button to the keyboard as well.
     */
    public DocumentNoteToolbarCustomizer(int index, boolean addSeparatorIfNeccessary, char key) {
        super(index, addSeparatorIfNeccessary, key);
    }

    @Override
    public ToolBar getToolbar(ViewerController viewer) {
        return viewer.getTopRightToolbar();
    }

    @Override
    public void documentClosed(ViewerController viewer) {
        super.documentClosed(viewer);
        // The dialog is disposed and the field cleared, so the next click on the button builds a
        // fresh dialog.
        StandardDialog d = notePopup;
        if (d != null) {
            d.dispose();
            notePopup = null;
        }
    }

    @Override
    public void dispose(ViewerController viewer) {
        // Same cleanup as documentClosed, so the dialog is released on either path.
        super.dispose(viewer);
        StandardDialog d = notePopup;
        if (d != null) {
            d.dispose();
            notePopup = null;
        }
    }

    @Override
    public JButton initItemObjectOpened(ViewerController viewer, String name, Object object) {
        return null;
    }

    @Override
    public JButton initItemDocumentOpened(ViewerController viewer, String name, byte[] binaryData) {
        return null;
    }

    @Override
    public JButton initItemNodeOpened(ViewerController viewer, String name, byte[] binaryData, final rep_nodeObject node) {

        // The choice is remembered under "showNoteBallonType" and defaults to KeepOpen. It is read
        // on the first paint to decide the balloon's behaviour, and it is placed in the dialog so
        // the user can change it.
        final RememberingEnumSelector rememberingEnumSelector = new RememberingEnumSelector("showNoteBallonType", DocumentNoteToolbarCustomizer.WaitTimeBeforeClose.KeepOpen);

        rememberingEnumSelector.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // The super call keeps the list's selection colours, then the text is replaced by
                // a Norwegian label per constant. Every value is cast to WaitTimeBeforeClose, so
                // the list must hold only that enum.
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                WaitTimeBeforeClose t = (WaitTimeBeforeClose) value;
                switch (t) {
                    case DontShow:
                        setText("Ikke vis");
                        break;
                    case KeepOpen:
                        setText("Behold åpen");
                        break;
                    case OneSecond:
                        setText("Lukk etter 1 sekund");
                        break;
                    case ThreeSeconds:
                        setText("Lukk etter 3 sekunder");
                        break;
                    case TenSeconds:
                        setText("Lukk etter 10 sekunder");
                        break;
                }
                return this;
            }
        });
        // A null or empty description counts as no note: there is no balloon, the text_code icon
        // is used, and the tooltip reads "Endre notat".
        final boolean hasNote = node.getDescription() != null && !node.getDescription().isEmpty();
        firstPaint = hasNote;

        // Shows the note as a balloon the first time the button is painted
        final JideButton component = new JideButton() {
            @Override
            public void paint(Graphics g) {
                super.paint(g);
                // Checking and clearing the flag in the same step limits the balloon to the first
                // paint after the node opens, although paint runs many times.
                if (firstPaint) {
                    firstPaint = false;

                    final DocumentNoteToolbarCustomizer.WaitTimeBeforeClose wt = (DocumentNoteToolbarCustomizer.WaitTimeBeforeClose) rememberingEnumSelector.getSelectedItem();
                    if (wt != DocumentNoteToolbarCustomizer.WaitTimeBeforeClose.DontShow) {

                        final JComponent owner = this;

                        // The 250 ms wait runs on its own thread so the event thread is not
                        // blocked; all balloon building then returns to the event thread through
                        // invokeLater.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(250);
                                } catch (InterruptedException ex) {
                                    Logger.getLogger(DocumentNoteToolbarCustomizer.class.getName()).log(Level.SEVERE, null, ex);
                                }

                                SwingUtilities.invokeLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        final MultilineLabel multilineLabel = new MultilineLabel();

                                        multilineLabel.setBackground(new Color(195, 212, 232));
                                        multilineLabel.setOpaque(true);

                                        // Font metrics come from the Graphics passed to this paint
                                        // call, measured with the label's font.
                                        FontMetrics fontMetrics = g.getFontMetrics(multilineLabel.getFont());

                                        String addedToNote = "(Trykk CTRL+" + getKey()
                                                + " for å vise)";

                                        // Height estimate: width is in pixels at 300 pixels per
                                        // line, rounded up, with one extra line for the shortcut
                                        // hint when a key is set. Each line counts font height
                                        // plus font size. Example: 650 px gives 2.17, so 3 lines,
                                        // plus the hint makes 4. With height 16 and size 12, that
                                        // is 4 × 28 = 112.
                                        int stringWidth = fontMetrics.stringWidth(node.getDescription());
                                        int lineHeight = fontMetrics.getHeight() + multilineLabel.getFont().getSize();

                                        int lineWidth = 300;

                                        int maxHeight = 150;

                                        // Manual ceiling: any fractional remainder adds a whole
                                        // line.
                                        double lines = (double) stringWidth / lineWidth;
                                        int actualLines = (int) lines;
                                        if (lines > actualLines) {
                                            actualLines++;
                                        }

                                        if (getKey() > 0) {
                                            actualLines++;
                                        }

                                        int height = actualLines * lineHeight;

                                        if (getKey() > 0) {
                                            multilineLabel.setText(node.getDescription() + "\n" + addedToNote);
                                        } else {
                                            multilineLabel.setText(node.getDescription());
                                        }

                                        final JScrollPane scrollPane = new JScrollPane(multilineLabel);
                                        // The height is capped at 150 (plus 5 px), so longer notes
                                        // scroll inside the balloon. In the example above this
                                        // gives a 300×117 pane.
                                        scrollPane.setPreferredSize(new Dimension(lineWidth, Math.min(height, maxHeight) + 5));
                                        scrollPane.setBorder(BorderFactory.createEmptyBorder());

                                        final BalloonTip tip = new BalloonTip(scrollPane);
                                        final RoundedRectangularBalloonShape roundedRectangular = new RoundedRectangularBalloonShape();

                                        roundedRectangular.setArrowLeftRatio(0.35);
                                        roundedRectangular.setArrowRightRatio(0.35);
                                        roundedRectangular.setVertexPosition(0);
                                        roundedRectangular.setBalloonSizeRatio(0.8);
                                        roundedRectangular.setCornerSize(4);
                                        roundedRectangular.setPosition(3);

                                        tip.setContent(scrollPane);
                                        tip.setBalloonShape(roundedRectangular);
                                        tip.setShadowStyle(null);

                                        SwingUtilities.invokeLater(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The balloon is anchored at the button's horizontal
                                                // centre, two thirds of the way down.
                                                tip.show(owner, owner.getWidth() / 2, owner.getHeight() - owner.getHeight() / 3);
                                            }
                                        });

                                        // Only timed choices reach the timer, and their ms value
                                        // is the delay; ThreeSeconds, for example, hides the
                                        // balloon after 3000 ms. DontShow returns earlier, and
                                        // KeepOpen never starts a timer.
                                        if (wt != DocumentNoteToolbarCustomizer.WaitTimeBeforeClose.KeepOpen) {
                                            // The timer stops itself on its first tick, so hide()
                                            // is called only once.
                                            new Timer(wt.ms, new ActionListener() {
                                                @Override
                                                public void actionPerformed(ActionEvent e) {
                                                    ((Timer) e.getSource()).stop();
                                                    SwingUtilities.invokeLater(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            tip.hide();
                                                        }
                                                    });
                                                }
                                            }).start();
                                        }
                                    }
                                });
                            }
                        }).start();
                    }
                }
            }
        };

        component.setAction(new AbstractAction("", hasNote ? GarrevexIcons.getIcon("images/16/note.png") : GarrevexIcons.getIcon("images/16/text_code.png")) {
            {
                putValue(Action.SHORT_DESCRIPTION, hasNote ? LineBreakUtil.formatAsHtmlWithBRLineBreak(node.getDescription(), 60) : "Endre notat");
            }

            // Recreated on every click. The close check and the save action read whichever text
            // area is current.
            private JTextArea jTextArea;

            @Override
            public void actionPerformed(ActionEvent e) {

                // A visible dialog is reused as is. Otherwise a hidden old one is disposed and
                // replaced by a dialog whose size and location are remembered under the viewer id
                // plus "note".
                if (notePopup == null
                        || !notePopup.isVisible()) {
                    if (notePopup != null) {
                        notePopup.dispose();
                    }
                    notePopup = new StandardDialog(UiUtils.findWindow(component), "Dokumentnotat", null, GarrevexIcons.getIcon("images/32/note.png"), false);
                    notePopup.setRememberWindowPreferences(viewer.getViewerId() + "note");
                    notePopup.setRememberLocation(true);
                    notePopup.setRememberSize(true);
                    notePopup.setStandardDialogCustomCloseOperation(new StandardDialogCustomCloseOperation() {
                        public boolean isDisposeOnClose() {
                            return true;
                        }

                        public boolean shouldWindowClose(StandardDialog dialog) {
                            // Closing compares the text area with the node's stored description.
                            // Any difference prompts the user to save, and true is returned either
                            // way, so the window always closes.
                            if (jTextArea != null && !jTextArea.getText().equals(node.getDescription())) {
                                if (QuestionDialogHelper.showQuestionMessageBox(notePopup, "Lagre endringer", "Det er ulagrede endringer i notatet for dokument \n" + node.getName() + ".\n\n"
                                        + "Ønsker du å lagre før du lukker vinduet?", false)) {
                                    node.setDescription(jTextArea.getText());
                                    CmsDbTools.saveNode(node);
                                }

                            }
                            return true;

                        }
                    });
                    notePopup.setPreferredSize(new Dimension(320, 240));
                }

                // Every click rebuilds the content: a new text area is filled from the node's
                // current description and replaces the view.
                notePopup.getBanner().setSubtitle("Dokumentnotat for " + node.getName());

                jTextArea = new JTextArea(node.getDescription());
                jTextArea.setLineWrap(true);
                jTextArea.setWrapStyleWord(true);
                JScrollPane jScrollPane = new JScrollPane(jTextArea);
                ZPanel zPanel = new ZPanel();
                zPanel.add(jScrollPane);
                zPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
                notePopup.setView(zPanel);

                // The buttons are cleared first, so a reused dialog does not collect duplicate
                // Save and Close buttons.
                notePopup.getButtonPanel().removeAll();

                notePopup.addAffirmativeButton(new AbstractSaveAction("Lagre", "Lagre notat") {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Save stores the text and persists the node but leaves the dialog open.
                        // Because the description then matches the text, closing no longer
                        // prompts.
                        node.setDescription(jTextArea.getText());
                        CmsDbTools.saveNode(node);
                    }
                });

                notePopup.addDefaultAbortButton("Lukk");
                notePopup.addHelpComponent(new JLabel("Ballongnotat: "));
                notePopup.addHelpComponent(rememberingEnumSelector);

                if (!notePopup.isVisible()) {
                    notePopup.setVisible(false);
                }

                notePopup.showDialog();

            }
        });

        component.setButtonStyle(JideButton.FLAT_STYLE);
        return component;
    }

    /**
     * ms is the delay before the balloon hides itself. DontShow (-1) suppresses the balloon, and
     * KeepOpen (0) leaves it without a timer.
     */
    public static enum WaitTimeBeforeClose {

        DontShow(-1), KeepOpen(0), OneSecond(1000), ThreeSeconds(3000), TenSeconds(10000);
        private final int ms;

        private WaitTimeBeforeClose(int ms) {
            this.ms = ms;
        }

    }
}
