/*
 * Swing action that collects attachments from the controller's attachment adders and adds them to
 * the message being composed. On each click it counts the adders that report themselves enabled.
 * With several enabled adders it shows a popup menu at the clicked component; with exactly one it
 * adds that adder's attachments directly; with none it shows an alert. Every added attachment goes
 * through the controller's email message controller.
 */
package com.garrevex.olfi.modules.emailcomposer.actions;

import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.modules.emailcomposer.attachments.AttachmentAdder;
import com.garrevex.olfi.modules.emailcomposer.attachments.EmailAttachment;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public class AddAttachmentAction extends AbstractAction {
    private static final String TITLE = "Legg til vedlegg";
    private static final String TOOLTIP = "Legg til vedlegg";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/mail_attachment.png");
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = KeyEvent.VK_UNDEFINED;
    private final EmailComposerController controller;

    /**
     * Only non-null constants are stored as action properties, so with ACCELERATOR null no
     * accelerator key is registered. The controller is kept for use on each click.
     */
    public AddAttachmentAction(final EmailComposerController controller) {
        super();

        if (TITLE != null) {
            putValue(Action.NAME, TITLE);
        }
        if (ICON != null) {
            putValue(Action.SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
        }
        if (ACCELERATOR != null) {
            putValue(Action.ACCELERATOR_KEY, ACCELERATOR);
        }

        this.controller = controller;

    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // The adders are asked on every click, so the branch chosen below reflects each adder's
        // enabled state at that moment.
        List<AttachmentAdder> attachmentAdders = controller.getAttachmentAdders();
        List<AttachmentAdder> enabledAdders = new ArrayList<AttachmentAdder>();
        for (AttachmentAdder adder : attachmentAdders) {
            if (adder.isEnabled()) {
                enabledAdders.add(adder);
            }
        }
        if (enabledAdders.size() > 1) { //show popupmenu
            JPopupMenu jPopupMenu = new JPopupMenu();
            // The menu is built from the full adder list, not just enabledAdders. Each item
            // overrides isEnabled to ask its adder, so disabled adders still appear but are shown
            // disabled.
            for (final AttachmentAdder adder : attachmentAdders) {
                jPopupMenu.add(new AbstractAction(adder.getAttachmentCategoryName(), adder.getAttachmentAdderIcon()) {
                    @Override
                    public boolean isEnabled() {
                        return adder.isEnabled();
                    }

                    @Override
                    public void actionPerformed(final ActionEvent e) {
                        List<EmailAttachment> attachments = adder.getAttachments();
                        // A null list from the adder adds nothing.
                        if (attachments != null) {
                            for (EmailAttachment attachment : attachments) {
                                controller.getEmailMessageController().addAttachment(attachment);
                            }
                        }
                    }
                });
            }
            // The source is cast to Component, so this action must be fired from a component. The
            // menu opens at that component's top-left corner (0, 0).
            jPopupMenu.show((Component) e.getSource(), 0, 0);
        } else if (enabledAdders.size() == 1) {
            List<EmailAttachment> attachments = enabledAdders.get(0).getAttachments();
            if (attachments != null) {
                for (EmailAttachment attachment : attachments) {
                    controller.getEmailMessageController().addAttachment(attachment);
                }
            }
        } else {
            // Here the source is cast to JComponent, which anchors the alert.
            SimpleAlert.showAlert("Det er ikke mulig å legge til vedlegg her", (JComponent) e.getSource());
        }
    }

}
