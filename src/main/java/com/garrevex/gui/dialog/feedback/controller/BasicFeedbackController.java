/*
 * Builds the live widgets of the basic feedback form: a comment area inside an overlay-capable
 * scroll pane, an email field, a button for the open-image action and a send-image checkbox. Each
 * is passed to GroupUtil.replaceComponent under the name of a placeholder in BasicFeedbackForm. A
 * document listener keeps the overlay hint and an error border in step with whether the comment is
 * empty. The image controls stay disabled until setImage receives a non-null image, and the
 * getters read the typed comment and email back.
 */
package com.garrevex.gui.dialog.feedback.controller;

import com.jidesoft.swing.DefaultOverlayable;
import com.jidesoft.swing.StyledLabelBuilder;
import com.garrevex.gui.components.borders.ErrorBorder;
import com.garrevex.gui.dialog.feedback.action.OpenImageAction;
import com.garrevex.gui.dialog.feedback.gui.BasicFeedbackForm;
import com.garrevex.gui.utilities.GroupUtil;

import java.awt.image.BufferedImage;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class BasicFeedbackController {

    private BasicFeedbackForm view;
    private BufferedImage image;
    private JCheckBox sendImage = new JCheckBox("Send inn skjermdump");
    private JTextArea commentField;
    private JTextField emailField;
    private Action openImage = new OpenImageAction(this);
    private DefaultOverlayable overlayScroll;

    public BasicFeedbackController(BasicFeedbackForm view) {
        this.view = view;
        commentField = new JTextArea();
        emailField = new JTextField();
        overlayScroll = new DefaultOverlayable(new JScrollPane(commentField));

        // The document length is checked, so overlay and error border follow whether the comment
        // is empty.
        commentField.getDocument().addDocumentListener(
                new DocumentListener() {
                    private void update(DocumentEvent e) {
                        // The hint shows only while the comment is empty and the area lacks focus,
                        // so it is hidden while the user is typing into an empty field.
                        overlayScroll.setOverlayVisible(e.getDocument().getLength() == 0
                                && !commentField.hasFocus());
                        
                        if(e.getDocument().getLength() == 0 ) {
                           ErrorBorder.setErrorBorder(commentField);
                        }
                        else {
                            ErrorBorder.fixBorder(commentField);
                        }
                    }

                    @Override
                    public void insertUpdate(DocumentEvent e) {
                        update(e);
                    }

                    @Override
                    public void removeUpdate(DocumentEvent e) {
                        update(e);
                    }

                    @Override
                    public void changedUpdate(DocumentEvent e) {
                        update(e);
                    }
                });
        // Both image controls start disabled, and setImage enables them once an image is set.
        sendImage.setEnabled(false);
        openImage.setEnabled(false);

        replaceComponents();
    }

    private void replaceComponents() {
        GroupUtil.replaceComponent(view, "scroll", overlayScroll);
        GroupUtil.replaceComponent(view, "emailField", emailField);
        GroupUtil.replaceComponent(view, "openPicture", new JButton(openImage));
        GroupUtil.replaceComponent(view, "sendPicture", sendImage);
    }

    public BufferedImage getImage() {
        return image;
    }

    public void setImage(BufferedImage image) {
        this.image = image;
        // A null image disables both image controls, and any image enables them.
        boolean enabled = image != null;
        sendImage.setEnabled(enabled);
        openImage.setEnabled(enabled);
    }

    public JTextArea getCommentField() {
        return commentField;
    }

    public String getComment() {
        String comment = commentField.getText();

        // Callers never receive an empty comment: a blank area yields "N/A".
        if (comment == null || comment.length() == 0) {
            comment = "N/A";
        }
        return comment;
    }

    public void setComment(String comment) {
        commentField.setText(comment);
    }

    public void setEmail(String email) {
        emailField.setText(email);
    }

    public void setHelpFieldText(String helpFieldText) {
        // Wraps the text in JIDE styled-label markup with a gray foreground. Each call adds one
        // more overlay component rather than replacing the previous one.
        overlayScroll.addOverlayComponent(StyledLabelBuilder.createStyledLabel("{"+helpFieldText+":f:gray}"));
        overlayScroll.setOverlayVisible(true);
    }

    public void setSendImage(JCheckBox sendImage) {
        this.sendImage = sendImage;
    }

    public boolean isSendImage() {
        // True whenever an image is set; the checkbox selection is not read here.
        return image != null;
    }

    public JTextField getEmailField() {
        return emailField;
    }

    public String getEmail() {
        return emailField.getText();
    }
}
