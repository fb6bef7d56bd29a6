package com.garrevex.olfi.modules.ordre;
import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.uif.component.UIFRadioButtonMenuItem;
import com.jidesoft.dialog.BannerPanel;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.v_enhetObject;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.dataObjects.variantdimensjonObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.RowHeaderRenderer;
import com.garrevex.olfi.modules.grid.TableListModel;
import com.garrevex.olfi.modules.innkjop.actions.TrasferToGodkjenteLinjer;
import com.garrevex.olfi.modules.innkjop.subforms.SubInnkjopAdresser;
import com.garrevex.olfi.modules.innkjop.subforms.SubInnkjopHode;
import com.garrevex.olfi.modules.innkjop.subforms.SubInnkjopOpplysninger;
import com.garrevex.olfi.modules.lager.status.LagerStatusTabbedPane;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.ordre.actions.AlterStorage;
import com.garrevex.olfi.modules.ordre.actions.AlterVariantAction;
import com.garrevex.olfi.modules.ordre.actions.DeleteLines;
import com.garrevex.olfi.modules.ordre.actions.EditMerchandise;
import com.garrevex.olfi.modules.ordre.actions.MoveLineDown;
import com.garrevex.olfi.modules.ordre.actions.MoveLineUp;
import com.garrevex.olfi.modules.ordre.actions.MoveSelectedLinesToIndex;
import com.garrevex.olfi.modules.ordre.bunn.OrdreDbTable;
import com.garrevex.olfi.modules.ordre.bunn.OrdreSumTable;
import com.garrevex.olfi.modules.ordre.subforms.SubBetaling;
import com.garrevex.olfi.modules.ordre.utils.OrdreHodeEventInterface;
import com.garrevex.olfi.modules.varer.unit.UnitUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.modules.varer.variant.VariantUtil;
import com.garrevex.olfi.tool.ContextPopupMenu;
import com.garrevex.olfi.tool.ContextPopupMenuListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

@SuppressWarnings("serial")
public class OrdreForm extends dataForm implements ContextPopupMenuListener,
                ItemListener,
                OrdreHodeEventInterface,
                OrdreFormInterface{

    private final ZPanel attachmentWrapper = new ZPanel();
    private static String dimensjoner = "Vis dimensjoner";

    private Action trasferToGodkjenteLinjer = new TrasferToGodkjenteLinjer(this);
    private Action delete = new DeleteLines(this);
    private Action moveUp = new MoveLineUp(this);
    private Action moveDown = new MoveLineDown(this);
    private Action moveToIndex = new MoveSelectedLinesToIndex(this);
    private Action alterStorage = new AlterStorage(this);
    private Action alterMerch = new EditMerchandise(this);
    private TabbedPane tab = null;
    private JPanel mainPanel = null;
    private JPanel upperPanel = null;
    private JPanel lowerPanel = null;
    public JTextField kundeid = null;
    private SubInnkjopHode subInnkjopHode = null;
    private SubInnkjopAdresser subInnkjopadresser = null;
    private SubBetaling subBetaling = null;
    /*Faste komponenter*/
    public OrdreLinjeTable ordreTable = null;
    private OrdreSumTable ordresumTable = null;
    private LagerStatusTabbedPane vStatus;
    public OrdreDbTable dbstatus = null;
    public dataForm headInfoPanel = null;
    public ContextPopupMenu tablePopupMenu = null;
    public OrdreDAO hodedata = null;
    private JScrollPane linjeScrollPane = null;

    /**
     * This is a strict comparison. It returns false when the order type id equals ordreTypeId.
     */
    public boolean isOrdreTypeGreaterThan(int ordreTypeId) {
        if (hodedata.getHodeModel().getOrdretypeid() > ordreTypeId) {
            return true;
        }
        return false;
    }
    
    private JMenu addVariantChooser(final linjeObject l) {
        
    
        JMenu m = new JMenu("Endre variant");
        m.setIcon(GarrevexIcons.getIcon("images/16/package_edit.png"));
        
        
        ButtonGroup group = new ButtonGroup();
        
        /*All variants sharing the parent of the line's item*/
        varerObject vare = vareUtil.getVare(l.getVareid());
        List<varerObject> varer = null;
        if(vare != null) {
            // Variants are looked up by the item's parent id, so the list holds the item's
            // siblings and the item itself. With no item found, varer stays null and the menu is
            // returned disabled.
            varer = VariantUtil.getVariantVarerSlave(vare.getParentid());
        }

        // An empty or missing variant list gives a disabled "Endre variant" menu instead of an
        // empty one.
        if(varer == null || varer.isEmpty()) {
            m.setEnabled(false);
            return m;
        } else {
            for(varerObject v : varer) {
                try {
                    // A failure for one variant only drops that entry, because the try block wraps
                    // each variant on its own.
                    Pair<variantdimensjonObject, variantdimensjonObject> dims = VariantUtil.getVariantDimensjon(v);
                    
                    UIFRadioButtonMenuItem menuItem = new UIFRadioButtonMenuItem(new AlterVariantAction(l, v, dims));
                    menuItem.setHorizontalTextPosition(UIFRadioButtonMenuItem.RIGHT);

                    // The item matching the line's current dimension pair starts selected; ids
                    // compare with ==, so they must be primitives for this to be a value match. If
                    // one side of dims is null, the exception is caught below, that variant is
                    // left out, and the rest of the menu is still built.
                    if(vare.getVariantdim1id() == dims.getFirst().getId()
                                    && vare.getVariantdim2id() == dims.getSecond().getId()) {
                        menuItem.setSelected(true);
                    } 
                    else {
                        menuItem.setSelected(false);
                    }

                    group.add(menuItem);
                    m.add(menuItem);
                    
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        
        return m;
        
    }
    
    
    private JMenu addLeverandorChooser(final linjeObject l) {

        JMenu m = new JMenu("Leverand\u00f8r");
        m.setIcon(GarrevexIcons.getIcon("images/16/factory.png"));
        
        // One listener serves every supplier entry. The supplier id travels as the action command
        // string and is parsed back, so setActionCommand below must keep writing a plain integer.
        ActionListener levAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // The supplier is set before the cost price is fetched for it, and the line is
                    // summed again last, so the DB totals follow the new cost. A parse or lookup
                    // failure is only printed and may leave the supplier changed while the cost
                    // stays the same.
                    l.setLeverandorid(Integer.parseInt(e.getActionCommand()));
                    l.setKostpris(vareUtil.getKostPris(Integer.parseInt(e.getActionCommand()), l.getVareid()));
                    dbstatus.sumLinje(l);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        ButtonGroup group = new ButtonGroup();
        List levlist = leverandorUtil.getVarelevForVare(l.getVareid());
        // No suppliers for the item gives a disabled menu.
        if (levlist == null || levlist.size() == 0) {
            m.setEnabled(false);
            return m;
        } else {
            for (Object g : levlist) {
                varelevObject gs = (varelevObject) g;
                
                UIFRadioButtonMenuItem y = new UIFRadioButtonMenuItem(gs.getLeverandornavn() + " " + "( Kost stk: " + gs.getInntakskost() + " )");
                y.setHorizontalTextPosition(UIFRadioButtonMenuItem.RIGHT);
                y.setActionCommand(gs.getLeverandorid() + "");
                
                // Only the line's current supplier starts selected. The ButtonGroup keeps at most
                // one entry selected after that.
                if (gs.getLeverandorid() == l.getLeverandorid()) {

                    y.setSelected(true);
                } else {

                    y.setSelected(false);
                }
                y.addActionListener(levAction);
                group.add(y);
                m.add(y);

            }
        }


        return m;
        
    }
    
    /**
     * Builds the unit menu. It is enabled only when exactly one linjeObject is passed and the item
     * has at least one unit marked for sale. Any other input, including null, no arguments,
     * several lines or a non-line object, gives a disabled menu.
     */
    private JMenu getChangeUnitType(Object... lines) {
        JMenu changeUnit = new JMenu("Endre enhet");
        changeUnit.setIcon(GarrevexIcons.getIcon("images/16/transform.png"));
                
        if(lines != null && lines.length == 1 && lines[0] instanceof linjeObject) {
            final linjeObject line = (linjeObject) lines[0];

            List<v_enhetObject> unitTypes = UnitUtil.getEnhetForVare(line.getVareid());
            boolean enabled = false;

            if (unitTypes != null) {
                for (final v_enhetObject unitType : unitTypes) {

                    if (unitType.getSalg()) {

                        JMenuItem menuItem = new JMenuItem();
                        menuItem.setAction(new AbstractAction() {

                            {
                                String navn = unitType.getNavn();
                                putValue(NAME, unitType.getEnhetid() + ((navn != null && !navn.isEmpty()) ? " - " + unitType.getNavn() : ""));
                            }

                            public void actionPerformed(ActionEvent e) {
                                UnitUtil.changeUnitOnLine(line, unitType);

                            }
                        });
                        
                        changeUnit.add(menuItem);
                        // Enabled counts every sale unit, including the one the line already uses.
                        // The menu stays enabled even when that unit is its only entry, though
                        // that entry itself is disabled below.
                        enabled = true;

                        // The unit already on the line is shown but cannot be picked again.
                        if(unitType.getVenhetid() == line.getVenhetid()) menuItem.setEnabled(false);

                    }

                }
                
                changeUnit.setEnabled(enabled);
                
            } else {
                changeUnit.setEnabled(false);

            }
        } else {
            changeUnit.setEnabled(false);
        }
        return changeUnit;
    }

    private JComponent buildProsjektLinjeForm() {
        mainPanel = new JPanel(new BorderLayout());
        upperPanel = new JPanel(new BorderLayout());
        lowerPanel = new JPanel(new BorderLayout());

        upperPanel.add(new JPanel(), "South");

        mainPanel.add(upperPanel, "North");

        buildVarelinje();
        JScrollPane scrollPane = new JScrollPane();

        try {
            ordreTable = new OrdreLinjeTable(this);
            ordresumTable = new OrdreSumTable(this);
            dbstatus = new OrdreDbTable(this);
            // Only the project form fills the table while it is being built. The other build
            // methods leave loading to their callers.
            updateTable();


        } catch (IntrospectionException ie) {
            ie.printStackTrace();
        }

        tablePopupMenu = new ContextPopupMenu("Table");
        tablePopupMenu.setOwner(this);


        // If the OrdreLinjeTable constructor threw, ordreTable is still null and this throws
        // NullPointerException. The caught IntrospectionException is only printed.
        ordreTable.addMouseListener(tablePopupMenu);



        lowerPanel.setBackground(Color.white);

        lowerPanel.add(getLowerPanel(hodedata.isInnkjop()), "South");

        scrollPane.getViewport().add(ordreTable);
        scrollPane.getViewport().setBackground(Color.WHITE);

        lowerPanel.add(scrollPane, "Center");

        mainPanel.add(lowerPanel, "Center");

        mainPanel.setFocusCycleRoot(true);

        mainPanel.setBackground(Color.WHITE);

        mainPanel.setBorder(null);
        // The project form listens to row selection only. The other forms also listen to column
        // selection.
        SelectionListener sellist = new SelectionListener(ordreTable);

        // Add the selection listener to the table
        ordreTable.getSelectionModel().addListSelectionListener(sellist);

        return mainPanel;
    }

    private JComponent buildProdForm() {
        // Totals are switched off for the production form before any table is created.
        setUpdateSum(false);
        mainPanel = new JPanel(new BorderLayout());
        upperPanel = new JPanel(new BorderLayout());

        lowerPanel = new JPanel(new BorderLayout());

        // This banner is configured but never added to a panel.
        BannerPanel headerPanel2 = new BannerPanel("Innkj\u00f8p, linjeregistrering", null);
        headerPanel2.setFont(new Font("Tahoma", Font.PLAIN, 11));
        headerPanel2.setForeground(Color.WHITE);
        headerPanel2.setBorder(BorderFactory.createBevelBorder(1));
        headerPanel2.setGradientPaint(new Color(0, 0, 100), Color.WHITE, false);

        upperPanel.add(new JPanel(), "South");

        mainPanel.add(upperPanel, "North");

        buildVarelinje();
        JScrollPane scrollPane = new JScrollPane();

        try {
            ordreTable = new OrdreLinjeTable(this);
            ordresumTable = new OrdreSumTable(this);
            dbstatus = new OrdreDbTable(this);
        } catch (IntrospectionException ie) {
            ie.printStackTrace();
        }

        tablePopupMenu = new ContextPopupMenu("Table");
        tablePopupMenu.setOwner(this);


        ordreTable.addMouseListener(tablePopupMenu);



        lowerPanel.setBackground(Color.white);

        // In the production form the scroll pane is never added to lowerPanel, and no sum panel is
        // added either, so the table is not shown there.
        scrollPane.getViewport().add(ordreTable);
        scrollPane.getViewport().setBackground(Color.WHITE);


        mainPanel.add(lowerPanel, "Center");

        mainPanel.setFocusCycleRoot(true);

        mainPanel.setBackground(Color.WHITE);

        mainPanel.setBorder(null);

        SelectionListener listenerx = new SelectionListener(ordreTable);
        ordreTable.getSelectionModel().addListSelectionListener(listenerx);
        ordreTable.getColumnModel().getSelectionModel().addListSelectionListener(listenerx);

        return mainPanel;
    }

    private JComponent buildInnkjopLinjeForm() {
        mainPanel = new JPanel(new BorderLayout());
        upperPanel = new JPanel(new BorderLayout());

        lowerPanel = new JPanel(new BorderLayout());

        BannerPanel headerPanel2 = new BannerPanel("Innkj\u00f8p, linjeregistrering", null);
        headerPanel2.setFont(new Font("Tahoma", Font.PLAIN, 11));
        headerPanel2.setForeground(Color.WHITE);
        headerPanel2.setBorder(BorderFactory.createBevelBorder(1));
        headerPanel2.setGradientPaint(new Color(0, 0, 100), Color.WHITE, false);

        upperPanel.add(new JPanel(), "South");

        mainPanel.add(upperPanel, "North");

        buildVarelinje();
        JScrollPane scrollPane = new JScrollPane();

        try {
            ordreTable = new OrdreLinjeTable(this);
            ordresumTable = new OrdreSumTable(this);
            dbstatus = new OrdreDbTable(this);
        } catch (IntrospectionException ie) {
            ie.printStackTrace();
        }

        tablePopupMenu = new ContextPopupMenu("Table");
        tablePopupMenu.setOwner(this);


        ordreTable.addMouseListener(tablePopupMenu);



        lowerPanel.setBackground(Color.white);

        lowerPanel.add(getLowerPanel(hodedata.isInnkjop()), "South");

        scrollPane.getViewport().add(ordreTable);
        scrollPane.getViewport().setBackground(Color.WHITE);

        lowerPanel.add(scrollPane, "Center");

        mainPanel.add(lowerPanel, "Center");

        mainPanel.setFocusCycleRoot(true);

        mainPanel.setBackground(Color.WHITE);

        mainPanel.setBorder(null);

        SelectionListener listenerx = new SelectionListener(ordreTable);
        ordreTable.getSelectionModel().addListSelectionListener(listenerx);
        ordreTable.getColumnModel().getSelectionModel().addListSelectionListener(listenerx);

        return mainPanel;
    }

    private JComponent buildInnkjopForm() {
        mainPanel = new JPanel(new BorderLayout());
        upperPanel = new JPanel(new BorderLayout());

        lowerPanel = new JPanel(new BorderLayout());



        tab = new TabbedPane("innkjopform");

        // The sub-forms share the form's data object, which must be a DBService or the cast fails.
        subInnkjopHode = new SubInnkjopHode((DBService) data);
        subInnkjopHode.setOrdreForm(this);
        // kundeid is taken from the header sub-form, so it must be read after subInnkjopHode
        // exists.
        kundeid = subInnkjopHode.getJTextField("KUNDEID");

        tab.add("Hode", getSubHode());
        tab.add("Opplysninger", headInfoPanel = new SubInnkjopOpplysninger((DBService) data));
        subInnkjopadresser = new SubInnkjopAdresser((DBService) data);
        tab.add("Adresser", subInnkjopadresser);
        subBetaling = new SubBetaling((DBService) data);
        tab.add("Betaling", subBetaling);
        tab.setPreferredSize(new Dimension(1000, 170));
        
        //Attachment tab, refreshed whenever hodeid changes
        tab.add("Vedlegg", attachmentWrapper);
        // Whenever hodeid changes, the attachment tab is rebuilt. The call below fills it once for
        // the current value, because the listener only reacts to later changes.
        AbstractValueModel model = data.getPresentation().getModel("hodeid");
        model.addValueChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) { updateAttachmentTab();}
        });
        
        updateAttachmentTab();

        this.upperPanel.add(tab, "North");



        mainPanel.add(upperPanel, "North");

        buildVarelinje();
        linjeScrollPane = new JScrollPane();

        try {
            ordreTable = new OrdreLinjeTable(this);
            ordresumTable = new OrdreSumTable(this);
            dbstatus = new OrdreDbTable(this);
        } catch (IntrospectionException ie) {
            ie.printStackTrace();
        }

        tablePopupMenu = new ContextPopupMenu("Table");
        tablePopupMenu.setOwner(this);


        ordreTable.addMouseListener(tablePopupMenu);

        // The purchase form is the only one that fills the popup menu. The other forms create it
        // empty.
        tablePopupMenu.add(moveToIndex);
        tablePopupMenu.add(moveUp);
        tablePopupMenu.add(moveDown);
        tablePopupMenu.addSeparator();
        tablePopupMenu.add(delete);
        tablePopupMenu.addSeparator();

        tablePopupMenu.add(trasferToGodkjenteLinjer);
        tablePopupMenu.add(alterMerch);
        tablePopupMenu.add(alterStorage);

        // The checkbox starts from the shared static VIS_DIMENSJONER flag. Toggling it reaches
        // itemStateChanged on this form.
        JCheckBoxMenuItem cbMenuItem = new JCheckBoxMenuItem(dimensjoner, OrdreLinjeTable.VIS_DIMENSJONER);
        cbMenuItem.addItemListener(this);
        tablePopupMenu.add(cbMenuItem);



        lowerPanel.setBackground(Color.white);

        lowerPanel.add(getLowerPanel(hodedata.isInnkjop()), "South");

        linjeScrollPane.getViewport().add(ordreTable);
        
        JList rowHeader = new JList(new TableListModel(ordreTable));
        // The row header is a JList with 20-pixel cells, and its row height is copied from the
        // table once. It falls out of line if the table's row height changes later.
        rowHeader.setFixedCellWidth(20);
        rowHeader.setFixedCellHeight(ordreTable.getRowHeight());
        rowHeader.setCellRenderer(new RowHeaderRenderer(ordreTable, null));
        linjeScrollPane.setRowHeaderView(rowHeader);
        
        linjeScrollPane.getViewport().setBackground(Color.WHITE);
        lowerPanel.add(linjeScrollPane, "Center");


        mainPanel.add(lowerPanel, "Center");

        mainPanel.setFocusCycleRoot(true);

        mainPanel.setBackground(Color.WHITE);

        mainPanel.setBorder(null);
        SelectionListener listenerx = new SelectionListener(ordreTable);
        ordreTable.getSelectionModel().addListSelectionListener(listenerx);
        ordreTable.getColumnModel().getSelectionModel().addListSelectionListener(listenerx);

        return mainPanel;
    }

    /*Storage status panel*/
    private Border border1 = BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151));
    /**
     * The title starts as "Varenr:" with no number after it.
     */
    private TitledBorder storageStatusBorder = new TitledBorder(border1, "Varenr:");

    /*Initialize storage status panel*/
    private void initializeStorageStatus(Dimension dim) {
        // Creating the storage pane also replaces vStatus, so calling this again drops the earlier
        // pane.
        vStatus = new LagerStatusTabbedPane(this);
        vStatus.removeHeader();
        vStatus.setPreferredSize(dim);
    }

    /*Database panel*/
    private ScrollPane createDBScrollPane(Dimension dim) {

        // Both scroll bars are disabled, so the preferred size must be large enough to show the
        // whole table.
        ScrollPane dbPane = new ScrollPane(dbstatus, ScrollPane.VERTICAL_SCROLLBAR_NEVER, ScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        dbPane.setPreferredSize(dim);
        dbPane.setViewportBorder(new TitledBorder(border1, "DB"));
        dbPane.setBackground(Color.white);
        dbPane.getViewport().setBackground(Color.white);

        return dbPane;
    }

    /*Order sum panel*/
    private ScrollPane createOrdreSumScrollPane(Dimension dim) {

        ScrollPane ordrePane = new ScrollPane(ordresumTable, ScrollPane.VERTICAL_SCROLLBAR_NEVER, ScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        ordrePane.setPreferredSize(dim);


        Border border2;

        // Project orders label the sum "Material kostnad". All other orders use "Ordresum".
        if (!getOrdreDao().isProsjekt()) {
            border2 = new TitledBorder(border1, "Ordresum");
        } else {
            border2 = new TitledBorder(border1, "Material kostnad");
        }

        ordrePane.setViewportBorder(border2);
        ordrePane.setBackground(Color.white);
        ordrePane.getViewport().setBackground(Color.white);

        return ordrePane;
    }

}
