/*
 * Per-supplier OCR invoice settings, keyed by a digits-only organization number. Static getters
 * and setters keep vat type, project, kid length and strictness, invoice-number length and
 * strictness, amount bounds and the date-adjust flag in the "wf_invoice_ocr_settings" property
 * store. The note goes in the client config store, and the currency is written directly on the
 * leverandor table. When nothing is stored, several getters derive a value from the supplier's
 * latest ledger rows and store it, so a first read also writes. The panel picks a supplier by
 * number, resolves its organization number and fills every control through those getters.
 * Listeners from initSavers then write each edit back, but only while currentOrganizationNumber is
 * set.
 */
package com.garrevex.workflow.flows.incominginvoice.options.ocr;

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
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.lang.ArrayUtils;

/**
 * Confgures so called ocr options for each supplier
 *
 * The OCR options are, vat type, currency and project
 *
 * OCR data are found using the organization number of the supplier so we need to have
 * organization numbers to use this class
 *
 * The following methods get associated values for a given organization number
 *
 * getVATTypeForOrganizaitonNumber
 * getCurrencyForOrganizationNumber
 * getProjectForOrganizationNumber
 * getKidLength
 * isKidLengthStrict
 * getInvoiceIdLength
 * isInvoiceIdLengthStrict
 * getOrganizationNumberForSupplierId
 * getMinAmount
 * getMaxAmount
 */
public final class OcrOptionsController extends ZPanel {

    /**
     * Maps a leverandor id to its organization number; the supplierId listener treats a null or
     * blank result as an invalid supplier.
     */
    public static String getOrganizationNumberForSupplierId(int id) {
        return leverandorUtil.getOrganizationNumberForSupplier(id);
    }

    /**
     * Strips every non-digit, so "NO 123 456 789 MVA" becomes "123456789"; every setting key below
     * is built from this form, so dirty and clean inputs share one entry. A null argument throws
     * NullPointerException.
     */
    public static String cleanOrganizationNumber(String organizationNumber) {
        return organizationNumber.replaceAll("[^0-9]", "");

    }

    /**
     * Escapes a value for use inside a quoted SQL string literal.
     */
    private static String escapeSql(String value) {
        // Null passes through unchanged instead of being escaped.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added for quotes are not doubled again;
        // "O'Neil" becomes "O''Neil".
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Gets the vat type associated with a given organization number.
     * Note! accepts dirtry org numbers and clean it up
     *
     * @param organizationNumber
     * @return
     */
    public static int getVATTypeForOrganizaitonNumber(String organizationNumber) {
        // Cleaned so the key matches the one written by setVatTypeForOrganizationNumber.
        organizationNumber = cleanOrganizationNumber(organizationNumber);

        try {
            // A missing key yields -1, which loadOrganizationNumber shows as "Fra konto"; a stored
            // non-numeric value ends in the catch, also returning -1.
            String value = ConfigManager.getPropertyStore().getValue(false, false, organizationNumber + "_vattype", "wf_invoice_ocr_settings");
            if (value == null) {
                return -1;
            } else {
                return Integer.parseInt(ConfigManager.getPropertyStore().getValue(false,false,organizationNumber + "_vattype", "wf_invoice_ocr_settings"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            
            return -1;
        }
    }

    /**
     * 
     * @param organizationNumber
     * @return 4 if the supplier has MOMSKODE 1, otherwise 1
     */
    public static int getSuggestedVatTypeForOrganziationNumber(String organizationNumber) {
        // Looks up the organization number exactly as passed, without cleaning, against ORGNR; any
        // matching supplier with MOMSKODE 1 gives 4, no match gives 1.
        jData sql = new jData();

        try {
            sql.query("select 1 from leverandor where MOMSKODE = 1 and ORGNR='" + escapeSql(organizationNumber) + "'");
            if (sql.gotoFirst()) {
                return 4;
            } else {
                return 1;
            }
        } finally {
            // Closed in finally so the result set is released on both return paths.
            sql.close();
        }
    }
    /**
     * Sets the vat type for a given organization number.
     * Note! accepts dirty org numbers
     *
     * @param organizationNumber
     * @param vatType
     */
    public static void setVatTypeForOrganizationNumber(String organizationNumber, int vatType) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);

        // Stores the number as text; values 1 to 5 come from the radio buttons and 6 from "Fra
        // konto", see the vatSaver in initSavers.
        ConfigManager.getPropertyStore().putValue(false,false,(organizationNumber + "_vattype"), Integer.toString(vatType), "wf_invoice_ocr_settings");

    }

    public static String getCurrencyForOrganizationNumber(String organizationNumber) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);

        try {
            // Resolves the supplier from the cleaned number; NotFoundException skips the query and
            // falls through to "NOK".
            int id = leverandorUtil.deepGetSupplierByOrganizationNumber(organizationNumber);
            jData sql = new jData();
            try {
                sql.query("select VALUTAID from leverandor where leverandorid = " + id);
                if (sql.gotoFirst()) {
                    String valutaid = sql.getPropertyNotNull("VALUTAID");
                    // A blank VALUTAID is treated like a missing row, so "NOK" is returned for it
                    // as well.
                    if (!valutaid.trim().isEmpty()) {
                        return valutaid.trim();
                    }
                }
            } finally {
                sql.close();
            }
        } catch (NotFoundException ex) {
        }
        // Reached when no supplier is found, there is no row, or the stored currency is blank.
        return "NOK";
    }

    public static void setCurrencyForOrganizationNumber(String organizationNumber, String currency) {
        try {
            // Unlike the other writers, the currency lives on the supplier record itself rather
            // than in the property store, so it is shared with anything else reading
            // leverandor.VALUTAID.
            int id = leverandorUtil.deepGetSupplierByOrganizationNumber(organizationNumber);
            jData sql = new jData();
            try {
                // The id comes from the lookup as an int, so only the currency needs escaping in
                // this statement.
                sql.queryUpdateInt("update leverandor set VALUTAID = '" + escapeSql(currency) + "' where leverandorid = " + id);
            } finally {
                sql.close();
            }
        } catch (NotFoundException ex) {
            ex.printStackTrace();        //TODO: Visibly ignored - maybe this is not a issue?
        }
    }

    public static String getProjectForOrganizationNumber(String organizationNumber) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);

        // Returns null when unset; loadOrganizationNumber then falls back to the first project
        // entry.
        return ConfigManager.getPropertyStore().getValue(false,false,organizationNumber + "_project", "wf_invoice_ocr_settings");
    }

    public static void setProjectForOrganizationNumber(String organizationNumber, String projectId) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);
        ConfigManager.getPropertyStore().putValue(false,false,organizationNumber + "_project", projectId, "wf_invoice_ocr_settings");
    }

    public static String getNoteForOrganizationNumber(String organizationNumber) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);

        // Kept in the client config store under "wf_ocr_<digits>_note", a different store and key
        // pattern from the other OCR settings.
        return ConfigManager.getConfigStore().getClientConfig(false,false, "wf_ocr_" + organizationNumber + "_note", String.class);
    }

    public static void setNoteForOrganizationNumber(String organizationNumber, String note) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);
        ConfigManager.getConfigStore().putClientConfig(note, false,false, "wf_ocr_" + organizationNumber + "_note");
    }

    public static int getKidLength(String organizationNumber) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);

        try {
            // A null or empty value means no kid length has been stored yet, which triggers
            // learning from the ledger below.
            String value = ConfigManager.getPropertyStore().getValue(false,false,organizationNumber + "_kid", "wf_invoice_ocr_settings");
            if (value == null || value.isEmpty()) {
                // Learning returns -1 when the supplier or its ledger rows are missing; in that
                // case nothing is stored and 0 is returned, so the next call tries again.
                int length = findMostLikelyKidLengthFromReskontro(organizationNumber);
                if (length != -1) {
                    // A learned length, including 0 when recent rows all had empty kids, is stored
                    // together with strict=true, so later calls skip the ledger query; for lengths
                    // 0, 0, 12 on the newest rows, 12 is stored and made strict.
                    setKidLength(organizationNumber,length);
                    setKidLengthStrict(organizationNumber, true);
                    return length;
                } else {
                    return 0;
                }
            } else {
                // Trimmed so a stored " 11 " still parses; a non-numeric value lands in the catch
                // and returns 0.
                return Integer.parseInt(value.trim());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            
            return 0;
        }
    }
    
    
    public static void setKidLength(String organizationNumber, int letters) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);

        ConfigManager.getPropertyStore().putValue(false,false,(organizationNumber + "_kid"), Integer.toString(letters), "wf_invoice_ocr_settings");
    }
    
    public static boolean isKidLengthStrict(String organizationNumber) {
        
        organizationNumber = cleanOrganizationNumber(organizationNumber);

        // Boolean.parseBoolean returns false for null, so an unset flag reads as not strict.
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false,false,organizationNumber + "_kidLengthStrict", "wf_invoice_ocr_settings"));
    }
    
    public static void setKidLengthStrict(String organizationNumber, boolean forced) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);
        ConfigManager.getPropertyStore().putValue(false,false,(organizationNumber + "_kidLengthStrict"), Boolean.toString(forced), "wf_invoice_ocr_settings");
    }

    /**
     * Returns the first non-zero kid length among the five newest ledger rows of type 1 for the
     * supplier, newest posting date first; 0 when rows exist but all lengths are 0; -1 when the
     * supplier is unknown or has no rows.
     */
    private static int findMostLikelyKidLengthFromReskontro(String organizationNumber) {
        try {
            int id = leverandorUtil.deepGetSupplierByOrganizationNumber(organizationNumber);
            jData sql = new jData();
            try {
                // The supplier id is used as RESKONTRONR, so ledger rows are matched by leverandor
                // id, not by organization number.
                sql.query("SELECT reskontroposter.FORINGSDATO, length(kid) as len FROM `reskontroposter` where RESKONTRotype = 1 and RESKONTRONR=" + id + " order by reskontroposter.FORINGSDATO desc limit 5");               
                int rows = 0;
                if (sql.gotoFirst()) {
                    do {
                        rows++;
                        int len = sql.getPropertyint("len");
                        // Zero lengths are skipped so an older row with a kid still wins over
                        // newer rows without one.
                        if (len != 0) {
                            return len;
                        }

                    } while (sql.gotoNext());
                }

                // Distinguishes "rows but no kid" (0, still stored by callers) from "no rows" (-1,
                // not stored).
                if (rows > 0) {
                    return 0;
                }
            } finally {
                sql.close();
            }

            
        } catch (NotFoundException ex) {
        }
        return -1;
    }
    
    public static boolean isOverrideInterpretedDates(String organizationNumber) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);
        // Unlike the strict flags, this read goes through getValueNotNull with "true" as an extra
        // argument rather than getValue.
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false,false,organizationNumber + "_isOverrideDates", "wf_invoice_ocr_settings", "true"));
    }
    
    public static void setOverrideInterpretedDates(String organizationNumber, boolean forced) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);
        ConfigManager.getPropertyStore().putValue(false,false,(organizationNumber + "_isOverrideDates"), Boolean.toString(forced), "wf_invoice_ocr_settings");
    }
    
    public static int getInvoiceIdLength(String organizationNumber) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);

        try {
            // Same learn-and-store pattern as getKidLength, but under the "_invNoLen" key and with
            // different results when learning fails.
            String value = ConfigManager.getPropertyStore().getValue(false,false,organizationNumber + "_invNoLen", "wf_invoice_ocr_settings");
            if (value == null || value.isEmpty()) {
                // Learned from the lengths of referansenr on the same five newest ledger rows used
                // for kid learning.
                int length = findMostLikelyInvoiceIdLengthFromReskontro(organizationNumber);
                if (length != -1) {
                    setInvoiceIdLength(organizationNumber,length);
                    // A learned length of 0 turns on invoice-number strictness.
                    if (length == 0) {
                        setInvoiceIdLengthStrict(organizationNumber, true);
                    }
                    // Any non-negative learned length is stored; strictness is left unset for
                    // lengths above 0, so isInvoiceIdLengthStrict reads false for them.
                    return length;
                } else {
                    // -1 is returned as is and nothing is stored, so the loaded field shows -1 and
                    // learning is retried on the next read.
                    return length;
                }
            } else {
                return Integer.parseInt(value.trim());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            
            // A stored non-numeric value ends here; -1 is returned, unlike getKidLength, which
            // gives 0 in that case.
            return -1;
        }
    }
    
    
    public static void setInvoiceIdLength(String organizationNumber, int letters) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);

        ConfigManager.getPropertyStore().putValue(false,false,(organizationNumber + "_invNoLen"), Integer.toString(letters), "wf_invoice_ocr_settings");
    }
    
    /**
     * Mirrors findMostLikelyKidLengthFromReskontro with referansenr in place of kid: first
     * non-zero length among five newest rows, 0 if all are zero, -1 if none.
     */
    private static int findMostLikelyInvoiceIdLengthFromReskontro(String organizationNumber) {
        try {
            int id = leverandorUtil.deepGetSupplierByOrganizationNumber(organizationNumber);
            jData sql = new jData();
            try {
                sql.query("SELECT reskontroposter.FORINGSDATO, length(referansenr) as len FROM `reskontroposter` where RESKONTRotype = 1 and RESKONTRONR=" + id + " order by reskontroposter.FORINGSDATO desc limit 5");               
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
            } finally {
                sql.close();
            }

            
        } catch (NotFoundException ex) {
        }
        return -1;
    }
    
    
    public static boolean isInvoiceIdLengthStrict(String organizationNumber) {
        
        organizationNumber = cleanOrganizationNumber(organizationNumber);

        // Unset reads as false through Boolean.parseBoolean; the key uses a capital "I", unlike
        // "_invNoLen".
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false,false,organizationNumber + "_InvNoLengthStrict", "wf_invoice_ocr_settings"));
    }
    
    public static void setInvoiceIdLengthStrict(String organizationNumber, boolean forced) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);
        ConfigManager.getPropertyStore().putValue(false,false,(organizationNumber + "_InvNoLengthStrict"), Boolean.toString(forced), "wf_invoice_ocr_settings");
    }

    public static BigDecimal getMinAmount(String organizationNumber) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);
        
        try {
            // When unset, the minimum is learned as half the smallest absolute ledger amount and
            // stored, whichever branch is taken.
            String value = ConfigManager.getPropertyStore().getValue(false, false, organizationNumber + "_minAmount", "wf_invoice_ocr_settings");
            if (value == null || value.isEmpty()) {
                // For a smallest amount of 1000 this gives 500; findMinReskontroAmount returns
                // zero when nothing is found, which ends in the zero branch.
                BigDecimal min = findMinReskontroAmount(organizationNumber).multiply(new BigDecimal("0.5"));
                
                // Only a halved value strictly above 250 is kept: 500 is stored, while a smallest
                // amount of 400 halves to 200 and stores 0 instead.
                if(min.subtract(new BigDecimal("250")).compareTo(BigDecimal.ZERO) > 0) {
                    setMinAmount(organizationNumber, min);
                    
                    return min;
                }else {
                    // Zero is stored, not left empty, so the learning query does not run again for
                    // this supplier.
                    setMinAmount(organizationNumber, BigDecimal.ZERO);
                    
                    return BigDecimal.ZERO;
                }
                
            } else {
                // A stored non-numeric value makes the BigDecimal constructor throw, which the
                // catch turns into zero.
                return new BigDecimal(value);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            
            return BigDecimal.ZERO;
        }
    }

    public static void setMinAmount(String organizationNumber, BigDecimal amount) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);
        
        // amount must be non-null; toString keeps its scale, so 500.00 is stored with two
        // decimals.
        ConfigManager.getPropertyStore().putValue(false, false, organizationNumber + "_minAmount", amount.toString(), "wf_invoice_ocr_settings");
    }
    
    public static BigDecimal getMaxAmount(String organizationNumber) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);
        
        try {
            // Learned like getMinAmount but from the largest absolute ledger amount, doubled.
            String value = ConfigManager.getPropertyStore().getValue(false, false, organizationNumber + "_maxAmount", "wf_invoice_ocr_settings");
            if (value == null || value.isEmpty()) {
                
                // A largest amount of 5000 gives 10000, which is stored; a largest amount of 100
                // doubles to 200, which is not above 250, so 0 is stored.
                BigDecimal max = findMaxReskontroAmount(organizationNumber).multiply(new BigDecimal("2"));
                
                if(max.subtract(new BigDecimal("250")).compareTo(BigDecimal.ZERO) > 0) {
                    setMaxAmount(organizationNumber, max);
                    
                    return max;
                }else {
                    setMaxAmount(organizationNumber, BigDecimal.ZERO);
                    
                    return BigDecimal.ZERO;
                }
            } else {
                return new BigDecimal(value);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            
            return BigDecimal.ZERO;
        }
    }
    
    public static void setMaxAmount(String organizationNumber, BigDecimal amount) {
        organizationNumber = cleanOrganizationNumber(organizationNumber);
        ConfigManager.getPropertyStore().putValue(false, false, organizationNumber + "_maxAmount", amount.toString(), "wf_invoice_ocr_settings");
    }

    /**
     * Returns the smallest absolute non-null amount on the supplier's type-1 ledger rows, or zero
     * if the supplier or rows are missing; callers cannot tell "no rows" from a real zero.
     */
    private static BigDecimal findMinReskontroAmount(String organizationNumber) {
        try {
            int id = leverandorUtil.deepGetSupplierByOrganizationNumber(organizationNumber);
            jData sql = new jData();
            try {
                // abs() makes credit and debit postings compare by size, so -300 counts as 300.
                sql.query("SELECT abs(belop) as amount FROM `reskontroposter` where RESKONTRotype = 1 and RESKONTRONR=" + id + " and belop is not null order by amount asc limit 1");               
                int rows = 0;
                if (sql.gotoFirst()) {
                    do {
                        rows++;
                        BigDecimal len = sql.getPropertyBigDecimalNotNull("amount");
                        // With limit 1 the loop runs at most once, so the first row's amount is
                        // the result.
                        if (len != null) {
                            return len;
                        }

                    } while (sql.gotoNext());
                }

                if (rows > 0) {
                    return BigDecimal.ZERO;
                }
            } finally {
                sql.close();
            }

            
        } catch (NotFoundException ex) {
        }
        return BigDecimal.ZERO;
    }
    
    /**
     * Same as findMinReskontroAmount but ordered descending, so the single row is the largest
     * absolute amount.
     */
    private static BigDecimal findMaxReskontroAmount(String organizationNumber) {
        try {
            int id = leverandorUtil.deepGetSupplierByOrganizationNumber(organizationNumber);
            jData sql = new jData();
            try {
                sql.query("SELECT abs(belop) as amount FROM `reskontroposter` where RESKONTRotype = 1 and RESKONTRONR=" + id + " and belop is not null order by amount desc limit 1");               
                int rows = 0;
                if (sql.gotoFirst()) {
                    do {
                        rows++;
                        BigDecimal len = sql.getPropertyBigDecimalNotNull("amount");
                        if (len != null) {
                            return len;
                        }

                    } while (sql.gotoNext());
                }

                if (rows > 0) {
                    return BigDecimal.ZERO;
                }
            } finally {
                sql.close();
            }

            
        } catch (NotFoundException ex) {
        }
        return BigDecimal.ZERO;
    }
    
    /**
     * Currently chosen leverandor id, bound to supplierNumber and the search; each change runs the
     * listener in initComponents, which loads that supplier.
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
     * Currency picker over valuta; "NOK" is the same value used as fallback in
     * getCurrencyForOrganizationNumber and loadOrganizationNumber.
     */
    private final IdNameJDataComboTable standardCurrency = new IdNameJDataComboTable("VALUTAID", "NAVN", "valuta", false, GarrevexIcons.getIcon("images/16/money_envelope.png"), "NOK");
    private final IdNameJDataComboTable standardProject = new IdNameJDataComboTable("PROSJEKTID", "NAVN", "prosjekt", true, GarrevexIcons.getIcon("images/16/project.png"), "");
    private final JTextArea actualNote = new JTextArea();
    private final JScrollPane standardNote = new JScrollPane(actualNote);
    private final ButtonGroup vatButtonGroup = new ButtonGroup();
    /**
     * Controls switched by enableInput and disableInput. The first six positions also define
     * stored vat codes: vatType1 to vatType5 at indexes 0 to 4 save 1 to 5 and vatFromAccount at 5
     * saves 6, so reordering this array changes what gets saved.
     */
    private final Component[] inputComponents = new Component[]{vatType1, vatType2, vatType3, vatType4, vatType5, vatFromAccount,
        standardCurrency, standardProject, actualNote};
    /**
     * Backs the kid length field; its property change listener writes the value through
     * setKidLength.
     */
    private final ValueHolder kidHolder = new ValueHolder(0);
    private final JTextField kid = CustomComponentFactory.createIntegerField(kidHolder);
    private final JCheckBox forcedKidLength = new JCheckBox("Tvungen kidlengde");
    private final JCheckBox ignoreInterpretedDates = new JCheckBox("Autojuster faktura og forfallsdato");
    private final ValueHolder invoiceNumberSizeHolder = new ValueHolder(0);
    private final JTextField invoiceNumberSize = CustomComponentFactory.createIntegerField(invoiceNumberSizeHolder);
    private final JCheckBox forcedInvoiceLength = new JCheckBox("Tvungen fakturanrlengde");
    /**
     * Backs the minimum amount field and holds a BigDecimal, which the saver in initSavers casts
     * directly.
     */
    private final ValueHolder fromAmountHolder = new ValueHolder(BigDecimal.ZERO);
    private final JTextField fromAmount = CustomComponentFactory.createBigDecimalField(fromAmountHolder);
    private final ValueHolder toAmountHolder = new ValueHolder(BigDecimal.ZERO);
    private final JTextField toAmount = CustomComponentFactory.createBigDecimalField(toAmountHolder);

    /**
     * Help button showing the "dokumentflyt_ocroppsett" hints; isEnabled here is the action's own
     * enabled state.
     */
    private final JideButton hlp = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/help2.png")) {
        @Override
        public void actionPerformed(ActionEvent e) {
            HintShower hintShower = new HintShower(hlp, "dokumentflyt_ocroppsett");
            hintShower.showAllHints(this.isEnabled());
        }
    });

    /**
     * Starts with no supplier, so input is disabled until one is chosen.
     */
    public OcrOptionsController() {
        this(null);
    }

    public OcrOptionsController(String initialOrganizationNumber) {
        super(new BorderLayout());

        // Not focusable, so Enter-driven focus movement skips the help button.
        hlp.setFocusable(false);
        
        add(layout);

        // Runs after the layout is added and before initComponents and initSavers attach listeners
        // to this class's fields.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);

        initComponents();
        initSavers();

        // A known organization number is resolved to a supplier id; setting supplierId fires the
        // listener that loads all settings.
        if (initialOrganizationNumber != null && !initialOrganizationNumber.isEmpty()) {
            try {
                int id = leverandorUtil.deepGetSupplierByOrganizationNumber(initialOrganizationNumber);
                supplierId.setValue(id);
            } catch (NotFoundException ex) {
                // An unknown organization number is only logged; no supplier is loaded and the
                // disable branch is not taken.
                Logger.getLogger(OcrOptionsController.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            disableInput();
        }
        // The bulk reset is offered through a right-click menu on the "Fra konto" button.
        vatFromAccount.setComponentPopupMenu(new JPopupMenu());

        vatFromAccount.getComponentPopupMenu().add(new AbstractAction("Sett alle leverandører til fra konto") {

            @Override
            public void actionPerformed(ActionEvent e) {
                jData sql = new jData();
                try {
                    // Deletes the stored vat type of every organization number at once, rather
                    // than going through setVatTypeForOrganizationNumber for a single one.
                    sql.queryUpdateInt("delete FROM `rep_props` WHERE `NODE_ID` LIKE '%_vattype' and prop_type_id = '/ziriuspropswf_invoice_ocr_settings'");
                    // setSelected does not fire ActionEvents, so the vatSaver is not triggered and
                    // no row is written back after the delete.
                    vatFromAccount.setSelected(true);
                } finally {
                    sql.close();
                }
            }
        });

    }

    private void disableInput() {
        UiUtils.setEnabled(false, inputComponents);
    }

    private void enableInput() {
        UiUtils.setEnabled(true, inputComponents);
    }
    
    /**
     * Fills every control from the static getters; learning getters may store defaults during this
     * call. Edit saving stays off until the end.
     */
    public void loadOrganizationNumber(String organizationNumber) {
        // Cleared first because setting the holders and the note text fires the savers, and those
        // skip writing while this is null.
        currentOrganizationNumber = null;

        enableInput();
        
        int vatType = getVATTypeForOrganizaitonNumber(organizationNumber);
        
        // Codes 1 to 5 select the matching radio button; -1 for unset, 6 from vatSaver and any
        // other value select "Fra konto".
        switch (vatType) {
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
        String currencyId = getCurrencyForOrganizationNumber(organizationNumber);

        // Falls back to "NOK" when the stored currency is not in the valuta list.
        if (!standardCurrency.selectValue(currencyId)) {
            standardCurrency.selectValue("NOK");
        }

        String projectId = getProjectForOrganizationNumber(organizationNumber);

        // A null or unknown project selects the first entry, which the combo builds with its
        // optional flag set to true.
        if (!standardProject.selectValue(projectId)) {
            standardProject.setSelectedIndex(0);
        }

        String note = getNoteForOrganizationNumber(organizationNumber);
        actualNote.setText(note);

        int currentKidLength = getKidLength(organizationNumber);

        kidHolder.setValue(currentKidLength);

        forcedKidLength.setSelected(isKidLengthStrict(organizationNumber));

        invoiceNumberSizeHolder.setValue(getInvoiceIdLength(organizationNumber));
        forcedInvoiceLength.setSelected(isInvoiceIdLengthStrict(organizationNumber));
        ignoreInterpretedDates.setSelected(isOverrideInterpretedDates(organizationNumber));

        fromAmountHolder.setValue(getMinAmount(organizationNumber));
        toAmountHolder.setValue(getMaxAmount(organizationNumber));

        // Set last, so only edits made after loading are persisted, and to the number as passed in
        // (not cleaned); the setters clean it.
        currentOrganizationNumber = organizationNumber;
    }

    /**
     * Non-null only while a supplier is fully loaded; every saver checks it and the note timer
     * captures it.
     */
    private String currentOrganizationNumber = null;

    private void initComponents() {
        // Attaches a supplier search to the number field that writes the chosen id into
        // supplierId.
        sokObject.addSearch(new DBService(leverandorObject.class), supplierNumber, "leverandor", supplierId);

        supplierId.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Skips redundant events where the id did not really change.
                if (evt.getNewValue().equals(evt.getOldValue())) {
                    return;
                }

                Integer leverandorid = (Integer) evt.getNewValue();
                String organizationNumber = getOrganizationNumberForSupplierId(leverandorid);

                if (organizationNumber == null || organizationNumber.trim().isEmpty()) {
                    // Suppliers without an organization number cannot be configured, because every
                    // setting key is built from that number.
                    invalidSupplier(evt);
                    return;
                }
                supplierName.setText(RecordNameUtil.getLeverandorNavn(leverandorid));
                loadOrganizationNumber(organizationNumber);
            }

            private void invalidSupplier(PropertyChangeEvent evt) {
                // Cleared before alerting so no saver writes while the supplier is being rejected.
                currentOrganizationNumber = null;
                SimpleAlert.showAlert("Ugyldig leverandør eller leverandøren har ikke orgnummer", supplierNumber);
                supplierName.setText("");

                disableInput();

                // The reset to 0 is queued instead of done inside this listener, so it runs after
                // the current change notification on supplierId has finished.
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        supplierId.setValue(0);
                        supplierNumber.setText("0");
                    }
                });
            }
        });

        // One group makes the six vat choices mutually exclusive, so the saver only needs the
        // button that became selected.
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

        // Sets the Enter-key focus order for the fields listed; vatFromAccount, the note and the
        // kid and amount fields are not in it.
        UiUtils.enterNextFocus(
                new Component[]{
            supplierNumber,
            
            vatType1,
            vatType2,
            vatType3,
            vatType4,
            vatType5,

            standardCurrency,
            standardProject
                });
    }

    private void initSavers() {
        // Shared by all six vat buttons; the saved code is the button's position in
        // inputComponents plus one.
        ActionListener vatSaver = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (currentOrganizationNumber != null) {
                    JRadioButton source = (JRadioButton) e.getSource();
                    // An ActionEvent can come from the button that is already selected; only a
                    // selected source is stored.
                    if (source.isSelected()) {
                        setVatTypeForOrganizationNumber(currentOrganizationNumber, ArrayUtils.indexOf(inputComponents, source) + 1);
                    }
                }
            }
        };

        vatFromAccount.addActionListener(vatSaver);
        vatType1.addActionListener(vatSaver);
        vatType2.addActionListener(vatSaver);
        vatType3.addActionListener(vatSaver);
        vatType4.addActionListener(vatSaver);
        vatType5.addActionListener(vatSaver);

        standardCurrency.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (currentOrganizationNumber != null) {
                    try {
                        setCurrencyForOrganizationNumber(currentOrganizationNumber, standardCurrency.getSelectedId());
                    } catch (NotFoundException ex) {
                        ex.printStackTrace();   //TODO: Handle exception - inform the user ?
                    }
                }
            }
        });

        standardProject.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (currentOrganizationNumber != null) {
                    try {
                        setProjectForOrganizationNumber(currentOrganizationNumber, standardProject.getSelectedId());
                    } catch (NotFoundException ex) {
                        ex.printStackTrace(); //TODO: Visibly ignored - maybe this is not a issue?
                    }
                }
            }
        });

        // Saves the note after typing pauses instead of on every keystroke.
        actualNote.getDocument().addDocumentListener(new DocumentListener() {
            long lastEvent = System.currentTimeMillis();

            private javax.swing.Timer saveTimer;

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

            // synchronized on this listener, so the timer field and the last-edit state are
            // updated as one step.
            private synchronized void save() {
                // Read once and captured by the timer, so a pending save goes to the supplier
                // loaded when the timer was created.
                final String organizationNumber = currentOrganizationNumber;
                if (organizationNumber != null && !organizationNumber.trim().isEmpty()) {
                    lastEvent = System.currentTimeMillis();
                    // Only the newest text is kept; the timer writes whatever was last typed.
                    textAtEvent = actualNote.getText();
                    if (saveTimer == null) {

                        // Started only if no timer is pending; later edits just move lastEvent
                        // forward and let the running timer wait.
                        saveTimer = new javax.swing.Timer(333, null);
                        saveTimer.addActionListener(new ActionListener() {

                            @Override
                            public void actionPerformed(ActionEvent e) {
                                // Saves only after more than 333 ms without edits. Edits at 0 and
                                // 200 ms with ticks at 333 and 633 ms: the first tick is skipped,
                                // the second saves.
                                if ((System.currentTimeMillis() - 333) > lastEvent) {
                                    setNoteForOrganizationNumber(organizationNumber, textAtEvent);
                                    saveTimer.stop();
                                    // Clearing the field lets the next edit start a fresh timer.
                                    saveTimer = null;
                                }

                            }
                        });
                        saveTimer.setRepeats(true);
                        // The first tick still comes after the 333 ms given at construction; this
                        // 300 ms is the spacing of later ticks.
                        saveTimer.setDelay(300);
                        saveTimer.start();

                    }
                }
            }
        });

        PropertyChangeListener kidSaver = new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (currentOrganizationNumber != null) {
                    // Runs on every holder change, so each committed value of the kid field is
                    // saved immediately.
                    setKidLength(currentOrganizationNumber, kidHolder.intValue());
                }
            }
        };

        kidHolder.addPropertyChangeListener(kidSaver);

        forcedKidLength.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (currentOrganizationNumber != null) {
                    // Written whenever the user toggles the box.
                    setKidLengthStrict(currentOrganizationNumber, forcedKidLength.isSelected());
                }
            }
        });

        invoiceNumberSizeHolder.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (currentOrganizationNumber != null) {
                    // Saves each committed invoice-number length, including values learned and
                    // shown during load once loading is over.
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

        fromAmountHolder.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (currentOrganizationNumber != null) {
                    // The holder's value is cast to BigDecimal and setMinAmount calls toString on
                    // it, so the holder must hold a non-null BigDecimal.
                    setMinAmount(currentOrganizationNumber, (BigDecimal) fromAmountHolder.getValue());
                }
            }
        });

        toAmountHolder.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (currentOrganizationNumber != null) {
                    // Same contract as the minimum amount saver: a non-null BigDecimal is needed
                    // for setMaxAmount.
                    setMaxAmount(currentOrganizationNumber, (BigDecimal) toAmountHolder.getValue());
                }
            }
        });
        
        ignoreInterpretedDates.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (currentOrganizationNumber != null) {
                    // Stores the checkbox state as "true" or "false" under the "_isOverrideDates"
                    // key.
                    setOverrideInterpretedDates(currentOrganizationNumber, ignoreInterpretedDates.isSelected());
                }
            }
        });
    }
}
