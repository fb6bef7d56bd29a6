/*
 * Wires one attachment row. A hyperlink-style JideButton shows the attached file, and a plain
 * JButton runs the supplied action. Both are passed to GroupUtil.replaceComponent under the slot
 * names that AttachmentForm gives its placeholder field and button. setFile gives the link an
 * OpenAttachmentAction for the file, and when the file is null it puts the construction-time
 * action back on the button; count is only stored and returned.
 */
package com.garrevex.gui.dialog.feedback.controller;

import com.jidesoft.swing.JideButton;
import com.garrevex.gui.dialog.feedback.action.OpenAttachmentAction;
import com.garrevex.gui.dialog.feedback.gui.AttachmentForm;
import com.garrevex.gui.utilities.GroupUtil;

import java.io.File;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class AttachmentController {
    private int count;
    private AttachmentForm view;
    private JideButton path;
    private JButton button;
    private Action action;
    private File file;

    public AttachmentController(AttachmentForm view, Action button, int count) {
        this.view = view;
        this.path = new JideButton("");
        this.button = new JButton(button);
        this.action = button;
        this.count = count;
        replaceComponents();
        initializeComponents();
    }

    private void replaceComponents() {
        GroupUtil.replaceComponent(view, "pathField", path);
        GroupUtil.replaceComponent(view, "addAttachment", button);
    }

    private void initializeComponents() {
        // The link is disabled only until setFile runs, because AbstractButton.setAction takes the
        // enabled state and the text from the new action.
        path.setEnabled(false);
        path.setHorizontalAlignment(SwingConstants.LEFT);
        path.setButtonStyle(JideButton.HYPERLINK_STYLE);
        view.setBorder(new EmptyBorder(2, 0, 2, 0));
    }

    public void setFile(File file) {
        this.file = file;
        path.setAction(new OpenAttachmentAction(file));
        // With a file, the button keeps whatever action it has now; only a null file restores the
        // action given at construction.
        if (file == null) {
            button.setAction(this.action);
        }
    }

    public JButton getButton() {
        return button;
    }

    public JideButton getPath() {
        return path;
    }

    public File getFile() {
        return file;
    }

    public int getCount() {
        return count;
    }

    public AttachmentForm getView() {
        return view;
    }
}
