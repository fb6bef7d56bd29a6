/*
 * Builds the filter controls, date picker and suggestion grid for partial invoicing of rented-out
 * assets, and plugs them into a PartialInvoiceLayout. The constructor calls initComponents and
 * then replace, so every component exists before the layout receives it. Generer turns the storage
 * and group selections into numeric ids and calls generateSuggestion, which shows the
 * AssetRentUtils result in the grid. The assets list is shared by generation, the grid's delete
 * menu and FakturerAction. FakturerAction sends the grid rows to AssetRentUtils.delFakturering and
 * then clears both the list and the grid.
 */
package com.garrevex.olfi.modules.assets.ui.rent;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.combobox.ListComboBox;
import com.garrevex.cms.CmsReportUtil;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.anleggsregisterutleieObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTableModel;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.assets.dataobjects.ExpensesType;
import com.garrevex.olfi.modules.assets.rent.AssetRentUtils;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;

import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.beanutils.BeanUtils;

/**
 * This is the controller for partial invoice generation for rented out assets.
 */
class PartialInvoiceController {

    private final List<anleggsregisterutleieObject> selectedAssets = new ArrayList<>();

    private final PartialInvoiceLayout layout;
    private final Overlayable parent;

    private ListComboBox type;
    private IdNameJDataComboTable storage;
    private IdNameJDataComboTable group;

    private JButton generate;
    private JButton fakturer;

    private dataGrid datagrid = null;

    /**
     * dateV holds the date passed to generation. It starts at the current time and is bound to the
     * date combo box.
     */
    protected AbstractValueModel dateV;
    protected JComponent date;

    /**
     * Constructor for PartialInvoiceController.
     *
     * @param layout to use.
     */
    public PartialInvoiceController(PartialInvoiceLayout layout, Overlayable parent) {
        this(layout, parent, null);
    }

    public PartialInvoiceController(PartialInvoiceLayout layout, Overlayable parent,
                                    List<anleggsregisterutleieObject> selectedAssets) {
        this.layout = layout;
        this.parent = parent;
        if (selectedAssets != null) {
            this.selectedAssets.addAll(selectedAssets);
        }
        initComponents();
        replace();
    }

    private void initComponents() {
        // The type combo lists "Alle" first, then each ExpensesType's toString. generateSuggestion
        // treats "Alle", in any case, as no type filter.
        List<String> sl = new ArrayList();
        ExpensesType[] e = ExpensesType.values();
        sl.add("Alle");
        for (ExpensesType expensesType : e) {
            sl.add(expensesType.toString());
        }
        type = new ListComboBox(sl.toArray());
        type.setEditable(false);
        type.setBackground(Color.WHITE);

        storage = new IdNameJDataComboTable("LAGERID", "NAVN", "lager", null, true, GarrevexIcons.getIcon("images/16/storage.png"), null, true);
        ((IdNameComboTableModel) storage.getTableModel()).getNotAnyRow().setName("Alle");
        ((IdNameComboTableModel) storage.getTableModel()).getNotAnyRow().setIcon(GarrevexIcons.getIcon("images/16/check.png"));

        group = new IdNameJDataComboTable("ANLEGGSREGISTERGRUPPEID", "ANLEGGSREGISTERGRUPPENAVN", "anleggsregistergruppe", null, true, GarrevexIcons.getIcon("images/16/index.png"), null, true);
        ((IdNameComboTableModel) group.getTableModel()).getNotAnyRow().setName("Alle");
        ((IdNameComboTableModel) group.getTableModel()).getNotAnyRow().setIcon(GarrevexIcons.getIcon("images/16/check.png"));

        generate = new JButton(new GenerateSuggestionAction());

        fakturer = new JButton(new FakturerAction());

        assets = new ArrayList<>();
        // The grid is built from the current contents of assets, which is empty at this point.
        datagrid = getGridAreaComponent();

        dateV = new ValueHolder(new Date());
        date = CustomComponentFactory.createDateComboBox(dateV, "date");
    }

    private void replace() {
        // Runs after initComponents so that the layout receives the built components; the grid
        // goes into the slot named gridArea.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
        GroupUtil.replaceComponent(layout, "gridArea", datagrid);
    }

    private void generateSuggestion(String type, int storageId, int groupId, Date d) {
        DBService s = new DBService(anleggsregisterutleieObject.class);
        s.useLimit(false);
        // Only rows with utlevert = 1 and innlevert = 0 are fetched, then narrowed by the optional
        // filters below.
        s.addPersistentWhere("utlevert", "1", "=");
        s.addPersistentWhere("innlevert", "0", "=");

        if (!type.equalsIgnoreCase("Alle")) {
            s.addPersistentWhere("kundetype", type, "=");
        }

        // A zero id skips the filter. For storageId 5 the extra clause is
        // anleggsregister.lagerid=5, with the id written directly into the condition text.
        if (storageId != 0) {
            s.addPersistentWhere("anleggsregister.lagerid=" + storageId);
        }
        if (groupId != 0) {
            s.addPersistentWhere("anleggsregister.anleggsregistergruppeid=" + groupId);
        }

        s.setReadonly(true);
        Model[] m = s.getListFromModel();

        List<anleggsregisterutleieObject> x = new ArrayList<>();

        for (Model model : m) {
            x.add((anleggsregisterutleieObject) model);
        }
        // The raw query rows are not shown. The grid gets the list AssetRentUtils builds from them
        // for date d, and that list also replaces assets for the delete and invoice actions.
        assets = AssetRentUtils.generatePartialInvoiceList(x, d);
        datagrid.UpdateGridCustomData(assets.toArray());

    }

    class FakturerAction extends AbstractAction {

        public FakturerAction() {
            putValue(Action.NAME, "Fakturer");
            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/nav_right_green.png"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            List<anleggsregisterutleieObject> anlegg = new ArrayList<>();
            // Rows are read back from the grid table rather than from assets, so what is sent is
            // whatever the grid currently holds.
            Model[] m = datagrid.t.getAllObjects();
            for (Model model : m) {
                anlegg.add((anleggsregisterutleieObject) model);
            }
            AssetRentUtils.delFakturering(anlegg);
            if (!anlegg.isEmpty()) {
                // The report is looked up by the DELIVERYSESSIONID of the first row, read after
                // delFakturering has run. Nothing is shown when the list is empty or no report is
                // found.
                JasperPrint p = CmsReportUtil.getReportByProperty("DELIVERYSESSIONID", anlegg.get(0).getDeliverysessionid());
                if (p != null) {
                    reportUtil.visRapportTilSkjerm(p, "delfakturerings rapporter");
                }
            }
            assets = new ArrayList<>();
            datagrid.UpdateGridCustomData(assets.toArray());
        }
    }

    class GenerateSuggestionAction extends AbstractAction {

        public GenerateSuggestionAction() {
            putValue(Action.NAME, "Generer");
            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/document_new.png"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Each id defaults to "0", and an empty selection or a NotFoundException also gives
            // "0", so parseInt yields 0 and the filter is skipped. An id such as "12" is parsed to
            // 12 and filters on that storage or group.
            String selectedStorage = "0";
            try {
                selectedStorage = storage.getSelectedId();
                if (selectedStorage.isEmpty()) {
                    selectedStorage = "0";
                }
            } catch (NotFoundException ex) {
                selectedStorage = "0";
            }
            String selectedGroup = "0";
            try {
                selectedGroup = group.getSelectedId();
                if (selectedGroup.isEmpty()) {
                    selectedGroup = "0";
                }
            } catch (NotFoundException ex) {
                selectedGroup = "0";
            }
            generateSuggestion((String) type.getSelectedItem(), Integer.parseInt(selectedStorage), Integer.parseInt(selectedGroup), (Date) dateV.getValue());
        }
    }

    private List<anleggsregisterutleieObject> assets = new ArrayList();

    /**
     * Builds the grid showing the partial invoice suggestions.
     *
     * @return the grid component
     */
    protected dataGrid getGridAreaComponent() {
        dataGrid d = new dataGrid(anleggsregisterutleieObject.class);
        d.setShowAllRecords(true);

        d.setColumnProfile("anleggsregisterinnelvering");
        d.UpdateGridCustomData(assets.toArray());
        d.formatGrid();

        try {
            // The property names of a fresh bean, as BeanUtils.describe returns them, are treated
            // as column keys. Every key except tildato, enhetspris and text is set read-only. If
            // describe throws, the catch ignores it and no column is locked.
            Map m = BeanUtils.describe(new anleggsregisterutleieObject());
            Set s = m.keySet();
            List<String> editable = new ArrayList();
            editable.add("tildato");
            editable.add("enhetspris");
            editable.add("text");

            // Only the columns listed above can be edited
            for (Iterator it = s.iterator(); it.hasNext();) {
                Object object = it.next();
                if (!editable.contains(object.toString())) {
                    d.t.setReadOnly(object.toString());
                }
            }

        } catch (Exception e) {
        }
        Action slette = new AbstractAction("Slett") {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Each selected object is removed from assets with List.remove, which matches by
                // equals. The grid is then rebuilt from the remaining list and reformatted.
                Object[] o = d.t.getSelectedObjectsAsObject();

                for (Object object : o) {

                    assets.remove((anleggsregisterutleieObject) object);
                    d.UpdateGridCustomData(assets.toArray());
                    d.formatGrid();
                }
            }
        };
        d.t.getMouseMenu().addMouseMenu(slette);

        return d;
    }

}
