package com.garrevex.olfi.modules.ordre;

import com.jgoodies.uif.component.UIFRadioButtonMenuItem;
import com.jidesoft.dialog.BannerPanel;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.v_enhetObject;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.dataObjects.variantdimensjonObject;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.ordre.actions.AlterVariantAction;
import com.garrevex.olfi.modules.ordre.bunn.OrdreDbTable;
import com.garrevex.olfi.modules.ordre.bunn.OrdreSumTable;
import com.garrevex.olfi.modules.ordre.utils.OrdreHodeEventInterface;
import com.garrevex.olfi.modules.varer.pris.prisavtaleOppslag;
import com.garrevex.olfi.modules.varer.trelast.ui.packagepicker.PackageChooserDialog;
import com.garrevex.olfi.modules.varer.trelast.ui.packagepicker.PackagePickerDialog;
import com.garrevex.olfi.modules.varer.trelast.utils.PrecutUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.varer.unit.UnitUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.modules.varer.variant.VariantUtil;
import com.garrevex.olfi.tool.ContextPopupMenu;
import com.garrevex.olfi.tool.ContextPopupMenuListener;
import com.garrevex.options.pages.controller.orders.OrderVisualController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.beans.IntrospectionException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public class OrdreForm extends dataForm implements ContextPopupMenuListener, ItemListener,
        OrdreHodeEventInterface, OrdreFormInterface {
    private JPanel mainPanel = null;
    private JPanel upperPanel = null;
    private JPanel lowerPanel = null;

    public OrdreLinjeTable ordreTable = null;
    private OrdreSumTable ordresumTable = null;
    public OrdreDbTable dbstatus = null;
    public ContextPopupMenu tablePopupMenu = null;

    public OrdreDAO hodedata = null;

    /**
     * Strict comparison: returns false when the order type id equals the argument.
     */
    public boolean isOrdreTypeGreaterThan(int ordreTypeId) {
        if (hodedata.getHodeModel().getOrdretypeid() > ordreTypeId) {
            return true;
        }
        return false;
    }

    /**
     * Builds a radio menu with the item's sibling variants, found through the item's parent id.
     * The entry whose two variant dimensions match the line's item is preselected.
     */
    private JMenu addVariantChooser(linjeObject l) {

        JMenu m = new JMenu("Endre variant");
        m.setIcon(GarrevexIcons.getIcon("images/16/package_edit.png"));

        ButtonGroup group = new ButtonGroup();
        varerObject vare = vareUtil.getVare(l.getVareid());
        List<varerObject> varer = null;
        if (vare != null) {
            varer = VariantUtil.getVariantVarerSlave(vare.getParentid());
        }
        // Covers both a missing item and an item with no variants: the menu is returned disabled
        // and empty.
        if (varer == null || varer.isEmpty()) {
            m.setEnabled(false);
            return m;
        }

        for (varerObject v : varer) {
            try {
                Pair<variantdimensjonObject, variantdimensjonObject> dims = VariantUtil
                        .getVariantDimensjon(v);
                UIFRadioButtonMenuItem menuItem = new UIFRadioButtonMenuItem(new AlterVariantAction(
                        l, v, dims));
                menuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
                // Dimension ids are compared with ==, which matches only when they are primitive
                // values.
                if (vare.getVariantdim1id() == dims.getFirst().getId()
                        && vare.getVariantdim2id() == dims.getSecond().getId()) {
                    menuItem.setSelected(true);
                } else {
                    menuItem.setSelected(false);
                }
                group.add(menuItem);
                m.add(menuItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return m;
    }

    private JMenu addLeverandorChooser(linjeObject l) {
        JMenu m = new JMenu("Leverandør");
        m.setIcon(GarrevexIcons.getIcon("images/16/factory.png"));

        ActionListener levAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                try {

                    // * Alter supplier on the line
                    int selectedSupplierId = Integer.parseInt(e.getActionCommand());
                    // Compared before the setter runs, because after that the old supplier id is
                    // lost.
                    boolean supplierChanged = l.getLeverandorid() != selectedSupplierId;
                    l.setLeverandorid(selectedSupplierId);

                    // * Alter cost price on the line
                    l.setKostpris(vareUtil.getKostPris(selectedSupplierId, l.getVareid()));

                    // The sales price question is asked only in developer mode and only when the
                    // supplier actually changed.
                    if (Workbench.isDeveloperMode() && supplierChanged) {

                        // * Ask if sales price should be updated
                        boolean update = QuestionDialogHelper.showQuestionMessageBox(
                                "Oppdater salgspris", "Vil du oppdatere salgsprisen på ordrelinjen?");
                        if (update) {
                            prisavtaleOppslag.setPris(hodedata, l.getVareid(), l, null,
                                    BigDecimal.ZERO, l.getKostpris());
                            // A null or zero unit factor is treated as 1 so the division cannot
                            // fail. Example: salgsenhetspris 120 with factor 12 gives enhetspris
                            // 10.000000, rounded half up at 6 decimals.
                            BigDecimal unitFactor = l.getEnhetsfaktor();
                            if (unitFactor == null
                                    || unitFactor.compareTo(BigDecimal.ZERO) == 0) {
                                unitFactor = BigDecimal.ONE;
                            }
                            l.setEnhetspris(l.getSalgsenhetspris().divide(unitFactor, 6,
                                    BigDecimal.ROUND_HALF_UP));
                        }
                    }

                    // Line totals are recalculated after every supplier choice, whether or not
                    // prices changed.
                    dbstatus.sumLinje(l);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        ButtonGroup group = new ButtonGroup();
        // No suppliers for the item gives a disabled, empty menu.
        List levlist = leverandorUtil.getVarelevForVare(l.getVareid());
        if (levlist == null || levlist.size() == 0) {
            m.setEnabled(false);
            return m;
        }

        Iterator it = levlist.iterator();
        while (it.hasNext()) {
            varelevObject gs = (varelevObject) it.next();
            UIFRadioButtonMenuItem y = new UIFRadioButtonMenuItem(gs.getLeverandornavn() + " " + "( Kost stk: " + gs.getInntakskost() + " )");
            y.setHorizontalTextPosition(SwingConstants.RIGHT);
            // The supplier id is carried in the action command and parsed back with
            // Integer.parseInt in levAction.
            y.setActionCommand("" + gs.getLeverandorid());
            if (gs.getLeverandorid() == l.getLeverandorid()) {
                y.setSelected(true);
            } else {
                y.setSelected(false);
            }
            y.addActionListener(levAction);
            group.add(y);
            m.add(y);
        }
        return m;
    }

    // Custom menu

    /**
     *
     * @param m the meny to add to
     * @param selectedLine the order line the packages are registered against
     * @param name the name of the meny item
     * @param sortBy the sort order passed on to the package dialog
     *
     */
    private void addRegpakkerMotLinje(JMenu m, final linjeObject selectedLine, String name, final int sortBy) {
        m.add(new JMenuItem(new AbstractAction(name, GarrevexIcons.getIcon("images/16/box_new.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Same warehouse guard as in addRegpakker: the package dialog is not opened for a
                // line without a positive lagerid.
                if (selectedLine.getLagerid() <= 0) {
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "Lager er ikke definert på ordrelinje").showDialog();
                    return;
                }
                // Package numbers already used on this order are passed in so the chooser can take
                // them into account.
                List<String> usedPackageNumbers = PackagePickerDialog.getUsedPackageNumbers(OrdreForm.this.hodedata, selectedLine);
                new PackageChooserDialog(selectedLine, usedPackageNumbers, sortBy) {
                    @Override
                    public void setPackagesToLine(List<trelast_pakkeObject> selectedPackages, linjeObject line) {
                        ArrayList<String> arrayList = new ArrayList<String>(selectedPackages.size());
                        for (trelast_pakkeObject p : selectedPackages) {
                            arrayList.add(p.getPakkenr());
                        }
                        // The line is split by the selected package numbers, and the form table is
                        // reloaded afterwards so the new lines appear.
                        TrelastUtil.splitLinje(line, arrayList.toArray(), OrdreForm.this.hodedata);
                        OrdreForm.this.updateTable(true, false);
                        dispose();
                    }
                }.showDialogInCenter();
            }
        }));
    }

    /**
     *
     * @param m the meny to add to
     * @param selectedLine the order line the packages are registered on
     * @param name the name of the meny item
     * @param sortBy the sort order passed on to the package dialog
     *
     */
    private void addRegpakker(JMenu m, final linjeObject selectedLine, String name, final int sortBy) {
        m.add(new JMenuItem(new AbstractAction(name, GarrevexIcons.getIcon("images/16/sort_ascending.png")) {
            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // Package registration needs a warehouse on the line; zero or negative lagerid
                // stops before any dialog opens.
                if (selectedLine.getLagerid() <= 0) {
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "Lager er ikke definert på ordrelinje").showDialog();
                    return;
                }
                List<String> usedPackageNumbers = PackagePickerDialog.getUsedPackageNumbers(OrdreForm.this.hodedata, selectedLine);
                // Behandling 45 is always treated as precut, even when PrecutUtil does not report
                // it as such.
                boolean isPrecutLine = selectedLine.getBehandling() == 45 || PrecutUtil.isPrecutLine(OrdreForm.this.hodedata, selectedLine);
                new PackagePickerDialog(selectedLine, isPrecutLine, TrelastUtil.getTrelast_pakkeFromCluster(OrdreForm.this.hodedata, selectedLine), TrelastUtil.getFreeMetersFromCluster(OrdreForm.this.hodedata, selectedLine), usedPackageNumbers, sortBy) {
                    @Override
                    public void commit(List<trelast_pakkeObject> selectedPackages, BigDecimal freeMeters) {
                        // Starts as the ordered quantity but is overwritten below once the picked
                        // total is known; only the final value (antall minus picked) reaches
                        // registrerPackageOnLine.
                        BigDecimal rest = selectedLine.getAntall();
                        BigDecimal picked = BigDecimal.ZERO;
                        for (trelast_pakkeObject t : selectedPackages) {
                            picked = picked.add(t.getLopemeter());
                        }
                        picked = picked.add(freeMeters);
                        rest = selectedLine.getAntall().subtract(picked);
                        System.out.println("antall:   " + selectedLine.getAntall());
                        System.out.println("picked:   " + picked);
                        System.out.println("rest:   " + rest);
                        // Precut lines with any picked quantity must match the ordered quantity
                        // almost exactly; the check uses the absolute deviation, so over- and
                        // under-picking are treated alike. Example: antall 12.000, picked 12.004
                        // gives rest -0.004, which passes; 12.005 would be rejected.
                        if (isPrecutLine && picked.compareTo(BigDecimal.ZERO) != 0) {
                            // mottak på precut kan bare skje med hel nok pakke liste ( omreget til nye pakkemål)
                            // (avvik bare på pga rundinger) Grense på 4,5 mm kan endres
                            if (rest.abs().compareTo(BigDecimal.valueOf(0.0045)) > 0) {
                                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "Det foreligger et avvik: " + FormatHelper.formatDecimal(rest.abs()) + "  mellom totalt bestilt LM og valgt pakkeliste.").showDialog();
                                return;
                            }
                        } else if (selectedLine.getBehandling() == 45 && picked.compareTo(BigDecimal.ZERO) == 0) {
                            // andre behandlings koder kan være aktuelle og det er ikke nødvendig med pakkeliste for mottak ( trelast mottak uten pakkliste)
                            dispose();
                            return;
                        }
                        // reste bare hvis rest > prosent grense fra tømmer restanse
                        if (!isPrecutLine) {
                            // Percent of the ordered quantity still undelivered, rounded up at 4
                            // decimals before scaling. Example: antall 100, picked 92.5 gives (1 -
                            // 0.9250) * 100 = 7.50. Throws ArithmeticException if antall is zero,
                            // which is not caught here.
                            BigDecimal deliveryGrade = (BigDecimal.ONE.subtract(picked.divide(selectedLine.getAntall(), 4, BigDecimal.ROUND_UP))).multiply(new BigDecimal("100"));
                            // A remainder is only offered as a backorder when the undelivered
                            // percent exceeds the configured wood rest percent; at or below it the
                            // remainder is dropped by setting rest to zero.
                            if (deliveryGrade.compareTo(OrderVisualController.getWoodworkRestPercent()) > 0) {
                                boolean restWoodwork = QuestionDialogHelper.showQuestionMessageBox("Reste?", "Ønsker du å reste " + FormatHelper.formatDecimal(rest) + " løpemeter?");
                                // Declining the question keeps the registration but records no
                                // remainder.
                                if (!restWoodwork) {
                                    rest = BigDecimal.ZERO;
                                }
                            } else {
                                rest = BigDecimal.ZERO;
                            }
                        }
                        // Exceptions from registration are only printed; the dialog is still
                        // disposed and the table refreshed afterwards.
                        try {
                            TrelastUtil.registrerPackageOnLine(OrdreForm.this.hodedata, selectedLine, isPrecutLine, selectedPackages, freeMeters, rest);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        dispose();
                        // update table
                        OrdreForm.this.ordreTable.updateTable(true, false, OrdreForm.this.hodedata);
                    }
                }.showDialogInCenter();
            }
        }));
    }

    /**
     * Only a single selected linjeObject gets unit choices. Any other selection, or an item with
     * no sales units, gives a disabled menu.
     */
    private JMenu getChangeUnitType(final Object... lines) {
        JMenu changeUnit = new JMenu("Endre enhet");
        changeUnit.setIcon(GarrevexIcons.getIcon("images/16/transform.png"));

        if (lines != null && lines.length == 1 && lines[0] instanceof linjeObject) {
            final linjeObject line = (linjeObject) lines[0];
            List<v_enhetObject> unitTypes = UnitUtil.getEnhetForVare(line.getVareid());
            boolean enabled = false;
            if (unitTypes != null) {
                for (final v_enhetObject unitType : unitTypes) {
                    // Only units marked for sales are listed.
                    if (unitType.getSalg()) {
                        JMenuItem menuItem = new JMenuItem();
                        menuItem.setAction(new AbstractAction() {
                            {
                                String navn = unitType.getNavn();
                                // The label is the unit id, with " - name" added only when a name
                                // is present.
                                putValue(NAME, unitType.getEnhetid() + ((navn != null && !navn.isEmpty()) ? (" - " + unitType.getNavn()) : ""));
                            }

                            @Override
                            public void actionPerformed(ActionEvent e) {
                                UnitUtil.changeUnitOnLine(line, unitType);
                            }
                        });
                        changeUnit.add(menuItem);
                        enabled = true;
                        // The line's current unit stays visible but disabled, so the user cannot
                        // pick it again.
                        if (unitType.getVenhetid() == line.getVenhetid()) {
                            menuItem.setEnabled(false);
                        }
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

        upperPanel.add(new JPanel(), BorderLayout.SOUTH);
        mainPanel.add(upperPanel, BorderLayout.NORTH);
        buildVarelinje();

        JScrollPane scrollPane = new JScrollPane();
        try {

            ordreTable = new OrdreLinjeTable(this);
            ordresumTable = new OrdreSumTable(this);
            dbstatus = new OrdreDbTable(this);
            // Only the project form loads the rows at build time; the purchase and production
            // forms create the tables without filling them.
            updateTable();

        } catch (IntrospectionException ie) {
            ie.printStackTrace();
        }

        tablePopupMenu = new ContextPopupMenu("Table");
        tablePopupMenu.setOwner(this);
        // ordreTable is used here without a null check, so it must have been created above; an
        // IntrospectionException in the constructors would make this line throw.
        ordreTable.addMouseListener(tablePopupMenu);

        lowerPanel.setBackground(Color.white);
        lowerPanel.add(getLowerPanel(hodedata.isInnkjop()), BorderLayout.SOUTH);

        scrollPane.getViewport().add(ordreTable);
        scrollPane.getViewport().setBackground(Color.WHITE);
        lowerPanel.add(scrollPane, BorderLayout.CENTER);

        mainPanel.add(lowerPanel, BorderLayout.CENTER);
        mainPanel.setFocusCycleRoot(true);
        mainPanel.setBackground(Color.WHITE);
        mainPanel.setBorder(null);

        SelectionListener sellist = new SelectionListener(ordreTable);
        ordreTable.getSelectionModel().addListSelectionListener(sellist);

        return mainPanel;

    }

    private JComponent buildProdForm() {

        // The production form turns off sum updating before the tables are created.
        setUpdateSum(false);
        mainPanel = new JPanel(new BorderLayout());

        upperPanel = new JPanel(new BorderLayout());
        lowerPanel = new JPanel(new BorderLayout());
        BannerPanel headerPanel2 = new BannerPanel("Innkjøp, linjeregistrering", null);
        headerPanel2.setFont(new Font("Tahoma", Font.PLAIN, 11));
        headerPanel2.setForeground(Color.WHITE);
        headerPanel2.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        headerPanel2.setGradientPaint(new Color(000, 000, 100), Color.WHITE, false);

        upperPanel.add(new JPanel(), BorderLayout.SOUTH);
        mainPanel.add(upperPanel, BorderLayout.NORTH);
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
        // The scroll pane is never added to lowerPanel in this form, so the table is not shown in
        // it.
        scrollPane.getViewport().add(ordreTable);
        scrollPane.getViewport().setBackground(Color.WHITE);
        mainPanel.add(lowerPanel, BorderLayout.CENTER);
        mainPanel.setFocusCycleRoot(true);
        mainPanel.setBackground(Color.WHITE);
        mainPanel.setBorder(null);

        SelectionListener listenerx = new SelectionListener(ordreTable); // lytter pa valg av rader
        ordreTable.getSelectionModel().addListSelectionListener(listenerx); //lytter pa valg av rader
        // Column selections are also listened to, so selecting a different column in the same row
        // still notifies the listener.
        ordreTable.getColumnModel().getSelectionModel().addListSelectionListener(listenerx); //lytter pa valg av kolonne som for eks. merkes med musa

        return mainPanel;
    }

    private JComponent buildInnkjopLinjeForm() {

        mainPanel = new JPanel(new BorderLayout());

        upperPanel = new JPanel(new BorderLayout());
        lowerPanel = new JPanel(new BorderLayout());
        BannerPanel headerPanel2 = new BannerPanel("Innkjøp, linjeregistrering", null);
        headerPanel2.setFont(new Font("Tahoma", Font.PLAIN, 11));
        headerPanel2.setForeground(Color.WHITE);
        headerPanel2.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        headerPanel2.setGradientPaint(new Color(000, 000, 100), Color.WHITE, false);

        upperPanel.add(new JPanel(), BorderLayout.SOUTH);
        mainPanel.add(upperPanel, BorderLayout.NORTH);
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
        lowerPanel.add(getLowerPanel(hodedata.isInnkjop()), BorderLayout.SOUTH);

        scrollPane.getViewport().add(ordreTable);
        scrollPane.getViewport().setBackground(Color.WHITE);
        lowerPanel.add(scrollPane, BorderLayout.CENTER);

        mainPanel.add(lowerPanel, BorderLayout.CENTER);
        mainPanel.setFocusCycleRoot(true);
        mainPanel.setBackground(Color.WHITE);
        mainPanel.setBorder(null);

        SelectionListener listenerx = new SelectionListener(ordreTable); // lytter pa valg av rader
        ordreTable.getSelectionModel().addListSelectionListener(listenerx); //lytter pa valg av rader
        ordreTable.getColumnModel().getSelectionModel().addListSelectionListener(listenerx); //lytter pa valg av kolonne som for eks. merkes med musa

        return mainPanel;
    }
}
