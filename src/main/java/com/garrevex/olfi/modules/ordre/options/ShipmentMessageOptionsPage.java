/*
 * Lets a user choose a label type, copy counts, a printer and four editable label templates, then
 * stores them. getViewComponents builds the panel and calls setType, which rebuilds every editor
 * field and the layout whenever the type combo fires; save reads those fields back. Copy counts
 * and the printer name go to the property store under the "pakkeetikett" category. The four
 * templates are stored as UTF-8 CMS nodes keyed by their id, built under
 * "/datamax/reports/<id>.txt" when none exists yet. The static getters let other code read these
 * values, falling back to the built-in templates when a node is empty or unreadable.
 */
package com.garrevex.olfi.modules.ordre.options;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.JTextFieldLimit;
import com.garrevex.gui.components.remembering.RememberingComboBox;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterJob;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintService;
import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ShipmentMessageOptionsPage implements GarrevexOptionsPage {

    /**
     * These four ids are both the CMS node ids and the file name part of the node path;
     * getText(String) accepts only these four and throws for anything else.
     */
    public static final String STRUCTURE_LINE_ID = "structLine";
    public static final String STRUCTURE_HEAD_ID = "structHead";
    public static final String REGULAR_LINE_ID = "regularLine";
    public static final String REGULAR_HEAD_ID = "regularHead";
    /**
     * Built-in template for the regular line label, returned when its node is empty or cannot be
     * read and restored by Reset; the $%...%$ tokens stay as literal text throughout this class.
     */
    private static final String lineLabel = "!F T S 290  570 L 1 1 2 \"GTIN\"\n"
            + "!F C S 325  450 L 100 3 32 \"$%ean%$\"\n"
            + "!F T S 250  570 L 1 1 2 \"NOBB\"\n"
            + "!F T S 250  450 L 1 2 3 \"$%varer.nobbnr%$\"\n"
            + "!F T S 210  570 L 1 1 2 \"LOK\"\n"
            + "!F T S 210  450 L 1 2 3 \"$%location%$\"\n"
            + "!F T S 170  570 L 1 1 2 \"KG\"\n"
            + "!F T S 170  450 L 1 2 3 \"$%varer.vekt%$\"\n"
            + "!F T S 130  570 L 1 1 2 \"DM3\"\n"
            + "!F T S 130  450 L 1 2 3 \"$%varer.volum%$\"\n"
            + "!F T S  90  570 L 1 1 2 \"Pr pk.\"\n"
            + "!F T S  90  450 L 1 2 3 \"$%varer.antipakning%$\"\n"
            + "!F T S  10  570 L 1 1 2 \"Ordrenr\"\n"
            + "!F T S  10  450 L 1 2 3 \"$%hode.ordrenr%$\"\n"
            /* Line 1 */
            + "!F T S 330 1680 L 4 2 3 \"$%linje.vareid%$\"\n"
            + "!F T S 230 1680 L 4 2 3 \"$%linje.varenavn%$\"\n"
            + "!F T S 130 1680 L 4 2 3 \"$%varer.hyllenavn%$\"\n"
            + "!F T S  65 1670 L 2 1 2 \"$%parentlinje.varenavn%$\"\n"
            + "!F T S   5 1670 L 2 1 2 \" \"\n"
            + "!F T S   5 1000 L 2 1 2 \"$%parentlinje.vareid%$\"\n";
    /**
     * Default for the regular head template; its text matches structureHeadLabel, but the two are
     * stored under separate ids so each can be edited on its own.
     */
    private static final String headLabel = "!F T S 380 1500 L 2 2 3 \"$%recipientName%$\"\n"
            + "!F T S 330 1500 L 2 2 3 \"$%recipientAdr1%$\"\n"
            + "!F T S 280 1500 L 2 2 3 \"$%recipientAdr2%$\"\n"
            + "!F T S 230 1500 L 2 2 3 \"$%recipientZipCode%$\"\n"
            + "!F T S 230 1320 L 2 2 3 \"$%recipientZipCodeName%$\"\n"
            + "!F T S 150 1650 L 2 1 3 \"Merket:\"\n"
            + "!F T S 150 1500 L 2 1 3 \"$%hode.kundensref%$\"\n"
            + "!F T S 090 1650 L 2 1 3 \"Levert:\"\n"
            + "!F T S 090 1500 L 2 1 3 \"$%linje.antalllevert%$\"\n"
            + "!F T S   5 1650 L 2 1 2 \"Pakks:\"\n"
            + "!F T S   5 1500 L 2 1 2 \"$%hode.plistenr%$\"\n"
            + "!F T S 235  570 L 1 1 2 \"Ordrenr\"\n"
            + "!F T S 235  420 L 1 2 3 \"$%hode.ordrenr%$\"\n"
            + "!F T S 195  570 L 1 1 2 \"Kolli\"\n"
            + "!F T S 195  420 L 1 2 3 \"$%labelNo%$\"\n"
            + "!F T S 195  340 L 1 1 2 \"av\"\n"
            + "!F T S 195  260 L 1 2 3 \"$%totalLabels%$\"\n"
            + "!F T S 150  570 L 1 1 2 \"SSCC nr:\"\n"
            + "!F T S 150  420 L 1 1 2 \"$%sscc%$\"\n"
            + "!F C S   5 0550 L 100 3 1 \"$%sscc%$\"\n";
    /**
     * Starts with the same fourteen commands as lineLabel, adds the Kolli fields with their own
     * tokens, and places the parentlinje and linje values the other way round from lineLabel.
     */
    private static final String structureLineLabel = "!F T S 290  570 L 1 1 2 \"GTIN\"\n"
            + "!F C S 325  450 L 100 3 32 \"$%ean%$\"\n"
            + "!F T S 250  570 L 1 1 2 \"NOBB\"\n"
            + "!F T S 250  450 L 1 2 3 \"$%varer.nobbnr%$\"\n"
            + "!F T S 210  570 L 1 1 2 \"LOK\"\n"
            + "!F T S 210  450 L 1 2 3 \"$%location%$\"\n"
            + "!F T S 170  570 L 1 1 2 \"KG\"\n"
            + "!F T S 170  450 L 1 2 3 \"$%varer.vekt%$\"\n"
            + "!F T S 130  570 L 1 1 2 \"DM3\"\n"
            + "!F T S 130  450 L 1 2 3 \"$%varer.volum%$\"\n"
            + "!F T S  90  570 L 1 1 2 \"Pr pk.\"\n"
            + "!F T S  90  450 L 1 2 3 \"$%varer.antipakning%$\"\n"
            + "!F T S  10  570 L 1 1 2 \"Ordrenr\"\n"
            + "!F T S  10  450 L 1 2 3 \"$%hode.ordrenr%$\"\n"
            + "!F T S  50  570 L 1 1 2 \"Kolli\"\n"
            + "!F T S  50  450 L 1 2 3 \"$%structureLabelNo%$\"\n"
            + "!F T S  50  370 L 1 1 2 \"av\"\n"
            + "!F T S  50  290 L 1 2 3 \"$%totalStrucureLabels%$\"\n"
            /* Line 2*/
            + "!F T S 330 1680 L 4 2 3 \"$%parentlinje.vareid%$\"\n"
            + "!F T S 230 1680 L 4 2 3 \"$%parentlinje.varenavn%$\"\n"
            + "!F T S 130 1680 L 4 2 3 \" \"\n"
            /* Line 1*/
            + "!F T S  65 1670 L 2 1 2 \"$%linje.varenavn%$\"\n"
            + "!F T S   5 1670 L 2 1 2 \"$%varer.hyllenavn%$\"\n"
            + "!F T S   5 1000 L 2 1 2 \"$%linje.vareid%$\"\n";
    private static final String structureHeadLabel = "!F T S 380 1500 L 2 2 3 \"$%recipientName%$\"\n"
            + "!F T S 330 1500 L 2 2 3 \"$%recipientAdr1%$\"\n"
            + "!F T S 280 1500 L 2 2 3 \"$%recipientAdr2%$\"\n"
            + "!F T S 230 1500 L 2 2 3 \"$%recipientZipCode%$\"\n"
            + "!F T S 230 1320 L 2 2 3 \"$%recipientZipCodeName%$\"\n"
            + "!F T S 150 1650 L 2 1 3 \"Merket:\"\n"
            + "!F T S 150 1500 L 2 1 3 \"$%hode.kundensref%$\"\n"
            + "!F T S 090 1650 L 2 1 3 \"Levert:\"\n"
            + "!F T S 090 1500 L 2 1 3 \"$%linje.antalllevert%$\"\n"
            + "!F T S   5 1650 L 2 1 2 \"Pakks:\"\n"
            + "!F T S   5 1500 L 2 1 2 \"$%hode.plistenr%$\"\n"
            + "!F T S 235  570 L 1 1 2 \"Ordrenr\"\n"
            + "!F T S 235  420 L 1 2 3 \"$%hode.ordrenr%$\"\n"
            + "!F T S 195  570 L 1 1 2 \"Kolli\"\n"
            + "!F T S 195  420 L 1 2 3 \"$%labelNo%$\"\n"
            + "!F T S 195  340 L 1 1 2 \"av\"\n"
            + "!F T S 195  260 L 1 2 3 \"$%totalLabels%$\"\n"
            + "!F T S 150  570 L 1 1 2 \"SSCC nr:\"\n"
            + "!F T S 150  420 L 1 1 2 \"$%sscc%$\"\n"
            + "!F C S   5 0550 L 100 3 1 \"$%sscc%$\"\n";
    /**
     * Returned by getName as the page title.
     */
    public static final String title = "Pakke-etiketter";
    /**
     * Shared category for all three property-store keys: OrderCopies, SSCCCopies and printerName.
     */
    private static final String propertyCategory = "pakkeetikett";
    /**
     * Null until the view is built and again after destroyViewComponents; save writes nothing
     * while it is null.
     */
    private JComponent layout;
    /**
     * These fields are reassigned on every setType call and handed to GroupUtil together with the
     * layout, so the instances read by save are always the ones built by the latest type switch.
     */
    private JTextField copiesOrder;
    private JTextField copiesSSCC;
    private JTextArea line;
    private JTextArea head;
    private JTextArea structLine;
    private JTextArea structHead;
    private JScrollPane regularHead;
    private JScrollPane regularLine;
    private JScrollPane structureHead;
    private JScrollPane structureLine;
    private JButton resetAll;
    private JComboBox printer;

    @Override
    public String getName() {
        return title;
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/printer.png");
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }

    @Override
    public String getTooltip() {
        return "Oppsett av pakkeetikettutskrift";
    }

    /**
     * Index 0 selects LexOnlineLayout and any other index selects DataMaxLayout. Every field is
     * then recreated from stored values, so unsaved edits in the previous fields are lost on a
     * type switch.
     */
    private void setType(JPanel center, int selectedIndex) {
        center.removeAll();
        if (selectedIndex == 0) {
            layout = new LexOnlineLayout();
        } else {
            layout = new DataMaxLayout();
        }
        copiesOrder = new JTextField();
        // Each copy field gets its own document instance; a Swing Document holds the text itself,
        // so sharing one would make both fields show the same value.
        JTextFieldLimit jTextFieldLimit = new JTextFieldLimit(2);
        jTextFieldLimit.setIntegerOnly(true);
        copiesOrder.setDocument(jTextFieldLimit);
        // A stored non-numeric count makes the getter throw NumberFormatException, which is not
        // caught here and stops the page from being built.
        copiesOrder.setText(Integer.toString(getNumberOfCopiesOrder()));
        copiesSSCC = new JTextField();
        jTextFieldLimit = new JTextFieldLimit(2);
        jTextFieldLimit.setIntegerOnly(true);
        copiesSSCC.setDocument(jTextFieldLimit);
        copiesSSCC.setText(Integer.toString(getNumberOfCopiesSSCC()));
        // Lists the names of the print services found right now, in lookup order.
        printer = new JComboBox(createPrinterRows());
        try {
            // If the stored name is not among the listed services, a non-editable combo keeps its
            // current selection. With no print services the list is empty, setSelectedIndex(0)
            // throws, and the empty catch leaves the combo with nothing selected.
            printer.setSelectedItem(getPrinterName());
            if (printer.getSelectedItem() == null) {
                printer.setSelectedIndex(0);
            }
        } catch (Exception e) {
        }
        // Each editor starts with the stored text or, if that is empty or unreadable, the matching
        // built-in template.
        head = new JTextArea(getText(REGULAR_HEAD_ID));
        regularHead = new JScrollPane(head);
        line = new JTextArea(getText(REGULAR_LINE_ID));
        regularLine = new JScrollPane(line);
        structHead = new JTextArea(getText(STRUCTURE_HEAD_ID));
        structureHead = new JScrollPane(structHead);
        structLine = new JTextArea(getText(STRUCTURE_LINE_ID));
        structureLine = new JScrollPane(structLine);
        resetAll = new JButton(new AbstractAction("Reset", GarrevexIcons.getIcon("images/16/undo.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Reset only replaces the editor text after confirmation; nothing is stored until
                // save is called.
                if (QuestionDialogHelper.showQuestionMessageBox("Bekreft reset", "Alle endringer du har gjort på rapportutseende vil gå tapt, ønsker du å fortsette?")) {
                    head.setText(headLabel);
                    line.setText(lineLabel);
                    structHead.setText(structureHeadLabel);
                    structLine.setText(structureLineLabel);
                }
            }
        });
        // Passes this page together with the new layout so its freshly built fields can be placed
        // there.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
        center.add(layout);
        // Needed because components are swapped after the panel may already be visible.
        center.revalidate();
        center.repaint();
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        JPanel root = new JPanel(new BorderLayout());
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        final JPanel center = new JPanel(new BorderLayout());
        top.add(new JLabel("Etiketttype: "));
        // The first setType call below uses whatever index this combo starts on.
        final RememberingComboBox combo = new RememberingComboBox("shipmentMessageType", new Object[]{
            "Lex Online",
            "DataMax",});
        combo.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Reading the selected index at event time makes each change rebuild the editors
                // for the new type.
                setType(center, combo.getSelectedIndex());
            }
        });
        root.add(top, BorderLayout.NORTH);
        root.add(center);
        setType(center, combo.getSelectedIndex());
        top.add(combo);
        // A single tab titled "Pakke-etikettoppsett" is returned.
        return new Pair[]{new Pair("Pakke-etikettoppsett", root)};
    }

    @Override
    public void destroyViewComponents() {
        // Only layout is cleared; the other fields keep their references, but save skips them
        // because layout is null.
        layout = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.ORDERS;
    }

    @Override
    public SaveResult save() throws SaveException {
        if (layout != null) {
            // copiesSSCC is created together with copiesOrder in setType, so checking one of them
            // covers both.
            if (copiesOrder != null) {
                try {
                    int orderCopies = Integer.parseInt(copiesOrder.getText());
                    ShipmentMessageOptionsPage.setNumberOfCopiesOrder(orderCopies);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    int ssccCopies = Integer.parseInt(copiesSSCC.getText());
                    ShipmentMessageOptionsPage.setNumberOfCopiesSSCC(ssccCopies);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            setText(REGULAR_HEAD_ID, head.getText());
            setText(REGULAR_LINE_ID, line.getText());
            setText(STRUCTURE_HEAD_ID, structHead.getText());
            setText(STRUCTURE_LINE_ID, structLine.getText());
            try {
                // If nothing is selected, getSelectedItem returns null and the resulting exception
                // is caught, so the stored printer name stays unchanged.
                String printerName = printer.getSelectedItem().toString();
                ShipmentMessageOptionsPage.setPrinterName(printerName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return SaveResult.OK;
    }

    public static int getNumberOfCopiesOrder() {
        // Defaults to "1" when the key is unset.
        return Integer.parseInt(ConfigManager.getPropertyStore().getValueNotNull(false, false, "OrderCopies", propertyCategory, "1"));
    }

    public static int getNumberOfCopiesSSCC() {
        return Integer.parseInt(ConfigManager.getPropertyStore().getValueNotNull(false, false, "SSCCCopies", propertyCategory, "1"));
    }

    public static String getPrinterName() {
        // When no name is stored this returns "1", which normally matches no listed service, so
        // setType keeps the combo's own selection. The flags passed here match those in
        // setPrinterName.
        return ConfigManager.getPropertyStore().getValueNotNull(false, true, "printerName", propertyCategory, "1");
    }

    public static void setNumberOfCopiesOrder(int numberOfCopies) {
        // Stores the value as decimal text, for example 3 becomes "3", which the matching getter
        // parses back.
        ConfigManager.getPropertyStore().putValue(false, false, "OrderCopies", Integer.toString(numberOfCopies), propertyCategory);
    }

    public static void setNumberOfCopiesSSCC(int numberOfCopies) {
        ConfigManager.getPropertyStore().putValue(false, false, "SSCCCopies", Integer.toString(numberOfCopies), propertyCategory);
    }

    public static void setPrinterName(String printerName) {
        ConfigManager.getPropertyStore().putValue(false, true, "printerName", printerName, propertyCategory);
    }

    private String[] createPrinterRows() {
        // The list is rebuilt on each call, so printers added or removed are seen the next time
        // the type is switched.
        ArrayList<String> arrayList = new ArrayList<String>();
        for (PrintService p : PrinterJob.lookupPrintServices()) {
            arrayList.add(p.getName());
        }
        return arrayList.toArray(new String[arrayList.size()]);
    }

    /**
     * Reads the node REGULAR_HEAD_ID and falls back to headLabel.
     */
    public static String getRegularHeadText() {
        return getText(REGULAR_HEAD_ID, headLabel);
    }

    /**
     * Creates the node when it is missing, then saves the text as UTF-8 bytes. A null text throws
     * NullPointerException, which is not caught. UTF-8 is a charset every Java runtime must
     * support, so the encoding exception is not expected in practice.
     */
    public static void setText(String textId, String text) {
        try {
            rep_nodeObject nodeFromId = getNode(textId);
            if (nodeFromId == null) {
                nodeFromId = buildNewNode(textId);
            }
            CmsDbTools.saveCmsNode(nodeFromId, text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(ShipmentMessageOptionsPage.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Empty content counts as unset, and any exception while reading also yields the default, so
     * callers always receive a non-null string when defaultText is non-null.
     */
    private static String getText(String textId, String defaultText) {
        try {
            rep_nodeObject nodeFromId = getNode(textId);
            if (nodeFromId == null) {
                // When no node is found, one is built from its path before reading.
                nodeFromId = buildNewNode(textId);
            }
            byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(nodeFromId);
            String string = new String(binaryFromDocument, "UTF-8");
            if (!string.isEmpty()) {
                return string;
            } else {
                return defaultText;
            }
        } catch (Exception ex) {
            return defaultText;
        }
    }

    /**
     * Picks the built-in default for the id. For example, STRUCTURE_LINE_ID falls back to
     * structureLineLabel when its node is empty.
     */
    public static String getText(String textId) {
        if (textId.equals(REGULAR_HEAD_ID)) {
            return getText(textId, headLabel);
        } else if (textId.equals(REGULAR_LINE_ID)) {
            return getText(textId, lineLabel);
        } else if (textId.equals(STRUCTURE_HEAD_ID)) {
            return getText(textId, structureHeadLabel);
        } else if (textId.equals(STRUCTURE_LINE_ID)) {
            return getText(textId, structureLineLabel);
        }
        throw new IllegalArgumentException("Unkown textId: " + textId);
    }

    private static rep_nodeObject getNode(String textId) {
        // Looks the node up directly by its text id, the same id used to build its path.
        return CmsDbTools.getNodeFromId(textId);
    }

    private static rep_nodeObject buildNewNode(String datamaxHeadText) {
        // Used for all four ids despite the parameter name. For example, REGULAR_HEAD_ID gives the
        // path "/datamax/reports/regularHead.txt".
        return CmsDbTools.buildNodeByPath(datamaxHeadText, "/datamax/reports/" + datamaxHeadText + ".txt");
    }
}
