/*
 * Builds the client options page for order settings and writes the user's choices back.
 * getViewComponents reads each current value through the static getters and shows it as a check
 * box, a decimal slider or an order-type combo table. These sit on an order tab, an offer tab and,
 * on woodwork installations only, a woodwork tab. save reads the controls back and writes them
 * through the static setters and ConfigUtil. The static getters and setters read and write a
 * string-keyed property store or RememberingCheckBox storage, so other code can query the same
 * settings without building the page. The settings field links the two halves: getViewComponents
 * sets it, destroyViewComponents clears it, and save writes nothing while it is null.
 */
package com.garrevex.options.pages.controller.orders;

import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.config.ConfigUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.ClickSlider;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.remembering.RememberingComponent;
import com.garrevex.gui.components.remembering.RememberingDecimalSelector;
import com.garrevex.gui.components.remembering.RememberingTextField;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.tilbud.TilbudUtils;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.options.pages.view.orders.OrderTypeIdNameRow;
import com.garrevex.sertifisering.SertifiseringUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The options framework calls getViewComponents to build the controls and save to store them. save
 * depends on fields that only getViewComponents assigns, so getViewComponents must run first.
 */
public class OrderVisualController implements GarrevexOptionsPage {

    /**
     * Used both as the page name and as the title of the first tab in getViewComponents.
     */
    public static final String NAME = "Ordre";
    private OrderVisualView view;
    private JCheckBox customerOrderBlock;
    /**
     * Client config loaded in getViewComponents under the key "orderVisualSettings"; it carries
     * the decimal count. Being non-null also marks that the controls exist: save checks it and
     * destroyViewComponents resets it to null.
     */
    private OrderVisualSettings settings;
    /**
     * Slider from 0 to 5. Its value is stored in settings rather than in the property store, and
     * only when save runs.
     */
    private ClickSlider decimalCount;
    /**
     * Read-only preview showing ten at the chosen number of decimals, refreshed by the slider
     * listener.
     */
    private JTextField decimalCountExample;
    private JCheckBox lockDuedateInManual;
    private IdNameComboTable restOrderOrderType;
    private IdNameComboTable handymanOrderType;
    private JCheckBox overrideSalesPerson;
    private JCheckBox simpleDeliveryInformation;
    private JCheckBox allowClosedVATPeriode;
    private JCheckBox defaultHeadDiscountFromOrderedBy;
    private JCheckBox defaultLineDiscountFromOrderedBy;
    /**
     * Each Remembering field is built with the same string key and default that its static getter
     * passes to RememberingCheckBox.getValue. Unlike the plain JCheckBox fields, none of them is
     * written by save.
     */
    private RememberingCheckBox alertAboutSeriesNumber;
    private RememberingCheckBox manuallyDelegateSeriesNumber;
    private RememberingCheckBox ordersWithVatDefault;
    private RememberingCheckBox avtalegiroOnlyOnSubscriptions;
    private RememberingCheckBox propsOnOrderActive;
    private RememberingCheckBox trackLineDeliveryDates;
    private RememberingCheckBox lockCurrencyAmountOnOrderLines;
    private RememberingTextField utbAlmVareid;
    private JTextField utbAlmVarenavn;
    private RememberingCheckBox notProducing;
    private RememberingCheckBox usingFreightZone;
    private RememberingCheckBox showCustomerNoteInOrderReg;
    private RememberingCheckBox woodworkUnitprice;
    private RememberingCheckBox woodworkPackacgeRegInOrder;
    /**
     * The woodwork fields from here to useSertifisering are assigned only inside the
     * Workbench.isTrelast() branch and stay null otherwise.
     */
    private RememberingDecimalSelector woodworkRestPercent;
    private RememberingCheckBox woodworkUseAntXLengthInWoodworkPackage;
    private RememberingCheckBox woodworkFiltrerPackacgeRegInOrder;
    private RememberingCheckBox useSertifisering;
    /**
     * Order-type tables; save writes each selected id through the String setter, which turns a
     * null, blank or "0" id into that setting's default.
     */
    private IdNameComboTable varerUtAvLagerFraOrdretype;
    private IdNameComboTable varerPaaLagerFraOrdretype;
    private IdNameComboTable sokfraOrdretype;
    private RememberingCheckBox getStorageidFromCustomer;
    /**
     * Both offer tables share one list from TilbudUtils, built with the fixed maximum from
     * getOfferOrdertypeIdMax.
     */
    private IdNameComboTable offerOrdertypeIdLost;
    private IdNameComboTable offerOrdertypeIdWon;

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/edit.png");
    }

    @Override
    public String getTooltip() {
        return "Innstillinger for Ordre";
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.ORDERS;
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {

        JideTabbedPane tabs = new JideTabbedPane();

        view = new OrderVisualView();

        //Client specific config.
        settings = ConfigUtil.getClientConfig(false, false, "orderVisualSettings", OrderVisualSettings.class);

        // setScale only adds decimal places here, so no rounding occurs; for example a stored
        // decimal count of 2 makes ten print as 10.00.
        BigDecimal ten = BigDecimal.TEN;
        ten = ten.setScale(settings.getDecimalCount());

        decimalCountExample = new JTextField("" + ten);
        decimalCountExample.setFocusable(false);
        decimalCountExample.setEditable(false);

        // Each table starts on the id currently stored and lists every order type.
        // getAllOrdertypes is called once per table.
        restOrderOrderType = new IdNameComboTable(getRestOrderType(), OrderTypeIdNameRow.getAllOrdertypes());
        handymanOrderType = new IdNameComboTable(getHandymanOrderType(), OrderTypeIdNameRow.getAllOrdertypes());
        varerUtAvLagerFraOrdretype = new IdNameComboTable(getVarerUtAvLagerFraOrdretype(), OrderTypeIdNameRow.getAllOrdertypes(), true);
        varerPaaLagerFraOrdretype = new IdNameComboTable(getVarerPaaLagerFraOrdretype(), OrderTypeIdNameRow.getAllOrdertypes());
        sokfraOrdretype = new IdNameComboTable(getSokfraOrdretype(), OrderTypeIdNameRow.getAllOrdertypes());

        decimalCount = new ClickSlider(0, 5, settings.getDecimalCount(), 1);
        // The preview changes only once getValueIsAdjusting is false, so while dragging the text
        // stays put until release. Releasing at 3 sets ten to scale 3 and shows 10.000.
        decimalCount.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                JSlider source = (JSlider) e.getSource();
                if (!source.getValueIsAdjusting()) {
                    int value = source.getValue();
                    BigDecimal ten = BigDecimal.TEN;
                    ten = ten.setScale(value);
                    decimalCountExample.setText("" + ten);
                }
            }
        });

        // Initial states come from the static getters, so the page opens showing what is already
        // stored.
        lockDuedateInManual = new JCheckBox("Manuell forfallsdato låses til valgt dato", isLockManualDueDate());
        overrideSalesPerson = new JCheckBox("Innlogget selger overstyrer selger på kunde", isOverrideSalesPerson());
        simpleDeliveryInformation = new JCheckBox("Vis enkel lagerstatus", isSimpleDeliveryInformation());
        allowClosedVATPeriode = new JCheckBox("Tillat fakturering i avsluttede momsperioder", isAllowClosedVATPeriode());
        defaultHeadDiscountFromOrderedBy = new JCheckBox("Hent standard fakturarabatt fra bestiltav", isDefaultHeadDiscountFromOrderedBy());
        defaultLineDiscountFromOrderedBy = new JCheckBox("Hent standard linjerabatt fra bestiltav", isDefaultLineDiscountFromOrderedBy());
        // The second argument is the default and must match the default the static getter uses for
        // the same key; manuallyDelegateSeriesNumber uses true in both places.
        alertAboutSeriesNumber = new RememberingCheckBox("orderSeriesWarning", false, false, false, false, "Åpne serienr utmeldingsbilde under ordreregistrering");
        manuallyDelegateSeriesNumber = new RememberingCheckBox("manuallyDelegateSeriesNumber", true, false, false, false, "Manuelt tildele serienummer");
        ordersWithVatDefault = new RememberingCheckBox("OrdersWithVatDefault", false, false, false, false, "Linjeregistreringsbleøp med moms");
        avtalegiroOnlyOnSubscriptions = new RememberingCheckBox("avtalegiroOnlyOnSubscriptions", false, false, false, false, "Avtalegiro skal kun gjelde abonnement");
        propsOnOrderActive = new RememberingCheckBox("propsOnOrderActive", false, false, false, false, "Bruk egenskaper på linjer");
        trackLineDeliveryDates = new RememberingCheckBox("trackLineDeliveryDates", false, false, false, false, "Spor endringer av leveringsdatoer på linjenivå");
        lockCurrencyAmountOnOrderLines = new RememberingCheckBox("lockCurrencyAmountOnOrderLines", false, false, false, false, "Lås valutabeløp på ordrelinje. Valutabeløp endres ikke ved kursendring.");
        getStorageidFromCustomer = new RememberingCheckBox("getStorageidFromCustomer", false, false, false, false, "Bruk lager og dimensjoner fra kunde");
        usingFreightZone = new RememberingCheckBox("usingFreightZone", false, false, false, false, "Bruk fraktsone");
        showCustomerNoteInOrderReg = new RememberingCheckBox("showCustomerNoteInOrderReg", false, false, false, false, "Behold kunde/lev notat i ordre");

        // The array order is the order handed to UiUtils.enterNextFocus, so moving an entry
        // changes that sequence.
        UiUtils.enterNextFocus(new Component[]{
            getStorageidFromCustomer,
            decimalCount,
            restOrderOrderType,
            handymanOrderType,
            decimalCount,
            lockDuedateInManual,
            overrideSalesPerson,
            simpleDeliveryInformation,
            allowClosedVATPeriode,
            defaultHeadDiscountFromOrderedBy,
            defaultLineDiscountFromOrderedBy,
            alertAboutSeriesNumber,
            manuallyDelegateSeriesNumber,
            avtalegiroOnlyOnSubscriptions,
            propsOnOrderActive,
            trackLineDeliveryDates,
            varerUtAvLagerFraOrdretype,
            usingFreightZone
        });

        // Runs after the slider, tables and check boxes above are assigned and hands both the view
        // and this controller to GroupUtil. customerOrderBlock is created afterwards and placed in
        // the wrapper directly instead.
        replaceComponents();

        // Sits below the view in the wrapper. Its state is read in save and written under
        // "CustomerOrderBlock" in the "Order" group.
        customerOrderBlock = new JCheckBox("Bruk ordresperre ved kredittsjekk på kunde", isCustomerOrderBlockEnabled());
        customerOrderBlock.setToolTipText("KREDITTSJEKK på fakturakunden sperrer nye ordre og tilbud uavhengig av saldo og kredittgrense.");

        JPanel orderWrapper = new JPanel(new BorderLayout());

        orderWrapper.add(view, BorderLayout.CENTER);
        orderWrapper.add(customerOrderBlock, BorderLayout.SOUTH);

        tabs.add(NAME, orderWrapper);

        // The maximum is also shown as a plain label on the first offer row and has no control, so
        // it cannot be changed from this page.
        List offerOrdertypes = TilbudUtils.getTilbudOrdertypes(getOfferOrdertypeIdMax());

        offerOrdertypeIdLost = new IdNameComboTable(getOfferOrdertypeIdLost(), offerOrdertypes);
        offerOrdertypeIdWon = new IdNameComboTable(getOfferOrdertypeIdWon(), offerOrdertypes);

        JPanel offerWrapper = new JPanel(new GridBagLayout());
        // Labels go in column 0 and values in column 1 on rows 0 to 2; only the first row gets the
        // larger top inset of 15.
        offerWrapper.add(new JLabel("Tilbud Max ordretype"), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 5, 0, 0), 0, 0));
        offerWrapper.add(new JLabel(getOfferOrdertypeIdMax() + ""), new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 5, 0, 0), 0, 0));

        offerWrapper.add(new JLabel("Tilbud tapt"), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        offerWrapper.add(offerOrdertypeIdLost, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        offerWrapper.add(new JLabel("Tilbud vunnet"), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        offerWrapper.add(offerOrdertypeIdWon, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        // This empty label in row 3 carries all the extra weight, so the three rows stay packed in
        // the top-left corner when the tab grows.
        offerWrapper.add(new JLabel(" "), new GridBagConstraints(2, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        tabs.add("Tilbudsmodul", offerWrapper);

        // Without woodwork, the search and in-stock tables built above are never shown but are
        // still written by save, so they keep their stored values.
        if (Workbench.isTrelast()) {
            JPanel woodworkWrapper = new JPanel(new GridBagLayout());

            // Row counter: a label uses linenr and the last cell of its row uses linenr++, while
            // single check-box rows increment at once. Search is row 0, stock is row 1 and rest
            // percent is row 2.
            int linenr = 0;

            woodworkWrapper.add(new JLabel("Søk fra ordretype"), new GridBagConstraints(0, linenr, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 5, 0, 0), 0, 0));
            woodworkWrapper.add(sokfraOrdretype, new GridBagConstraints(1, linenr++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(15, 5, 0, 0), 0, 0));

            woodworkWrapper.add(new JLabel("Varer på lager fra og med"), new GridBagConstraints(0, linenr, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            woodworkWrapper.add(varerPaaLagerFraOrdretype, new GridBagConstraints(1, linenr++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

            // Same key and zero default as the selector that getWoodworkRestPercent builds, so
            // both read the same stored amount.
            woodworkRestPercent = new RememberingDecimalSelector("woodworkRestPercent", BigDecimal.ZERO, false, false, false);
            // Fixes the width at 50 pixels and keeps the height the component asks for.
            woodworkRestPercent.setPreferredSize(new Dimension(50, woodworkRestPercent.getPreferredSize().height));
            woodworkWrapper.add(new JLabel("Trelastvarer restprosent"), new GridBagConstraints(0, linenr, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            woodworkWrapper.add(woodworkRestPercent, new GridBagConstraints(1, linenr++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

            woodworkUnitprice = new RememberingCheckBox("woodworkUnitprice", false, false, false, false, "Trelast enhetspris");
            woodworkWrapper.add(woodworkUnitprice, new GridBagConstraints(0, linenr++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            woodworkPackacgeRegInOrder = new RememberingCheckBox("woodworkPackacgeRegInOrder", false, false, false, false, "Trelast bruk pakkenr i ordrereg.");
            woodworkWrapper.add(woodworkPackacgeRegInOrder, new GridBagConstraints(0, linenr++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            woodworkUseAntXLengthInWoodworkPackage = new RememberingCheckBox("woodworkUseAntXLengthInWoodworkPackage", false, false, false, false, "Trelastpakke. bruk antall X Lengde");
            woodworkWrapper.add(woodworkUseAntXLengthInWoodworkPackage, new GridBagConstraints(0, linenr++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            woodworkFiltrerPackacgeRegInOrder = new RememberingCheckBox("woodworkFiltrerPackacgeRegInOrder", true, false, false, false, "Filtrer pakkeliste i ordre");
            woodworkWrapper.add(woodworkFiltrerPackacgeRegInOrder, new GridBagConstraints(0, linenr++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

            notProducing = new RememberingCheckBox("notProducing", false, false, false, false, "Ikke produserende");
            woodworkWrapper.add(notProducing, new GridBagConstraints(0, linenr++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

            // The id field is stored under "utbAlmVareid", the key getUtbytteAlmenningVareid
            // reads. The name field beside it is only a disabled display, filled from
            // vareUtil.getVarenavn for the current id.
            utbAlmVareid = new RememberingTextField("utbAlmVareid", "", false, false, false, true);
            utbAlmVarenavn = new JTextField(vareUtil.getVarenavn(utbAlmVareid.getText()));
            utbAlmVarenavn.setFocusable(false);
            utbAlmVarenavn.setEnabled(false);

            woodworkWrapper.add(new JLabel("Bruksrettrabattvare"), new GridBagConstraints(0, linenr, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            woodworkWrapper.add(utbAlmVareid, new GridBagConstraints(1, linenr, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
            woodworkWrapper.add(utbAlmVarenavn, new GridBagConstraints(2, linenr++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

            // Always created in this branch but added to the layout only when
            // SertifiseringUtil.isSertifiseringSystem() is true. It is still passed to
            // enterNextFocus below.
            useSertifisering = new RememberingCheckBox("useSertifisering", false, false, false, false, "Bruk ny sertifiseringsrutine");
            if (SertifiseringUtil.isSertifiseringSystem()) {
                woodworkWrapper.add(useSertifisering, new GridBagConstraints(0, linenr++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            }

            // Column 3 lies past the id and name cells in columns 1 and 2, so this filler takes
            // the spare width and height and keeps the rows at the top left.
            woodworkWrapper.add(new JLabel(" "), new GridBagConstraints(3, linenr, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

            tabs.add("Trelast", woodworkWrapper);

            // valueHolder and the id field are passed to sokObject.addSearch for "varer". Each new
            // value the holder later receives is copied into the id field, and the document
            // listener then refreshes the name.
            DBService<varerObject> dbService = new DBService<varerObject>(varerObject.class);
            ValueHolder valueHolder = new ValueHolder("");

            sokObject.addSearch(dbService, utbAlmVareid, "varer", valueHolder);

            valueHolder.addPropertyChangeListener(new PropertyChangeListener() {
                @Override
                public void propertyChange(final PropertyChangeEvent evt) {
                    // Defers the text change to the Swing event dispatch thread, whatever thread
                    // fires the property change.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            // Expects the holder's new value to be a String; any other type would
                            // fail this cast.
                            utbAlmVareid.setText((String) evt.getNewValue());
                        }
                    });
                }
            });

            // All three callbacks do the same lookup, so typing, deleting or replacing text
            // refreshes the name. Each keystroke triggers one getVarenavn call.
            utbAlmVareid.getDocument().addDocumentListener(new DocumentListener() {

                @Override
                public void insertUpdate(DocumentEvent e) {
                    utbAlmVarenavn.setText(vareUtil.getVarenavn(utbAlmVareid.getText()));
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    utbAlmVarenavn.setText(vareUtil.getVarenavn(utbAlmVareid.getText()));
                }

                @Override
                public void changedUpdate(DocumentEvent e) {
                    utbAlmVarenavn.setText(vareUtil.getVarenavn(utbAlmVareid.getText()));
                }
            });

            UiUtils.enterNextFocus(new Component[]{
                woodworkUnitprice,
                woodworkPackacgeRegInOrder,
                woodworkRestPercent,
                notProducing,
                useSertifisering
            });
        }

        // The whole page is returned as one pair with an empty title that wraps the tab pane.
        return new Pair[]{new Pair("", tabs)};
    }

    @Override
    public void destroyViewComponents() {
        // Only settings is cleared; the component fields keep their values, but save now skips
        // every write.
        settings = null;
    }

    public static int getOfferOrdertypeIdMax() {
        // Fixed upper bound with no setter. It is used to build the offer order-type list and
        // shown as a label on the offer tab.
        return 149;
    }

    public static int getOfferOrdertypeIdLost() {
        // The property store getter takes key, group, then a default returned when nothing is
        // stored, so an empty store gives "148" and 148. Integer.parseInt throws
        // NumberFormatException if a non-numeric string was stored.
        return Integer.parseInt(ConfigManager.getPropertyStore().getValueNotNull(false, false, "OfferOrdertypeIdLost", "Offer", "148"));
    }

    public static void setOfferOrdertypeIdLost(int orderType) {
        // The int overload only converts to text. Note that putValue takes key, value, then group,
        // an order that differs from the getter's key, group, default.
        setOfferOrdertypeIdLost(Integer.toString(orderType));
    }

    public static void setOfferOrdertypeIdLost(String orderType) {
        ConfigManager.getPropertyStore().putValue(false, false, "OfferOrdertypeIdLost", orderType, "Offer");
    }

    public static int getOfferOrdertypeIdWon() {
        return Integer.parseInt(ConfigManager.getPropertyStore().getValueNotNull(false, false, "OfferOrdertypeIdWon", "Offer", "149"));
    }

    public static void setOfferOrdertypeIdWon(int orderType) {
        setOfferOrdertypeIdWon(Integer.toString(orderType));
    }

    public static void setOfferOrdertypeIdWon(String orderType) {
        ConfigManager.getPropertyStore().putValue(false, false, "OfferOrdertypeIdWon", orderType, "Offer");
    }

    public static int getRestOrderType() {
        // Stored under "RestOrderType" in the "Order" group; it reads 400 when absent.
        return Integer.parseInt(ConfigManager.getPropertyStore().getValueNotNull(false, false, "RestOrderType", "Order", "400"));
    }

    public static void setRestOrderType(int orderType) {
        setRestOrderType(Integer.toString(orderType));
    }

    public static void setRestOrderType(String orderType) {
        ConfigManager.getPropertyStore().putValue(false, false, "RestOrderType", orderType, "Order");
    }

    public static int getHandymanOrderType() {
        // The key starts with a lowercase letter, unlike "RestOrderType"; it reads 150 when
        // absent.
        return Integer.parseInt(ConfigManager.getPropertyStore().getValueNotNull(false, false, "handymanOrderType", "Order", "150"));
    }

    public static void setHandymanOrderType(int orderType) {
        setHandymanOrderType(Integer.toString(orderType));
    }

    public static void setHandymanOrderType(String orderType) {
        ConfigManager.getPropertyStore().putValue(false, false, "handymanOrderType", orderType, "Order");
    }

    public static BigDecimal getWoodworkRestPercent() {
        // Builds a fresh selector on each call just to read the amount stored under
        // "woodworkRestPercent", with zero as the default.
        return new RememberingDecimalSelector("woodworkRestPercent", BigDecimal.ZERO, false, false, false).getSelectedAmount();
    }

    public static boolean isLockManualDueDate() {
        // Boolean.parseBoolean is true only for "true" in any case, so any other stored text reads
        // as false.
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "LockManualDueDate", "Order", "false"));
    }

    public static void setLockManualDueDate(boolean lock) {
        ConfigManager.getPropertyStore().putValue(false, false, "LockManualDueDate", Boolean.toString(lock), "Order");
    }

    private void replaceComponents() {
        // Delegates to GroupUtil, passing the view and this controller.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
    }

    @Override
    public SaveResult save() throws SaveException {
        // Skips every write when the controls were never built or were destroyed, yet still
        // returns OK.
        if (settings != null) {
            // The customer block flag and decimal count go first. putClientConfig then writes
            // settings under the same key, "orderVisualSettings", it was loaded from.
            setCustomerOrderBlockEnabled(customerOrderBlock.isSelected());
            settings.setDecimalCount(decimalCount.getValue());

            ConfigUtil.putClientConfig(settings, false, false, "orderVisualSettings");

            // Each table is saved in its own try, so a NotFoundException from getSelectedId skips
            // only that setting, and the remaining writes still happen.
            try {
                setRestOrderType(restOrderOrderType.getSelectedId());
            } catch (NotFoundException ex) {
            }

            try {
                setHandymanOrderType(handymanOrderType.getSelectedId());
            } catch (NotFoundException ex) {
            }

            try {
                setVarerUtAvLagerFraOrdretype(varerUtAvLagerFraOrdretype.getSelectedId());
            } catch (NotFoundException ex) {
            }

            try {
                setSokfraOrdretype(sokfraOrdretype.getSelectedId());
            } catch (NotFoundException ex) {
            }

            try {
                setVarerPaaLagerFraOrdretype(varerPaaLagerFraOrdretype.getSelectedId());
            } catch (NotFoundException ex) {
            }

            // Plain check boxes are written unconditionally through their setters; the Remembering
            // check boxes are not touched here.
            setLockManualDueDate(lockDuedateInManual.isSelected());
            setOverrideSalesPerson(overrideSalesPerson.isSelected());
            setSimpleDeliveryInformation(simpleDeliveryInformation.isSelected());
            setAllowClosedVATPeriode(allowClosedVATPeriode.isSelected());
            setDefaultHeadDiscountFromOrderedBy(defaultHeadDiscountFromOrderedBy.isSelected());
            setDefaultLineDiscountFromOrderedBy(defaultLineDiscountFromOrderedBy.isSelected());

            try {
                setOfferOrdertypeIdWon(offerOrdertypeIdWon.getSelectedId());
            } catch (NotFoundException ex) {
            }

            try {
                setOfferOrdertypeIdLost(offerOrdertypeIdLost.getSelectedId());
            } catch (NotFoundException ex) {
            }
        }
        // Returned on every path; the shown code never throws SaveException.
        return SaveResult.OK;
    }

    /**
     * Settings used by other places in the application
     */
    public static boolean isCustomerOrderBlockEnabled() {
        // Reads the same "CustomerOrderBlock" key in the "Order" group that save writes from
        // customerOrderBlock, defaulting to "false".
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "CustomerOrderBlock", "Order", "false"));
    }

    public static void setCustomerOrderBlockEnabled(boolean enabled) {
        ConfigManager.getPropertyStore().putValue(false, false, "CustomerOrderBlock", Boolean.toString(enabled), "Order");
    }

    public static boolean isGatherInvoicesForChains() {
        // Uses getValue with no default; Boolean.parseBoolean(null) is false, so a missing key
        // reads as false. This page has no control for this setting.
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "gatherInvoicesForChains", "orderSettings"));
    }

    public static void setGatherInvoicesForChains(boolean enabled) {
        ConfigManager.getPropertyStore().putValue(false, false, "gatherInvoicesForChains", Boolean.toString(enabled), "orderSettings");
    }

    public static boolean isOverrideSalesPerson() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "OverrideSalesPerson", "orderSettings"));
    }

    public static void setOverrideSalesPerson(boolean override) {
        ConfigManager.getPropertyStore().putValue(false, false, "OverrideSalesPerson", Boolean.toString(override), "orderSettings");
    }

    public static boolean isSimpleDeliveryInformation() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "simpleDeliveryInformation", "orderSettings"));
    }

    public static void setSimpleDeliveryInformation(boolean override) {
        ConfigManager.getPropertyStore().putValue(false, false, "simpleDeliveryInformation", Boolean.toString(override), "orderSettings");
    }

    public static boolean isAllowClosedVATPeriode() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "allowClosedVATPeriode", "orderSettings"));
    }

    public static void setAllowClosedVATPeriode(boolean override) {
        ConfigManager.getPropertyStore().putValue(false, false, "allowClosedVATPeriode", Boolean.toString(override), "orderSettings");
    }

    public static boolean isAlertAboutSeriesNumber() {
        // Same key, "orderSeriesWarning", and default, false, as the alertAboutSeriesNumber check
        // box.
        return RememberingCheckBox.getValue(false, false, false, "orderSeriesWarning", false);
    }

    public static void setAlertAboutSeriesNumber(boolean alert) {
        RememberingCheckBox.saveValue(false, false, false, "orderSeriesWarning", alert);
    }

    public static boolean isManuallyDelegateSeriesNumber() {
        // Defaults to true, matching the constructor of manuallyDelegateSeriesNumber; every other
        // check box getter here defaults to false except woodworkFiltrerPackacgeRegInOrder.
        return RememberingCheckBox.getValue(false, false, false, "manuallyDelegateSeriesNumber", true);
    }

    public static void setManuallyDelegateSeriesNumber(boolean delegate) {
        RememberingCheckBox.saveValue(false, false, false, "manuallyDelegateSeriesNumber", delegate);
    }

    public static boolean isOrderWithVat() {
        return RememberingCheckBox.getValue(false, false, false, "OrdersWithVatDefault", false);
    }

    public static void setOrderWithVat(boolean withVat) {
        RememberingCheckBox.saveValue(false, false, false, "OrdersWithVatDefault", withVat);
    }

    public static boolean isAvtalegiroOnlyOnSubscriptions() {
        return RememberingCheckBox.getValue(false, false, false, "avtalegiroOnlyOnSubscriptions", false);
    }

    public static void setAvtalegiroOnlyOnSubscriptions(boolean onlyOnSubscriptions) {
        RememberingCheckBox.saveValue(false, false, false, "avtalegiroOnlyOnSubscriptions", onlyOnSubscriptions);
    }

    public static boolean isDefaultHeadDiscountFromOrderedBy() {
        // The stored key is "discountFromOrderedBy" in "orderSettings", not the method name; the
        // line variant below uses "discountFromOrderedByLine".
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "discountFromOrderedBy", "orderSettings"));
    }

    public static void setDefaultHeadDiscountFromOrderedBy(boolean fromOrderedBy) {
        ConfigManager.getPropertyStore().putValue(false, false, "discountFromOrderedBy", Boolean.toString(fromOrderedBy), "orderSettings");
    }

    public static boolean isDefaultLineDiscountFromOrderedBy() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "discountFromOrderedByLine", "orderSettings"));
    }

    public static void setDefaultLineDiscountFromOrderedBy(boolean fromOrderedBy) {
        ConfigManager.getPropertyStore().putValue(false, false, "discountFromOrderedByLine", Boolean.toString(fromOrderedBy), "orderSettings");
    }

    public static boolean isPropsOnOrderActive() {
        return RememberingCheckBox.getValue(false, false, false, "propsOnOrderActive", false);
    }

    public static void setPropsOnOrderActive(boolean active) {
        RememberingCheckBox.saveValue(false, false, false, "propsOnOrderActive", active);
    }

    public static boolean isTrackLineDeliveryDates() {
        return RememberingCheckBox.getValue(false, false, false, "trackLineDeliveryDates", false);
    }

    public static void setTrackLineDeliveryDates(boolean active) {
        RememberingCheckBox.saveValue(false, false, false, "trackLineDeliveryDates", active);
    }

    public static boolean isLockCurrencyAmountOnOrderLines() {
        return RememberingCheckBox.getValue(false, false, false, "lockCurrencyAmountOnOrderLines", false);
    }

    public static void setLockCurrencyAmountOnOrderLines(boolean active) {
        RememberingCheckBox.saveValue(false, false, false, "lockCurrencyAmountOnOrderLines", active);
    }

    public static void setWoodworkUnitprice(boolean active) {
        RememberingCheckBox.saveValue(false, false, false, "woodworkUnitprice", active);
    }

    public static boolean isWoodworkUnitprice() {
        return RememberingCheckBox.getValue(false, false, false, "woodworkUnitprice", false);
    }

    public static void setWoodworkPackacgeRegInOrder(boolean active) {
        RememberingCheckBox.saveValue(false, false, false, "woodworkPackacgeRegInOrder", active);
    }

    public static boolean isWoodworkPackacgeRegInOrder() {
        return RememberingCheckBox.getValue(false, false, false, "woodworkPackacgeRegInOrder", false);
    }

    public static void setGetStorageidFromCustomer(boolean active) {
        RememberingCheckBox.saveValue(false, false, false, "getStorageidFromCustomer", active);
    }

    public static boolean isGetStorageidFromCustomer() {
        return RememberingCheckBox.getValue(false, false, false, "getStorageidFromCustomer", false);
    }

    public static int getVarerUtAvLagerFraOrdretype() {
        // A stored 0 is treated like a missing value: both "0" and an empty store read as 999.
        int val = Integer.parseInt(ConfigManager.getPropertyStore().getValueNotNull(false, false, "varerUtAvLagerFraOrdretype", "Order", "999"));
        return val == 0 ? 999 : val;
    }

    /**
     * Normalizes before writing: null, "" and " 0 " all become "999", while "205" is stored
     * unchanged.
     */
    public static void setVarerUtAvLagerFraOrdretype(String orderType) {
        if (orderType == null) {
            orderType = "999";
        }

        if (orderType.trim().equals("") || orderType.trim().equals("0")) {
            orderType = "999";
        }

        ConfigManager.getPropertyStore().putValue(false, false, "varerUtAvLagerFraOrdretype", orderType, "Order");
    }

    //100
    public static int getSokfraOrdretype() {
        // Stored under "sokTrelastfraOrdretype", a key that differs from the method name. A stored
        // 0 reads as 100.
        int val = Integer.parseInt(ConfigManager.getPropertyStore().getValueNotNull(false, false, "sokTrelastfraOrdretype", "Order", "100"));
        return val == 0 ? 100 : val;
    }

    /**
     * Same normalization as the out-of-stock setter but with 100 as the fallback; for example "0"
     * is stored as "100".
     */
    public static void setSokfraOrdretype(String orderType) {
        if (orderType == null) {
            orderType = "100";
        }

        if (orderType.trim().equals("") || orderType.trim().equals("0")) {
            orderType = "100";
        }

        ConfigManager.getPropertyStore().putValue(false, false, "sokTrelastfraOrdretype", orderType, "Order");
    }

    //300
    public static int getVarerPaaLagerFraOrdretype() {
        // Stored under "varerTrelastLagerFraOrdretype"; a stored 0 reads as 300.
        int val = Integer.parseInt(ConfigManager.getPropertyStore().getValueNotNull(false, false, "varerTrelastLagerFraOrdretype", "Order", "300"));
        return val == 0 ? 300 : val;
    }

    /**
     * Null, blank or "0" is stored as "300"; any other text is written as given.
     */
    public static void setVarerPaaLagerFraOrdretype(String orderType) {
        if (orderType == null) {
            orderType = "300";
        }

        if (orderType.trim().equals("") || orderType.trim().equals("0")) {
            orderType = "300";
        }

        ConfigManager.getPropertyStore().putValue(false, false, "varerTrelastLagerFraOrdretype", orderType, "Order");
    }

    public static String getUtbytteAlmenningVareid() {
        // Reads the key "utbAlmVareid" that the woodwork id text field uses, with "" when nothing
        // is stored.
        return RememberingComponent.getValue(false, false, false, "utbAlmVareid", "");
    }

    public static void setNotProducing(boolean active) {
        RememberingCheckBox.saveValue(false, false, false, "notProducing", active);
    }

    public static boolean isNotProducing() {
        return RememberingCheckBox.getValue(false, false, false, "notProducing", false);
    }

    public static void setUseSertifisering(boolean active) {
        RememberingCheckBox.saveValue(false, false, false, "useSertifisering", active);
    }

    public static boolean isUseSertifisering() {
        return RememberingCheckBox.getValue(false, false, false, "useSertifisering", false);
    }

    public static void setUsingFreightZone(boolean active) {
        RememberingCheckBox.saveValue(false, false, false, "usingFreightZone", active);
    }

    public static boolean isUsingFreightZone() {
        return RememberingCheckBox.getValue(false, false, false, "usingFreightZone", false);
    }

    public static boolean isWoodworkUseAntXLengthInWoodworkPackage() {
        return RememberingCheckBox.getValue(false, false, false, "woodworkUseAntXLengthInWoodworkPackage", false);
    }

    public static boolean isWoodworkFiltrerPackacgeRegInOrder() {
        // Defaults to true, matching the woodworkFiltrerPackacgeRegInOrder constructor.
        return RememberingCheckBox.getValue(false, false, false, "woodworkFiltrerPackacgeRegInOrder", true);
    }
    
    public static boolean isShowCustomerNoteInOrderReg() {
        return RememberingCheckBox.getValue(false, false, false, "showCustomerNoteInOrderReg", false);
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        // Marks this as a client page, matching the client config read and written through
        // ConfigUtil.
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }
}
