/*
 * Shows, for a repository node opened in a viewer, a toolbar button that lists the approval state
 * of every user on each task linked to that document. Only node opens can produce the button:
 * object and document opens return none, and so do nodes that have no tasks or no users. The same
 * panel of styled lines is used in two places. A balloon can pop up under the button on its first
 * paint after each open when the remembered checkbox is ticked. Clicking the button, or pressing
 * Ctrl+R by default, shows the panel in a non-modal dialog that is reused while it stays visible.
 */
package com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.StyledLabel;
import com.jidesoft.swing.StyledLabelBuilder;
import com.jidesoft.tooltip.BalloonTip;
import com.jidesoft.tooltip.shapes.RoundedRectangularBalloonShape;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.AbstractSingleButtonToolbarCustomizer;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.data.TaskUser;
import com.garrevex.olfi.modules.tasks.data.TaskUserGroup;
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Adds a button to the toolbar of a document viewer that shows the approval status of the opened document's tasks,
 * optionally as a balloon on first paint.
 */
public class ArchiveApprovalToolbarCustomizer extends AbstractSingleButtonToolbarCustomizer {

    /**
     * Kept across clicks, so a dialog that is still visible is reused instead of created again;
     * dispose closes it.
     */
    private StandardDialog notePopup;
    /**
     * Shared by the open callback, the checkbox listener and the button's paintComponent. Set to
     * true on each node open, and it is turned off by the first paint that sees it.
     */
    private boolean firstPaint = true;

    public ArchiveApprovalToolbarCustomizer() {
        // Defaults to appending without a separator, with Ctrl+R as the shortcut.
        this(-1, false, 'R');
    }

    public ArchiveApprovalToolbarCustomizer(int index, boolean addSeparatorIfNeccessary, char key) {
        super(index, addSeparatorIfNeccessary, key);
    }

    @Override
    public void dispose(ViewerController viewer) {
        super.dispose(viewer);
        if (notePopup != null) {
            notePopup.dispose();
            notePopup = null;
        }
    }

    @Override
    public JButton initItemObjectOpened(ViewerController viewer, String viewerName, Object object) {
        return null;
    }

    @Override
    public JButton initItemDocumentOpened(ViewerController viewer, String viewerName, byte[] binaryData) {
        return null;
    }

    @Override
    public JButton initItemNodeOpened(ViewerController viewer, String viewerName, byte[] binaryData, rep_nodeObject node) {
        // Resetting this before any early return lets the balloon appear again on the next node
        // that gets a button.
        firstPaint = true;
        if (node == null) return null;

        RememberingCheckBox showBalloonCheckbox = new RememberingCheckBox("showApprovaleBalloon", false, false, false, true, "Vis attestasjonsballong");
        showBalloonCheckbox.setFocusable(false);
        showBalloonCheckbox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Unticking the checkbox also cancels a balloon whose first paint is still to
                // come; ticking it arms one for the next paint.
                firstPaint = showBalloonCheckbox.isSelected();
            }
        });

        List<Task> tasks = VoucherRepositoryUtil.getTaskForDocument(node);

        if (tasks == null || tasks.isEmpty()) {
            return null;
        }

        // Reused for every user line and emptied with setLength(0) at the start of each pass.
        StringBuffer approvalNotes = new StringBuffer(1000);
        final JPanel approvalView = new JPanel(new VerticalLayout(2, VerticalLayout.BOTH, VerticalLayout.TOP));
        approvalView.add(new JLabel("Attestasjon:"));
        approvalView.setBackground(new Color(195, 212, 232));
        for (Task task : tasks) {
            for (TaskUserGroup userGroup : task.getUserGroup()) {
                for (TaskUser user : userGroup.getUser()) {
                    approvalNotes.setLength(0);
                    if (user.isCompleted()) {
                        if (user.isResult()) {
                            // StyledLabelBuilder markup. A completed user shows a bold coloured
                            // name when the result is positive and a red, wavy, bold name when it
                            // is not. An open user shows a struck-out name if the task itself is
                            // done, and otherwise shows the name followed by a superscript marker.
                            approvalNotes.append("{").append(user.getName()).append(":f:#0a5,b}");
                        } else {
                            approvalNotes.append("{").append(user.getName()).append(":waved,f:red,b}");
                        }
                    } else {
                        if (task.isCompleted()) {
                            approvalNotes.append("{").append(user.getName()).append(":strike}");
                        } else {
                            approvalNotes.append(user.getName()).append(" {Venter:sp}");
                        }
                    }

                    String comment;
                    if (user.getCompletionComment() == null || user.getCompletionComment().trim().length() <= 0) {
                        comment = "Ingen kommentar";
                    } else {
                        // Newlines become spaces so the comment stays on one line. ':', '{' and
                        // '}' are backslash-escaped because StyledLabelBuilder reads them as
                        // markup; for example "a:b" becomes "a\:b".
                        comment = user.getCompletionComment().replaceAll("\n", " ").replaceAll(":", "\\\\:").replaceAll("\\{", "\\\\{").replaceAll("}", "\\\\}");
                    }
                    if (user.isCompleted()) {
                        approvalNotes.append(" - ");
                        approvalNotes.append("{").append(comment).append(":i}");
                    }
                    StyledLabel label = new StyledLabel();
                    // The tooltip shows the raw, unescaped comment, which may be null.
                    label.setToolTipText(user.getCompletionComment());
                    StyledLabelBuilder.setStyledText(label, approvalNotes.toString());
                    approvalView.add(label);
                }
            }
        }

        // The heading label always counts as one component, so a count above 1 means at least one
        // user line was added.
        if (approvalView.getComponentCount() > 1) {
            JideButton component = new JideButton() {
                @Override
                protected void paintComponent(Graphics g) {
                    super.paintComponent(g);
                    if (firstPaint) {
                        firstPaint = false;
                        // No balloon while the panel is already on screen, for example inside the
                        // open dialog, or while the checkbox is unticked.
                        if (approvalView.isShowing() || !showBalloonCheckbox.isSelected()) return;
                        final JComponent owner = this;
                        // The 300 ms pause runs on a separate thread, so painting is not held up;
                        // only the call to tip.show is sent back to the event thread.
                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(300);
                                } catch (InterruptedException ex) {
                                    Logger.getLogger(DocumentNoteToolbarCustomizer.class.getName()).log(Level.SEVERE, null, ex);
                                }
                                JScrollPane jScrollPane = new JScrollPane(approvalView);
                                jScrollPane.setMaximumSize(new Dimension(300, 200));
                                jScrollPane.setBorder(BorderFactory.createEmptyBorder());
                                final BalloonTip tip = new BalloonTip(jScrollPane);
                                RoundedRectangularBalloonShape roundedRectangular = new RoundedRectangularBalloonShape();
                                roundedRectangular.setArrowLeftRatio(0.35);
                                roundedRectangular.setArrowRightRatio(0.35);
                                roundedRectangular.setVertexPosition(0.0);
                                roundedRectangular.setBalloonSizeRatio(0.8);
                                roundedRectangular.setCornerSize(4);
                                roundedRectangular.setPosition(SwingConstants.BOTTOM);
                                tip.setContent(jScrollPane);
                                tip.setBalloonShape(roundedRectangular);
                                tip.setShadowStyle(null);
                                SwingUtilities.invokeLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The balloon points at the horizontal centre of the
                                        // button, two-thirds of the way down; for a button 24 px
                                        // high that is y = 24 - 8 = 16.
                                        tip.show(owner, owner.getWidth() / 2, owner.getHeight() - owner.getHeight()/3);
                                    }
                                });
                            }
                        });
                        t.start();
                    }
                }
            };
            component.setAction(new AbstractAction("", GarrevexIcons.getIcon("images/16/voucher_preferences.png")) {
                {
                    String filename = node.getName();
                    putValue(AbstractAction.SHORT_DESCRIPTION, "Attestasjon av " + filename);
                    putValue(AbstractAction.SHORT_DESCRIPTION, "Vis attestasjon av " + filename);
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    // A new dialog is built only if none exists or the last one was closed. Its
                    // window preferences are stored under the viewer id followed by "attest".
                    if (notePopup == null || !notePopup.isVisible()) {
                        notePopup = new StandardDialog(UiUtils.findWindow(component), "Attestasjonsdata", null, GarrevexIcons.getIcon("images/32/note.png"), false);
                        notePopup.setRememberWindowPreferences(viewer.getViewerId() + "attest");
                        notePopup.setRememberLocation(true);
                        notePopup.setRememberSize(true);
                        notePopup.setPreferredSize(new Dimension(320, 240));
                    }
                    notePopup.getBanner().setSubtitle("Attestasjon for " + node.getName());
                    // A fresh scroll pane is made on every click. Adding approvalView to it takes
                    // the panel out of any earlier container, since a Swing component has only one
                    // parent.
                    JScrollPane jScrollPane = new JScrollPane(approvalView);
                    ZPanel noteContainer = new ZPanel();
                    noteContainer.add(jScrollPane);
                    noteContainer.setBorder(new EmptyBorder(10, 10, 10, 10));
                    notePopup.setView(noteContainer);
                    // Emptying the button panel first keeps repeated clicks from stacking up
                    // copies of the checkbox and the close button.
                    notePopup.getButtonPanel().removeAll();
                    notePopup.addHelpComponent(showBalloonCheckbox);
                    notePopup.addDefaultAbortButton("Lukk");
                    if (!notePopup.isVisible()) {
                        notePopup.setVisible(false);
                    }
                    notePopup.showDialog();
                }
            });
            component.setButtonStyle(JideButton.FLAT_STYLE);
            return component;
        }
        // Reached when the tasks have no users, so there is nothing to list.
        return null;
    }

    @Override
    public ToolBar getToolbar(ViewerController viewer) {
        return viewer.getTopRightToolbar();
    }
}
