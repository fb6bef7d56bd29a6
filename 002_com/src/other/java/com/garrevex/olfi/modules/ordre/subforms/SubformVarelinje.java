/*
 * Builds and drives a one-row Swing entry form for a single order line, with every field bound
 * through a JGoodies PresentationModel to the current line bean. Each constructor stores the
 * owning form, DAO and model and then calls init, which creates all fields once. init also wires
 * searches, the VAT menu, and keyboard shortcuts: F6 copy, F8 dimensions, Ctrl+K and Alt+K
 * calculators, and Ctrl+P serial numbers. It adds listeners on the bean properties fantvare,
 * buildvarelinje, valuta and focus. getOrdrelinje then lays out a subset of those fields in
 * masterlinje, chosen by DAO mode and company settings, and runs again whenever buildvarelinje
 * fires. Most of those listeners dereference masterlinje, so getOrdrelinje must have run before
 * those properties change; fantVare steers focus after a lookup, and the add button hands the bean
 * to the owning form.
 */
package com.garrevex.olfi.modules.ordre.subforms;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.forms.layout.CellConstraints;
import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dimensjon1Object;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.lagerObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.prop_confObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.ToolbarBorder;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.utilities.MessageDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.innkjop.options.InnkjopSettingsController;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.lager.LagerUtil;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.OrdreFormInterface;
import com.garrevex.olfi.modules.ordre.orderhistory.OrderHistoryDialog;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.project.settings.ProjectOptionsPage;
import com.garrevex.olfi.modules.project.structure.ui.chooser.ActivityChooser;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.prop.order.PropOrderUtils;
import com.garrevex.olfi.modules.varer.serienr.ui.SeriesTab;
import com.garrevex.olfi.modules.varer.trelast.ui.precut.PrecutDialog;
import com.garrevex.olfi.modules.varer.trelast.ui.precut.PrecutObject;
import com.garrevex.olfi.modules.varer.trelast.utils.PrecutUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.modules.varer.variant.VariantUtil;
import com.garrevex.olfi.modules.varer.variant.ordre.dialog.AddVariantVareDialog;
import com.garrevex.olfi.tool.Calc;
import com.garrevex.olfi.tool.Vcalc;
import com.garrevex.options.pages.controller.orders.OrderVisualController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Denne er den store generelle ordrelinja
 * 
 */
public class SubformVarelinje {

    /**
     * Read and written only through isWithVAT and setWithVAT; the rest of the class picks VAT mode
     * from the DAO override flags and the user's ordreinkmva setting instead.
     */
    private Boolean withVAT = null;

    /**
     * Property name to input component, filled by addColumn for every laid-out column and directly
     * for some price fields; a later put under the same key replaces the earlier component, so
     * after each rebuild the map holds the newest fields.
     */
    private final Map<String, JComponent> fieldMapping = new HashMap<String, JComponent>();

    /**
     * Property name to header component, filled by addColumn alongside fieldMapping and replaced
     * the same way on each rebuild.
     */
    private final Map<String, JComponent> labelMapping = new HashMap<String, JComponent>();

    private JTextField vareid = null;

    private JTextField varenavn = null;

    private JFormattedTextField rab = null;

    private JFormattedTextField enhetspris = null;

    private JFormattedTextField levid = null;

    /**
     * Created in init and attached to most input fields, so moving focus into the entry row clears
     * the selection in the owning form's table; it does nothing when there is no owning form.
     */
    private FocusListener clearTableSectionOnFocusGainFocusListener = null;

    /**
     * Text is rewritten by valutaEndring to carry the header's currency code; the same label heads
     * the unit price column.
     */
    private JLabel prislabel = new JLabel();

    private JLabel beloplabel = new JLabel();

    private JTextField lagerid = null;

    private JTextField dimensjon1 = null;

    private JTextField sok = null;

    private JTextField levnavn = null;

    /**
     * Declared as JComponent because it is a combo date field; init binds it to leveringsdato or
     * levdatoonsket depending on mode.
     */
    private JComponent levdato = null;

    private JFormattedTextField kostpris = null;

    private JFormattedTextField enhetsprisinkmva = null;

    private JFormattedTextField dg = null;

    private JFormattedTextField sum = null;

    private JFormattedTextField kostsum = null;

    private JFormattedTextField paaslag = null;

    private JFormattedTextField rabatt2 = null;

    private OrdreFormInterface ordreform = null;

    private CellConstraints cc = null;

    private JPanel view = null;

    /**
     * Decides whether the kostpris column is laid out; getOrdrelinje sets it from the product's
     * varetypeid being 2, and fantVare sets it from vareUtil.isDiversevare.
     */
    private boolean diverse = false;

    /**
     * Preferred pixel widths passed to addColumn; verySmallColumn is also the minimum width used
     * when a column gives no minimum of its own.
     */
    private int verySmallColumn = 20;

    private int smallColumn = 40;

    private int normalColumn = 70;

    private int largeColumn = 90;

    private int largestColumn = 150;

    private JLabel Llagerid = null;

    private JLabel Lvarenavn = null;

    private JLabel Lvarenr = null;

    private JLabel Llevdato = null;

    private JLabel Llevrendorid = null;

    private JLabel Llevrendornavn = null;

    private JLabel Lenhet = null;

    private JLabel Ldg = null;

    private JLabel Llev = null;

    private JLabel Lsok = null;

    private JLabel Ldimensjon1 = null;

    private JLabel Lkostpris = null;

    private JLabel Lpaaslag = null;

    private JLabel Lrabatt2 = null;

    private JLabel Lkostsum = null;

    private JLabel Lrab = null;

    private JButton addButton = null;

    /**
     * A single container reused for the F8 dimension panel; addDimensjon fills it and puts it in
     * the SOUTH of masterlinje, and the add button removes it again.
     */
    private JPanel dimensjon = new JPanel(new BorderLayout());

    private EnhetComponent enhetC = null;

    private LeverandorComponent levC = null;

    private AntallComponent antallC = null;

    /**
     * Outer panel whose NORTH holds the field row and whose SOUTH holds the optional dimension
     * panel. It is created on the first getOrdrelinje and only emptied afterwards, so references
     * held by the owning form stay valid across rebuilds.
     */
    private JPanel masterlinje = null;

    private OrdreDAO dao = null;

    /**
     * -1 means the count has not been read yet; the warehouse field and its label exist only when
     * the count is above 1, and getOrdrelinje tests the label for null to decide.
     */
    private int numberOfWarehouses = -1;

    /**
     * Set true only while init clicks the VAT menu item itself, so the initial choice does not pop
     * an alert; the try/finally in init resets it even if the action throws.
     */
    private boolean hideVatAlert = false;

    /**
     * Ctrl+P opens the modal serial number dialog for the current product; attached to every
     * laid-out field by addKeyListener.
     */
    private final KeyListener packageDataListener = new KeyAdapter() {

        @Override
        public void keyPressed(KeyEvent e) {
            // isControlDown does not exclude other modifiers, so Ctrl+Shift+P also opens the
            // dialog.
            if (e.getKeyCode() == KeyEvent.VK_P && e.isControlDown()) {
                showPackageDataDialog();
            }
        }
    };

    // F6 copies the field's value from the last order line
    private final KeyListener copyAction = new KeyAdapter() {

        @Override
        public void keyPressed(KeyEvent e) {
            // The focused component's name, lower-cased, is used as the bean property to copy.
            // Every field given this listener must therefore be named after a linjeObject property
            // in any letter case; for example LEVERANDORID copies leverandorid from the last line
            // into the current one.
            if (e.getKeyCode() == KeyEvent.VK_F6) {
                linjeObject l = getLastOrdrelinje();
                // With no earlier line the key is not consumed and nothing happens.
                if (l != null) {
                    e.consume();
                    if (e.getComponent().getName() != null) {
                        // A throwaway model over the last line, used only to read the property by
                        // name.
                        PresentationModel p = new PresentationModel(l);
                        linjemodel.setValue(e.getComponent().getName().toLowerCase(),
                                p.getValue(e.getComponent().getName().toLowerCase()));
                        // Moving focus on after the copy lets F6 be pressed field after field to
                        // repeat a whole line.
                        e.getComponent().transferFocus();
                    } else {
                        // The event is already consumed, so an unnamed field swallows F6 without
                        // copying anything.
                        System.err.println("Dette komponentet er null i name!!");
                    }
                }
            }
        }
    };

    /**
     * When false, getOrdrelinje leaves out the trailing add button column.
     */
    private boolean usebutton = true;

    /**
     * When false, addColumn puts only the field in each column and no header label.
     */
    private boolean useheader = true;

    private PresentationModel linjemodel = null;

    /**
     * Created in the first constructor only for project reservations; otherwise getOrdrelinje
     * creates it on first layout in project or reservation mode. Its section chooser is also used
     * by fantVare for focus.
     */
    private ActivityChooser activityChooser;
    
    /**
     * Read once per instance; when true, fantVare skips the section chooser when choosing where
     * focus goes next.
     */
    private boolean projectFromDim1=ProjectOptionsPage.isProjectStructureFromDimensionOne();

    /**
     * Benyttes av ordre
     * 
     * @param ordreform
     */
    public SubformVarelinje(OrdreFormInterface ordreform) {
        // The model must be set before the ActivityChooser is made, because the chooser binds its
        // three properties to it, and before init, which binds every field to it.
        this.ordreform = ordreform;
        dao = ordreform.getOrdreDao();
        linjemodel = ordreform.getOrdreDao().getOrdreLinjePresentationModel();

        if (ordreform.isProjectReservation()) {
            // The first string filters which projects are offered; the other two filter sections
            // and activities on MATERIELL = 1.
            activityChooser = new ActivityChooser("prosjektid", "avsnittid", "aktivitetid", linjemodel,
                    " passiv=0 or (tilbud = 0 and passiv = 1) ", " MATERIELL = 1 ", " MATERIELL = 1 ");
        }
        init();
    }

    public SubformVarelinje(OrdreDAO o, PresentationModel m) {
        // Without an owning form, the focus listener and the add button skip the calls that are
        // guarded by a null test on ordreform.
        ordreform = null;
        dao = o;
        linjemodel = m;
        init();
    }

    public SubformVarelinje(OrdreFormInterface o, PresentationModel m) {
        ordreform = o;
        dao = ordreform.getOrdreDao();
        linjemodel = m;
        init();
    }

    public Map<String, JComponent> getFieldMapping() {
        return fieldMapping;
    }

    public Map<String, JComponent> getLabelMapping() {
        return labelMapping;
    }

    public FocusListener getClearTableSectionOnFocusGainFocusListener() {
        return clearTableSectionOnFocusGainFocusListener;
    }

    public boolean isWithVAT() {
        return withVAT;
    }

    public void setWithVAT(boolean withVAT) {
        this.withVAT = withVAT;
    }

    public OrdreDAO getDao() {
        return dao;
    }

    public void setDao(OrdreDAO dao) {
        this.dao = dao;
    }

    public JPanel getMasterlinje() {
        return masterlinje;
    }

    public void setMasterlinje(JPanel masterlinje) {
        this.masterlinje = masterlinje;
    }

    public linjeObject getCurrentLinjeObject() {
        // Returns null when there is no model or the model holds no bean yet.
        if (linjemodel != null && linjemodel.getBean() != null) {
            return (linjeObject)linjemodel.getBean();
        }
        return null;
    }

    private linjeObject getLastOrdrelinje() {
        // Returns the entry at index count-1 of the DAO's line list, or null when there is no DAO
        // or no lines; F6 then does nothing.
        if (dao != null && dao.getOrdreLinjer().getAntallLinjer() != 0) {
            linjeObject l = dao.getOrdreLinjer().getLinje(dao.getOrdreLinjer().getAntallLinjer() - 1);
            return l;
        }
        return null;
    }

    public PresentationModel getLinjemodel() {
        return linjemodel;
    }

    private void showPackageDataDialog() {
        // A new modal dialog is made on each call, and it is disposed on close so repeated Ctrl+P
        // presses do not keep old dialogs.
        JDialog dialog = new JDialog(Workbench.getMainFrame());

        SeriesTab s = null;
        dialog.getContentPane().add(s = new SeriesTab(linjemodel.getModel("vareid")));
        dialog.setTitle("Serienr visning");
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        dialog.setSize(new Dimension(840, 420));
        dialog.setLocationRelativeTo(Workbench.getMainFrame());
        dialog.setModal(true);
        // The tab is filled with the current vareid as text before the dialog is shown; because
        // the dialog is modal, setVisible blocks until the user closes it.
        s.update(linjemodel.getModel("vareid").getValue().toString());
        s.updateUI();
        dialog.setVisible(true);
    }

    public JPanel getNewMain() {
        return view;
    }

    public EnhetComponent getEnhetC() {
        return enhetC;
    }

    public OrdreFormInterface getO() {
        return ordreform;
    }

    public JFormattedTextField getAnt_1() {
        // Falls back to a new field that is in no layout, so callers such as fantVare can request
        // focus without a null test; such a request has no visible effect.
        if (antallC != null) {
            return antallC.getAnt_1();
        }
        return new JFormattedTextField();
    }

    private void init() {
        // The new value is cast to Boolean, so the bean must fire this property with a non-null
        // Boolean; the listener only reacts while the row is on screen.
        linjemodel.addBeanPropertyChangeListener("fantvare", new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                boolean b = (Boolean)evt.getNewValue();
                if (masterlinje.isShowing()) {
                    fantVare(b);
                }
            }
        });
        linjemodel.addBeanPropertyChangeListener("buildvarelinje", new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // The product travels in the event's old value, not its new one. A null product
                // reaches getOrdrelinje, which then keeps the current diverse flag; the VAT menu
                // actions rely on this when they fire with null.
                varerObject v = (varerObject)evt.getOldValue();
                if (masterlinje != null && masterlinje.isShowing()) {
                    buildVarelinje(v);
                }
            }
        });

        linjemodel.addBeanPropertyChangeListener("valuta", new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // As with buildvarelinje, the currency code is carried in the old value of the
                // event.
                String valutaid = (String)evt.getOldValue();
                valutaEndring(valutaid);

            }
        });
        linjemodel.addBeanPropertyChangeListener("focus", new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Only the value dimensjon1navn is handled; other field names passed through this
                // property are ignored here.
                String felt = (String)evt.getNewValue();
                if (masterlinje.isShowing() && felt.equalsIgnoreCase("dimensjon1navn")) {
                    dimensjon1.requestFocusInWindow();
                }
            }
        });

        clearTableSectionOnFocusGainFocusListener = new FocusListener() {
            public void focusGained(FocusEvent e) {
                if (ordreform != null) {
                    ordreform.clearTableSelection();
                }
            }

            public void focusLost(FocusEvent e) {

            }
        };

        // When no model was given, the unit, quantity and supplier components bind to the DAO's
        // own order line model instead.
        if (linjemodel != null) {
            enhetC = new EnhetComponent(linjemodel);
        } else {
            enhetC = new EnhetComponent(dao.getOrdreLinjePresentationModel());
        }
        enhetC.addKeyListener(copyAction);

        // Selecting the first entry gives the unit combo a value before any product is chosen.
        if (enhetC.getF() != null) {
            enhetC.getF().setSelectedIndex(0);
        }

        if (linjemodel != null) {
            antallC = new AntallComponent(linjemodel, this);
        } else {
            antallC = new AntallComponent(dao.getOrdreLinjePresentationModel(), this);
        }

        if (linjemodel != null) {
            levC = new LeverandorComponent(linjemodel);
        } else {
            levC = new LeverandorComponent(dao.getOrdreLinjePresentationModel());
        }
        levC.addKeyListener(copyAction);

        if (numberOfWarehouses == -1) {
            // the number of warehouses is not yet determined
            numberOfWarehouses = LagerUtil.getNoOfWarehouses();
        }
        if (numberOfWarehouses > 1) {
            lagerid = CustomComponentFactory.createIntegerField(linjemodel.getModel("lagerid"));
            lagerid.setName("LAGERID");
            lagerid.addFocusListener(clearTableSectionOnFocusGainFocusListener);
            // The last argument to addSearch is false here and for vareid, but true for the
            // supplier and dimension searches.
            sokObject.addSearch(dao, lagerid, lagerObject.class.getName(), linjemodel.getModel("lagerid"), false);
            Llagerid = new JLabel("Lager");
        }

        vareid = CustomComponentFactory.createTextField(linjemodel.getModel("vareid"));
        fieldMapping.put("vareid", vareid);
        vareid.setName("vareid");
        vareid.addFocusListener(clearTableSectionOnFocusGainFocusListener);

        // Non-purchase DAOs get an unrestricted product search plus a gear menu in the field
        // border; purchase DAOs get a search limited by where statements in the branches below.
        if (!dao.isInnkjop()) {
            vareid.putClientProperty("NO_SEARCH_VISUALIZER", Boolean.TRUE);
            sokObject.addSearch(dao, vareid, varerObject.class.getName(), linjemodel.getModel("vareid"), false);

            // The border carries the gear icon and owns the popup menu; the same menu is also set
            // as the field's right-click menu.
            final ToolbarBorder toolbarBorder = new ToolbarBorder(vareid);
            
            
            vareid.setBorder(toolbarBorder);
            vareid.setComponentPopupMenu(toolbarBorder.getMenu());
            toolbarBorder.setIcon(GarrevexIcons.getIcon("images/13/gears.png"));

            final JPopupMenu menu = toolbarBorder.getMenu();
            menu.setBackground(Color.white);
            AbstractAction search = new AbstractAction("Søk", GarrevexIcons.getIcon("images/16/find.png")) {
                {
                    putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0));
                }

                public void actionPerformed(ActionEvent e) {
                    // The menu entry builds a synthetic F9 press and passes it straight to each
                    // key listener on vareid. This reuses whatever F9 handling the search set up,
                    // without needing the key to come from the keyboard.
                    KeyEvent ev = new KeyEvent(SubformVarelinje.this.vareid, 0, // ID
                            Calendar.getInstance().getTimeInMillis(), // long when
                            0, // int modifiers
                            KeyEvent.VK_F9);
                    ev.setKeyCode(KeyEvent.VK_F9);
                    for (KeyListener l : SubformVarelinje.this.vareid.getKeyListeners()) {
                        if (l != null) {
                            l.keyPressed(ev);
                        }
                    }
                }
            };
            menu.add(search);
            if (!dao.isProsjekt()) {
                // Not offered in project mode. Shift+F9 opens the history of products bought by
                // this customer and the related customers on the header.
                AbstractAction earlierPurchasedAction = new AbstractAction("Tidligere kjøpte", GarrevexIcons.getIcon("images/16/find.png")) {
                    {
                        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F9, InputEvent.SHIFT_DOWN_MASK));
                    }

                    public void actionPerformed(ActionEvent e) {
                        int kundeid = dao.getHodeModel().getKundeid();
                        // The ordering, delivery and pickup customer ids. Nulls and zeros are
                        // dropped, duplicates collapse in the LinkedHashSet, and the main customer
                        // is removed. For example kundeid 10 with ids 10, 0 and 12 gives the list
                        // [12].
                        List<Integer> asList = Arrays.asList(dao.getHodeModel().getBestiltavid(), dao.getHodeModel().getLevertkundeid(), dao.getHodeModel().getHentekundeid());
                        LinkedHashSet<Integer> allIds = new LinkedHashSet<Integer>();
                        for (Integer i : asList) {
                            if (i != null && i != 0) {
                                allIds.add(i);
                            }
                        }
                        allIds.remove(kundeid);
                        new OrderHistoryDialog(SubformVarelinje.this, kundeid, new ArrayList<>(allIds)).showDialogInCenter();
                    }
                };

                // Registered WHEN_FOCUSED, so Shift+F9 only works while vareid has focus.
                vareid.registerKeyboardAction(earlierPurchasedAction, KeyStroke.getKeyStroke(KeyEvent.VK_F9, InputEvent.SHIFT_DOWN_MASK), JComponent.WHEN_FOCUSED);
                menu.add(earlierPurchasedAction);
            }
            if (!dao.isInnkjop()) {
                final JCheckBoxMenuItem withVat = new JCheckBoxMenuItem(new AbstractAction("Registrer med moms") {
                    {
                        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_DOWN_MASK));
                    }

                    public void actionPerformed(ActionEvent e) {
                        // The with-VAT mode swaps enhetspris and sum for new fields bound to the
                        // VAT-inclusive properties. The old fields and their key listeners are
                        // dropped, and the new ones get calculator and F8 handling again.
                        SubformVarelinje.this.enhetspris = CustomComponentFactory.createBigDecimalField(
                                SubformVarelinje.this.linjemodel.getModel("venhetsprisinkmva"), true, 0,
                                OrdreUtils.getBigDecimalFormatString());
                        SubformVarelinje.this.fieldMapping.put("venhetspris", SubformVarelinje.this.enhetspris);

                        addCalc(SubformVarelinje.this.enhetspris, SubformVarelinje.this.linjemodel.getModel("venhetsprisinkmva"));
                        SubformVarelinje.this.enhetspris.setName("venhetsprisinkmva");
                        addDimensjon(SubformVarelinje.this.enhetspris, linjemodel);

                        SubformVarelinje.this.sum = CustomComponentFactory.createBigDecimalField(
                                SubformVarelinje.this.linjemodel.getModel("vbelopinkmva"), true, 0,
                                OrdreUtils.getBigDecimalFormatString());
                        SubformVarelinje.this.sum.setName("vbelopinkmva");
                        addDimensjon(SubformVarelinje.this.sum, SubformVarelinje.this.linjemodel);
                        SubformVarelinje.this.sum.setFocusable(false);

                        // Setting the override flag records an explicit choice that outlives this
                        // form, and the second flag holds which mode was chosen. Later conditions
                        // in init and the menu's initial selection read both flags.
                        SubformVarelinje.this.dao.setOverrideLineRegistrationWithVat(true);
                        SubformVarelinje.this.dao.setOverriddenLineRegistrationWithVat(true);

                        // rebuild the line unit price field etc because of the vat
                        PropertyChangeListener[] beanPropertyChangeListeners = SubformVarelinje.this.linjemodel
                                .getBeanPropertyChangeListeners("buildvarelinje");
                        // The buildvarelinje listeners are called directly with a null product, so
                        // the row is laid out again with the new fields. During init the row is
                        // not yet showing, so the listener skips the rebuild and the first
                        // getOrdrelinje picks up the new fields instead.
                        for (PropertyChangeListener c : beanPropertyChangeListeners) {
                            c.propertyChange(new PropertyChangeEvent(SubformVarelinje.this,"buildvarelinje", null,null));
                        }

                        // Hides the popup explicitly, since the action may run from a key binding
                        // or doClick while the menu is open.
                        menu.setVisible(false);

                        // The alert is deferred until focus is back on vareid, so it anchors to
                        // that field.
                        if (!SubformVarelinje.this.hideVatAlert) {
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    SubformVarelinje.this.vareid.requestFocusInWindow();
                                    SimpleAlert.showAlert("Registerer linjer med moms", SubformVarelinje.this.vareid);

                                }
                            });
                        }

                    }
                });
                // Ctrl+M is routed through doClick on the menu item rather than calling the
                // action, so the ButtonGroup selection changes along with the fields.
                vareid.registerKeyboardAction(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        withVat.doClick();
                    }
                }, KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_FOCUSED);

                final JCheckBoxMenuItem withoutVat = new JCheckBoxMenuItem(new AbstractAction("Registrer uten moms") {
                    {
                        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_DOWN_MASK));
                    }

                    public void actionPerformed(ActionEvent e) {
                        // The mirror of the with-VAT action, binding to the exclusive properties
                        // venhetspris and vbelopeksrabatt, and storing false as the chosen mode.
                        SubformVarelinje.this.enhetspris = CustomComponentFactory.createBigDecimalField(
                                SubformVarelinje.this.linjemodel.getModel("venhetspris"), true, 0,
                                OrdreUtils.getBigDecimalFormatString());
                        SubformVarelinje.this.fieldMapping.put("enhetspris", SubformVarelinje.this.enhetspris);
                        addCalc(SubformVarelinje.this.enhetspris, SubformVarelinje.this.linjemodel.getModel("venhetspris"));
                        SubformVarelinje.this.enhetspris.setName("venhetspris");

                        addDimensjon(SubformVarelinje.this.enhetspris, linjemodel);

                        SubformVarelinje.this.sum = CustomComponentFactory.createBigDecimalField(
                                SubformVarelinje.this.linjemodel.getModel("vbelopeksrabatt"), true, 0,
                                OrdreUtils.getBigDecimalFormatString());
                        SubformVarelinje.this.sum.setName("vbelopeksrabatt");
                        addDimensjon(SubformVarelinje.this.sum, SubformVarelinje.this.linjemodel);
                        SubformVarelinje.this.sum.setFocusable(false);

                        SubformVarelinje.this.dao.setOverrideLineRegistrationWithVat(true);
                        SubformVarelinje.this.dao.setOverriddenLineRegistrationWithVat(false);

                        // rebuild the line unit price field etc because of the vat
                        PropertyChangeListener[] beanPropertyChangeListeners = SubformVarelinje.this.linjemodel
                                .getBeanPropertyChangeListeners("buildvarelinje");
                        for (PropertyChangeListener c : beanPropertyChangeListeners) {
                            c.propertyChange(new PropertyChangeEvent(SubformVarelinje.this, "buildvarelinje", null, null));
                        }

                        menu.setVisible(false);
                        
                        if (!SubformVarelinje.this.hideVatAlert) {
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    SimpleAlert.showAlert("Registerer linjer uten moms", SubformVarelinje.this.vareid);
                                    SubformVarelinje.this.vareid.requestFocusInWindow();
                                }
                            });
                        }
                    }
                });
                vareid.registerKeyboardAction(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        withoutVat.doClick();
                    }
                }, KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_FOCUSED);
                

                withVat.setOpaque(true);
                withoutVat.setOpaque(true);
                // The group keeps exactly one of the two VAT modes selected.
                ButtonGroup buttonGroup = new ButtonGroup();
                buttonGroup.add(withVat);
                buttonGroup.add(withoutVat);
                // Precedence is the DAO override first, then a visual setting that forces VAT,
                // then the user's preference. For example, with no override, the setting off and
                // ordreinkmva true, withVat is selected and withoutVat is not.
                withVat.setSelected(dao.isOverrideLineRegistrationWithVat() ? dao.isOverriddenLineRegistrationWithVat() : OrderVisualController.isOrderWithVat() ? true : Workbench.getUser().getOrdreinkmva());
                withoutVat.setSelected(dao.isOverrideLineRegistrationWithVat() ? !dao.isOverriddenLineRegistrationWithVat() : OrderVisualController.isOrderWithVat() ? false : !Workbench.getUser().getOrdreinkmva());
                
                JideSwingUtilities.addSeparatorIfNecessary(menu);
                menu.add(withoutVat);
                menu.add(withVat);
                
                // Clicking the selected item runs its action once, so the DAO override flag ends
                // up set and the fields match the shown selection, without the alert.
                try{
                    hideVatAlert=true;
                    if (withVat.isSelected()) {
                        withVat.doClick();
                    } else {
                        withoutVat.doClick();
                    }
                }finally {
                    hideVatAlert=false;
                }
            }
        } else if (dao.isProduksjon()) {
            // Production lines only search items where both lagerstyring and prodvare equal 1;
            // other purchase lines filter on lagerstyring alone.
            List where = new Vector<whereStatement>();
            where.add(new whereStatement("lagerstyring", "1", "="));
            where.add(new whereStatement("prodvare", "1", "="));
            sokObject.addSearch(dao, vareid, varerObject.class.getName(), linjemodel.getModel("vareid"), where, false);
        } else {
            List where = new Vector<whereStatement>();
            where.add(new whereStatement("lagerstyring", "1", "="));
            sokObject.addSearch(dao, vareid, varerObject.class.getName(), linjemodel.getModel("vareid"), where, false);
        }

        Lvarenr = new JLabel("Varenummer");

        varenavn = CustomComponentFactory.createTextField(linjemodel.getModel("varenavn"), true, 60, true);
        fieldMapping.put("varenavn", varenavn);

        varenavn.setName("varenavn");
        varenavn.addFocusListener(clearTableSectionOnFocusGainFocusListener);

        if (dao.isProduksjon()) {
            // bruker skal ikke kunne skrive inn annet navn på produkjonsvare
            varenavn.setFocusable(false);
        }
        Lvarenavn = new JLabel("Varenavn");

        // Display only: with focus turned off, Tab skips it. It is laid out only when the company
        // setting for showing it is on.
        sok = CustomComponentFactory.createTextField(linjemodel.getModel("varesokenavn"), true, 60, true);
        sok.setName("varesokenavn");
        sok.addFocusListener(clearTableSectionOnFocusGainFocusListener);
        sok.setFocusable(false);
        Lsok = new JLabel("Søkenavn");

        levid = CustomComponentFactory.createIntegerField(linjemodel.getModel("leverandorid"), true, true);
        fieldMapping.put("leverandorid", levid);
        levid.setName("LEVERANDORID");
        levid.addFocusListener(clearTableSectionOnFocusGainFocusListener);
        levid.addKeyListener(new KeyListener() {

            public void keyTyped(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
            }

            // Down arrow or F8 asks the owning form to choose a supplier for the DAO's current
            // line.
            public void keyPressed(KeyEvent e) {
                if ((e.getKeyCode() == KeyEvent.VK_DOWN) || e.getKeyCode() == KeyEvent.VK_F8) {
                    ordreform.changeLeverandor(dao.getLinjeObject());
                }
            }
        });
        sokObject.addSearch(dao, levid, leverandorObject.class.getName(), linjemodel.getModel("leverandorid"), true);
        Llevrendorid = new JLabel("Lev.id");

        levnavn = CustomComponentFactory.createTextField(linjemodel.getModel("leverandornavn"), true, 50, true);
        levnavn.setName("leverandornavn");
        Llevrendornavn = new JLabel("Leverandørnavn");
        levnavn.setFocusable(false);

        Lenhet = new JLabel("Enhet");

        Llev = new JLabel("Leverandør");

        dimensjon1 = CustomComponentFactory.createTextField(linjemodel.getModel("dimensjon1id"), true, 10, true);
        dimensjon1.setName("dimensjon1id");
        Ldimensjon1 = new JLabel("Dim.1");
        // The true flag passed here matches the supplier search, unlike the product and warehouse
        // searches.
        sokObject.addSearch(dao, dimensjon1, dimensjon1Object.class.getName(), linjemodel.getModel("dimensjon1id"), true);

        // The date field binds to leveringsdato for the first company check, for project DAOs and
        // for the other company check, and otherwise to levdatoonsket.
        if (!Workbench.isVelreZa()) {
            if (dao.isProsjekt() || Workbench.isPrilaren()) {
                levdato = CustomComponentFactory.createComboDateField(linjemodel.getModel("leveringsdato"));
                levdato.setName("leveringsdato");
            } else {
                levdato = CustomComponentFactory.createComboDateField(linjemodel.getModel("levdatoonsket"));
                levdato.setName("levdatoonsket");
            }
        } else {
            levdato = CustomComponentFactory.createComboDateField(linjemodel.getModel("leveringsdato"));
            levdato.setName("leveringsdato");
        }

        Llevdato = new JLabel("Dato");

        kostpris = CustomComponentFactory.createBigDecimalField(linjemodel.getModel("vkostpris"), true, 0,
                OrdreUtils.getBigDecimalFormatString());
        kostpris.setName("vkostpris");

        Lkostpris = new JLabel("Kostpris(NOK)");
        Lkostpris.setHorizontalAlignment(SwingConstants.RIGHT);

        // The price label is also kept under a null key, beside the enhetspris entry addColumn
        // adds for it later.
        labelMapping.put(null, prislabel);

        prislabel.setHorizontalAlignment(SwingConstants.RIGHT);

        // Because && binds before ||, the rule reads as: a non-purchase DAO with the override set
        // chooses by the stored mode, and any DAO without the override chooses by ordreinkmva. In
        // the non-purchase case the doClick above has already set the override, so the field
        // created here follows the menu choice and replaces the one the action built.
        if (!dao.isInnkjop() && dao.isOverrideLineRegistrationWithVat() && dao.isOverriddenLineRegistrationWithVat() || !dao.isOverrideLineRegistrationWithVat() && Workbench.getUser().getOrdreinkmva()) {

            enhetspris = CustomComponentFactory.createBigDecimalField(linjemodel.getModel("venhetsprisinkmva"), true, 0,
                    OrdreUtils.getBigDecimalFormatString());
            fieldMapping.put("venhetspris", enhetspris);

            addCalc(enhetspris, linjemodel.getModel("venhetsprisinkmva"));
            enhetspris.setName("venhetsprisinkmva");

        } else {

            enhetspris = CustomComponentFactory.createBigDecimalField(linjemodel.getModel("venhetspris"), true, 0,
                    OrdreUtils.getBigDecimalFormatString());
            fieldMapping.put("enhetspris", enhetspris);

            enhetspris.setName("venhetspris");
            addCalc(enhetspris, linjemodel.getModel("venhetspris"));

        }

        addDimensjon(enhetspris, linjemodel);

        // Like rab and rabatt2 below, it gets calculator keys and the F8 dimension panel; it is
        // laid out only when the company setting for it is on.
        paaslag = CustomComponentFactory.createBigDecimalField(linjemodel.getModel("paaslagprosent"), true, 0, OrdreUtils.getBigDecimalFormatString());
        paaslag.addFocusListener(clearTableSectionOnFocusGainFocusListener);
        paaslag.setName("paaslagprosent");
        addCalc(paaslag, linjemodel.getModel("paaslagprosent"));

        Lpaaslag = new JLabel("Påslag");
        Lpaaslag.setHorizontalAlignment(SwingConstants.RIGHT);
        addDimensjon(paaslag, linjemodel);

        rab = CustomComponentFactory.createBigDecimalField(linjemodel.getModel("rabattprosent"), true, 0,
                OrdreUtils.getBigDecimalFormatString());
        fieldMapping.put("rabattprosent", rab);
        rab.addFocusListener(clearTableSectionOnFocusGainFocusListener);
        rab.setName("rabattprosent");
        addCalc(rab, linjemodel.getModel("rabattprosent"));

        Lrab = new JLabel("Rabatt");
        Lrab.setHorizontalAlignment(SwingConstants.RIGHT);
        addDimensjon(rab, linjemodel);

        rabatt2 = CustomComponentFactory.createBigDecimalField(linjemodel.getModel("rabattprosent2"), true, 0, OrdreUtils.getBigDecimalFormatString());
        rabatt2.addFocusListener(clearTableSectionOnFocusGainFocusListener);
        rabatt2.setName("rabattprosent2");
        addCalc(rabatt2, linjemodel.getModel("rabattprosent2"));

        Lrabatt2 = new JLabel("Rabatt2");
        Lrabatt2.setHorizontalAlignment(SwingConstants.RIGHT);
        addDimensjon(rabatt2, linjemodel);

        // Unlike the unit price test, the grouping here keeps purchase DAOs on the VAT-exclusive
        // amount in every case.
        if (!dao.isInnkjop() && (dao.isOverrideLineRegistrationWithVat() && dao.isOverriddenLineRegistrationWithVat() || 
                                !dao.isOverrideLineRegistrationWithVat() && Workbench.getUser().getOrdreinkmva())) {
            sum = CustomComponentFactory.createBigDecimalField(linjemodel.getModel("vbelopinkmva"), true, 0, OrdreUtils.getBigDecimalFormatString());
            sum.setName("vbelopinkmva");
        } else {

            sum = CustomComponentFactory.createBigDecimalField(linjemodel.getModel("vbelopeksrabatt"), true, 0, OrdreUtils.getBigDecimalFormatString());
            sum.setName("vbelopeksrabatt");
        }

        addDimensjon(sum, linjemodel);
        
        // The sum is a computed total, so it is shown but skipped by Tab.
        sum.setFocusable(false);

        // Laid out only for project DAOs whose project type is not 2, in place of the amount
        // column.
        kostsum = CustomComponentFactory.createBigDecimalField(linjemodel.getModel("sumkostpris"), true, 0,
                OrdreUtils.getBigDecimalFormatString());

        kostsum.setFocusable(false);
        kostsum.setName("sumkostpris");

        // Created only under this company setting; getOrdrelinje adds the column under the same
        // setting, so a null field is never laid out.
        if (Workbench.getFirma().getDg() == true) {

            dg = CustomComponentFactory.createBigDecimalField(linjemodel.getModel("dg"), true, 0,
                    OrdreUtils.getBigDecimalFormatString());
            dg.setFocusable(true);
            dg.setName("dg");

            Ldg = new JLabel("DG", SwingConstants.RIGHT);
        }

        Lkostsum = new JLabel("Sum kost", SwingConstants.RIGHT);

        beloplabel = new JLabel("Beløp");
        beloplabel.setHorizontalAlignment(SwingConstants.RIGHT);

        addButton = new JButton("...");
        // Lets Enter press the button while it has focus, so a line can be added without the
        // mouse.
        UiUtils.enterPressesWhenFocused(addButton);

        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // When doPrecut has handled the line by generating cut lines itself, the normal
                // add is skipped entirely.
                if (SubformVarelinje.this.doPrecut()) {
                } else {

                    // Removing the dimension panel before handing over the line keeps it from
                    // staying open under the next line.
                    masterlinje.remove(dimensjon);

                    if (ordreform != null) {
                        ordreform.updateOrdreUI();
                        // The bean is captured before addNewOrdreLinje, so the property dialog
                        // below works on the line just added. The bean read again afterwards is
                        // whatever the model holds by then, and that one receives the header's
                        // wanted date.
                        linjeObject addedLine = (linjeObject)SubformVarelinje.this.linjemodel.getBean();
                        ordreform.addNewOrdreLinje((linjeObject)SubformVarelinje.this.linjemodel.getBean(), SubformVarelinje.this);
                        if (dao != null && !dao.isProsjekt()) {
                            Date levdatoonsket = (Date) dao.getHodeModel().getLevdatoonsket();
                            linjeObject o = (linjeObject) linjemodel.getBean();
                            o.setLevdatoonsket(levdatoonsket);
                            o.setLeveringsdato(levdatoonsket);
                        }
                        // The property dialog opens only when the feature is on and the product
                        // has root properties configured.
                        if (OrderVisualController.isPropsOnOrderActive()) {
                            List<prop_confObject> productOrderPropsRootList = PropOrderUtils.getProductOrderPropsRootList(addedLine.getVareid());
                            if (!productOrderPropsRootList.isEmpty()) {
                                PropOrderUtils.showPropsForLineDialog(ordreform, addedLine, productOrderPropsRootList);
                                
                            }
                        }
                    }

                }
            }
        });

        if (!dao.isProsjekt()) {
            // Deferred to the event queue so it runs after construction has finished. It copies
            // the header's wanted delivery date into both date properties of the current bean for
            // non-project DAOs.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {

                    Date levdatoonsket = (Date) dao.getHodeModel().getLevdatoonsket();
                    linjeObject o = (linjeObject) linjemodel.getBean();
                    o.setLevdatoonsket(levdatoonsket);
                    o.setLeveringsdato(levdatoonsket);
                }
            });
        }

    }

    public JButton getAddButton() {
        return addButton;
    }

    // /////// ORDRELINJE PANEL
    public JPanel getOrdrelinje(varerObject v) {
        // The chooser is created lazily here for project or reservation DAOs that did not get one
        // in the constructor; the filter for projects is left null here.
        if (activityChooser == null && (ordreform.isProjectReservation() || dao.isProsjekt()))
            activityChooser = new ActivityChooser("prosjektid", "avsnittid", "aktivitetid", linjemodel, null, " MATERIELL = 1 ", " MATERIELL = 1 ");
        view = new JPanel(new SpringLayout());

        // A null product leaves diverse as it was, so a rebuild without a product keeps the cost
        // price column decision from the last one.
        if (v != null) {
            if (v.getVaretypeid() != 2) {
                diverse = false;
            } else {
                diverse = true;
            }
        }

        // Reuse keeps the outer panel the form already holds; removeAll also drops any open
        // dimension panel.
        if (masterlinje == null) {
            masterlinje = new JPanel(new BorderLayout());
        } else {
            masterlinje.removeAll();
        }
        cc = new CellConstraints();

        // The warehouse column appears only when its field exists (more than one warehouse), the
        // DAO is not in purchase line mode, and this is not a project reservation.
        if (((!dao.isInnkjoplinjer()) & (Llagerid != null)) && (ordreform == null || !ordreform.isProjectReservation())) {
            addColumn(verySmallColumn, Llagerid, lagerid, "lagerid");
        }
        addColumn(normalColumn, smallColumn, Lvarenr, vareid, "vareid");
        if (dao.isInnkjoplinjer() && !dao.isProduksjon()) {
            addColumn(normalColumn, Llevrendorid, levid, "leverandorid");
            addColumn(largeColumn, Llevrendornavn, levnavn, "leverandornavn");
        }
        addColumn(largestColumn, normalColumn, Lvarenavn, varenavn, "varenavn");

        if (Workbench.getFirma().getOrdre_visvaresokenavn()) {
            addColumn(largeColumn, normalColumn, Lsok, sok, "sokenavn");
        }

        // This column uses the key enhet, as the unit column does. When both appear, the unit
        // column is added later and replaces it in both maps.
        if (!dao.isInnkjoplinjer() && v != null && v.getLeverandorinordre()) {
            addColumn(normalColumn, smallColumn, new JLabel("Leverandør"), levC, "enhet");
            levC.update(v);
        }

        // Non-project rows show unit and, depending on settings, a date; production rows show
        // neither. Project rows show unit, optional Dim.1, section, activity and date.
        if (!dao.isProsjekt()) {
            if (!dao.isProduksjon()) {
                addColumn(normalColumn, smallColumn, Lenhet, enhetC, "enhet");
                enhetC.update(v);

                if (Workbench.getFirma().getOrdre_visleveringsdato() && !dao.isInnkjop() ||
                    dao.isInnkjop() && InnkjopSettingsController.isShowDeliveryDate()) {
                    addColumn(normalColumn, Llevdato, levdato, "leveringsdato");
                }
                // Project reservations on purchase orders place lines on a section and activity of
                // the reserved project.
                if (ordreform.isProjectReservation() && dao.isInnkjop()) {
                    addColumn(largeColumn, new JLabel("Avsnitt"), activityChooser.getSections(), "avsnittid");
                    addColumn(largeColumn, new JLabel("Aktivtet"), activityChooser.getActivities(), "aktivitetid");
                }
            }
        } else {
            addColumn(normalColumn, smallColumn, Lenhet, enhetC, "enhet");
            enhetC.update(v);

            if (ProjectOptionsPage.isUseDimensionOne()) {
                addColumn(largeColumn / 2, Ldimensjon1, dimensjon1, "dimensjon1id");
            }
            if ((ordreform == null || !ordreform.isProjectReservation()) && !dao.isProsjekt()) {
                addColumn(largeColumn, new JLabel("Prosjekt"), activityChooser.getProjects(), "prosjektid");
            }
            addColumn(largeColumn, new JLabel("Avsnitt"), activityChooser.getSections(), "avsnittid");
            addColumn(largeColumn, new JLabel("Aktivtet"), activityChooser.getActivities(), "aktivitetid");
            addColumn(largeColumn, Llevdato, levdato, "leveringsdato");
        }

        // Cost price is editable for the kind of product flagged by diverse and for project lines,
        // except on purchases; the owning form is told either way so it can show or hide its own
        // related parts.
        if ((diverse == true || dao.isProsjekt()) && !dao.isInnkjop()) {
            addColumn(normalColumn, Lkostpris, kostpris, "kostpris");
            ordreform.showDiverseVare(true);
        } else {
            ordreform.showDiverseVare(false);
        }

        if (Workbench.getFirma().getDg() == true && !dao.isInnkjop()) {
            addColumn(verySmallColumn, Ldg, dg, "dg");
        }

        // The project type comes from the header's project; type 2 rows get the same price,
        // discount and amount columns as non-project rows.
        int projectType = ProjectUtil.getprojectType(dao.getHodeModel().getProsjektid());
        if (!dao.isProsjekt() || projectType == 2) {
            if (!dao.isProduksjon()) {
                addColumn(normalColumn, prislabel, enhetspris, "enhetspris");
            }
        }
        // The quantity component is added to the row directly. It gets no entry in either map, no
        // header wrapping and no key listeners from addColumn, and it always sits just after the
        // price column.
        view.add(antallC);

        if (!dao.isProsjekt() || projectType == 2) {
            if (!dao.isProduksjon()) {
                if (Workbench.getFirma().getPaaslag()) {
                    addColumn(smallColumn, Lpaaslag, paaslag, "paaslagprosent");
                }
                addColumn(smallColumn, Lrab, rab, "rabattprosent");

                if (Workbench.getFirma().getLinjerabatt2()) {
                    addColumn(smallColumn, Lrabatt2, rabatt2, "rabattprosent2");
                }
            }
        }

        if (dao.isProsjekt() && projectType != 2) {
            addColumn(normalColumn, Lkostsum, kostsum, "sumkostpris");
        } else {
            if (!dao.isProduksjon()) {
                addColumn(normalColumn, beloplabel, sum, "belop");
            }
        }

        if (isUsebutton()) {
            addColumn(verySmallColumn, new JLabel(""), addButton, "addButton");
        }
        // One row whose column count equals the number of components added, so every column must
        // be added to view before this call; the padding is one pixel all round.
        SpringUtilities.makeCompactGrid(view, 1, view.getComponentCount(), 1, 1, 1, 1);

        masterlinje.add(view, BorderLayout.NORTH);

        // Refreshes the price and amount labels with the header's currency each time the row is
        // rebuilt.
        valutaEndring(dao.getHodeModel().getValutaid());

        return masterlinje;
    }

    /**
     * Wraps one header and field pair in a column panel, records both in the maps, and appends the
     * column to view. The call with bredde 70 and minimum 40 gives a preferred width of 70 and a
     * minimum of 40, with header height 16 and field height 18; a minimum of 0 falls back to
     * verySmallColumn.
     */
    private void addColumn(int bredde, int minimum, JComponent label, JComponent field, String fieldPropertyName) {
        JPanel column = new JPanel(new BorderLayout());

        fieldMapping.put(fieldPropertyName, field);
        labelMapping.put(fieldPropertyName, label);

        label.setPreferredSize(new Dimension(bredde, 16));
        field.setPreferredSize(new Dimension(bredde, 18));

        if (minimum != 0) {
            label.setMinimumSize(new Dimension(minimum, 16));
            field.setMinimumSize(new Dimension(minimum, 18));
        } else {
            label.setMinimumSize(new Dimension(verySmallColumn, 16));
            field.setMinimumSize(new Dimension(verySmallColumn, 18));
        }

        // The header text becomes the tooltip of both parts, unless the field already has a
        // tooltip of its own.
        if (label instanceof JLabel) {
            label.setToolTipText(((JLabel)label).getText());
            if (field.getToolTipText() == null || field.getToolTipText().isEmpty()) {
                field.setToolTipText(((JLabel)label).getText());
            }
        }

        if (useheader) {
            column.add(label, BorderLayout.NORTH);
        }

        column.add(field);

        // Combo tables get Enter-to-next-focus handling instead of the copy and serial number
        // keys.
        if (!(field instanceof IdNameComboTable)) {
            addKeyListener(field);
        } else {
            UiUtils.enterNextFocus(field);
        }

        view.add(column);
    }

    private void addColumn(int bredde, JComponent label, JComponent field, String fieldPropertyName) {
        addColumn(bredde, 0, label, field, fieldPropertyName);
    }

    public boolean isUsebutton() {
        return usebutton;
    }

    public void setUsebutton(boolean usebutton) {
        this.usebutton = usebutton;
    }

    /**
     * @return the useheader
     */
    public boolean isUseheader() {
        return useheader;
    }

    /**
     * @param useheader
     *            the useheader to set
     */
    public void setUseheader(boolean useheader) {
        this.useheader = useheader;
    }

    public void addKeyListener(JComponent c) {
        // Removing before adding keeps repeated rebuilds from stacking duplicate listeners on the
        // same field; AWT ignores removal of a listener that was never added.
        c.removeKeyListener(packageDataListener);
        c.addKeyListener(packageDataListener);
        c.removeKeyListener(copyAction);
        c.addKeyListener(copyAction);
    }

    // F8 shows the dimension fields below the order line
    public void addDimensjon(JComponent cc, final PresentationModel p) {
        // Each call adds a new anonymous listener, so a field passed in twice reacts to F8 twice.
        cc.addKeyListener(new KeyListener() {

            public void keyTyped(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
            }

            public void keyPressed(KeyEvent e) {
                // Alt and Ctrl combinations are excluded, but Shift+F8 still opens the panel.
                if ((e.getKeyCode() == KeyEvent.VK_F8) && !e.isAltDown() && !e.isControlDown()) {
                    // A fresh service is bound to the model's current bean, so the dimension
                    // fields edit the same line object as the row.
                    DBService s = new DBService<linjeObject>(linjeObject.class);
                    s.setCurrentModel((Model)p.getBean());
                    final subOrdreLinjeDimensjon v = new subOrdreLinjeDimensjon(s);
                    v.setName("DIMENSJONER");
                    dimensjon.removeAll();

                    dimensjon.add(v, BorderLayout.CENTER);

                    masterlinje.add(dimensjon, BorderLayout.SOUTH);

                    // Tabbing out of DIMENSJON2ID returns focus to the field where F8 was pressed.
                    v.getJTextField("DIMENSJON2ID").setNextFocusableComponent(cc);

                    // Asks the owning form to refresh its layout so the new SOUTH panel becomes
                    // visible.
                    ordreform.updateOrdreUI();

                    // Focus goes to SELGERID only after the panel has been laid out, since a
                    // component that is not showing cannot take focus.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {

                            v.getJTextField("SELGERID").requestFocus();
                        }
                    });
                }
            }
        });
    }

    // Ctrl+K opens the calculator, Alt+K the value calculator
    public void addCalc(JComponent cc, final ValueModel v) {
        cc.addKeyListener(new KeyListener() {

            public void keyTyped(KeyEvent e) {

            }

            public void keyReleased(KeyEvent e) {

            }

            public void keyPressed(KeyEvent e) {
                // The modifiers must equal the Ctrl mask exactly, so Ctrl+Shift+K does nothing;
                // both dialogs get the field and its value model.
                if ((e.getModifiers() == InputEvent.CTRL_MASK) && (e.getKeyCode() == KeyEvent.VK_K)) {

                    Calc c = new Calc(cc, v);
                    c.setVisible(true);
                }
                if ((e.getModifiers() == InputEvent.ALT_MASK) && (e.getKeyCode() == KeyEvent.VK_K)) {

                    Frame mf = Workbench.getMainFrame();
                    Vcalc c = new Vcalc(mf, cc, v);
                    c.setVisible(true);
                }
            }
        });
    }
    /**
     * The last product whose not-in-assortment message was shown. It is compared ignoring case, so
     * entering the same product again does not repeat the message; it is only set when the message
     * is shown.
     */
    String sisteVare=null;
    /**
     * Runs after a product lookup. A miss sends focus back to vareid. A hit first checks the
     * customer's assortment, then moves focus to the next field the mode calls for, or in variant
     * mode opens the variant dialog.
     */
    public void fantVare(boolean fant) {

        // Recomputed from the DAO's line rather than from the event, and left unchanged when no
        // product id is set.
        if(dao.getLinjeObject().getVareid()!=null){
            diverse = vareUtil.isDiversevare(dao.getLinjeObject().getVareid());
        }
        
        
        if (fant) {
            // check if product is in the customers varesort
            if (!dao.isInnkjoplinjer()) {
                // For example, with sisteVare A1 and the entered id a1 the check is skipped; with
                // sisteVare null the check always runs.
                if (dao.getLinjeObject().getVareid()!=null && (sisteVare==null|| !sisteVare.equalsIgnoreCase(dao.getLinjeObject().getVareid()))) {
                    boolean inKundesortiment = KundeUtils.isInKundesortiment(dao.getHodeModel().getKundeid(), dao
                           .getLinjeObject().getVareid());
                    if (!inKundesortiment) {
                        MessageDialogHelper.showMessageBox("Vare tilhører ikke sortiment",
                                "Varen tilhører ikke kundens sortiment ");
                        sisteVare=dao.getLinjeObject().getVareid();
                    }
                }
            }

            if (dao.isInnkjoplinjer()) {

                if (dao.isProduksjon()) {
                    // Deferred so focus moves after the lookup's own updates. Production items go
                    // to quantity, other items back to the product field.
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            if (vareUtil.isProduksjonsvare(dao.getLinjeObject().getVareid())) {
                                getAnt_1().requestFocus();
                            } else {
                                getVareid().requestFocus();
                            }
                        }
                    });
                } else {
                    // Purchase lines stop at the supplier id, then the supplier choice opens once
                    // the current event has finished.
                    levid.requestFocusInWindow();
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            ordreform.changeLeverandor(dao.getLinjeObject());
                        }
                    });
                }
            } else if (diverse) {
                varenavn.requestFocusInWindow();
            } else {
                if (Workbench.isVariant()) {
                    varerObject vare = vareUtil.getVare(dao.getLinjeObject().getVareid());

                    // A parent variant is never added as a line itself. The dialog adds the chosen
                    // variants, and then the model gets a new empty line with the header's
                    // warehouse.
                    if (vare != null && VariantUtil.isParentVariantVare(vare)) {
                        // hvis vi har en kombinasjonsvare vises dialog

                        AddVariantVareDialog diag = new AddVariantVareDialog(ordreform, (linjeObject)dao.getOrdreLinjePresentationModel().getBean());
                        
                        
                        
                        // Status updates in the owning form are paused only while the dialog is
                        // open, and resumed right after it closes.
                        if (ordreform != null && ordreform instanceof OrdreForm) {
                            ((OrdreForm)ordreform).getVarestatus().setPauseUpdating(true);
                        }
                        diag.showDialogInCenter();
                        if (ordreform != null && ordreform instanceof OrdreForm) {
                            ((OrdreForm)ordreform).getVarestatus().setPauseUpdating(false);
                        }
                        dao.getOrdreLinjePresentationModel().setBean(dao.getNewOrdreLinje());
                        
                        linjeObject v = (linjeObject)dao.getOrdreLinjePresentationModel().getBean();
                        v.setLagerid(((hodeObject)dao.getModel()).getLagerid());
                        ordreform.updateTable();

                        SwingUtilities.invokeLater(new Runnable() {
                            
                            @Override
                            public void run() {
                                // Clearing the text after the new bean is in place makes sure the
                                // field is empty for the next entry; the return skips the normal
                                // focus chain below.
                                vareid.setText("");
                                vareid.requestFocusInWindow();
                            }
                        });
                        return;
                    }
                }
                
                // Focus order for a normal product: the unit component when it reports a unit
                // choice, then the date when it is shown, then the section chooser for project
                // sales, then a zero price field that is showing, and otherwise quantity.
                if (getEnhetC().isIsEnhet()) {

                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {

                            getEnhetC().requestFocus();
                        }
                    });

                } else if ((Workbench.getFirma().getOrdre_visleveringsdato() && !dao.isInnkjop() && !dao.isProsjekt())
                        || (InnkjopSettingsController.isShowDeliveryDate() && dao.isInnkjop())) {
                    levdato.requestFocus();
                } else if (!dao.isInnkjop() && dao.isProsjekt()) {
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            IdNameComboTable sections = activityChooser.getSections();
                            // The section chooser takes focus only when it is enabled and sections
                            // are not derived from Dim.1; otherwise the same date, price and
                            // quantity order applies.
                            if (sections.isEnabled() && !projectFromDim1) {
                                sections.requestFocusInWindow();
                            } else if (Workbench.getFirma().getOrdre_visleveringsdato()) {
                                levdato.requestFocusInWindow();
                            } else if (dao.getLinjeObject().getEnhetspris().compareTo(BigDecimal.ZERO) == 0 && enhetspris.isShowing()) {
                                enhetspris.requestFocusInWindow();
                            } else {
                                getAnt_1().requestFocusInWindow();
                            }
                        }
                    });

                } else {

                    // The unit price takes focus only when it is zero and showing, so a product
                    // without a stored price gets one before quantity is entered.
                    if (dao.getLinjeObject().getEnhetspris().compareTo(BigDecimal.ZERO) == 0 && enhetspris.isShowing()) {

                        SwingUtilities.invokeLater(new Runnable() {

                            @Override
                            public void run() {

                                enhetspris.requestFocusInWindow();
                            }
                        });
                    } else {
                        SwingUtilities.invokeLater(new Runnable() {

                            @Override
                            public void run() {
                                getAnt_1().requestFocusInWindow();
                            }
                        });
                    }
                }
            }
        } else {

            // No product was found, so focus stays on the product field for another try.
            vareid.requestFocusInWindow();
        }
    }

    public void buildVarelinje(varerObject v) {
        // getOrdrelinje always returns masterlinje, so the owning form then refreshes its layout
        // with the rebuilt row.
        JPanel newformLinje = getOrdrelinje(v);
        if (newformLinje == null) {
            return;
        }
        ordreform.updateOrdreUI();

    }

    public void valutaEndring(String valutakode) {
        if (valutakode != null) {
            // For example, eur gives the headers Beløp (EUR) and Pris (EUR); null gives the plain
            // headers.
            valutakode = valutakode.toUpperCase();
            beloplabel.setText("Beløp (" + valutakode + ")");
            prislabel.setText("Pris (" + valutakode + ")");
        } else {
            beloplabel.setText("Beløp");
            prislabel.setText("Pris");
        }

        // Needs masterlinje to exist, so this must not run before the first getOrdrelinje.
        masterlinje.updateUI();

    }

    public boolean doPrecut() {
        if (!dao.isInnkjop()) {
            final linjeObject l = (linjeObject) linjemodel.getBean();
            // Only non-purchase lines whose product and unit are marked as precut open the dialog;
            // all other lines return false and follow the normal add.
            if (vareUtil.isPrecut(l.getVareid(), l.getEnhet())) {
                PrecutDialog precutDialog = new PrecutDialog(l.getVareid(), l.getVarenavn()) {
                    
                    @Override
                    public void submit(List<PrecutObject> rows) {
                        try {
                            // The dialog's submit turns the chosen rows into order lines based on
                            // the current line. Failures are only printed, and the steps after the
                            // dialog still run.
                            PrecutUtil.generatePrecutOrderLines(rows, dao, l, false);
                        } catch (IllegalAccessException ex) {
                            ex.printStackTrace();
                        } catch (InvocationTargetException ex) {
                            ex.printStackTrace();
                        }
                    }
                };
                precutDialog.showDialogInCenter();
                // After the dialog closes the model gets a new empty line and the line list is
                // refreshed. Returning true tells the add button that the line has been handled.
                dao.getOrdreLinjePresentationModel().setBean(dao.getNewOrdreLinje());
                dao.getEventInterface().oppdaterOrdrelinjer(true, true);
                SwingUtilities.invokeLater(new Runnable() {
                    
                    @Override
                    public void run() {
                        vareid.requestFocusInWindow();
                    }
                });
                return true;
            }
        }
        return false;
    }

    public JTextField getVareid() {
        return vareid;
    }
}
