/*
 * Adds an approval information panel to a viewer when a repository node is opened, with one styled
 * label for each user in each user group of each task found for that document. Only nodeOpened
 * does any work; the other callbacks are empty. A remembered checkbox setting, when selected,
 * suppresses the panel entirely.
 */
package com.garrevex.cms.viewers.viewers.viewercustomizers;

import com.jidesoft.swing.StyledLabel;
import com.jidesoft.swing.StyledLabelBuilder;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerCustomizer;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.data.TaskUser;
import com.garrevex.olfi.modules.tasks.data.TaskUserGroup;
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;

import java.awt.Color;
import java.util.List;

import javax.swing.JPanel;

public class ApprovalInformationAdder implements ViewerCustomizer {

    public void documentClosed(ViewerController viewer) {
    }

    public void documentOpened(ViewerController viewer, String name, byte[] binaryData) {
    }

    public void objectOpened(ViewerController viewer, String name, Object object) {
    }

    public void nodeOpened(ViewerController viewer, String name, byte[] binaryData, rep_nodeObject node) {
        // The checkbox is built only to read the remembered state stored under
        // "showApprovaleBalloon"; when that state is selected, nothing is added.
        final RememberingCheckBox showBalloonCheckbox = new RememberingCheckBox("showApprovaleBalloon", false, false, false, true, "Vis godkjenningsballong");

        if (showBalloonCheckbox.isSelected()) {
            return;
        }

        final List<Task> task = VoucherRepositoryUtil.getTaskForDocument(node);
        // A null or empty task list adds nothing to the viewer.
        if (task != null && !task.isEmpty()) {
            // One buffer is reused for every label and is cleared at the start of each user.
            final StringBuffer out = new StringBuffer(1000);
            final JPanel panel = new JPanel(new VerticalLayout(2, VerticalLayout.BOTH, VerticalLayout.TOP));
            panel.setBackground(new Color(195, 212, 232));
            for (Task cTask : task) {
                for (TaskUserGroup cGroup : cTask.getUserGroup()) {
                    for (TaskUser cUser : cGroup.getUser()) {

                        out.setLength(0);
                        // Builds StyledLabelBuilder markup: a completed approval shows the name
                        // bold in #0a5 (for a user named A, "{A:f:#0a5,b}"), a completed rejection
                        // shows it waved, red and bold, a pending user on a completed task is
                        // struck through, and any other pending user gets a "Venter" suffix.
                        if (cUser.isCompleted()) {
                            if (cUser.isResult()) {
                                // Godkjent
                                out.append("{").append(cUser.getName()).append(":f:#0a5,b}");
                            } else {
                                // Ikke-godkjent
                                out.append("{").append(cUser.getName()).append(":waved,f:red,b}");
                            }
                        } else {
                            if (cTask.isCompleted()) {
                                out.append("{").append(cUser.getName()).append(":strike}");
                            } else {
                                out.append(cUser.getName()).append(" {Venter:sp}");
                            }
                        }
                        String realComment = "Ingen kommentar";
                        if (cUser.getCompletionComment() != null && cUser.getCompletionComment().trim().length() > 0) {
                            // Newlines become spaces, and ':', '{' and '}' get a backslash so the
                            // comment is not read as style markup; for example "ok: {x}" becomes
                            // "ok\: \{x\}".
                            realComment = cUser.getCompletionComment().replaceAll("\n", " ").replaceAll(":", "\\\\:").replaceAll("\\{", "\\\\{").replaceAll("}", "\\\\}");
                        }

                        // The italic comment, or the default text when the comment is blank, is
                        // appended only for users who have completed.
                        if (cUser.isCompleted()) {
                            out.append(" - ");
                            out.append("{").append(realComment).append(":i}");
                        }
                        final StyledLabel lbl = new StyledLabel();
                        // The tooltip carries the raw comment without escaping, since it is not
                        // styled text.
                        lbl.setToolTipText(cUser.getCompletionComment());
                        StyledLabelBuilder.setStyledText(lbl, out.toString());
                        panel.add(lbl);
                    }
                }
            }
            // The panel is added only if at least one user produced a label, so tasks without
            // groups or users add nothing.
            if (panel.getComponentCount() > 0) {
                viewer.addInformation("approval", "Attestasjonsdata", panel);
            }

        }
    }

    public void install(ViewerController viewer) {
    }

    public void dispose(ViewerController viewer) {
    }
}
