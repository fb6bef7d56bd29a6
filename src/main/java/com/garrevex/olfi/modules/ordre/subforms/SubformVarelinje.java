/*
 * Builds and runs the one-row Swing entry form for a single order line, bound through a JGoodies
 * PresentationModel to the current line bean. init creates the fields once and listens on the
 * model's "fantvare", "buildvarelinje", "valuta" and "focus" properties. getOrdrelinje lays the
 * fields out as header-and-field columns in a one-row SpringLayout inside masterlinje, choosing
 * columns by order kind (purchase, production, project) and company settings. fantVare moves focus
 * after a merchandise lookup, and the add button checks the line and hands it to the owning form.
 * Anything that touches masterlinje needs it to exist first, either from getOrdrelinje or from
 * setMasterlinje.
 */
package com.garrevex.olfi.modules.ordre.subforms;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.forms.layout.CellConstraints;
import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.dimensjon1Object;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.lagerObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.produksjonObject;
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
import com.garrevex.gui.utilities.MessageBox;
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
import com.garrevex.olfi.modules.varer.production.MerchandiseProductionService;
import com.garrevex.olfi.modules.varer.serienr.ui.SeriesTab;
import com.garrevex.olfi.modules.varer.trelast.ui.precut.PrecutDialog;
import com.garrevex.olfi.modules.varer.trelast.ui.precut.PrecutObject;
import com.garrevex.olfi.modules.varer.trelast.utils.PrecutUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.modules.varer.variant.VariantUtil;
import com.garrevex.olfi.modules.varer.variant.ordre.dialog.AddVariantVareDialog;
import com.garrevex.olfi.tool.Calc;
import com.garrevex.olfi.tool.Vcalc;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.options.pages.controller.orders.OrderVisualController;
import com.garrevex.sertifisering.SertifiseringUtil;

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

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class SubformVarelinje {

    /**
     * Starts as null and is unboxed by isWithVAT, so setWithVAT must be called before the getter
     * is read.
     */
    private Boolean withVAT = null;

    /**
     * Maps a column id to its input component. init fills in a few keys directly, and addColumn
     * overwrites the same keys on every layout pass, so after a rebuild each key points to the
     * component laid out most recently. The getter returns this live map, not a copy.
     */
    private final Map<String, JComponent> fieldMapping = new HashMap<>();
    /**
     * Maps a column id to its header component. prislabel is stored under the null key, which
     * HashMap allows.
     */
    private final Map<String, JComponent> labelMapping = new HashMap<>();

    public Map<String, JComponent> getFieldMapping() {
        return fieldMapping;
    }

    public Map<String, JComponent> getLabelMapping() {
        return labelMapping;
    }
    /**
     * Takes the field text and the line bean at the moment focus is lost, then defers a check
     * until the events already queued have run. If the model still holds the same bean with the
     * same vareid but a different varenavn, the captured text is written back, so the field's text
     * wins over any name change made in between. A null line does nothing.
     */
    private void preserveVarenavnAfterFocusLost(String nameAtFocusLost, final linjeObject lineAtFocusLost) {
        if (lineAtFocusLost == null) {
            return;
        }

        // Captured now so the deferred check can tell whether the merchandise on the line changed
        // in the meantime.
        final String merchandiseIdAtFocusLost = lineAtFocusLost.getVareid();

        developerLogVarenavn("Focus lost: line=" + lineAtFocusLost.getLinjeid()
                + ", vareid=" + merchandiseIdAtFocusLost
                + ", field name=" + nameAtFocusLost
                + ", model name=" + lineAtFocusLost.getVarenavn());

        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                linjeObject currentLine = (linjeObject) linjemodel.getBean();

                // Uses an identity comparison because setting a new bean on linjemodel means a
                // different line. StringUtils.equals treats two nulls as equal, so a line that
                // still has no vareid passes this check.
                if (currentLine != lineAtFocusLost || !StringUtils.equals(merchandiseIdAtFocusLost, currentLine.getVareid())) {
                    developerLogVarenavn("Focus-loss safeguard skipped: line or vareid changed before delayed check.");
                    return;
                }

                if (!StringUtils.equals(nameAtFocusLost, currentLine.getVarenavn())) {
                    developerLogVarenavn("Focus-loss safeguard restores name: from=" + currentLine.getVarenavn()
                            + ", to=" + nameAtFocusLost);
                    currentLine.setVarenavn(nameAtFocusLost);
                } else {
                    developerLogVarenavn("Focus-loss safeguard not needed: model already matches field name.");
                }
            }
        });
    }

    /**
     * Writes to standard error with a timestamp and a fixed prefix, so these traces can be
     * filtered out of other console output.
     */
    private void developerLogVarenavn(String message) {
        System.err.println("[OrdreLinje/Varenavn] " + new java.util.Date() + " " + message);
    }
    /**
     * Created in init before any field exists. Every field it is attached to clears the owning
     * form's table selection when it gains focus, and the getter lets other components share the
     * same instance.
     */
    private FocusListener clearTableSectionOnFocusGainFocusListener = null;

    public FocusListener getClearTableSectionOnFocusGainFocusListener() {
        return clearTableSectionOnFocusGainFocusListener;
    }

    public boolean isWithVAT() {
        return withVAT;
    }

    public void setWithVAT(boolean withVAT) {
        this.withVAT = withVAT;
    }

    /**
     * Headers for the price and amount columns. valutaEndring rewrites their text with the order's
     * currency code.
     */
    private JLabel prislabel = new JLabel();
    private JLabel beloplabel = new JLabel();
    private JTextField lagerid = null;
    private JTextField vareid = null;
    private JTextField dimensjon1 = null;
    private JTextField varenavn = null;
    private JTextField sok = null;
    private JFormattedTextField rab = null;
    private JFormattedTextField levid = null;
    private JTextField levnavn = null;
    private JComponent levdato = null;
    private JFormattedTextField kostpris = null;
    private JFormattedTextField enhetspris = null;
    private JFormattedTextField enhetsprisinkmva = null;
    private JFormattedTextField dg = null;
    private JFormattedTextField sum = null;
    private JFormattedTextField kostsum = null;
    private JFormattedTextField paaslag = null;
    private JFormattedTextField rabatt2 = null;
    /**
     * Null only when built through the constructor that takes just a DAO and a model.
     * getOrdrelinje, fantVare and the F8 dimension handler call it without a null check, so those
     * paths need a form.
     */
    private OrdreFormInterface ordreform = null;
    private CellConstraints cc = null;
    private JPanel view = null;
    /**
     * True when the merchandise's varetypeid is 2. Set by getOrdrelinje and fantVare, it decides
     * whether the kostpris column appears and whether focus goes to the name field after a lookup.
     */
    private boolean diverse = false;
    /**
     * Pixel widths that addColumn uses as the preferred and minimum widths of columns.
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
     * Holder reused for the dimension editor. The F8 handler from addDimensjon puts it at the
     * bottom of masterlinje, and the add button removes it again.
     */
    private JPanel dimensjon = new JPanel(new BorderLayout());
    private EnhetComponent enhetC = null;
    private LeverandorComponent levC = null;
    private AntallComponent antallC = null;
    private JPanel masterlinje = null;
    private OrdreDAO dao = null;
    /**
     * -1 means the count has not been read yet. init reads it once, and only a count above 1
     * creates the lagerid field and its label.
     */
    private int numberOfWarehouses = -1;
    /**
     * Set to true while init applies the starting VAT mode by a programmatic click, so no alert
     * pops up while the form is being built.
     */
    private boolean hideVatAlert = false;

    /**
     * The listener to show the 'package data' dialog in the order lines.
     */
    private final KeyListener packageDataListener = new KeyAdapter() {

        @Override
        public void keyPressed(KeyEvent e) {
            // Reacts to Ctrl+P on key press. The event is not consumed, so other listeners on the
            // field still receive it.
            if (e.getKeyCode() == KeyEvent.VK_P && e.isControlDown()) {
                showPackageDataDialog();
            }
        }
    };

    /**
     * On F6, copies the value of the focused field from the last order line.
     */
    private final KeyListener copyAction = new KeyAdapter() {

        @Override
        public void keyPressed(KeyEvent e) {
            // The focused component's name, lowercased, is used as the model property. For
            // example, a field named "LEVERANDORID" copies the last line's "leverandorid" into the
            // current line, then focus moves on. With no lines the key is neither consumed nor
            // acted on.
            if (e.getKeyCode() == KeyEvent.VK_F6) {
                linjeObject l = getLastOrdrelinje();
                if (l != null) {
                    e.consume();
                    if (e.getComponent().getName() != null) {
                        // Wraps the last line in a throwaway PresentationModel only so the
                        // property can be read by name.
                        PresentationModel p = new PresentationModel(l);
                        linjemodel.setValue(e.getComponent().getName().toLowerCase(), p.getValue(e.getComponent().getName().toLowerCase()));
                        e.getComponent().transferFocus();
                    } else {
                        System.err.println("Dette komponentet er null i name!!");
                    }
                }
            }
        }
    };
    /**
     * Both flags are read only while getOrdrelinje lays out the columns, so they must be set
     * before the next rebuild to take effect.
     */
    private boolean usebutton = true;
    private boolean useheader = true;
    private PresentationModel linjemodel = null;
    private ActivityChooser activityChooser;
    /**
     * Read once, when the object is created. In project orders a true value stops fantVare from
     * moving focus to the sections chooser.
     */
    private boolean projectFromDim1 = ProjectOptionsPage.isProjectStructureFromDimensionOne();
    private IdNameComboTable prodOppskrifter;
    /**
     * True while resetInvalidProduksjonsvare swaps the line bean, so any getOrdrelinje call made
     * during the swap skips the recipe check instead of resetting again.
     */
    private boolean resettingInvalidProduksjonsvare = false;

    /**
     * Takes the DAO and line model from the form. For project reservations it builds the activity
     * chooser with filter clauses, and init runs last because it needs both dao and linjemodel.
     */
    public SubformVarelinje(OrdreFormInterface ordreform) {
        this.ordreform = ordreform;
        dao = ordreform.getOrdreDao();
        linjemodel = ordreform.getOrdreDao().getOrdreLinjePresentationModel();
        if (ordreform.isProjectReservation()) {
            activityChooser = new ActivityChooser("prosjektid", "avsnittid", "aktivitetid", linjemodel,
                    " passiv=0 or (tilbud = 0 and passiv = 1) ", " MATERIELL = 1 ", " MATERIELL = 1 ");
        }
        init();
    }

    /**
     * Has no form, so ordreform stays null and the add button's work beyond removing the
     * dimensions panel is skipped.
     */
    public SubformVarelinje(OrdreDAO o, PresentationModel m) {
        ordreform = null;
        dao = o;
        linjemodel = m;
        init();
    }

    /**
     * Uses the form's DAO but a model supplied by the caller instead of the DAO's own line model.
     */
    public SubformVarelinje(OrdreFormInterface o, PresentationModel m) {
        ordreform = o;
        dao = ordreform.getOrdreDao();
        linjemodel = m;
        init();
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
        if (linjemodel != null && linjemodel.getBean() != null) {
            return (linjeObject) linjemodel.getBean();
        }
        return null;
    }

    /**
     * Returns the line at index count-1 of the DAO's line list, or null when there is no DAO or
     * the list is empty.
     */
    private linjeObject getLastOrdrelinje() {
        if (dao == null || dao.getOrdreLinjer().getAntallLinjer() == 0) {
            return null;
        }

        return dao.getOrdreLinjer().getLinje(dao.getOrdreLinjer().getAntallLinjer() - 1);
    }

    public PresentationModel getLinjemodel() {
        return linjemodel;
    }

    /**
     * A dialog showing the serial numbers of the current line's merchandise.
     */
    private void showPackageDataDialog() {
        JDialog dialog = new JDialog(Workbench.getMainFrame());
        SeriesTab s;
        dialog.getContentPane().add(s = new SeriesTab(linjemodel.getModel("vareid")));
        dialog.setTitle("Serienr visning");
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.setSize(new Dimension(840, 420));
        dialog.setLocationRelativeTo(Workbench.getMainFrame());
        dialog.setModal(true);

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

    /**
     * Falls back to a new field that is not in any window, so callers never get null, but focus
     * requests on that field reach nothing on screen.
     */
    public JFormattedTextField getAnt_1() {
        if (antallC != null) {
            return antallC.getAnt_1();
        } else {
            return new JFormattedTextField();
        }
    }

    /**
     * Creates every field bound to linjemodel, attaches search, calculator, dimension and key
     * handlers, and sets up the VAT-mode menu. The components are reused by each later layout pass
     * in getOrdrelinje.
     */
    private void init() {

        // The new value is unboxed to boolean. The check only acts while masterlinje is on screen,
        // and masterlinje must be non-null when this fires.
        linjemodel.addBeanPropertyChangeListener("fantvare", new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                boolean b = (Boolean) evt.getNewValue();
                if (masterlinje.isShowing()) {
                    fantVare(b);
                }


            }
        });
        // The merchandise travels in the event's old value, not the new one. The rebuild is
        // skipped while masterlinje does not exist yet, which is the case during init's own
        // VAT-mode click.
        linjemodel.addBeanPropertyChangeListener("buildvarelinje", new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                varerObject v = (varerObject) evt.getOldValue();
                if (masterlinje != null && masterlinje.isShowing()) {
                    buildVarelinje(v);
                }

            }
        });

        linjemodel.addBeanPropertyChangeListener("valuta", new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // The currency code is carried in the old value of the event.
                String valutaid = (String) evt.getOldValue();
                valutaEndring(valutaid);

            }
        });

        linjemodel.addBeanPropertyChangeListener("focus", new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                String felt = (String) evt.getNewValue();
                // Only the "dimensjon1navn" request, matched without regard to case, is handled.
                // It sends focus to the dimensjon1 field.
                if (masterlinje.isShowing() && felt.equalsIgnoreCase("dimensjon1navn")) {
                    dimensjon1.requestFocusInWindow();
                }

            }
        });


        clearTableSectionOnFocusGainFocusListener = new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
                if (ordreform != null)
                ordreform.clearTableSelection();
            }

            @Override
            public void focusLost(FocusEvent e) {

            }

        };


        if (linjemodel != null) {
            // Only the model-backed branch passes the purchase flag on to the unit component.
            enhetC = new EnhetComponent(linjemodel, dao.isInnkjop());
        } else {
            enhetC = new EnhetComponent(dao.getOrdreLinjePresentationModel());
        }
        enhetC.addKeyListener(copyAction);
        if (enhetC.getF() != null) {
            // Preselects the first unit entry, so the unit combo never starts with no selection.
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
            numberOfWarehouses = LagerUtil.getNoOfWarehouses();
        }
        // Llagerid stays null with one warehouse or none, and getOrdrelinje relies on that to
        // leave out the warehouse column.
        if (numberOfWarehouses > 1) {
            lagerid = CustomComponentFactory.createIntegerField(linjemodel.getModel("lagerid"));
            lagerid.setName("LAGERID");
            lagerid.addFocusListener(clearTableSectionOnFocusGainFocusListener);
            sokObject.addSearch(dao, lagerid, lagerObject.class.getName(), linjemodel.getModel("lagerid"), false);
            Llagerid = new JLabel("Lager");
        }

        vareid = CustomComponentFactory.createTextField(linjemodel.getModel("vareid"));
        fieldMapping.put("vareid", vareid);
        vareid.setName("vareid");
        vareid.addFocusListener(clearTableSectionOnFocusGainFocusListener);

        // Sales and other non-purchase orders get an unrestricted merchandise search plus a popup
        // menu for search, purchase history and VAT mode. Purchase production lines only find
        // items with lagerstyring=1 and prodvare=1, and other purchase lines only find items with
        // lagerstyring=1.
        if (!dao.isInnkjop()) {
            vareid.putClientProperty("NO_SEARCH_VISUALIZER", Boolean.TRUE);

            sokObject.addSearch(dao, vareid, varerObject.class.getName(), linjemodel.getModel("vareid"), false);

            final ToolbarBorder toolbarBorder = new ToolbarBorder(vareid);
            vareid.setBorder(toolbarBorder);
            vareid.setComponentPopupMenu(toolbarBorder.getMenu());

            toolbarBorder.setIcon(GarrevexIcons.getIcon("images/13/gears.png"));
            final JPopupMenu menu = toolbarBorder.getMenu();
            menu.setBackground(Color.white);

            final AbstractAction finn = new AbstractAction("S\u00f8k", GarrevexIcons.getIcon("images/16/find.png")) {
                {
                    putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0));
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Builds an F9 key event and passes it to every key listener on vareid, so the
                    // menu item runs whatever F9 handling the search from sokObject.addSearch
                    // attached.
                    KeyEvent ev = new KeyEvent(vareid, 0, Calendar.getInstance().getTimeInMillis(), 0, KeyEvent.VK_F9);
                    ev.setKeyCode(KeyEvent.VK_F9);
                    for (KeyListener l : vareid.getKeyListeners()) {
                        if (l != null) {
                            l.keyPressed(ev);
                        }
                    }
                }
            };
            menu.add(finn);
            // The purchase-history action exists only outside project orders.
            if (!dao.isProsjekt()) {
                final AbstractAction earlierPurchasedAction = new AbstractAction("Tidligere kj\u00f8pte", GarrevexIcons.getIcon("images/16/find.png")) {
                    {
                        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F9, InputEvent.SHIFT_DOWN_MASK));
                    }

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Zero and null ids are dropped, repeats collapse, and the order's own
                        // customer is removed. For example, kundeid 10 with other ids 12, 12 and 0
                        // gives [12]. The int is autoboxed, so remove deletes the matching
                        // element.
                        int kundeid = dao.getHodeModel().getKundeid();
                        final List<Integer> asList = Arrays.asList(
                                dao.getHodeModel().getBestiltavid(),
                                dao.getHodeModel().getLevertkundeid(),
                                dao.getHodeModel().getHentekundeid());

                        //we want to keep the order, but remove duplicates !
                        final LinkedHashSet<Integer> allIds = new LinkedHashSet<>();
                        for (Integer i : asList) {
                            if (i != null && i != 0) {
                                allIds.add(i);
                            }
                        }
                        allIds.remove(kundeid);

                        new OrderHistoryDialog(SubformVarelinje.this, kundeid, new ArrayList<Integer>(allIds)).showDialogInCenter();
                    }
                };
                vareid.registerKeyboardAction(earlierPurchasedAction, KeyStroke.getKeyStroke(KeyEvent.VK_F9, InputEvent.SHIFT_DOWN_MASK),
                        JComponent.WHEN_FOCUSED);
                menu.add(earlierPurchasedAction);
            }

            if (!dao.isInnkjop()) {
                final JCheckBoxMenuItem withVat = new JCheckBoxMenuItem(
                        new AbstractAction("Registrer med moms") {
                    {
                        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_DOWN_MASK));
                    }

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Recreates the price and amount fields bound to the with-VAT properties
                        // and turns on the DAO's override with VAT. It then calls each
                        // "buildvarelinje" listener directly with a null merchandise, so
                        // getOrdrelinje lays the new fields out. The price field's calculator and
                        // F8 dimension key handlers are attached again to the new field.
                        enhetspris = CustomComponentFactory.createBigDecimalField(linjemodel.getModel("venhetsprisinkmva"), true, 0, OrdreUtils.getBigDecimalFormatString());
                        fieldMapping.put("venhetspris", enhetspris);
                        addCalc(enhetspris, linjemodel.getModel("venhetsprisinkmva"));
                        enhetspris.setName("venhetsprisinkmva");
                        addDimensjon(enhetspris, linjemodel);

                        sum = CustomComponentFactory.createBigDecimalField(linjemodel.getModel("vbelopinkmva"), true, 0, OrdreUtils.getBigDecimalFormatString());
                        sum.setName("vbelopinkmva");
                        addDimensjon(sum, linjemodel);
                        sum.setFocusable(false);
                        dao.setOverrideLineRegistrationWithVat(true);
                        dao.setOverriddenLineRegistrationWithVat(true); // with vat
                        final PropertyChangeListener[] beanPropertyChangeListeners = linjemodel.getBeanPropertyChangeListeners("buildvarelinje");
                        for (PropertyChangeListener c : beanPropertyChangeListeners) {
                            c.propertyChange(new PropertyChangeEvent(SubformVarelinje.this, "buildvarelinje", null, null));
                        }
                        menu.setVisible(false);
                        if (!hideVatAlert) {
                            // Deferred so the focus request and the alert run after the menu has
                            // closed.
                            javax.swing.SwingUtilities.invokeLater(
                                    new Runnable() {

                                @Override
                                public void run() {
                                    vareid.requestFocusInWindow();
                                    SimpleAlert.showAlert("Registerer linjer med moms", vareid);
                                }
                            });
                        }
                    }
                });
                // Ctrl+M on vareid clicks the menu item, which updates the group selection and
                // runs the same action.
                vareid.registerKeyboardAction(new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        withVat.doClick();
                    }
                }, KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_FOCUSED);
                final JCheckBoxMenuItem withoutVat = new JCheckBoxMenuItem(
                        new AbstractAction("Registrer uten moms") {

                    {
                        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_DOWN_MASK));
                    }

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Mirrors the with-VAT action but binds to the ex-VAT properties and sets
                        // the override to without VAT.
                        enhetspris = CustomComponentFactory.createBigDecimalField(linjemodel.getModel("venhetspris"), true, 0, OrdreUtils.getBigDecimalFormatString());
                        fieldMapping.put("enhetspris", enhetspris);
                        addCalc(enhetspris, linjemodel.getModel("venhetspris"));
                        enhetspris.setName("venhetspris");
                        addDimensjon(enhetspris, linjemodel);

                        sum = CustomComponentFactory.createBigDecimalField(linjemodel.getModel("vbelopeksrabatt"), true, 0, OrdreUtils.getBigDecimalFormatString());
                        sum.setName("vbelopeksrabatt");
                        addDimensjon(sum, linjemodel);
                        sum.setFocusable(false);
                        dao.setOverrideLineRegistrationWithVat(true);
                        dao.setOverriddenLineRegistrationWithVat(false); //without vat
                        final PropertyChangeListener[] beanPropertyChangeListeners = linjemodel.getBeanPropertyChangeListeners("buildvarelinje");
                        for (PropertyChangeListener c : beanPropertyChangeListeners) {
                            c.propertyChange(new PropertyChangeEvent(SubformVarelinje.this, "buildvarelinje", null, null));
                        }
                        menu.setVisible(false);
                        if (!hideVatAlert) {
                            javax.swing.SwingUtilities.invokeLater(
                                    new Runnable() {

                                        @Override
                                        public void run() {
                                            SimpleAlert.showAlert("Registerer linjer uten moms", vareid);
                                            vareid.requestFocusInWindow();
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

                // Keeps the two VAT modes mutually exclusive.
                final ButtonGroup buttonGroup = new ButtonGroup();
                buttonGroup.add(withVat);
                buttonGroup.add(withoutVat);



                // If the DAO already has an override, that override decides; if not, the
                // order-visual setting forces with VAT; otherwise the user's preference decides.
                // For example, no override, setting off and ordreinkmva true selects with VAT. The
                // second line is always the opposite of the first.
                withVat.setSelected(dao.isOverrideLineRegistrationWithVat() ? dao.isOverriddenLineRegistrationWithVat() : (OrderVisualController.isOrderWithVat() ? true : Workbench.getUser().getOrdreinkmva()));
                withoutVat.setSelected(dao.isOverrideLineRegistrationWithVat() ? !dao.isOverriddenLineRegistrationWithVat() : (OrderVisualController.isOrderWithVat() ? false : !Workbench.getUser().getOrdreinkmva()));

                JideSwingUtilities.addSeparatorIfNecessary(menu);

                menu.add(withoutVat);
                menu.add(withVat);

                // Clicking the selected item applies that mode at startup, and the ButtonGroup
                // keeps it selected. The click also turns the DAO override on, so the price and
                // sum fields created later in init follow the flags set here. The finally block
                // resets the flag even if the action throws.
                try {
                    hideVatAlert = true;
                    if (withVat.isSelected()) {
                        withVat.doClick();
                    } else {
                        withoutVat.doClick();
                    }
                } finally {
                    hideVatAlert = false;
                }
            }

        } else if (dao.isProduksjon()) {
            // Production searches only return items that are both stock-controlled and production
            // items.
            List where = new Vector();
            where.add(new whereStatement("lagerstyring", "1", "="));
            where.add(new whereStatement("prodvare", "1", "="));
            sokObject.addSearch(dao, vareid, varerObject.class.getName(), linjemodel.getModel("vareid"), where, false);

        } else {
            List where = new Vector();
            where.add(new whereStatement("lagerstyring", "1", "="));
            sokObject.addSearch(dao, vareid, varerObject.class.getName(), linjemodel.getModel("vareid"), where, false);
        }
        Lvarenr = new JLabel("Varenummer");
        varenavn = CustomComponentFactory.createTextField(linjemodel.getModel("varenavn"), true, 60, true);
        fieldMapping.put("varenavn", varenavn);
        varenavn.setName("varenavn");
        varenavn.addFocusListener(clearTableSectionOnFocusGainFocusListener);
        // Passes the field text and the current bean to the safeguard at the moment focus leaves
        // the name field.
        varenavn.addFocusListener(new FocusListener() {

            @Override public void focusGained(FocusEvent e) {                                
            }

            @Override
            public void focusLost(FocusEvent e) {   
                preserveVarenavnAfterFocusLost(varenavn.getText(), (linjeObject) linjemodel.getBean());
            }
        });

        // In production, the name comes from the merchandise and cannot be edited.
        if (dao.isProduksjon()) {
            varenavn.setFocusable(false);
        }
        Lvarenavn = new JLabel("Varenavn");
        sok = CustomComponentFactory.createTextField(linjemodel.getModel("varesokenavn"), true, 60, true);
        sok.setName("varesokenavn");
        sok.addFocusListener(clearTableSectionOnFocusGainFocusListener);
        // The search name is shown but cannot be focused, so it is skipped while tabbing.
        sok.setFocusable(false);
        Lsok = new JLabel("S\u00f8kenavn");
        levid = CustomComponentFactory.createIntegerField(linjemodel.getModel(
                "leverandorid"), true, true);
        fieldMapping.put("leverandorid", levid);
        levid.setName("LEVERANDORID");
        levid.addFocusListener(clearTableSectionOnFocusGainFocusListener);
        levid.addKeyListener(new KeyListener() {
            @Override
            public void keyTyped(KeyEvent e) {
            }

            @Override
            public void keyPressed(KeyEvent e) {
                // Down arrow or F8 asks the form to change the supplier on the DAO's current line.
                if (e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_F8) {
                    ordreform.changeLeverandor(dao.getLinjeObject());
                }
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }
        });
        sokObject.addSearch(dao, levid, leverandorObject.class.getName(), linjemodel.getModel("leverandorid"), true);
        Llevrendorid = new JLabel("Lev.id");
        levnavn = CustomComponentFactory.createTextField(linjemodel.getModel(
                "leverandornavn"), true, 50, true);
        levnavn.setName("leverandornavn");
        Llevrendornavn = new JLabel("Leverand\u00f8rnavn");
        levnavn.setFocusable(false);
        Lenhet = new JLabel("Enhet");
        Llev = new JLabel("Leverand\u00f8r");
        dimensjon1 = CustomComponentFactory.createTextField(linjemodel.getModel("dimensjon1id"), true, 10, true);
        dimensjon1.setName("dimensjon1id");
        Ldimensjon1 = new JLabel("Dim.1");
        sokObject.addSearch(dao, dimensjon1, dimensjon1Object.class.getName(), linjemodel.getModel("dimensjon1id"), true);
        // The date field is bound to "leveringsdato" for project orders or when either Workbench
        // mode is on, and to "levdatoonsket" otherwise. getOrdrelinje registers it under the id
        // "leveringsdato" in both cases.
        if (Workbench.isVelreZa() || dao.isProsjekt() || Workbench.isPrilaren()) {
            levdato = CustomComponentFactory.createComboDateField(linjemodel.getModel("leveringsdato"));
            levdato.setName("leveringsdato");
        } else {
            levdato = CustomComponentFactory.createComboDateField(linjemodel.getModel("levdatoonsket"));
            levdato.setName("levdatoonsket");
        }
        Llevdato = new JLabel("Dato");

        kostpris = CustomComponentFactory.createBigDecimalField(linjemodel.getModel(
                "vkostpris"), true, 0, OrdreUtils.getBigDecimalFormatString());
        kostpris.setName("vkostpris");
        Lkostpris = new JLabel("Kostpris(NOK)");
        Lkostpris.setHorizontalAlignment(SwingConstants.RIGHT);

        labelMapping.put(null, prislabel);
        prislabel.setHorizontalAlignment(SwingConstants.RIGHT);
        // The price field binds to the with-VAT price when a non-purchase order has the override
        // on and set to with VAT, or when no override is set and the user prefers with VAT;
        // otherwise it binds to the ex-VAT price. The first map key differs by mode, but addColumn
        // later also stores the field under "enhetspris".
        if ((!dao.isInnkjop() && dao.isOverrideLineRegistrationWithVat() && dao.isOverriddenLineRegistrationWithVat())
                || (!dao.isOverrideLineRegistrationWithVat() && Workbench.getUser().getOrdreinkmva())) {
            enhetspris = CustomComponentFactory.createBigDecimalField(linjemodel.getModel("venhetsprisinkmva"), true, 0, OrdreUtils.getBigDecimalFormatString());
            fieldMapping.put("venhetspris", enhetspris);
            addCalc(enhetspris, linjemodel.getModel("venhetsprisinkmva"));
            enhetspris.setName("venhetsprisinkmva");
        } else {
            enhetspris = CustomComponentFactory.createBigDecimalField(linjemodel.getModel("venhetspris"), true, 0, OrdreUtils.getBigDecimalFormatString());
            fieldMapping.put("enhetspris", enhetspris);
            enhetspris.setName("venhetspris");
            addCalc(enhetspris, linjemodel.getModel("venhetspris"));
        }
        addDimensjon(enhetspris, linjemodel);
        // paaslag, rab and rabatt2 each get the Ctrl/Alt+K calculators and the F8 dimension editor
        // through addCalc and addDimensjon.
        paaslag = CustomComponentFactory.createBigDecimalField(linjemodel.getModel("paaslagprosent"), true, 0, OrdreUtils.getBigDecimalFormatString());
        paaslag.addFocusListener(clearTableSectionOnFocusGainFocusListener);
        paaslag.setName("paaslagprosent");
        addCalc(paaslag, linjemodel.getModel("paaslagprosent"));
        Lpaaslag = new JLabel("P\u00e5slag");
        Lpaaslag.setHorizontalAlignment(SwingConstants.RIGHT);
        addDimensjon(paaslag, linjemodel);

        rab = CustomComponentFactory.createBigDecimalField(linjemodel.getModel(
                "rabattprosent"), true, 0, OrdreUtils.getBigDecimalFormatString());
        fieldMapping.put("rabattprosent", rab);
        rab.addFocusListener(clearTableSectionOnFocusGainFocusListener);
        rab.setName("rabattprosent");
        addCalc(rab, linjemodel.getModel("rabattprosent"));
        Lrab = new JLabel("Rabatt");
        Lrab.setHorizontalAlignment(SwingConstants.RIGHT);
        addDimensjon(rab, linjemodel);

        rabatt2 = CustomComponentFactory.createBigDecimalField(linjemodel.getModel(
                "rabattprosent2"), true, 0, OrdreUtils.getBigDecimalFormatString());
        rabatt2.addFocusListener(clearTableSectionOnFocusGainFocusListener);
        rabatt2.setName("rabattprosent2");
        addCalc(rabatt2, linjemodel.getModel("rabattprosent2"));
        Lrabatt2 = new JLabel("Rabatt2");
        Lrabatt2.setHorizontalAlignment(SwingConstants.RIGHT);
        addDimensjon(rabatt2, linjemodel);

        // Unlike the price choice, this checks the purchase flag for both clauses, so purchase
        // orders always show the ex-VAT amount.
        if (!dao.isInnkjop() && ((dao.isOverrideLineRegistrationWithVat() && dao.isOverriddenLineRegistrationWithVat()) || (!dao.isOverrideLineRegistrationWithVat() && Workbench.getUser().getOrdreinkmva()))) {
            sum = CustomComponentFactory.createBigDecimalField(linjemodel.getModel("vbelopinkmva"), true, 0, OrdreUtils.getBigDecimalFormatString());
            sum.setName("vbelopinkmva");
        } else {
            sum = CustomComponentFactory.createBigDecimalField(linjemodel.getModel("vbelopeksrabatt"), true, 0, OrdreUtils.getBigDecimalFormatString());
            sum.setName("vbelopeksrabatt");
        }
        addDimensjon(sum, linjemodel);
        // The amount is computed from other fields, so it is display-only and skipped by Tab.
        sum.setFocusable(false);
        kostsum = CustomComponentFactory.createBigDecimalField(linjemodel.getModel("sumkostpris"), true, 0, OrdreUtils.getBigDecimalFormatString());
        kostsum.setFocusable(false);
        kostsum.setName("sumkostpris");
        //use dg (=db)
        if (Workbench.getFirma().getDg()) {
            dg = CustomComponentFactory.createBigDecimalField(linjemodel.getModel("dg"), true, 0, OrdreUtils.getBigDecimalFormatString());
            dg.setFocusable(true);
            dg.setName("dg");
            Ldg = new JLabel("DG", SwingConstants.RIGHT);
        }
        Lkostsum = new JLabel("Sum kost", SwingConstants.RIGHT);

        beloplabel = new JLabel("Bel\u00f8p");
        beloplabel.setHorizontalAlignment(SwingConstants.RIGHT);
        addButton = new JButton("...");
        UiUtils.enterPressesWhenFocused(addButton);
        addButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                // Precut merchandise is turned into lines by the precut dialog, so the normal add
                // is skipped.
                if (doPrecut()) {
                    return;
                }
            



                // Closes any open dimension editor before the line is added.
                masterlinje.remove(dimensjon);
                if (ordreform != null) {
                    ordreform.updateOrdreUI();
                    linjeObject addedLine = (linjeObject) linjemodel.getBean();
                    /**
                     * CUST*
                     */
                    // CUST (kundesenter) specials
                    if (Workbench.isKundesenter() && (addedLine.getVareid() == null || addedLine.getVareid().isEmpty())
                            && (addedLine.getVarenavn() == null || addedLine.getVarenavn().isEmpty())) {
                        String errorMessage = "Det er ikke mulig \u00e5 legge til tomme linjer p\u00e5 ordren";
                        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kundesenter aktivert", errorMessage).showDialog();
                        return;
                    }
                    /**
                     * TRE
                     */
                    try {
                        // For stock-controlled merchandise managed by unit, the chosen unit must
                        // be sellable, or the add stops. Exceptions thrown by these checks are
                        // printed and the add goes on.
                        if (Workbench.isTrelast() && !dao.isInnkjop() && !dao.isProsjekt() && addedLine.getLagerstyring() && vareUtil.isEnhetsstyring(addedLine.getVareid())) {
                            if (!vareUtil.isSalgbar(addedLine.getVareid(), addedLine.getEnhet())) {
                                String varenavn = addedLine.getVarenavn() == null ? "" : addedLine.getVarenavn();
                                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Varen er ikke salgbar", "Varen er ikke salgbar (" + addedLine.getEnhet() + "):  " + addedLine.getVareid() + (varenavn.trim().equals("") ? "" : " - " + varenavn.trim())).showDialog();
                                return;
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    /**
                     * PROD*
                     */
                    if (dao != null && dao.isInnkjop() && dao.isProduksjon()) {
                        // Copies the selected recipe id into fremmedref4 and its name, cut to 10
                        // characters, into revisjon. With no selection, NotFoundException leaves
                        // both unchanged.
                        if (prodOppskrifter != null) {
                            try {
                                addedLine.setFremmedref4(prodOppskrifter.getSelectedId());
                                addedLine.setRevisjon(org.apache.commons.lang.StringUtils.left(prodOppskrifter.getSelectedIdNameRow().getName(), 10));
                            } catch (NotFoundException ex) {
                            }
                        }
                    }


                    /**
                     * SERTIFISERING*
                     */
                    try {
                        // Resets pefc to zero, loads the merchandise by vareid and keeps only
                        // those of its certifications that the order header also lists. If no
                        // merchandise row is found, get(0) throws, the catch prints it, and the
                        // line is added without this step.
                        if (SertifiseringUtil.isSertifiseringSystem() && OrderVisualController.isUseSertifisering()
                                && !dao.isInnkjop() && !dao.isProsjekt()) {
                            if (addedLine.getVareid() != null && !addedLine.getVareid().isEmpty()) {
                                addedLine.setPefc(BigDecimal.ZERO);

                                final DBService<varerObject> dbService = new DBService<>(varerObject.class);
                                dbService.addPersistentWhere("vareid", addedLine.getVareid(), "=");
                                List<varerObject> vareInfo = dbService.getResult();

                                String linjeSertList = vareInfo.get(0).getSertifiseringer();
                                linjeSertList = SertifiseringUtil.removeFromLinjeSertListNotDefinedOnHodeSertList(dao.getHodeModel().getSertifiseringer(), linjeSertList);
                                addedLine.setSertifiseringer(linjeSertList);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // After the hand-over, the header's wanted date is written to whatever bean
                    // the model now holds.
                    ordreform.addNewOrdreLinje((linjeObject) linjemodel.getBean(), SubformVarelinje.this);
                    if (dao != null && !dao.isProsjekt()) {
                        Date levdatoonsket = dao.getHodeModel().getLevdatoonsket();
                        linjeObject o = (linjeObject) linjemodel.getBean();
                        o.setLevdatoonsket(levdatoonsket);
                        o.setLeveringsdato(levdatoonsket);

                    }

                    // Show the props dialog for the added line
                    if (OrderVisualController.isPropsOnOrderActive()) {
                        final List<prop_confObject> productOrderPropsRootList = PropOrderUtils.getProductOrderPropsRootList(addedLine.getVareid());
                        if (!productOrderPropsRootList.isEmpty()) {
                            PropOrderUtils.showPropsForLineDialog(ordreform, addedLine, productOrderPropsRootList);
                        }
                    }

                }
            }
        });
        if (!dao.isProsjekt()) {
            // Deferred so the header date is copied onto the line bean after the current event
            // work has finished.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    Date levdatoonsket = dao.getHodeModel().getLevdatoonsket();
                    linjeObject o = (linjeObject) linjemodel.getBean();
                    o.setLevdatoonsket(levdatoonsket);
                    o.setLeveringsdato(levdatoonsket);
                }
            });
        }

    }

    /**
     * Copies the header's wanted date into both date properties of the current line. It is skipped
     * for project orders and when there is no DAO, and any exception is printed and not rethrown.
     */
    public void setLeveringsDato() {
        try {

            if (dao != null && !dao.isProsjekt()) {
                Date levdatoonsket = dao.getHodeModel().getLevdatoonsket();
                linjeObject o = (linjeObject) linjemodel.getBean();
                o.setLevdatoonsket(levdatoonsket);
                o.setLeveringsdato(levdatoonsket);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public JButton getAddButton() {
        return addButton;
    }

    /**
     * Rebuilds the whole column row for the given merchandise and returns masterlinje, or null
     * when a production line's recipe check fails and the line was reset. A null merchandise keeps
     * the previous diverse value.
     */
    public JPanel getOrdrelinje(varerObject v) {
        //Set the order line price etc.

        if (dao.isInnkjoplinjer() && dao.isProduksjon()
                && v != null && !resettingInvalidProduksjonsvare) {

            produksjonObject oppskrift = MerchandiseProductionService
                    .getStandardProductionsForMerchandise(v.getVareid());

            if (oppskrift == null) {
                resetInvalidProduksjonsvare(v.getVareid(),
                        "Mangler oppskrift", "Varen " + v.getVareid() + " har ingen oppskrift.");
                return null;
            }

            if (!isValidProduksjonsOppskrift(oppskrift)) {
                resetInvalidProduksjonsvare(v.getVareid(), "Ugyldig oppskrift",
                        "Oppskriften for varen " + v.getVareid() + " er ikke gyldig.");
                return null;
            }
        }
        if (activityChooser == null) {
            // Created lazily for project orders, here without the section filter that the
            // constructor uses.
            if (ordreform.isProjectReservation() || dao.isProsjekt()) {
                activityChooser = new ActivityChooser("prosjektid", "avsnittid", "aktivitetid", linjemodel,
                        null, " MATERIELL = 1 ", " MATERIELL = 1 ");
            }
        }
        view = new JPanel(new SpringLayout());
        if (v != null) {
            if (v.getVaretypeid() != 2) {
                diverse = false;
            } else {
                diverse = true;
            }
        }


        // Reuses the same outer panel so the form that holds it keeps a valid reference, and
        // clears its old contents first.
        if (masterlinje == null) {
            masterlinje = new JPanel(new BorderLayout());
        } else {
            masterlinje.removeAll();
        }
        cc = new CellConstraints();

        // The warehouse column needs a non-purchase line list, an existing field and no project
        // reservation.
        if ((!dao.isInnkjoplinjer() & Llagerid != null) && (ordreform == null || !ordreform.isProjectReservation())) {
            addColumn(verySmallColumn, Llagerid, lagerid, "lagerid");
        }
        addColumn(normalColumn, smallColumn, Lvarenr, vareid, "vareid");

        if (dao.isInnkjoplinjer() && !dao.isProduksjon()) {
            addColumn(normalColumn, Llevrendorid, levid, "leverandorid");
            addColumn(largeColumn, Llevrendornavn, levnavn, "leverandornavn");
        }

        addColumn(largestColumn, normalColumn, Lvarenavn, varenavn, "varenavn");
        if (dao.isInnkjoplinjer() && dao.isProduksjon()) {
            /**
             * PROD
             */
            if (v != null) {

                // Preselects the standard recipe, if any, in a combo of recipes filtered by this
                // vareid. The id is escaped with escapeSql before it goes into the filter text.
                produksjonObject x = MerchandiseProductionService.getStandardProductionsForMerchandise(v.getVareid());
                String valgtProduksjonid = null;
                if (x != null) {
                    valgtProduksjonid = Integer.toString(x.getProduksjonid());
                }
                prodOppskrifter = new IdNameJDataComboTable("produksjonid", "navn", "produksjon",
                        "varenr='" + StringEscapeUtils.escapeSql(v.getVareid()) + "' ", false, null, valgtProduksjonid, false);

                addColumn(normalColumn, new JLabel("Oppskrift"), prodOppskrifter, "fremmedref4");

                if (lagerid != null) {
                    addColumn(normalColumn, new JLabel("Lager"), lagerid, "lagerid");
                }
            }
        }
        if (Workbench.getFirma().getOrdre_visvaresokenavn()) {
            addColumn(largeColumn, normalColumn, Lsok, sok, "sokenavn");
        }
        // Uses the column id "enhet", the same id as the unit column, so when the unit column
        // follows it takes over that key in both maps.
        if (!dao.isInnkjoplinjer() && v != null && v.getLeverandorinordre()) {
            addColumn(normalColumn, smallColumn, new JLabel("Leverand\u00f8r"), levC, "enhet");
            levC.update(v);
        }
        if (!dao.isProsjekt()) {
            if (!dao.isProduksjon()) {
                addColumn(normalColumn, smallColumn, Lenhet, enhetC, "enhet");
                enhetC.update(v);
                // Evaluates as (company shows date and not a purchase) or (purchase and purchase
                // settings show date).
                if (Workbench.getFirma().getOrdre_visleveringsdato() && !dao.isInnkjop() || dao.isInnkjop() && InnkjopSettingsController.isShowDeliveryDate()) {
                    addColumn(normalColumn, Llevdato, levdato, "leveringsdato");
                }
                if(ordreform.isProjectReservation() && dao.isInnkjop())
                {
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
                // Skal ikke/kan ikke vises når det er et prosjektreservasjon
                addColumn(largeColumn, new JLabel("Prosjekt"), activityChooser.getProjects(), "prosjektid");
            }
            addColumn(largeColumn, new JLabel("Avsnitt"), activityChooser.getSections(), "avsnittid");
            addColumn(largeColumn, new JLabel("Aktivtet"), activityChooser.getActivities(), "aktivitetid");
            addColumn(largeColumn, Llevdato, levdato, "leveringsdato");
        }

        // The kostpris column appears only for non-purchase orders that are project orders or
        // carry diverse merchandise. For example, a sales order with varetypeid 2 shows it, and
        // any purchase order hides it.
        if ((!diverse && !dao.isProsjekt()) || dao.isInnkjop()) {
            ordreform.showDiverseVare(false);
        } else {
            addColumn(normalColumn, Lkostpris, kostpris, "kostpris");
            ordreform.showDiverseVare(true);
        }
        if (Workbench.getFirma().getDg() && !dao.isInnkjop()) {
            addColumn(verySmallColumn, Ldg, dg, "dg");
        }

        // Project orders of type 2 show the price, discount and amount columns like ordinary
        // orders, and other project types show the cost sum instead.
        final int projectType = ProjectUtil.getprojectType(dao.getHodeModel().getProsjektid());

        if ((!dao.isProsjekt() || projectType == 2) && !dao.isProduksjon()) {
            addColumn(normalColumn, prislabel, enhetspris, "enhetspris");
        }

        // The quantity component is added directly, so it has no header panel, no map entry and
        // none of the key handlers that addColumn attaches.
        view.add(antallC);

        if ((!dao.isProsjekt() || projectType == 2) && !dao.isProduksjon()) {
            if (Workbench.getFirma().getPaaslag()) {
                addColumn(smallColumn, Lpaaslag, paaslag, "paaslagprosent");
            }
            addColumn(smallColumn, Lrab, rab, "rabattprosent");
            if (Workbench.getFirma().getLinjerabatt2()) {
                addColumn(smallColumn, Lrabatt2, rabatt2, "rabattprosent2");
            }


        }
        if (dao.isProsjekt() && projectType != 2) {
            addColumn(normalColumn, Lkostsum, kostsum, "sumkostpris");
        } else if (!dao.isProduksjon()) {
            addColumn(normalColumn, beloplabel, sum, "belop");
        }
        if (isUsebutton()) {
            addColumn(verySmallColumn, new JLabel(""), addButton, "addButton");
        }

        // One row whose column count equals the components just added, with 1-pixel pads.
        SpringUtilities.makeCompactGrid(view, 1, view.getComponentCount(), 1, 1, 1, 1);

        masterlinje.add(view, BorderLayout.NORTH);
        // Refreshes the currency labels; masterlinje now exists, which valutaEndring needs.
        valutaEndring(dao.getHodeModel().getValutaid());


        return masterlinje;

    }

    /**
     * Wraps the header above the field, records both under id, and sets preferred width
     * breddeStart and minimum width bredde, with 0 meaning verySmallColumn. Heights are fixed at
     * 16 and 18. A label's text becomes its tooltip and, when the field has none, the field's
     * tooltip too. Id-name combo tables get Enter-to-next-focus, and other fields get the Ctrl+P
     * and F6 listeners.
     */
    private void addColumn(int breddeStart, int bredde, JComponent tittel, JComponent field, String id) {
        JPanel p = new JPanel(new BorderLayout());
        this.fieldMapping.put(id, field);
        this.labelMapping.put(id, tittel);

        tittel.setPreferredSize(new Dimension(breddeStart, 16));
        field.setPreferredSize(new Dimension(breddeStart, 18));


        if (bredde != 0) {
            tittel.setMinimumSize(new Dimension(bredde, 16));
            field.setMinimumSize(new Dimension(bredde, 18));
        } else {
            tittel.setMinimumSize(new Dimension(verySmallColumn, 16));
            field.setMinimumSize(new Dimension(verySmallColumn, 18));
        }
        if (tittel instanceof JLabel) {
            tittel.setToolTipText(((JLabel) tittel).getText());
            if (field.getToolTipText() == null || field.getToolTipText().isEmpty()) {
                field.setToolTipText(((JLabel) tittel).getText());
            }
        }
        if (useheader) {
            p.add(tittel, BorderLayout.NORTH);
        }
        p.add(field);

        if (field instanceof IdNameComboTable) {
            UiUtils.enterNextFocus(field);
        } else {
            addKeyListener(field);
        }

        view.add(p);
    }

    private void addColumn(int bredde, JComponent tittel, JComponent field, String id) {
        addColumn(bredde, 0, tittel, field, id);
    }

    public boolean isUsebutton() {
        return usebutton;
    }

    public void setUsebutton(boolean usebutton) {
        this.usebutton = usebutton;
    }

    public boolean isUseheader() {
        return useheader;
    }

    public void setUseheader(boolean useheader) {
        this.useheader = useheader;
    }

    /**
     * Removing before adding keeps a single copy of each listener, since the same fields are laid
     * out again on every rebuild. Removing a listener that is not registered does nothing.
     */
    public void addKeyListener(JComponent c) {
        c.removeKeyListener(packageDataListener);
        c.addKeyListener(packageDataListener);
        c.removeKeyListener(copyAction);
        c.addKeyListener(copyAction);
    }

    private boolean isValidProduksjonsOppskrift(produksjonObject oppskrift) {
        return true;

    }

    /**
     * Swaps in a fresh line carrying the header's warehouse while the guard flag is set, then
     * defers the message and the clearing of vareid until after the current event handling has
     * finished.
     */
    private void resetInvalidProduksjonsvare(String vareidText, String title, String message) {
        resettingInvalidProduksjonsvare = true;
        try {
            prodOppskrifter = null;

            dao.getOrdreLinjePresentationModel().setBean(dao.getNewOrdreLinje());
            linjeObject nyLinje = dao.getLinjeObject();
            if (nyLinje != null && dao.getModel() instanceof hodeObject) {
                nyLinje.setLagerid(((hodeObject) dao.getModel()).getLagerid());
            }

        } finally {
            resettingInvalidProduksjonsvare = false;
        }
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                MessageDialogHelper.showMessageBox(title, message);
                if (vareid != null) {
                    vareid.setText("");
                    vareid.requestFocusInWindow();
                }
            }
        });
        
    }

    /**
     * F8 without Alt or Ctrl opens the dimension editor for the model's current bean at the bottom
     * of masterlinje. Leaving DIMENSJON2ID returns focus to the originating field, and focus
     * starts on SELGERID. The cc parameter hides the field of the same name.
     */
    public void addDimensjon(JComponent cc, final PresentationModel p) {
        cc.addKeyListener(new KeyListener() {
            @Override
            public void keyTyped(KeyEvent e) {
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }

            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_F8 && !e.isAltDown() && !e.isControlDown()) {
                    DBService s = new DBService(linjeObject.class);
                    s.setCurrentModel((Model) p.getBean());
                    final subOrdreLinjeDimensjon v = new subOrdreLinjeDimensjon(s);
                    v.setName("DIMENSJONER");
                    dimensjon.removeAll();
                    dimensjon.add(v, BorderLayout.CENTER);
                    masterlinje.add(dimensjon, BorderLayout.SOUTH);
                    v.getJTextField("DIMENSJON2ID").setNextFocusableComponent(cc);
                    ordreform.updateOrdreUI();
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            v.getJTextField("SELGERID").requestFocus();
                        }
                    });
                }
            }
        });
    }

    /**
     * The modifier test is an exact match, so Ctrl+K opens Calc and Alt+K opens Vcalc, while
     * Ctrl+Shift+K opens neither. Both act on the given field and value model.
     */
    public void addCalc(JComponent cc, final ValueModel v) {
        cc.addKeyListener(new KeyListener() {
            @Override
            public void keyTyped(KeyEvent e) {
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }

            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getModifiers() == InputEvent.CTRL_MASK && e.getKeyCode() == KeyEvent.VK_K) {
                    Calc c = new Calc(cc, v);
                    c.setVisible(true);
                }
                if (e.getModifiers() == InputEvent.ALT_MASK && e.getKeyCode() == KeyEvent.VK_K) {
                    Frame mf = Workbench.getMainFrame();
                    final Vcalc c = new Vcalc(mf, cc, v);

                    c.setVisible(true);
                }
            }
        });
    }
    /**
     * The last vareid for which the assortment warning was shown. It is compared without regard to
     * case and is set only when the warning appears, so adding the same item again does not repeat
     * it.
     */
    String sisteVare = null;

    /**
     * Recomputes diverse for the found merchandise, warns about items outside the customer's
     * assortment, then picks where focus goes by order kind. It also opens the variant dialog for
     * parent variants. A failed lookup only returns focus to vareid.
     */
    public void fantVare(boolean fant) {
        if (dao.getLinjeObject().getVareid() != null) {
            // Uses the DAO's cached merchandise when present, and otherwise asks vareUtil whether
            // the item is diverse.
            varerObject v = dao.getVareFromBucket(dao.getLinjeObject().getVareid());
            if (v != null) {
                if (v.getVaretypeid() == 2) {
                    diverse = true;
                } else {
                    diverse = false;
                }
            } else {
                diverse = vareUtil.isDiversevare(dao.getLinjeObject().getVareid());
            }
        }
        if (fant) {
            if (!dao.isInnkjoplinjer() && dao.getLinjeObject().getVareid() != null) { // Kun ordrelinjer der vi må legge til priser osv.
                System.out.println("Burte vi nullstilt pris osv her ?? : " + dao.getLinjeObject().getVareid() + "    sisteVare" + sisteVare);
                if (sisteVare == null || !sisteVare.equalsIgnoreCase(dao.getLinjeObject().getVareid())) {  // Hvis vi legger til "samme" vare gjentatte ganger ikke vis
                    boolean inKundesortiment = KundeUtils.isInKundesortiment(dao.getHodeModel().getKundeid(), dao.getLinjeObject().getVareid());
                    if (!inKundesortiment) {
                        MessageDialogHelper.showMessageBox("Vare tilh\u00f8rer ikke sortiment", "Varen tilh\u00f8rer ikke kundens sortiment ");
                        sisteVare = dao.getLinjeObject().getVareid();
                    }
                }
            }

            // Purchase production lines jump to the recipe, to the quantity, or back to vareid.
            // Other purchase lines focus the supplier id and then open the supplier change.
            if (dao.isInnkjoplinjer()) {
                if (dao.isProduksjon()) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {

                            // If prodsuksjonsvare, hopp til prodoppskriftfeltet, dersom ikke null, ellers hopp til antall.
                            // Hvis ikke prodsuksjonsvare, hopp til vareid (denne gang).

                            if (vareUtil.isProduksjonsvare(dao.getLinjeObject().getVareid())) {

                                if (prodOppskrifter != null) {
                                    prodOppskrifter.requestFocus();
                                } else {
                                    getAnt_1().requestFocus();
                                }
                            } else {
                                getVareid().requestFocus();
                            }
                        }
                    });
                } else {
                    levid.requestFocusInWindow();
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            ordreform.changeLeverandor(dao.getLinjeObject());
                        }
                    });
                }

            } else if (diverse) { //Navn
                varenavn.requestFocusInWindow();
            } else {
                /**
                 * VARIANTER*
                 */
                if (Workbench.isVariant() && dao.getLinjeObject().getVareid() != null && VariantUtil.isParentVariantVare(dao.getLinjeObject().getVareid())) {
                    // The dialog is modal. Status updates on the form are paused while it is open,
                    // then the line is replaced by a fresh one with the header's warehouse, and
                    // vareid is cleared for the next entry.
                    final AddVariantVareDialog diag = new AddVariantVareDialog(ordreform, (linjeObject) dao.getOrdreLinjePresentationModel().getBean());
                    if (ordreform != null && ordreform instanceof OrdreForm) {
                        ((OrdreForm) ordreform).getVarestatus().setPauseUpdating(true);
                    }
                    diag.showDialogInCenter();
                    if (ordreform != null && ordreform instanceof OrdreForm) {
                        ((OrdreForm) ordreform).getVarestatus().setPauseUpdating(false);
                    }
                    dao.getOrdreLinjePresentationModel().setBean(dao.getNewOrdreLinje());
                    linjeObject v = (linjeObject) dao.getOrdreLinjePresentationModel().getBean();
                    v.setLagerid(((hodeObject) dao.getModel()).getLagerid());
                    ordreform.updateTable();
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            vareid.setText("");
                            vareid.requestFocusInWindow();
                        }
                    });
                    return;
                }
                /**
                 * TRE
                 */
                if (getEnhetC().isIsEnhet()) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            getEnhetC().requestFocus();

                        }
                    });
                } else {
                    // The chain tries, in order, the delivery date, the project sections, a price
                    // field when the price is zero, and the quantity field.
                    if (Workbench.getFirma().getOrdre_visleveringsdato() && !dao.isInnkjop() && !dao.isProsjekt()) {
                        levdato.requestFocus();
                    } else if (InnkjopSettingsController.isShowDeliveryDate() && dao.isInnkjop()) {
                        levdato.requestFocus();
                    } else if (!dao.isInnkjop() && dao.isProsjekt()) {
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                final IdNameComboTable sections = activityChooser.getSections();
                                if(sections.isEnabled() && !projectFromDim1) {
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
                    } else if (dao.getLinjeObject().getEnhetspris().compareTo(BigDecimal.ZERO) == 0 && enhetspris.isShowing()) {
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
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    vareid.requestFocusInWindow();
                }
            });
        }
    }

    /**
     * A null layout means the line was reset, so the form update is skipped.
     */
    public void buildVarelinje(varerObject v) {
        JPanel newformLinje = getOrdrelinje(v);
        if (newformLinje == null) {
            return;
        }
        ordreform.updateOrdreUI();

    }

    /**
     * Uppercases the code into both headers, so "eur" becomes "Pris (EUR)", and null falls back to
     * the bare labels. masterlinje must already exist.
     */
    public void valutaEndring(String valutakode) {
        if (valutakode != null) {
            valutakode = valutakode.toUpperCase();
            beloplabel.setText("Bel\u00f8p" + " " + "(" + valutakode + ")");
            prislabel.setText("Pris" + " " + "(" + valutakode + ")");
        } else {
            beloplabel.setText("Bel\u00f8p");
            prislabel.setText("Pris");
        }
        masterlinje.updateUI();
    }


    /**
     * For non-purchase lines whose merchandise and unit are precut, shows the modal precut dialog,
     * whose submit generates the lines. Afterwards it resets the line and refreshes the list, and
     * returns true so the add button stops.
     */
    public boolean doPrecut() {
        if (!dao.isInnkjop()) {
            final linjeObject l = (linjeObject) linjemodel.getBean();
            if (vareUtil.isPrecut(l.getVareid(), l.getEnhet())) {

                final PrecutDialog precutDialog = new PrecutDialog(l.getVareid(), l.getVarenavn()) {

                    @Override
                    public void submit(List<PrecutObject> rows) {
                        try {
                            PrecutUtil.generatePrecutOrderLines(rows, dao, l, false, true);
                        } catch (IllegalAccessException ex) {
                            ex.printStackTrace();
                        } catch (InvocationTargetException ex) {
                            ex.printStackTrace();
                        }
                    }
                };

                precutDialog.showDialogInCenter();

                // Runs after the dialog closes whether or not submit was called, so cancelling
                // also clears the line.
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
