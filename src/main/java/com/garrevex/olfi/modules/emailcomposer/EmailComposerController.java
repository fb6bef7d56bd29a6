/*
 * Builds an email composer whose inner EmailController owns the to, cc and bcc fields, the subject
 * field, the body text area and the attachment checkboxes, and turns their edits into events that
 * the outer fire methods deliver to every registered ComposerListener. The outer class places the
 * controller view in a vertical split pane and, when CRM is enabled, adds a CRM target strip and a
 * CRMComposerListener under it. createComposerDialog wraps that same pane in a StandardDialog with
 * a send action, a template combo and a save-as-template button, all backed by an
 * EmailMessageTemplateStore keyed by the composer id. Attachments reach the controller through
 * addAttachment, either from a file drop or from the attachment action, and getAttachmentsToSend
 * later returns only the checked ones.
 */
package com.garrevex.olfi.modules.emailcomposer;

import com.garrevex.gui.dialog.ZDialog;
import com.jidesoft.combobox.ExComboBox;
import com.jidesoft.combobox.ListExComboBox;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.SearchableUtils;
import com.garrevex.core.emailoptions.MyEmailOptionsPage;
import com.garrevex.core.patterns.AbstractMultipleEventStorer;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.ToolbarBorder;
import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.dialog.utilities.ErrorDialogHelper;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.crm.types.CRMSystemEventTypes;
import com.garrevex.olfi.modules.crm.types.CRMTargetType;
import com.garrevex.olfi.modules.crm.ui.CRMTargetComponent;
import com.garrevex.olfi.modules.emailcomposer.actions.AddAttachmentAction;
import com.garrevex.olfi.modules.emailcomposer.actions.SendMailAction;
import com.garrevex.olfi.modules.emailcomposer.actions.SetSignatureAction;
import com.garrevex.olfi.modules.emailcomposer.attachments.AttachmentAdder;
import com.garrevex.olfi.modules.emailcomposer.attachments.EmailAttachment;
import com.garrevex.olfi.modules.emailcomposer.attachments.adders.CmsAttachmentAdder;
import com.garrevex.olfi.modules.emailcomposer.attachments.adders.FileSystemAttachmentAdder;
import com.garrevex.olfi.modules.emailcomposer.crm.CRMComposerListener;
import com.garrevex.olfi.services.hintservice.HintShower;
import com.garrevex.olfi.tool.dnd.FileDrop;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class EmailComposerController {

    /**
     * Adders are only collected here and handed out through getAttachmentAdders, which returns
     * this live list rather than a copy.
     */
    private final List<AttachmentAdder> attachmentAdders = new ArrayList<>();
    /**
     * Makes addDNDFileDrop idempotent, so the drop target on the view is registered at most once
     * per composer.
     */
    private boolean dndAdded = false;
    /**
     * Field initializers run in declaration order, so this controller is built before listeners
     * and pane are assigned further down. Its constructor therefore only wires listeners and must
     * not fire events, because firing would iterate a list that is still null.
     */
    private EmailController controller = new EmailController();
    /**
     * Keys the template store, and when it is non-null and non-empty it also shows the global
     * option in the save dialog.
     */
    private final String id;
    /**
     * Last row picked in the template combo, used to prefill the save dialog. Only the combo
     * listener assigns it and nothing resets it, so it keeps pointing at a template that was later
     * deleted.
     */
    private MessageTemplateRow loadedTemplate;

    /**
     * Same as the two-argument form with CRM enabled, so the CRM strip is added under the email
     * view.
     */
    public EmailComposerController(String id) {
        this(id, true);
    }

    /**
     * The email view becomes the top half of the split pane; addCRM puts its strip into the second
     * half.
     */
    public EmailComposerController(String id, boolean addCrm) {
        this.id = id;
        pane.addPane(controller.view);
        if (addCrm) {
            addCRM();
        }

        // When the always-BCC option is on, the configured list prefills the BCC field as a single
        // string, and a null or empty list is skipped.
        if (MyEmailOptionsPage.isAlwaysBCC()) {
            String bccList = MyEmailOptionsPage.getBCCList();
            if (bccList != null && !bccList.isEmpty()) {
                controller.addBCCAddress(bccList);
            }
        }
    }

    /**
     * The list is copy-on-write, so a listener can add or remove listeners while an event is being
     * delivered without breaking the loop, which keeps iterating over its snapshot. Duplicates are
     * not checked, so a listener added twice receives every event twice.
     */
    public boolean addComposerListener(ComposerListener l) {
        return listeners.add(l);
    }

    /**
     * Removes only the first equal occurrence of the listener and returns false when it was not
     * registered.
     */
    public boolean removeComposerListener(Object l) {
        return listeners.remove(l);
    }

    public EmailController getEmailMessageController() {
        return controller;
    }

    /**
     * Adds a file-system adder and a CMS adder for the inbox folder. Calling this twice registers
     * duplicates, because addAttachmentAdder does not check for them.
     */
    public void addDefaultAttachmentAdders() {
        addAttachmentAdder(new FileSystemAttachmentAdder());
        addAttachmentAdder(new CmsAttachmentAdder("Innboks", "/garrevexRoot/garrevexClient/garrevexInbox"));
    }

    /**
     * Each dropped path that exists and is a regular file is read whole into memory and attached
     * under its file name, while directories and missing paths are skipped. A read failure is
     * printed, that file is skipped and the remaining dropped files are still processed.
     */
    public void addDNDFileDrop() {
        if (dndAdded) {
            return;
        }
        dndAdded = true;
        new FileDrop(controller.view, new FileDrop.Listener() {

            public void filesDropped(File[] files, Object source) {
                for (File f : files) {
                    if (f.exists() && f.isFile()) {
                        try {
                            controller.addAttachment(new EmailAttachment(f.getName(), FileUtil.readBytes(f)));
                        } catch (FileNotFoundException ex) {
                            ex.printStackTrace();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    public List<AttachmentAdder> getAttachmentAdders() {
        return attachmentAdders;
    }

    public void addAttachmentAdder(AttachmentAdder adder) {
        attachmentAdders.add(adder);
    }
    /**
     * Copy-on-write list, so the fire methods iterate a stable snapshot even when listeners change
     * during delivery.
     */
    private final List<ComposerListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Holds the email view in its first pane and the CRM strip, when added, below it. The same
     * instance becomes the view of every dialog that createComposerDialog builds.
     */
    private final SplitPane pane = new SplitPane(SplitPane.VERTICAL_SPLIT);
    /**
     * Stays null until addCRM runs, so getCRMTargetComponent returns null for a composer built
     * without CRM.
     */
    private CRMTargetComponent crmTargets;

    /**
     * Only the first call has any effect, and a later call with other target types is ignored. The
     * composer registers the emailed CRM event type and adds a CRMComposerListener, so CRM
     * receives the same composer events as any other listener.
     */
    public void addCRM(List<CRMTargetType> supportedTargets) {
        if (crmTargets == null) {
            crmTargets = new CRMTargetComponent(supportedTargets);
            crmTargets.setNoTargetsHelpText("Trykk her for å legge til manuell relasjon");
            crmTargets.addCRMEventType(CRMSystemEventTypes.EMAILED.getEventType());
            // The 300x70 preferred size keeps the CRM strip as a short band under the email view.
            pane.add(new ScrollPane(crmTargets)).setPreferredSize(new Dimension(300, 70));
            addComposerListener(new CRMComposerListener());
        }
    }

    /**
     * Enables every CRMTargetType value.
     */
    public void addCRM() {
        addCRM(Arrays.asList(CRMTargetType.values()));
    }

    /**
     * Each fire method calls its listeners in registration order and passes this composer as the
     * source. An exception thrown by one listener propagates out of the loop, so the listeners
     * after it are not notified.
     */
    public void fireToAddressChanged(String[] email) {
        for (ComposerListener s : listeners) {
            s.toAddressChanged(this, email);
        }
    }

    public void fireSubjectChanged(String subject) {
        for (ComposerListener s : listeners) {
            s.subjectChanged(this, subject);
        }
    }

    public void fireBodyChanged(String body) {
        for (ComposerListener s : listeners) {
            s.messageChanged(this, body);
        }
    }

    public void fireAttachmentAdded(EmailAttachment attachment) {
        for (ComposerListener s : listeners) {
            s.attachmentAdded(this, attachment);
        }
    }

    public void fireAttachmentDisabled(EmailAttachment attachment) {
        for (ComposerListener s : listeners) {
            s.attachmentDisabled(this, attachment);
        }
    }

    public void fireAttachmentEnabled(EmailAttachment attachment) {
        for (ComposerListener s : listeners) {
            s.attachmentEnabled(this, attachment);
        }
    }

    /**
     * Passes the recipients, subject, body and attachment list through exactly as the caller
     * supplies them.
     */
    public void fireMessageSent(String[] toAddress, String subject, String body, List<EmailAttachment> attachments) {
        for (ComposerListener s : listeners) {
            s.messageSent(this, toAddress, subject, body, attachments);
        }
    }

    public CRMTargetComponent getCRMTargetComponent() {
        return crmTargets;
    }

    public JComponent getView() {
        return pane;
    }

    /**
     * Opens a non-modal composer with no parent.
     */
    public void showComposer() {
        showComposer((Component) null);
    }

    public void showComposer(boolean modal) {
        showComposer(null, modal);

    }

    public void showComposer(Component parent) {
        showComposer(parent, false);
    }

    /**
     * For a modal dialog the bcc hint is requested before the dialog opens, and for a non-modal
     * one after it opens, each time with a different flag.
     */
    public void showComposer(Component parent, boolean modal) {
        if (modal) {
            new HintShower(parent, "email_settings", "email_bcc").showHintIfAny(true);
        }
        StandardDialog dialog = createComposerDialog(parent, modal).getFirst();
        dialog.showDialogInCenter();
        if (!modal) {
            new HintShower(parent, "email_settings", "email_bcc").showHintIfAny(false);
        }
    }

    /**
     * Builds the dialog without showing it and returns it paired with the shared controller. Each
     * call creates a new template store and combo, but the controller and pane are reused, so text
     * already typed carries over into the next dialog.
     */
    public Pair<StandardDialog, EmailController> createComposerDialog(Component parent, boolean modal) {
        final StandardDialog standardDialog = new StandardDialog(
                parent, "Send epost",
                "Du kan sende til flere mottagere ved å separere tiladressene med ;", GarrevexIcons.getIcon("images/32/mail_preferences.png"), modal);
        standardDialog.setStandardSize(new Dimension(900, 600));
        standardDialog.addAffirmativeButton(new SendMailAction(this, standardDialog));
        standardDialog.addDefaultAbortButton();
        standardDialog.setView(pane);
        standardDialog.getViewWrapper().setBorder(new EmptyBorder(10, 10, 2, 10));
        standardDialog.getViewWrapper().setBackground(Color.WHITE);
        standardDialog.getViewWrapper().setOpaque(true);

        // Templates are loaded and saved under this composer's id.
        final EmailMessageTemplateStore emailMessageTemplateStore = new EmailMessageTemplateStore(id);

        // Local templates come first and global ones after them. The first argument of
        // MessageTemplateRow is the global flag, which TemplateRenderer reads to pick the text
        // colour.
        List<MessageTemplateRow> templates = new ArrayList<>();
        for (MessageTemplate m: emailMessageTemplateStore.getTemplates(false)) {
            templates.add(new MessageTemplateRow(false, m));
        }
        for (MessageTemplate m: emailMessageTemplateStore.getTemplates(true)) {
            templates.add(new MessageTemplateRow(true, m));
        }
        // The combo holds MessageTemplateRow objects, and the save action later appends new rows
        // to it.
        final ExComboBox templateCombo = new ListExComboBox(templates.toArray());
        templateCombo.setOpaque(false);
        // The combo is taken out of keyboard focus traversal but can still be focused with the
        // mouse.
        UiUtils.removeFocusableButAllowFocusFromMouse(templateCombo);
        templateCombo.setRenderer(new TemplateRenderer());
        templateCombo.setPreferredSize(new Dimension(150, 22));
        // The toolbar border provides a menu, and a delete entry is added to it for the selected
        // template.
        ToolbarBorder toolbarBorder = new ToolbarBorder(templateCombo);
        templateCombo.setBorder(toolbarBorder);
        toolbarBorder.getMenu().add(new AbstractDeleteAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The combo holds MessageTemplateRow items. The cast to MessageTemplate works
                // only if a row is a MessageTemplate.
                MessageTemplate selectedItem = (MessageTemplate) templateCombo.getSelectedItem();
                if (selectedItem != null) {
                    emailMessageTemplateStore.deleteTemplate(selectedItem, true);
                    templateCombo.removeItem(selectedItem);
                }
            }
        });
        // Lets the user type to jump to a template by its rendered name.
        SearchableUtils.installSearchable(templateCombo);

        // Picking a row replaces the whole body with the template text, plus a newline and the
        // user's signature when the row asks for it. The subject is replaced only when the row
        // includes its title, otherwise the typed subject stays. The row is also remembered for
        // the save dialog.
        templateCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                MessageTemplateRow selectedItem = (MessageTemplateRow) templateCombo.getSelectedItem();
                if (selectedItem != null) {
                    loadedTemplate = selectedItem;
                    controller.setMessage(selectedItem.getMessage(), selectedItem.isIncludeSignature());
                    if (selectedItem.isIncludeTitle()) {
                        controller.setSubject(selectedItem.getTitle());
                    }
                }
            }
        });
        standardDialog.addHelpComponent(templateCombo);

        // Saves the current subject and body as a template, taking its name, title, signature and
        // scope options from a small input dialog.
        AbstractButton addHelpButton = standardDialog.addHelpButton(new AbstractAction("Lagre som mal") {
            {
                putValue(AbstractAction.SHORT_DESCRIPTION, "Lagre epost tekst som mal");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                InputDialog createInputBox = InputBox.createInputBox(standardDialog, "Lagre mal");

                JTextField name = new JTextField("");
                JCheckBox title = new JCheckBox("");
                // Signature and global start checked and the title starts unchecked, unless a
                // previously loaded template overrides them below.
                JCheckBox signature = new JCheckBox("", true);
                JCheckBox global = new JCheckBox("", true);

                // Pressing Enter moves focus from the name field to the title box and then to the
                // signature box.
                UiUtils.enterNextFocus(name, title, signature);

                createInputBox.addInputField("Malnavn", name);
                createInputBox.addInputField("Inkluder tittel", title);
                createInputBox.addInputField("Sett inn brukers signatur", signature);
                // When the global box is hidden its value is still used below, so a composer
                // without an id saves as global unless a loaded template cleared that flag.
                if (id != null && !id.isEmpty()) {
                    createInputBox.addInputField("Tilgjengelig overalt", global);
                }

                // Starts from the last loaded template's name and flags, so re-saving an edited
                // template begins from its old settings.
                if (loadedTemplate != null) {
                    name.setText(loadedTemplate.getTemplateName());
                    signature.setSelected(loadedTemplate.isIncludeSignature());
                    title.setSelected(loadedTemplate.isIncludeTitle());
                    global.setSelected(loadedTemplate.isGlobal());
                }

                if (createInputBox.showDialog() == ZDialog.OK) {
                    // An empty name closes the dialog without saving anything and without any
                    // message.
                    if (!name.getText().isEmpty()) {
                        MessageTemplate messageTemplate = new MessageTemplate();
                        String message = controller.getMessage();
                        // The user's signature is stored separately and is not part of the template text
                        String signatureForLoggedInUser = SetSignatureAction.getSignatureForLoggedInUser().trim();
                        String messageToSave = message.replace(signatureForLoggedInUser, "");
                        messageTemplate.setTemplateName(name.getText());
                        messageTemplate.setMessage(messageToSave.trim());
                        // The subject is always stored, and the include-title flag decides whether
                        // loading the template applies it.
                        messageTemplate.setTitle(controller.getSubject());
                        messageTemplate.setIncludeTitle(title.isSelected());
                        messageTemplate.setIncludeSignature(signature.isSelected());
                        try {
                            // The first attempt is made without overwrite. On
                            // TemplateAlreadyExistsException the user is asked, and a yes retries
                            // with overwrite on. Only a first-attempt success appends a row to the
                            // combo, so after an overwrite the combo is left as it was.
                            emailMessageTemplateStore.saveTemplate(messageTemplate, global.isSelected(), false);
                            templateCombo.addItem(new MessageTemplateRow(global.isSelected(), messageTemplate));
                        } catch (TemplateAlreadyExistsException ex) {
                            if (QuestionDialogHelper.showQuestionMessageBox(standardDialog, "Mal eksisterer", "Ønsker du å overskrive malen?", false)) {
                                try {
                                    emailMessageTemplateStore.saveTemplate(messageTemplate, global.isSelected(), true);
                                } catch (TemplateAlreadyExistsException ex1) {
                                    // A second exists-conflict during an overwrite is only logged,
                                    // and the user sees nothing.
                                    Logger.getLogger(EmailComposerController.class.getName()).log(Level.SEVERE, null, ex1);
                                } catch (IllegalStateException ex1) {
                                    ErrorDialogHelper.showErrorMessageBox("Feil", ex1.getMessage(), ex1, false);
                                }
                            }
                        } catch (IllegalStateException ex) {
                            ErrorDialogHelper.showErrorMessageBox("Feil", ex.getMessage(), ex, false);
                        }
                    }
                }
            }
        });
        // The save button gets the same mouse-only focus treatment as the combo.
        UiUtils.removeFocusableButAllowFocusFromMouse(addHelpButton);
        return new Pair<>(standardDialog, controller);
    }

    /**
     * Inner class that reaches the outer fire methods, so every event it raises goes to the outer
     * composer's listeners.
     */
    public class EmailController {

        /**
         * Maps each attachment checkbox to its attachment. Iterating a HashMap means
         * getAttachmentsToSend does not follow the order in which attachments were added, and an
         * attachment added twice gets two checkboxes and can be sent twice.
         */
        private final Map<JCheckBox, EmailAttachment> attachmentMap = new HashMap<>();

        private final MultipleEmailComponentField to = new MultipleEmailComponentField();
        private final MultipleEmailComponentField cc = new MultipleEmailComponentField();
        private final MultipleEmailComponentField bcc = new MultipleEmailComponentField();

        private final JTextField subject = new JTextField();
        private final JTextArea message = new JTextArea();

        /**
         * The signature action works directly on the body text area.
         */
        private final JideButton setSignature = new JideButton(new SetSignatureAction(message));
        private final JideButton addAttachment = new JideButton(new AddAttachmentAction(EmailComposerController.this));

        private final EmailComposerMessageLayout layout = new EmailComposerMessageLayout();
        private final JPanel view = new WhitePanel(new BorderLayout(10, 10));
        private final JPanel messageWrapper = new ZPanel(new BorderLayout(0, 5));
        /**
         * Attachment checkboxes are stacked top-down in the south part of the message wrapper,
         * below the body.
         */
        private final JPanel attachmentWrapper = new ZPanel(new VerticalLayout(2, VerticalLayout.BOTH, VerticalLayout.TOP));

        /**
         * The layout sits at the top, and below it a scrollable wrapper holds the body area with
         * the attachment list at its bottom.
         */
        public EmailController() {
            view.add(layout, BorderLayout.NORTH);
            view.add(new ScrollPane(messageWrapper));

            messageWrapper.add(attachmentWrapper, BorderLayout.SOUTH);

            JScrollPane jScrollPane = new JScrollPane(message);
            jScrollPane.setMinimumSize(new Dimension(100, 100));
            messageWrapper.add(jScrollPane);

            addAttachment.setButtonStyle(JideButton.HYPERLINK_STYLE);
            setSignature.setButtonStyle(JideButton.HYPERLINK_STYLE);

            GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);

            // The body starts with the logged-in user's signature. This happens before
            // addListeners, so no body-changed event is raised for it.
            message.setText(SetSignatureAction.getSignatureForLoggedInUser());

            setSignature.setFocusable(false);
            addAttachment.setFocusable(false);

            UiUtils.enterNextFocus(subject);
            // Puts the caret at the start, so typing begins above the signature.
            message.setCaretPosition(0);
            // Runs last, so none of the setup above reaches the listeners.
            addListeners();
        }

        /**
         * The field is rebuilt only when addEmail reports a change, so a repeated or rejected
         * address leaves it untouched; the CC and BCC adders work the same way.
         */
        public void addToAddress(String email) {
            if (to.addEmail(email)) {
                to.rebuild();
            }
        }

        public void addCCAddress(String email) {
            if (cc.addEmail(email)) {
                cc.rebuild();
            }
        }

        public void addBCCAddress(String email) {
            if (bcc.addEmail(email)) {
                bcc.rebuild();
            }
        }

        /**
         * Text still being typed is committed as an address first. The result is null when that
         * commit returns false, so callers must tell null apart from an empty list; the CC and BCC
         * getters work the same way.
         */
        public List<String> getToAddress() {
            if (to.addCurrentInputAsEmail()) {
                return to.getEmails();
            }
            return null;
        }

        public List<String> getCCAddress() {
            if (cc.addCurrentInputAsEmail()) {
                return cc.getEmails();
            }
            return null;
        }

        public List<String> getBCCAddress() {
            if (bcc.addCurrentInputAsEmail()) {
                return bcc.getEmails();
            }
            return null;
        }

        /**
         * Joins the addresses with semicolons and no trailing separator, so ["a@x","b@y"] gives
         * "a@x;b@y", while a null or empty list gives null.
         */
        public String getAddressASSemiColonSeparateString(List<String> emails) {
            if (emails != null && !emails.isEmpty()) {
                StringBuilder stringBuilder = new StringBuilder();
                for (String email : emails) {
                    stringBuilder.append(email).append(";");
                }
                // Drops the final semicolon that the loop appended.
                return stringBuilder.substring(0, stringBuilder.length() - 1);
            } else {
                return null;
            }
        }

        public void setSubject(String subjectText) {
            subject.setText(subjectText);
        }

        public String getSubject() {
            return subject.getText();
        }

        /**
         * Replaces the body without adding a signature and moves the caret to the top.
         */
        public void setMessage(String messageText) {
            message.setText(messageText);
            message.setCaretPosition(0);
        }

        /**
         * With addUserSignature set, "Hi" becomes "Hi" followed by a newline and the current
         * signature, and otherwise the text is used as given.
         */
        public void setMessage(String messageText, boolean addUserSignature) {
            message.setText(messageText + (addUserSignature ? "\n" + SetSignatureAction.getSignatureForLoggedInUser() : ""));
            message.setCaretPosition(0);
        }

        public String getMessage() {
            return message.getText();
        }

        /**
         * Adds a checked checkbox labelled with the name and rendered size, a popup menu with a
         * view entry, and a toggle listener that fires enabled or disabled events. The added event
         * fires before the checkbox enters the UI.
         */
        public void addAttachment(final EmailAttachment attachment) {
            // The size shown comes from the length of the attachment's byte array.
            final JCheckBox jCheckBox = new JCheckBox(attachment.getName() + " (" + FileUtil.getSizeRendered(attachment.getAttachment().length) + ")");
            jCheckBox.setSelected(true);
            jCheckBox.setOpaque(false);
            // Not focusable, so tabbing stays within the text fields.
            jCheckBox.setFocusable(false);
            jCheckBox.setComponentPopupMenu(new JPopupMenu());
            jCheckBox.getComponentPopupMenu().add(new AbstractAction("Vis") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // A new viewer dialog is built on each click, titled with the attachment name
                    // and using an icon for its file type.
                    StandardDialog standardDialog = new StandardDialog(jCheckBox, "Epostvedlegg " + attachment.getName(), null, GarrevexIcons.iconToImage(GarrevexIcons.getExternalFileIcon(attachment.getName(), false)), false);
                    ViewerController createViewer = ViewerFactory.createViewer("Attachments");

                    createViewer.viewDocument(attachment.getName(), attachment.getAttachment());
                    standardDialog.setView(createViewer.getViewerComponent());
                    standardDialog.addDefaultAbortButton("Lukk");
                    standardDialog.setPreferredSize(new Dimension(640, 480));
                    standardDialog.showDialogInCenter();
                }
            });
            attachmentMap.put(jCheckBox, attachment);
            jCheckBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (jCheckBox.isSelected()) {
                        fireAttachmentEnabled(attachment);
                    } else {
                        fireAttachmentDisabled(attachment);
                    }
                }
            });
            fireAttachmentAdded(attachment);
            addAttachmentToUI(jCheckBox);
        }

        /**
         * Returns only the checked attachments in a new list, in map iteration order, which is
         * empty when none are checked.
         */
        public List<EmailAttachment> getAttachmentsToSend() {
            List<EmailAttachment> attachments = new ArrayList<>();
            for (JCheckBox c : attachmentMap.keySet()) {
                if (c.isSelected()) {
                    attachments.add(attachmentMap.get(c));
                }
            }
            return attachments;
        }

        /**
         * The container changes after it may already be on screen, so revalidate and repaint are
         * needed to lay out and show the new checkbox.
         */
        private void addAttachmentToUI(JComponent checkbox) {
            attachmentWrapper.add(checkbox);
            attachmentWrapper.revalidate();
            attachmentWrapper.repaint();
        }

        public JTextArea getMessageField() {
            return message;
        }

        public JTextField getSubjectField() {
            return subject;
        }

        public MultipleEmailComponentField getToField() {
            return to;
        }

        public JComponent getView() {
            return view;
        }

        /**
         * To-field changes fire the full address list right away. Subject and body edits report
         * every document change to an AbstractMultipleEventStorer, and losing focus calls save
         * directly only when the text differs from what it was when focus arrived.
         */
        private void addListeners() {
            to.addMultipleEmailComponentFieldListener(new MultipleEmailComponentFieldListener() {
                @Override
                public void emailAdded(String newEmail, java.util.List<String> allEmails) {
                    // The whole current list is copied into an array, and the single changed
                    // address is not passed on.
                    fireToAddressChanged(allEmails.toArray(new String[allEmails.size()]));
                }

                @Override
                public void emailRemoved(String newEmail, java.util.List<String> allEmails) {
                    fireToAddressChanged(allEmails.toArray(new String[allEmails.size()]));
                }
            });
            final AbstractMultipleEventStorer subjectUpdater = new AbstractMultipleEventStorer() {
                @Override
                public void save() {
                    fireSubjectChanged(subject.getText());
                }
            };
            // enterText is captured when focus arrives, so leaving the field with unchanged text
            // fires nothing.
            subject.addFocusListener(new FocusListener() {

                String enterText;

                @Override
                public void focusGained(FocusEvent e) {
                    enterText = subject.getText();
                }

                @Override
                public void focusLost(FocusEvent e) {
                    if (!subject.getText().equals(enterText)) {
                        subjectUpdater.save();
                    }
                }
            });
            // Every insert, remove or attribute change in the subject counts as one save event.
            subject.getDocument().addDocumentListener(new DocumentListener() {
                @Override
                public void insertUpdate(DocumentEvent e) {
                    subjectUpdater.saveEventReceived();
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    subjectUpdater.saveEventReceived();
                }

                @Override
                public void changedUpdate(DocumentEvent e) {
                    subjectUpdater.saveEventReceived();
                }
            });

            final AbstractMultipleEventStorer bodyUpdater = new AbstractMultipleEventStorer() {
                @Override
                public void save() {
                    fireBodyChanged(message.getText());
                }
            };
            // The body follows the same focus rule as the subject, comparing against the text held
            // when focus arrived.
            message.addFocusListener(new FocusListener() {

                String enterText;

                @Override
                public void focusGained(FocusEvent e) {
                    enterText = message.getText();
                }

                @Override
                public void focusLost(FocusEvent e) {
                    if (!message.getText().equals(enterText)) {
                        bodyUpdater.save();
                    }
                }
            });
            // Every change to the body document counts as one save event.
            message.getDocument().addDocumentListener(new DocumentListener() {
                @Override
                public void insertUpdate(DocumentEvent e) {
                    bodyUpdater.saveEventReceived();
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    bodyUpdater.saveEventReceived();
                }

                @Override
                public void changedUpdate(DocumentEvent e) {
                    bodyUpdater.saveEventReceived();
                }
            });
        }
    }

    /**
     * Global templates are drawn in black and the others in blue. Every value is cast to
     * MessageTemplateRow, which is also what a save adds to the combo.
     */
    private class TemplateRenderer extends DefaultListCellRenderer {

        public TemplateRenderer() {
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // The superclass sets the default text and the selection colours, and both are then
            // overridden for template rows.
            JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // A null value, for example an empty selection in the combo, keeps the default label.
            if (value != null) {
                MessageTemplateRow r = (MessageTemplateRow) value;
                l.setText(((MessageTemplateRow) value).getTemplateName());
                // Setting the foreground here replaces the selection foreground chosen by the
                // superclass, so selected rows keep their blue or black text.
                if (!r.isGlobal()) {
                    l.setForeground(Color.BLUE);
                } else {
                    l.setForeground(Color.BLACK);
                }
            }
            return l;
        }
    }
}
