/*
 * Swing panel for editing the head data of one invoice row through a bound PresentationModel,
 * showing whether the row passes its workflow step's exit rules. Every bean property change reruns
 * validateModel. That call resets field colors, marks the fields named by failing warning and
 * error rules, sets the validation icon and text, and writes the error and warning flags back onto
 * the row. The constructor also adds toolbar buttons for email, print and export. It adds a
 * page-reordering button too when the document has a single image attachment. save() first checks
 * that the document is unchanged and then persists the row.
 */
package com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.editor;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ValueModel;
import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageDecoder;
import com.sun.media.jai.codec.MemoryCacheSeekableStream;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.imagesplitter.ImageSplitterDialog;
import com.garrevex.cms.viewers.image.defaultimplementation.AbstractViewer;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.changeListeners.wf_invoiceListener;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_rule_headObject;
import com.garrevex.dataObjects.wf_rule_targetObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.workflow.core.DocumentModifiedException;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.WorkflowModel;
import com.garrevex.workflow.core.rule.RuleEngine;
import com.garrevex.workflow.core.rule.StepField;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flow.renderers.StringAsNoteComponentRenderer;
import com.garrevex.workflow.flows.other.InvoiceWorkflowUtil;
import com.garrevex.workflow.flows.other.SingleStepFieldLookup;
import com.garrevex.workflow.flows.other.steps.actions.EmailDocumentAndAttachmentsAction;
import com.garrevex.workflow.flows.other.steps.actions.ExportDocumentAndAttachmentsToDiskAction;
import com.garrevex.workflow.flows.other.steps.actions.PrintDocumentAndAttachmentsAction;
import com.garrevex.workflow.flows.other.steps.inbox.InboxUIComponent;
import com.garrevex.workflow.ui.DocumentAttachmentViewer;
import com.garrevex.workflow.ui.grid.InboxTableStyleProvider;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.apache.commons.beanutils.PropertyUtils;

public class InvoiceRowHeadDataComponent extends JPanel {

    private final PresentationModel<InvoiceRow> model;
    private final JScrollPane note;
    private final JTextArea actualNote;
    private final InvoiceRow objectToEdit;
    private final wf_documentObject document;
    private final wf_stepObject step;
    private final StepType stepType;
    private final Workflow workflow;
    private final SingleStepFieldLookup fieldLookup;
    private wf_invoiceListener listener = null;
    /**
     * Text shown in the message box when the validation label is clicked; every run of
     * validateModel replaces it.
     */
    private String validationText = "Dokumentet validerer";
    private final JLabel validation = new JLabel((Icon) null, JLabel.LEFT);
    private final Color defaultBackground;
    private final Color nonEditableBackground;
    /**
     * Client-property key under which a component can keep its own background, which
     * setAllFieldValid restores in preference to the default colors.
     */
    private final String orginalBackgroundKey = "ORGINAL_BACKGROUND";
    private final Color modulusErrorForegroundColor = new Color(0x80, 0, 0);
    private final ToolBar toolBar;
    private JMenuItem showOCRValues;
    private final DocumentAttachmentViewer viewer;
    private final InvoiceRowHeadDataView view = new InvoiceRowHeadDataView();
    private final IdNameJDataComboTable art;
    private final JFormattedTextField foring = new JFormattedTextField();

    public InvoiceRowHeadDataComponent(PresentationModel<InvoiceRow> iR, wf_documentObject document, wf_stepObject step,
                                       StepType stepType, Workflow workflow, ToolBar toolBar,
                                       DocumentAttachmentViewer viewer) {
        super(new BorderLayout());
        add(view);
        // The paid date is defaulted to now before anything else, so the first validation run
        // already sees a date.
        if (iR.getBean().getPaid_date() == null) {
            iR.getBean().setPaid_date(new Date());
        }
        this.document = document;
        this.step = step;
        this.stepType = stepType;
        this.workflow = workflow;

        this.viewer = viewer;
        this.toolBar = toolBar;
        listener = findListener(iR.getBean());
        this.model = iR;

        art = new IdNameJDataComboTable("BILAGSARTID", "NAVN",
                "bilagsart", null, false, null, null, true, model.getModel("art"));

        // A throwaway text field supplies the look-and-feel backgrounds for editable and read-only
        // fields, which setAllFieldValid uses when resetting colors.
        JTextField temp = new JTextField();
        defaultBackground = temp.getBackground();
        temp.setEditable(false);
        nonEditableBackground = temp.getBackground();
        setOpaque(true);
        setBackground(Color.white);
        objectToEdit = iR.getBean();
        fieldLookup = new SingleStepFieldLookup(objectToEdit);
        actualNote = CustomComponentFactory.createTextArea(model.getModel("notat"), false);

        note = new JScrollPane(actualNote);

        // init registers the change listener, and validateModel then runs once directly, so the
        // icon and field colors are right before the user edits anything.
        init();

        validateModel();

        // Needs toolBar, workflow, document and objectToEdit, all assigned above.
        installImageReordering();
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
    }

    public ValueModel getComplaintModel() {
        return model.getModel("reklamasjon_belop");
    }

    public ValueModel getComplaintTextModel() {
        return model.getModel("reklamasjon_notat");
    }

    private void init() {
        // Clicking the validation label shows the messages from the last validation run.
        validation.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                MessageBox.createMessageBox(InvoiceRowHeadDataComponent.this, "Validering av dokument", validationText).showDialog();
            }
        });

        // Any property change on the bean revalidates, so field colors and the row's error and
        // warning flags follow each edit.
        model.addBeanPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                validateModel();
            }
        });
    }

    public static void showDocumentModificationError(DocumentModifiedException ex) {
        MessageBox.createErrorMessageBox("Feil", ex.getMessage(), ex, false).showDialog();
    }

    public String getValidationText() {
        return validationText;
    }

    /**
     * The unchanged-check runs before anything is written, so a DocumentModifiedException leaves
     * the database untouched; callers can show it with showDocumentModificationError.
     */
    public void save() throws DocumentModifiedException {
        InvoiceWorkflowUtil.validateInvoiceUnchanged(document, objectToEdit);
        try {
            PropertyUtils.copyProperties(objectToEdit, objectToEdit);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        InvoiceFlowDbUtil.saveInvoiceDataForDocument(document, objectToEdit);
        objectToEdit.setDbkey(objectToEdit.getDbkey());
    }

    /**
     * Each step field's component is looked up by its upper-cased name. A stored original
     * background wins; otherwise enabled components get the default color and disabled ones the
     * read-only color. Tooltips are reset to the field name, except for fakturadato, and fields
     * with no component are skipped.
     */
    public void setAllFieldValid() {
        for (StepField f : stepType.getStepFields()) {
            JComponent c = getComponent(f.getFieldName().toUpperCase());
            if (c != null) {
                Object orginalBackgroundColor = c.getClientProperty(orginalBackgroundKey);
                if (orginalBackgroundColor != null) {
                    c.setBackground((Color) orginalBackgroundColor);
                } else {
                    c.setBackground(c.isEnabled() ? defaultBackground : nonEditableBackground);
                }
                if (!f.getFieldName().equals("fakturadato")) {

                    c.setToolTipText(f.getFieldName());
                }
            }
        }
    }

    public JComponent getComponent(String name) {
        return null;
    }

    /**
     * Uses the error or warning color and turns the rule message into an HTML tooltip; an unknown
     * key changes nothing.
     */
    public void setFieldInvalid(String fkey, String message, boolean isError) {
        JComponent component = getComponent(fkey.toUpperCase());
        if (component != null) {
            component.setBackground(isError ? InboxTableStyleProvider.ERROR_COLOR : InboxTableStyleProvider.WARN_COLOR);
            component.setToolTipText(StringAsNoteComponentRenderer.convertStringToHtml(message, 150));
        }
    }

    public void requestFocusNow() {

        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {

            }
        });
    }

    /**
     * validateModel returns ERROR in preference to WARN, and WARN in preference to OK.
     */
    public static enum ValidationResult {

        OK, WARN, ERROR
    };

    /**
     * Both passes use the exit rules of the current step. Warning rules are checked before error
     * rules, so a field that fails both ends with the error color and the error rule's text as its
     * tooltip.
     */
    public ValidationResult validateModel() {
        setAllFieldValid();

        WorkflowModel wfModel = workflow.getWorkflowModel();
        List<wf_rule_targetObject> exitRules = wfModel.getExitRules(step);

        List<wf_rule_targetObject> warningRules = RuleEngine.filterRules(exitRules, false);
        List<Pair<wf_rule_headObject, wf_rule_targetObject>> warningsThatFail = RuleEngine.getRulesThatDoNotValidate(document,
                workflow, stepType, step, warningRules, fieldLookup, true, false, false, false);
        String warningMessageForDocument = RuleEngine.getErrorMessageForRules(warningsThatFail, workflow);
        for (Pair<wf_rule_headObject, wf_rule_targetObject> r : warningsThatFail) {
            // An empty indicator or "Ingen" marks no field, but the failing rule still counts
            // toward the icon and message.
            String fieldIndicatorField = r.getFirst().getRule_indicator_field();
            if (fieldIndicatorField != null && !fieldIndicatorField.isEmpty()
                    && !fieldIndicatorField.equalsIgnoreCase("Ingen")) {
                String ruleText = RuleEngine.getRuleLinesAsText(r.getFirst(), wfModel);

                // "[a,b,c]" marks several fields at once
                if (fieldIndicatorField.startsWith("[") && fieldIndicatorField.endsWith("]")) {
                    // Example: "[belop, mva_sum]" becomes "belop, mva_sum", splits into two names,
                    // and after trimming marks both belop and mva_sum.
                    String temp = fieldIndicatorField.substring(1, fieldIndicatorField.length() - 1);
                    String[] fields = temp.split(",");
                    for (String f : fields) {
                        setFieldInvalid(f.trim(), ruleText, false);
                    }
                } else {
                    setFieldInvalid(fieldIndicatorField, ruleText, false);
                }
            }
        }

        // Same marking as the warning pass, but with the error color.
        List<wf_rule_targetObject> errorRules = RuleEngine.filterRules(exitRules, true);
        List<Pair<wf_rule_headObject, wf_rule_targetObject>> errorsThatFail = RuleEngine.getRulesThatDoNotValidate(document,
                workflow, stepType, step, errorRules, fieldLookup, false, true, false, false);
        String errorMessageForDocument = RuleEngine.getErrorMessageForRules(errorsThatFail, workflow);
        for (Pair<wf_rule_headObject, wf_rule_targetObject> r : errorsThatFail) {
            String fieldIndicatorField = r.getFirst().getRule_indicator_field();
            if (fieldIndicatorField != null && !fieldIndicatorField.isEmpty()
                    && !fieldIndicatorField.equalsIgnoreCase("Ingen")) {
                String ruleText = RuleEngine.getRuleLinesAsText(r.getFirst(), wfModel);

                if (fieldIndicatorField.startsWith("[") && fieldIndicatorField.endsWith("]")) {
                    String temp = fieldIndicatorField.substring(1, fieldIndicatorField.length() - 1);
                    String[] fields = temp.split(",");
                    for (String f : fields) {
                        setFieldInvalid(f.trim(), ruleText, true);
                    }
                } else {
                    setFieldInvalid(fieldIndicatorField, ruleText, true);
                }
            }
        }

        // Errors take priority: a single failing error rule gives the error icon and sets the
        // error flag, even when warnings fail as well.
        if (!errorsThatFail.isEmpty()) {
            validation.setIcon(GarrevexIcons.getIcon("images/16/error.png"));
            validationText = errorMessageForDocument;
            objectToEdit.setError(true);
        } else {
            // With only warnings, the error flag is cleared, so the row is marked as a warning
            // and the method returns WARN.
            if (!warningsThatFail.isEmpty()) {
                validation.setIcon(GarrevexIcons.getIcon("images/16/warning.png"));
                validationText = warningMessageForDocument;
                objectToEdit.setError(false);
                objectToEdit.setWarning(true);
            } else {
                validation.setIcon(GarrevexIcons.getIcon("images/16/check.png"));
                validationText = "Dokumentet validerer";
                objectToEdit.setError(false);
                objectToEdit.setWarning(false);
            }
        }

        // When errors exist, any failing warnings are appended after a blank line, giving "error
        // text\n\nwarning text", and the warning flag is set as well.
        if (objectToEdit.isError()) {
            if (!errorsThatFail.isEmpty()) {
                validationText = errorMessageForDocument;
                objectToEdit.setError(true);
                if (!warningsThatFail.isEmpty()) {
                    validationText += "\n\n" + warningMessageForDocument;
                    objectToEdit.setWarning(true);
                }
            }
        }

        // The result is read from the flags just written, so ERROR outranks WARN.
        if (objectToEdit.isError()) {
            return ValidationResult.ERROR;
        }
        if (objectToEdit.isWarning()) {
            return ValidationResult.WARN;
        }
        return ValidationResult.OK;
    }

    public ValueModel getVatBasisModel() {
        return model.getModel("mva_grl_sum");
    }

    /**
     * The reorder button is added only when the document has exactly one attachment and its file
     * name indicates an image. The email, print and export buttons are added in every case.
     */
    private void installImageReordering() {
        List<AttachmentObject> attachments = workflow.getController().getAttachmentsForDocument(document);
        if (attachments.size() == 1) {
            if (FileUtil.isFileNameIndicatingImage(attachments.get(0).getNode().getName())) {
                toolBar.add(new AbstractAction("", GarrevexIcons.getIcon("images/16/sort_descending.png")) {

                    {
                        putValue(AbstractAction.SHORT_DESCRIPTION, "Endre siderekkefølge (Alt + R)");
                        putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_R);
                    }

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        try {

                            // The attachment's bytes are decoded as a multi-page TIFF, and each
                            // page is turned into a BufferedImage, converting any page that is not
                            // one already.
                            byte[] buffer = CmsDbTools.getBinaryFromDocument(attachments.get(0).getNode());
                            List<BufferedImage> images = new ArrayList<>();

                            ImageDecoder dec
                                    = ImageCodec.createImageDecoder("tiff", new MemoryCacheSeekableStream(
                                            new ByteArrayInputStream(buffer)), null);
                            int pageCount = dec.getNumPages();
                            RenderedImage renderedImage;

                            for (int page = 0; page < pageCount; page++) {
                                renderedImage = dec.decodeAsRenderedImage(page);
                                BufferedImage image;
                                if (renderedImage instanceof BufferedImage) {
                                    image = (BufferedImage) renderedImage;
                                } else {
                                    image = AbstractViewer.convertRenderedImage(renderedImage);
                                }
                                images.add(image);
                            }
                            // A single page has nothing to reorder, so the splitter dialog opens
                            // only for two or more pages.
                            if (images.size() < 2) {
                                MessageBox.createErrorMessageBox("Endre sider", "Dokumentets sider kan ikke endres!").showDialog();
                            } else {
                                new ImageSplitterDialog(images.toArray(new BufferedImage[images.size()]), true, 0) {
                                    @Override
                                    public void splitPages(List<List<BufferedImage>> documentsWithPages) {
                                        try {
                                            // Only the first group of pages from the dialog is
                                            // kept. It is rebuilt into one document and written
                                            // over the same attachment node. An IOException is
                                            // logged and leaves the dialog open.
                                            List<BufferedImage> imageForAttachment = documentsWithPages.get(0);
                                            byte[] doc = InboxUIComponent.createDocument(imageForAttachment);

                                            CmsDbTools.saveCmsNode(attachments.get(0).getNode(), doc);
                                            dispose();

                                        } catch (IOException ex) {
                                            Logger.getLogger(InvoiceRowHeadDataComponent.class.getName()).log(Level.SEVERE, null, ex);
                                        }
                                    }
                                }.showDialog();
                            }
                        } catch (Exception ex) {
                            // A failure while loading or decoding is only logged; the user gets no
                            // message.
                            Logger.getLogger(InvoiceRowHeadDataComponent.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }).setFocusable(false);
            }
        }

        // These buttons show only their icon and are not focusable, so clicking one does not take
        // keyboard focus away from the edited field.
        JButton temp = toolBar.add(new EmailDocumentAndAttachmentsAction(this, workflow, objectToEdit, document));
        temp.setText("");
        temp.setFocusable(false);

        temp = toolBar.add(new PrintDocumentAndAttachmentsAction(workflow, objectToEdit, document));
        temp.setText("");
        temp.setFocusable(false);

        temp = toolBar.add(new ExportDocumentAndAttachmentsToDiskAction(workflow, objectToEdit, document));
        temp.setText("");
        temp.setFocusable(false);
    }

    /**
     * Puts a fixed value into a bound model and then moves focus on; it does nothing while the
     * target field is disabled.
     */
    class SetValueToModelAction extends AbstractAction {

        private Object value;
        private JComponent field;
        private final ValueModel model;

        SetValueToModelAction(Object value, String valueAsText, JComponent field, ValueModel model) {
            super(valueAsText);
            this.value = value;
            this.field = field;
            this.model = model;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            if (!field.isEnabled()) {
                return;
            }

            model.setValue(value);
            field.transferFocus();
        }
    }

    /**
     * Writes the value to both the text field and its model, so both show it at once; ignored
     * while the field is disabled.
     */
    class SetStringValueToFieldAction extends AbstractAction {

        private String value;
        private JTextField field;
        private final AbstractValueModel fieldModel;

        SetStringValueToFieldAction(String value, JTextField field, AbstractValueModel fieldModel) {
            super(value);
            this.value = value;
            this.field = field;
            this.fieldModel = fieldModel;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            if (!field.isEnabled()) {
                return;
            }

            field.setText(value.toString());
            fieldModel.setValue(value);
        }
    }

    /**
     * Bound to the context-menu key, it opens the component's own popup menu at its top right
     * corner. Nothing happens if the component is disabled or has no popup menu.
     */
    class ShowOCRValuesForComponentAction extends AbstractAction {

        private final JComponent j;

        ShowOCRValuesForComponentAction(JComponent j) {
            super("Vis ocr alternativer", GarrevexIcons.getIcon("images/16/ocr.png"));
            putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_CONTEXT_MENU, 0));
            this.j = j;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            if (!j.isEnabled()) {
                return;
            }
            JPopupMenu menu = j.getComponentPopupMenu();
            if (menu != null) {
                menu.show(j, j.getWidth(), 0);
            }
        }
    }

    /**
     * Returns the first wf_invoiceListener registered on the bean, or null if there is none.
     */
    private wf_invoiceListener findListener(InvoiceRow bean) {
        PropertyChangeListener[] listeners = bean.getPropertyChangeListeners();
        for (PropertyChangeListener p : listeners) {
            if (p instanceof wf_invoiceListener) {
                return (wf_invoiceListener) p;
            }
        }
        return null;
    }
}
