/*
 * Stores and edits per-supplier OCR invoice settings, keyed by a supplier's organization number,
 * and provides a Swing panel for changing them. The static getters and setters strip the number to
 * digits. They read or write entries in the wf_invoice_ocr_settings property group, a client
 * config note, or the supplier row's currency column. Several getters derive a first value from
 * the supplier's recent ledger rows and store it when nothing is saved yet. On the panel, changing
 * supplierId resolves the organization number and calls loadOrganizationNumber to fill every
 * control; listeners installed by initSavers then write each edit back, but only while
 * currentOrganizationNumber is non-null.
 */
package com.garrevex.workflow.flows.other.options.ocr;

import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.swing.JideButton;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.services.hintservice.HintShower;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.lang.ArrayUtils;

public final class OcrOptionsController extends ZPanel {

    /**
     * Delegates to leverandorUtil; the supplierId listener treats a null or blank result as a
     * supplier that cannot be configured.
     */
    public static String getOrganizationNumberForSupplierId(int supplierNumber) {
        return leverandorUtil.getOrganizationNumberForSupplier(supplierNumber);
    }

    /**
     * Keeps only ASCII digits so every key built from the number is the same whatever its spacing
     * or prefix, for example "NO 912 345 678 MVA" becomes "912345678"; a null argument throws
     * NullPointerException from replaceAll.
     */
    public static String cleanOrganizationNumber(String organizationNumber) {
        return organizationNumber.replaceAll("[^0-9]", "");

    }

    /**
     * Returns the stored VAT code under "<digits>_vattype", or -1 when none is stored or the value
     * is not an integer; loadOrganizationNumber maps 1 to 5 to the matching rate button and every
     * other code, including -1 and 6, to vatFromAccount.
     */
    public static int getVATTypeForOrganizaitonNumber(String organizationNumber) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);

        try {
            String value = ConfigManager.getPropertyStore().getValue(false, false, organizationNumber + "_vattype", "wf_invoice_ocr_settings");
            if (value == null) {
                return -1;
            }
            return Integer.parseInt(ConfigManager.getPropertyStore().getValue(false, false, organizationNumber + "_vattype", "wf_invoice_ocr_settings"));
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    // escapes a value placed inside a quoted SQL string literal
    private static String escapeSqlLiteral(String value) {
        // Null is returned as is, and string concatenation in the callers then puts the word null
        // between the quotes.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Returns 4 when at least one leverandor row has exactly this ORGNR and MOMSKODE 1, and 1
     * otherwise; unlike most methods here the number is used as given, not stripped to digits.
     */
    public static int getSuggestedVatTypeForOrganziationNumber(String organizationNumber) {
        jData sql = new jData();
        try {
            sql.query("select 1 from leverandor where MOMSKODE = 1 and ORGNR='" + escapeSqlLiteral(organizationNumber) + "'");
            if (!sql.gotoFirst()) {
                return 1;
            }

            return 4;
        } finally {
            // Closes the query whichever return is taken.
            sql.close();
        }

    }

    /**
     * Stores the code as text under "<digits>_vattype"; the panel writes 1 to 5 for the rate
     * buttons and 6 for vatFromAccount.
     */
    public static void setVatTypeForOrganizationNumber(String organizationNumber, int vatType) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);
        ConfigManager.getPropertyStore().putValue(false, false, organizationNumber + "_vattype", Integer.toString(vatType), "wf_invoice_ocr_settings");
    }

    /**
     * Resolves the supplier through deepGetSupplierByOrganizationNumber and reads its VALUTAID
     * column, so the currency lives on the supplier row rather than in the OCR settings group.
     */
    public static String getCurrencyForOrganizationNumber(String organizationNumber) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);

        try {
            int supplier = leverandorUtil.deepGetSupplierByOrganizationNumber(organizationNumber);
            jData sql = new jData();

            try {
                sql.query("select VALUTAID from leverandor where leverandorid = " + supplier);
                if (sql.gotoFirst()) {
                    String propertyNotNull = sql.getPropertyNotNull("VALUTAID");
                    // A blank column counts as unset; an unknown supplier, a missing row or a
                    // blank value all reach the "NOK" return below.
                    if (!propertyNotNull.trim().isEmpty()) {
                        return propertyNotNull.trim();
                    }
                }
            } finally {
                sql.close();
            }

        } catch (NotFoundException ex) {

        }

        // Fallback currency when none can be read.
        return "NOK";
    }

    /**
     * Writes straight into the supplier's VALUTAID column, so anything else reading that supplier
     * sees the change; the number goes to the lookup without being stripped to digits, and an
     * unknown supplier writes nothing and only prints the stack trace.
     */
    public static void setCurrencyForOrganizationNumber(String organizationNumber, String currency) {
        try {
            int supplier = leverandorUtil.deepGetSupplierByOrganizationNumber(organizationNumber);

            jData sql = new jData();
            try {
                sql.queryUpdateInt("update leverandor set VALUTAID = '" + escapeSqlLiteral(currency) + "' where leverandorid = " + supplier);
            } finally {
                sql.close();
            }

        } catch (NotFoundException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Returns whatever the property store holds for "<digits>_project"; loadOrganizationNumber
     * selects the first project entry when this value cannot be selected.
     */
    public static String getProjectForOrganizationNumber(String organizationNumber) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);
        return ConfigManager.getPropertyStore().getValue(false, false, organizationNumber + "_project", "wf_invoice_ocr_settings");
    }

    public static void setProjectForOrganizationNumber(String organizationNumber, String projectId) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);
        ConfigManager.getPropertyStore().putValue(false, false, organizationNumber + "_project", projectId, "wf_invoice_ocr_settings");
    }

    /**
     * The note lives in the client config store under "wf_ocr_<digits>_note", a different store
     * and key pattern from the other settings.
     */
    public static String getNoteForOrganizationNumber(String organizationNumber) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);
        return ConfigManager.getConfigStore().getClientConfig(false, false, "wf_ocr_" + organizationNumber + "_note", String.class);

    }

    public static void setNoteForOrganizationNumber(String organizationNumber, String note) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);
        ConfigManager.getConfigStore().putClientConfig(note, false, false, "wf_ocr_" + organizationNumber + "_note");
    }

    /**
     * Returns the stored KID length; when none is stored it derives one from recent ledger rows
     * and stores it together with a strict flag of true, even when the derived length is 0.
     */
    public static int getKidLength(String organizationNumber) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);

        try {
            String value = ConfigManager.getPropertyStore().getValue(false, false, organizationNumber + "_kid", "wf_invoice_ocr_settings");
            if (value == null || value.isEmpty()) {
                // Example: the five newest rows with KID lengths 0, 0, 7 give 7, which is saved
                // and returned; rows that all have length 0 give 0, also saved; no rows or an
                // unknown supplier give -1, nothing is saved and 0 is returned, so the next call
                // derives again.
                int kid = findMostLikelyKidLengthFromReskontro(organizationNumber);
                if (kid != -1) {
                    setKidLength(organizationNumber, kid);
                    setKidLengthStrict(organizationNumber, true);
                    return kid;
                }
                return 0;
            }
            // A stored value that does not parse lands in the catch and gives 0.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }

    public static void setKidLength(String organizationNumber, int length) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);
        ConfigManager.getPropertyStore().putValue(false, false, organizationNumber + "_kid", Integer.toString(length), "wf_invoice_ocr_settings");
    }

    /**
     * Boolean.parseBoolean gives false for a null value, so the flag is off until true is stored.
     */
    public static boolean isKidLengthStrict(String organizationNumber) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, organizationNumber + "_kidLengthStrict", "wf_invoice_ocr_settings"));
    }

    public static void setKidLengthStrict(String organizationNumber, boolean forced) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);
        ConfigManager.getPropertyStore().putValue(false, false, organizationNumber + "_kidLengthStrict", Boolean.toString(forced), "wf_invoice_ocr_settings");
    }

    /**
     * Scans the five most recent type 1 ledger rows of the supplier by FORINGSDATO and returns the
     * first non-zero KID length in that order; 0 means rows exist but every length is zero, and -1
     * means no rows or no supplier.
     */
    private static int findMostLikelyKidLengthFromReskontro(String organizationNumber) {
        try {
            int supplier = leverandorUtil.deepGetSupplierByOrganizationNumber(organizationNumber);
            jData sql = new jData();
            try {
                sql.query("SELECT reskontroposter.FORINGSDATO, length(kid) as len FROM `reskontroposter` where RESKONTRotype = 1 and RESKONTRONR="
                        + supplier
                        + " order by reskontroposter.FORINGSDATO desc limit 5");

                // Counting rows separates the "rows, all zero" result (0) from the "no rows"
                // result (-1).
                int rows = 0;
                if (sql.gotoFirst()) {
                    do {
                        rows++;
                        int len = sql.getPropertyint("len");
                        if (len != 0) {
                            return len;
                        }
                    } while (sql.gotoNext());
                }
                if (rows > 0) {
                    return 0;
                }
                return -1;

            } finally {
                sql.close();
            }
        } catch (NotFoundException ex) {

        }
        return -1;
    }

    /**
     * Override dates mean ignore the dates detected by the OCR engine in favor of a calculated one.
     */
    public static boolean isOverrideInterpretedDates(String organizationNumber) {
        // Unlike the other flags, this one is read through getValueNotNull with "true" as the
        // fallback, so a supplier with nothing stored reads as overriding dates.
        organizationNumber = cleanOrganizationNumber(organizationNumber);
        return Boolean.parseBoolean(
                ConfigManager.getPropertyStore().getValueNotNull(false, false, organizationNumber + "_isOverrideDates", "wf_invoice_ocr_settings", "true"));
    }

    public static void setOverrideInterpretedDates(String organizationNumber, boolean forced) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);
        ConfigManager.getPropertyStore().putValue(false, false, organizationNumber + "_isOverrideDates", Boolean.toString(forced), "wf_invoice_ocr_settings");
    }

    /**
     * Returns the stored invoice number length, or derives it from recent ledger reference numbers
     * when unset; unlike getKidLength, a failed derivation returns -1 rather than 0, and parse
     * errors also give -1.
     */
    public static int getInvoiceIdLength(String organizationNumber) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);

        try {
            String value = ConfigManager.getPropertyStore().getValue(false, false, organizationNumber + "_invNoLen", "wf_invoice_ocr_settings");
            if (value == null || value.isEmpty()) {
                // Example: the five newest rows with reference lengths 0 and 10 give 10, which is
                // stored; rows whose references all have length 0 give 0, stored as well; -1
                // stores nothing, so the next call derives again.
                int calculatedLength = findMostLikelyInvoiceIdLengthFromReskontro(organizationNumber);
                if (calculatedLength != -1) {
                    setInvoiceIdLength(organizationNumber, calculatedLength);
                    // A derived length of 0 sets the invoice number strict flag.
                    if (calculatedLength == 0) {
                        setInvoiceIdLengthStrict(organizationNumber, true);
                    }
                }

                return calculatedLength;

            }
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static void setInvoiceIdLength(String organizationNumber, int length) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);
        ConfigManager.getPropertyStore().putValue(false, false, organizationNumber + "_invNoLen", Integer.toString(length), "wf_invoice_ocr_settings");
    }

    /**
     * Same scan as the KID variant but over length(referansenr): the first non-zero length of the
     * five newest type 1 rows, 0 when every row has zero length, and -1 when there are no rows or
     * the supplier is unknown.
     */
    private static int findMostLikelyInvoiceIdLengthFromReskontro(String organizationNumber) {
        try {
            int supplier = leverandorUtil.deepGetSupplierByOrganizationNumber(organizationNumber);
            jData sql = new jData();
            try {
                sql.query("SELECT reskontroposter.FORINGSDATO, length(referansenr) as len FROM `reskontroposter` where RESKONTRotype = 1 and RESKONTRONR="
                        + supplier
                        + " order by reskontroposter.FORINGSDATO desc limit 5");

                int rows = 0;
                if (sql.gotoFirst()) {
                    do {
                        rows++;
                        int len = sql.getPropertyint("len");
                        if (len != 0) {
                            return len;
                        }
                    } while (sql.gotoNext());
                }
                if (rows > 0) {
                    return 0;
                }
                return -1;

            } finally {
                sql.close();
            }
        } catch (NotFoundException ex) {

        }
        return -1;
    }

    /**
     * Key spelled "_InvNoLengthStrict" with a capital I; the setter below writes the same
     * spelling, and the two must stay identical.
     */
    public static boolean isInvoiceIdLengthStrict(String organizationNumber) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, organizationNumber + "_InvNoLengthStrict", "wf_invoice_ocr_settings"));
    }

    public static void setInvoiceIdLengthStrict(String organizationNumber, boolean forced) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);
        ConfigManager.getPropertyStore().putValue(false, false, organizationNumber + "_InvNoLengthStrict", Boolean.toString(forced), "wf_invoice_ocr_settings");
    }

    /**
     * Returns the stored lower bound; on first use it takes half of the supplier's smallest
     * absolute ledger amount and keeps it only when it exceeds 250, otherwise it stores 0.
     */
    public static BigDecimal getMinAmount(String organizationNumber) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);

        try {
            String value = ConfigManager.getPropertyStore().getValue(false, false, organizationNumber + "_minAmount", "wf_invoice_ocr_settings");
            if (value == null || value.isEmpty()) {
                BigDecimal min = findMinReskontroAmount(organizationNumber).multiply(new BigDecimal("0.5"));
                // Example: a smallest amount of 1000 gives 500, and 500 - 250 > 0, so 500 is
                // stored; a smallest amount of 400 gives 200, which is not above 250, so 0 is
                // stored and returned. The comparison is strict, so exactly 250 also becomes 0.
                if (min.subtract(new BigDecimal("250")).compareTo(BigDecimal.ZERO)
                        > 0)
                {

                    setMinAmount(organizationNumber, min);
                    return min;
                } else {
                    setMinAmount(organizationNumber, BigDecimal.ZERO);
                    return BigDecimal.ZERO;
                }

            }
            // A stored value that BigDecimal cannot parse falls to the catch and gives zero
            // without rewriting the store.
            return (new BigDecimal(value));
        } catch (Exception e) {
            e.printStackTrace();
            return BigDecimal.ZERO;
        }
    }

    public static void setMinAmount(String organizationNumber, BigDecimal amount) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);
        ConfigManager.getPropertyStore().putValue(false, false, organizationNumber + "_minAmount", amount.toString(), "wf_invoice_ocr_settings");
    }

    /**
     * Mirror of getMinAmount for the upper bound, doubling the supplier's largest absolute ledger
     * amount instead of halving the smallest.
     */
    public static BigDecimal getMaxAmount(String organizationNumber) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);

        try {
            String value = ConfigManager.getPropertyStore().getValue(false, false, organizationNumber + "_maxAmount", "wf_invoice_ocr_settings");
            if (value == null || value.isEmpty()) {
                BigDecimal max = findMaxReskontroAmount(organizationNumber).multiply(new BigDecimal("2"));
                // Example: a largest amount of 5000 gives 10000, which is stored; a largest amount
                // of 100 gives 200, which is not above 250, so 0 is stored. With no ledger rows
                // the helper gives zero, and 0 is stored too.
                if (max.subtract(new BigDecimal("250")).compareTo(
                        BigDecimal.ZERO)
                        > 0)
                {

                    setMaxAmount(organizationNumber, max);
                    return max;
                } else {
                    setMaxAmount(organizationNumber, BigDecimal.ZERO);
                    return BigDecimal.ZERO;
                }

            }
            return (new BigDecimal(value));
        } catch (Exception e) {
            e.printStackTrace();
            return BigDecimal.ZERO;
        }
    }

    public static void setMaxAmount(String organizationNumber, BigDecimal maxAmount) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);
        ConfigManager.getPropertyStore().putValue(false, false, organizationNumber + "_maxAmount", maxAmount.toString(), "wf_invoice_ocr_settings");

    }

    /**
     * Returns the smallest abs(belop) among the supplier's type 1 ledger rows with a non-null
     * amount, or zero when there are none or the supplier is unknown; the query returns at most
     * one row, so the loop reads only that row.
     */
    private static BigDecimal findMinReskontroAmount(String organizationNumber) {
        try {
            int supplier = leverandorUtil.deepGetSupplierByOrganizationNumber(organizationNumber);
            jData sql = new jData();
            try {
                sql.query("SELECT abs(belop) as amount FROM `reskontroposter` where RESKONTRotype = 1 and RESKONTRONR="
                        + supplier
                        + " and belop is not null order by amount asc limit 1");

                int rows = 0;
                if (sql.gotoFirst()) {
                    do {
                        rows++;
                        BigDecimal amt = sql.getPropertyBigDecimalNotNull("amount");
                        if (amt != null) {
                            return amt;
                        }
                    } while (sql.gotoNext());
                }
                if (rows > 0) {
                    return BigDecimal.ZERO;
                }
                return BigDecimal.ZERO;

            } finally {
                sql.close();
            }
        } catch (NotFoundException ex) {

        }
        return BigDecimal.ZERO;
    }

    /**
     * Same as findMinReskontroAmount but sorted descending, giving the largest absolute amount or
     * zero.
     */
    private static BigDecimal findMaxReskontroAmount(String organizationNumber) {
        try {
            int supplier = leverandorUtil.deepGetSupplierByOrganizationNumber(organizationNumber);
            jData sql = new jData();
            try {
                sql.query("SELECT abs(belop) as amount FROM `reskontroposter` where RESKONTRotype = 1 and RESKONTRONR="
                        + supplier
                        + " and belop is not null order by amount desc limit 1");

                int rows = 0;
                if (sql.gotoFirst()) {
                    do {
                        rows++;
                        BigDecimal amt = sql.getPropertyBigDecimalNotNull("amount");
                        if (amt != null) {
                            return amt;
                        }
                    } while (sql.gotoNext());
                }
                if (rows > 0) {
                    return BigDecimal.ZERO;
                }
                return BigDecimal.ZERO;

            } finally {
                sql.close();
            }
        } catch (NotFoundException ex) {

        }
        return BigDecimal.ZERO;
    }

    /**
     * Supplier id bound to the supplierNumber field; it starts at 0, and its change listener
     * drives every load.
     */
    private final ValueHolder supplierId = new ValueHolder(0);
    private final OcrOptionsLayout layout = new OcrOptionsLayout();
    private final JTextField supplierNumber = CustomComponentFactory.createIntegerField(supplierId);
    private final JLabel supplierName = new JLabel();
    private final JRadioButton vatFromAccount = new JRadioButton("Fra konto");
    private final JRadioButton vatType1 = new JRadioButton("Alminnelig sats");
    private final JRadioButton vatType2 = new JRadioButton("Redusert sats (matmoms)");
    private final JRadioButton vatType3 = new JRadioButton("Redusert sats (tjenester)");
    private final JRadioButton vatType4 = new JRadioButton("Fritt kjøp");
    private final JRadioButton vatType5 = new JRadioButton("Fritt utenfor avgiftsområde");
    /**
     * Currency list keyed by VALUTAID; loadOrganizationNumber selects "NOK" whenever the stored
     * currency is not in the list.
     */
    private final IdNameJDataComboTable standardCurrency = new IdNameJDataComboTable("VALUTAID", "NAVN", "valuta", false, GarrevexIcons.getIcon("images/16/money_envelope.png"), "NOK");
    private final IdNameJDataComboTable standardProject = new IdNameJDataComboTable("PROSJEKTID", "NAVN", "prosjekt", true, GarrevexIcons.getIcon("images/16/project.png"), "");
    /**
     * The text area itself, not its scroll pane standardNote, is what inputComponents enables and
     * what the document listener watches.
     */
    private final JTextArea actualNote = new JTextArea();
    private final JScrollPane standardNote = new JScrollPane(actualNote);
    private final ButtonGroup vatButtonGroup = new ButtonGroup();
    /**
     * Order matters: the VAT saver stores index + 1, so vatType1 to vatType5 save 1 to 5 and
     * vatFromAccount saves 6, which loading treats as the default. supplierNumber is left out, so
     * a supplier can still be chosen while the rest is disabled.
     */
    private final Component[] inputComponents = new Component[]{vatType1, vatType2, vatType3, vatType4, vatType5, vatFromAccount, standardCurrency, standardProject, actualNote};

    /**
     * Holds the integer typed in kid; its change listener saves it as the KID length.
     */
    private final ValueHolder kidHolder = new ValueHolder(0);
    private final JTextField kid = CustomComponentFactory.createIntegerField(kidHolder);
    private final JCheckBox forcedKidLength = new JCheckBox("Tvungen kidlengde");
    private final JCheckBox ignoreInterpretedDates = new JCheckBox("Autojuster faktura og forfallsdato");

    private final ValueHolder invoiceNumberSizeHolder = new ValueHolder(0);
    private final JTextField invoiceNumberSize = CustomComponentFactory.createIntegerField(invoiceNumberSizeHolder);
    private final JCheckBox forcedInvoiceLength = new JCheckBox("Tvungen fakturanrlengde");

    /**
     * Amount bounds start at zero and are filled by getMinAmount and getMaxAmount on load.
     */
    private final ValueHolder fromAmountHolder = new ValueHolder(BigDecimal.ZERO);
    private final JTextField fromAmount = CustomComponentFactory.createBigDecimalField(fromAmountHolder);

    private final ValueHolder toAmountHolder = new ValueHolder(BigDecimal.ZERO);
    private final JTextField toAmount = CustomComponentFactory.createBigDecimalField(toAmountHolder);

    /**
     * Help button that shows the hints registered under "dokumentflyt_ocroppsett", anchored to the
     * button and passed the action's enabled state.
     */
    private final JideButton hlp = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/help2.png")) {
        @Override
        public void actionPerformed(ActionEvent e) {
            HintShower hintShower = new HintShower(hlp, "dokumentflyt_ocroppsett");
            hintShower.showAllHints(this.enabled);
        }
    });

    /**
     * Organization number whose settings are on screen; every saver checks it for null, and
     * loading or rejecting a supplier sets it to null to stop writes.
     */
    private String currentOrganizationNumber = null;

    /**
     * Opens with no supplier, so the inputs start disabled.
     */
    public OcrOptionsController() {
        this(null);
    }

    /**
     * Given a number, finds its supplier and sets supplierId, whose listener then loads the
     * settings; a failed lookup is only logged, and the inputs stay enabled but unloaded.
     */
    public OcrOptionsController(String organizationNumberToLoad) {
        super(new BorderLayout());
        hlp.setFocusable(false);
        add(layout);

        // places this class's fields into the layout by matching field names
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
        // initComponents attaches the supplierId listener, so it must run before supplierId is set
        // below; otherwise the first supplier would not load.
        initComponents();
        // Savers are installed before any load and stay inert while currentOrganizationNumber is
        // null.
        initSavers();

        if (organizationNumberToLoad != null && !organizationNumberToLoad.isEmpty()) {
            try {
                int supplier = leverandorUtil.deepGetSupplierByOrganizationNumber(organizationNumberToLoad);
                supplierId.setValue(supplier);
            } catch (NotFoundException ex) {
                Logger.getLogger(OcrOptionsController.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            disableInput();
        }

        // Popup on vatFromAccount whose action resets the VAT choice for every supplier at once.
        vatFromAccount.setComponentPopupMenu(new JPopupMenu());
        vatFromAccount.getComponentPopupMenu().add(new AbstractAction("Sett alle leverandører til fra konto") {
            @Override
            public void actionPerformed(ActionEvent e) {
                jData sql = new jData();
                try {
                    // Deletes every stored "_vattype" entry of the OCR settings property type, so
                    // each supplier's code reads as -1 and shows as vatFromAccount; setSelected
                    // fires no action event, so the VAT saver writes no new entry afterwards.
                    sql.queryUpdateInt("delete FROM `rep_props` WHERE `NODE_ID` LIKE '%_vattype' and prop_type_id = '/ziriuspropswf_invoice_ocr_settings'");
                    vatFromAccount.setSelected(
                            true);
                } finally {
                    sql.close();
                }
            }
        });
    }

    /**
     * Affects only inputComponents; the KID, invoice length, amount and date controls and
     * supplierNumber are not in that array.
     */
    private void disableInput() {
        UiUtils.setEnabled(false, inputComponents);
    }

    private void enableInput() {
        UiUtils.setEnabled(true, inputComponents);
    }

    /**
     * Fills every control from stored or derived values, and the getters may store derived KID,
     * invoice length and amount values on first load. The holder and document listeners fire
     * during the fill but save nothing; saving resumes only at the last step.
     */
    public void loadOrganizationNumber(String organizationNumber) {
        currentOrganizationNumber = null; // keeps the change listeners from saving while loading

        enableInput();
        int vatTypeCode = getVATTypeForOrganizaitonNumber(organizationNumber);
        switch (vatTypeCode) {
            case 1:
                vatType1.setSelected(true);
                break;
            case 2:
                vatType2.setSelected(true);
                break;
            case 3:
                vatType3.setSelected(true);
                break;
            case 4:
                vatType4.setSelected(true);
                break;
            case 5:
                vatType5.setSelected(true);
                break;
            default:
                vatFromAccount.setSelected(true);
                break;
        }

        String currency = getCurrencyForOrganizationNumber(organizationNumber);
        // When the stored currency is not in the list, the combo falls back to NOK.
        if (!standardCurrency.selectValue(currency)) {
            standardCurrency.selectValue("NOK");
        }

        String project = getProjectForOrganizationNumber(organizationNumber);
        if (!standardProject.selectValue(project)) {
            // A missing or unknown project selects the first entry.
            standardProject.setSelectedIndex(0);
        }

        String note = getNoteForOrganizationNumber(organizationNumber);
        actualNote.setText(note);

        int kidLength = getKidLength(organizationNumber);
        kidHolder.setValue(kidLength);

        forcedKidLength.setSelected(isKidLengthStrict(organizationNumber));

        // A -1 from getInvoiceIdLength goes into the field as is.
        invoiceNumberSizeHolder.setValue(getInvoiceIdLength(organizationNumber));
        forcedInvoiceLength.setSelected(isInvoiceIdLengthStrict(organizationNumber));

        ignoreInterpretedDates.setSelected(isOverrideInterpretedDates(organizationNumber));

        fromAmountHolder.setValue(getMinAmount(organizationNumber));
        toAmountHolder.setValue(getMaxAmount(organizationNumber));

        // Set last, so only edits made after loading are saved under this number.
        currentOrganizationNumber = organizationNumber;
    }

    private void initComponents() {
        // Attaches the supplier search to supplierNumber, writing the chosen id into supplierId.
        sokObject.addSearch(new DBService(leverandorObject.class), supplierNumber, "leverandor", supplierId);
        supplierId.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Skips events where the value did not actually change.
                if (evt.getNewValue().equals(evt.getOldValue())) {
                    return;
                }
                Integer newValue = (Integer) evt.getNewValue();
                // A supplier without an organization number cannot key any setting, so it is
                // rejected.
                String organizationNumber = getOrganizationNumberForSupplierId(newValue);
                if (organizationNumber == null || organizationNumber.trim().isEmpty()) {
                    invalidSupplier(evt);
                    return;
                }

                supplierName.setText(RecordNameUtil.getLeverandorNavn(newValue.intValue()));

                loadOrganizationNumber(organizationNumber);
            }

            // Stops saving, warns next to the field, clears the name and disables input.
            private void invalidSupplier(PropertyChangeEvent evt) {
                currentOrganizationNumber = null;
                SimpleAlert.showAlert("Ugyldig leverandør eller leverandøren har ikke orgnummer", supplierNumber);
                supplierName.setText("");
                disableInput();

                // The reset is deferred until the current change event has finished, so supplierId
                // is not set again from inside its own listener.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        supplierId.setValue(0);
                        supplierNumber.setText("0");
                    }
                });

            }
        });
        // Grouping makes the six VAT choices mutually exclusive.
        vatButtonGroup.add(vatFromAccount);
        vatButtonGroup.add(vatType1);
        vatButtonGroup.add(vatType2);
        vatButtonGroup.add(vatType3);
        vatButtonGroup.add(vatType4);
        vatButtonGroup.add(vatType5);

        vatFromAccount.setOpaque(false);
        vatType1.setOpaque(false);
        vatType2.setOpaque(false);
        vatType3.setOpaque(false);
        vatType4.setOpaque(false);
        vatType5.setOpaque(false);
        actualNote.setWrapStyleWord(true);
        actualNote.setLineWrap(true);

        // Enter moves focus through these components in this order.
        UiUtils.enterNextFocus(new Component[]{
            supplierNumber,
            vatType1,
            vatType2,
            vatType3,
            vatType4,
            vatType5,
            standardCurrency,
            standardProject});

    }

    /**
     * Each listener writes one control back through the matching static setter, and each checks
     * currentOrganizationNumber first so that loading and an empty panel write nothing.
     */
    private void initSavers() {
        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (currentOrganizationNumber != null) {

                    JRadioButton radioButton = (JRadioButton) e.getSource();
                    // Only a button that ends up selected is stored.
                    if (radioButton.isSelected()) {

                        // Example: clicking vatType3 (index 2) stores 3, and clicking
                        // vatFromAccount (index 5) stores 6.
                        setVatTypeForOrganizationNumber(currentOrganizationNumber, ArrayUtils.indexOf(inputComponents, radioButton) + 1);
                    }

                }
            }
        };
        vatFromAccount.addActionListener(actionListener);
        vatType1.addActionListener(actionListener);
        vatType2.addActionListener(actionListener);
        vatType3.addActionListener(actionListener);
        vatType4.addActionListener(actionListener);
        vatType5.addActionListener(actionListener);

        // Currency changes go to the supplier row through setCurrencyForOrganizationNumber, not to
        // the settings group.
        standardCurrency.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (currentOrganizationNumber != null) {
                    try {

                        setCurrencyForOrganizationNumber(currentOrganizationNumber, standardCurrency.getSelectedId());
                    } catch (NotFoundException ex) {
                        ex.printStackTrace();
                    }

                }

            }
        });

        // The selected project id is stored under "<digits>_project".
        standardProject.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (currentOrganizationNumber != null) {
                    try {

                        setProjectForOrganizationNumber(currentOrganizationNumber, standardProject.getSelectedId());
                    } catch (NotFoundException ex) {
                        ex.printStackTrace();
                    }

                }

            }
        });

        // Debounces note saving: each edit records the time and text, and one repeating timer
        // saves once the edits pause.
        actualNote.getDocument().addDocumentListener(new DocumentListener() {
            long lastEvent = System.currentTimeMillis();
            private Timer saveTimer;
            private String textAtEvent = "";

            @Override
            public void insertUpdate(DocumentEvent e) {
                save();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                save();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                save();
            }

            // Each call refreshes lastEvent and textAtEvent; only the first call of a burst
            // creates the timer.
            private synchronized void save() {
                final String organizationNumber = currentOrganizationNumber;
                if (organizationNumber == null || organizationNumber.trim().isEmpty()) {
                    return;
                }
                lastEvent = System.currentTimeMillis();
                textAtEvent = actualNote.getText();

                if (saveTimer == null) {
                    // Both delays start at 333 ms and setDelay then changes only the repeat delay,
                    // so the first tick comes 333 ms after creation and later ticks every 300 ms.
                    saveTimer = new Timer(333, null);
                    saveTimer.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Example: edits at 0 and 200 ms; the tick at 333 ms sees 133 ms of
                            // quiet and waits, and the tick at 633 ms sees 433 ms and saves.
                            if (System.currentTimeMillis() - 333 > lastEvent) {
                                // Saves under the number captured when the timer was created, with
                                // the text of the latest edit.
                                setNoteForOrganizationNumber(organizationNumber, textAtEvent);

                                // Dropping the timer lets the next edit start a fresh one.
                                saveTimer.stop();
                                saveTimer = null;
                            }
                        }
                    });
                    saveTimer.setRepeats(true);
                    saveTimer.setDelay(300);
                    saveTimer.start();
                }

            }
        });

        // Saves the KID length whenever kidHolder changes, including changes typed into the field.
        PropertyChangeListener kidSaver = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (currentOrganizationNumber != null) {
                    setKidLength(currentOrganizationNumber, kidHolder.intValue());
                }
            }
        };
        kidHolder.addPropertyChangeListener(kidSaver);
        // Stores the checkbox state as the strict KID length flag.
        forcedKidLength.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (currentOrganizationNumber != null) {
                    setKidLengthStrict(currentOrganizationNumber, forcedKidLength.isSelected());
                }
            }
        });

        // Saves the invoice number length from its holder on every change.
        invoiceNumberSizeHolder.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (currentOrganizationNumber != null) {
                    setInvoiceIdLength(currentOrganizationNumber, invoiceNumberSizeHolder.intValue());
                }
            }
        });

        forcedInvoiceLength.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (currentOrganizationNumber != null) {
                    setInvoiceIdLengthStrict(currentOrganizationNumber, forcedInvoiceLength.isSelected());
                }
            }
        });

        // The holders come from createBigDecimalField, so their values are read as BigDecimal.
        fromAmountHolder.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (currentOrganizationNumber != null) {
                    setMinAmount(currentOrganizationNumber, (BigDecimal) fromAmountHolder.getValue());
                }
            }
        });

        toAmountHolder.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (currentOrganizationNumber != null) {
                    setMaxAmount(currentOrganizationNumber, (BigDecimal) toAmountHolder.getValue());
                }
            }
        });

        // Stores the checkbox as the override-dates flag that isOverrideInterpretedDates reads.
        ignoreInterpretedDates.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (currentOrganizationNumber != null) {
                    setOverrideInterpretedDates(currentOrganizationNumber, ignoreInterpretedDates.isSelected());
                }
            }
        });

    }

}
