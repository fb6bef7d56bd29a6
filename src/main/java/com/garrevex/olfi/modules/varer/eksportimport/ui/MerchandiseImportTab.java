/*
 * Shows the lines of an ImportSummary in a grouped, sorted table so the user can review what an
 * import will do with each line. The inner table model reads rows live from the summary's
 * merchandise list. It derives a status text and a status icon for the first two columns from each
 * line's existence flags, and maps the remaining columns onto MerchandiseFormatFields by index.
 * The routine actions are built with this tab and reach the data through accessors such as
 * getRows, getSummary and getDataForm. initializeData must run before getTableModel, which returns
 * null until then.
 */
package com.garrevex.olfi.modules.varer.eksportimport.ui;

import com.jidesoft.grid.GroupTablePopupMenuCustomizer;
import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableCustomizer;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.view.table.GroupTableTab;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.components.ztable.tablemodel.MultiOffsetTableModel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.eksportimport.format.MerchandiseFormatFields;
import com.garrevex.olfi.modules.varer.eksportimport.format.importwrappers.ImportSummary;
import com.garrevex.olfi.modules.varer.eksportimport.format.importwrappers.ImportedLine;
import com.garrevex.olfi.modules.varer.eksportimport.ui.actions.ChooseMerchandiseGroupAction;
import com.garrevex.olfi.modules.varer.eksportimport.ui.actions.CreateMerchandiseAction;
import com.garrevex.olfi.modules.varer.eksportimport.ui.actions.CreateMerchandiseGroupAction;
import com.garrevex.olfi.modules.varer.eksportimport.ui.actions.CreateSupplierAction;
import com.garrevex.olfi.modules.varer.eksportimport.ui.actions.DeleteLineAction;
import com.garrevex.olfi.modules.varer.eksportimport.ui.actions.RemoveMerchandiseGroupAction;
import com.garrevex.olfi.modules.varer.eksportimport.ui.actions.RemoveSupplierAction;
import com.garrevex.olfi.modules.varer.eksportimport.ui.actions.ShowImportDialogAction;

import java.awt.GridLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;

@SuppressWarnings("serial")
public class MerchandiseImportTab extends GroupTableTab<ImportedLine> {

    /**
     * These texts are the values of column 0, which getGroupColumns makes the grouping column, so
     * lines with the same text fall into one group; they also caption the icon legend.
     */
    public static final String insertMerchandiseText = "Vare opprettes";
    private static final String supplierMissingText = "Leverandør mangler";
    private static final String updateMerchandiseText = "Vare oppdateres";
    private static final String groupNeedsCreatingText = "Varegruppe må opprettes";
    private static final String groupMissingText = "Varegruppe mangler";
    private static final String supplierNeedsCreationText = "Leverandør må opprettes";
    /**
     * Created only by initializeData and null until that call.
     */
    private MechandiseLineTableModel model;
    /**
     * Same list object that summary.getMerchandise() returned at construction; the model reads it
     * on every call, so row count and cell values follow any change to its contents.
     */
    private final ArrayList<ImportedLine> merchandise;
    /**
     * Each icon pairs with one status text in the legend built by getIconDescriptionComponent, and
     * getValueAt picks one of them per line for column 1.
     */
    private static ImageIcon merchandiseGroupDoesNotExist = GarrevexIcons.getIcon("images/16/error.png");
    private static ImageIcon supplierDoesNotExist = GarrevexIcons.getIcon("images/16/warning.png");
    private static ImageIcon merchandiseGroupMissing = GarrevexIcons.getIcon("images/16/package_into.png");
    private static ImageIcon supplierMissing = GarrevexIcons.getIcon("images/16/factory.png");
    private static ImageIcon updateMerchandise = GarrevexIcons.getIcon("images/16/check.png");
    private static ImageIcon insertMerchandise = GarrevexIcons.getIcon("images/16/check_yellow.png");
    /**
     * Field initializers run after the super constructor but before the constructor body, so these
     * actions already exist when the body adds them to the menus; each receives this tab.
     */
    private final CreateMerchandiseAction createMerchandise = new CreateMerchandiseAction(this);
    private final CreateSupplierAction createSupplier = new CreateSupplierAction(this);
    private final RemoveSupplierAction removeSupplier = new RemoveSupplierAction(this);
    private final CreateMerchandiseGroupAction createGroup = new CreateMerchandiseGroupAction(this);
    private final ChooseMerchandiseGroupAction chooseGroup = new ChooseMerchandiseGroupAction(this);
    private final RemoveMerchandiseGroupAction removeGroup = new RemoveMerchandiseGroupAction(this);
    private final DeleteLineAction deleteLine = new DeleteLineAction(this);
    private final ImportSummary summary;
    private final MerchandiseExportImportTabController dataForm;
    /**
     * Only stored and returned here; nothing in this class reads the flag.
     */
    private boolean importedCurrentLines = false;

    public MerchandiseImportTab(ImportSummary summary, MerchandiseExportImportTabController dataForm) {
        super("MerchandiseImportTab");

        this.summary = summary;
        this.dataForm = dataForm;

        merchandise = summary.getMerchandise();

        addVerticalBarMenuGroup("Rutiner",
                new Action[]{createMerchandise, createSupplier, removeSupplier, createGroup, chooseGroup, removeGroup});
        // The popup is given its own explicit group of the six routine actions next, while the
        // import-dialog action and the legend are added only to the side bar.
        setAddVerticalBarMenuGroupsToMousePopup(false);
        addMousePopupMenuGroup(
                new Action[]{createMerchandise, createSupplier, removeSupplier, createGroup, chooseGroup, removeGroup});
        addVerticalBarMenuGroup("Importkontroll", GarrevexIcons.getIcon("images/32/import.png"), 
                new Action[]{new ShowImportDialogAction(this)});
        addVerticalBarComponentGroup("Ikonbeskrivelse",
                new JComponent[]{getIconDescriptionComponent()});
        addTableCustomizer(new TableCustomizer() {

            @Override
            public void customize(JTable table) {
                // The cast requires the table handed in to be a SortableTable, otherwise
                // ClassCastException is thrown; sorting on column 0 orders lines by status text,
                // the same column used for grouping.
                SortableTable t = (SortableTable) table;
                t.sortColumn(0, true, true);
            }
        });
        // Deletion from the table goes through DeleteLineAction, which holds this tab.
        setDefaultDeleteAction(deleteLine);

        addTableHeaderPopupMenuCustomizer(new GroupTablePopupMenuCustomizer());
    }

    private WhitePanel getIconDescriptionComponent() {
        // Six rows, one for each label added below, so the legend shows every status text with its
        // icon.
        WhitePanel panel = new WhitePanel(new GridLayout(6, 1));

        JLabel label = new JLabel(groupNeedsCreatingText);
        label.setIcon(merchandiseGroupDoesNotExist);
        panel.add(label);

        label = new JLabel(groupMissingText);
        label.setIcon(merchandiseGroupMissing);
        panel.add(label);

        label = new JLabel(supplierNeedsCreationText);
        label.setIcon(supplierDoesNotExist);
        panel.add(label);

        label = new JLabel(supplierMissingText);
        label.setIcon(supplierMissing);
        panel.add(label);

        label = new JLabel(updateMerchandiseText);
        label.setIcon(updateMerchandise);
        panel.add(label);

        label = new JLabel(insertMerchandiseText);
        label.setIcon(insertMerchandise);
        panel.add(label);

        return panel;
    }

    public MerchandiseExportImportTabController getDataForm() {
        return dataForm;
    }

    /**
     * Each call replaces the model with a fresh one over the same merchandise list.
     */
    public void initializeData() {
        model = new MechandiseLineTableModel();
    }

    public List<ImportedLine> getRows() {
        return merchandise;
    }

    /**
     * Replaces the contents in place, keeping the list object the model reads; if list is that
     * same object, clear empties it before addAll, so the result is an empty list.
     */
    public void setImportedMerchandise(ArrayList<ImportedLine> list) {
        merchandise.clear();
        merchandise.addAll(list);
    }

    public boolean isImportedCurrentLines() {
        return importedCurrentLines;
    }

    public void setImportedCurrentLines(boolean importedCurrentLines) {
        this.importedCurrentLines = importedCurrentLines;
    }

    public ImportSummary getSummary() {
        return summary;
    }

    /**
     * The status text column is the only grouping column.
     */
    public int[] getGroupColumns() {
        return new int[]{0};
    }

    /**
     * Columns are 0 for status text, 1 for status icon, and after that column c shows the field
     * whose index is c - 1; for example column 3 asks MerchandiseFormatFields for index 2.
     */
    class MechandiseLineTableModel extends MultiOffsetTableModel
    {

        public int getRowCount() {
            return merchandise.size();
        }

        public int getColumnCount() {
            // One column per field plus one; with n fields this gives n + 1 columns.
            return MerchandiseFormatFields.values().length + 1;
        }

        public boolean isCellEditable(int rowIndex, int columnIndex) {
            // No cell is editable, so the table's own editors never write through setValueAt.
            return false;
        }

        /**
         * Routes aValue to the ImportedLine setter whose field index equals columnIndex as given,
         * casting it to that setter's type; a value of another type throws ClassCastException, and
         * an index matching no field changes nothing.
         */
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            ImportedLine row = merchandise.get(rowIndex);
            if (columnIndex == MerchandiseFormatFields.ID.getIndex()) {
                row.setMerchandiseId((String) aValue);
            } else if (columnIndex == MerchandiseFormatFields.STANDARD_NAME.getIndex()) {
                row.setStandardName((String) aValue);
            } else if (columnIndex == MerchandiseFormatFields.STANDARD_SALES_PRICE.getIndex()) {
                row.setStandardSalesPrice((BigDecimal) aValue);
            } else if (columnIndex == MerchandiseFormatFields.SUPPLIER_GARREVEX_ID.getIndex()) {
                row.setSupplier((Integer) aValue);
            } else if (columnIndex == MerchandiseFormatFields.SUPPLIER_ORGANIZATION_NUMBER.getIndex()) {
                row.setSupplierOrganizationNumber((String) aValue);
            } else if (columnIndex == MerchandiseFormatFields.SUPPLIER_NAME.getIndex()) {
                row.setSupplierName((String) aValue);
            } else if (columnIndex == MerchandiseFormatFields.SUPPLIER_MERCHANDISE_ID.getIndex()) {
                row.setSupplierMerchandiseId((String) aValue);
            } else if (columnIndex == MerchandiseFormatFields.SUPPLIER_MERCHANDISE_NAME.getIndex()) {
                row.setSupplierMerchandiseName((String) aValue);
            } else if (columnIndex == MerchandiseFormatFields.SUPPLIER_SALES_PRICE.getIndex()) {
                row.setSupplierSalesPrice((BigDecimal) aValue);
            } else if (columnIndex == MerchandiseFormatFields.SUPPLIER_SALES_CURRENCY.getIndex()) {
                row.setSupplierCurrency((String) aValue);
            } else if (columnIndex == MerchandiseFormatFields.SUPPLIER_SALES_DISCOUNT.getIndex()) {
                row.setSupplierDiscount((BigDecimal) aValue);
            } else if (columnIndex == MerchandiseFormatFields.SUPPLIER_SALES_UNIT_SIZE.getIndex()) {
                row.setSupplierUnitSize((BigDecimal) aValue);
            } else if (columnIndex == MerchandiseFormatFields.SUPPLIER_SALES_UNIT_TYPE.getIndex()) {
                row.setSupplierUnitType((String) aValue);
            } else if (columnIndex == MerchandiseFormatFields.MERCHANDISE_GROUP_ID.getIndex()) {
                row.setMerchandiseGroupId((String) aValue);
            } else if (columnIndex == MerchandiseFormatFields.MERCHANDISE_GROUP_NAME.getIndex()) {
                row.setMerchandiseGroupName((String) aValue);
            } else if (columnIndex == MerchandiseFormatFields.BAR_CODE.getIndex()) {
                row.setBarCode((String) aValue);
            } else if (columnIndex == MerchandiseFormatFields.VAT_CODE.getIndex()) {
                row.setVatCode((Integer) aValue);
            } else if (columnIndex == MerchandiseFormatFields.PASSIVE.getIndex()) {
                row.setPassive((Integer) aValue);
            }
        }

        public Object getValueAt(int rowIndex, int columnIndex) {

            // Checks run in order and the first match wins: a line whose merchandise does not
            // exist reads Vare opprettes even if its group or supplier is also missing or unknown.
            if (columnIndex == 0) //Status text
            {
                ImportedLine line = merchandise.get(rowIndex);
                if (!line.isMerchandiseExist()) {
                    return insertMerchandiseText;
                } else if (line.isMerchandiseGroupMissing()) {
                    return groupMissingText;
                } else if (!line.isMerchandiseGroupExist()) {
                    return groupNeedsCreatingText;
                } else if (line.isSupplierMissing()) {
                    return supplierMissingText;
                } else if (!line.isSupplierExist()) {
                    return supplierNeedsCreationText;
                } else {
                    return updateMerchandiseText;
                }
            }

            // The icon checks group and supplier problems before merchandise existence, so a new
            // line with a missing group shows the group-missing icon while its text still says
            // Vare opprettes.
            if (columnIndex == 1) //status icon
            {
                ImportedLine line = merchandise.get(rowIndex);
                if (line.isMerchandiseGroupMissing()) {
                    return merchandiseGroupMissing;
                } else if (!line.isMerchandiseGroupExist()) {
                    return merchandiseGroupDoesNotExist;
                } else if (line.isSupplierMissing()) {
                    return supplierMissing;
                } else if (!line.isSupplierExist()) {
                    return supplierDoesNotExist;
                } else if (line.isMerchandiseExist()) {
                    return updateMerchandise;
                } else {
                    return insertMerchandise;
                }
            }

            // Removes the offset of the extra leading column so the remaining value can be
            // compared with field indexes; for example column 4 becomes 3.
            columnIndex--;

            if (columnIndex == MerchandiseFormatFields.ID.getIndex()) {
                return merchandise.get(rowIndex).getMerchandiseId();
            } else if (columnIndex == MerchandiseFormatFields.STANDARD_NAME.getIndex()) {
                return merchandise.get(rowIndex).getStandardName();
            } else if (columnIndex == MerchandiseFormatFields.STANDARD_SALES_PRICE.getIndex()) {
                return merchandise.get(rowIndex).getStandardSalesPrice();
            } else if (columnIndex == MerchandiseFormatFields.SUPPLIER_GARREVEX_ID.getIndex()) {
                return merchandise.get(rowIndex).getSupplier();
            } else if (columnIndex == MerchandiseFormatFields.SUPPLIER_ORGANIZATION_NUMBER.getIndex()) {
                return merchandise.get(rowIndex).getSupplierOrganizationNumber();
            } else if (columnIndex == MerchandiseFormatFields.SUPPLIER_NAME.getIndex()) {
                return merchandise.get(rowIndex).getSupplierName();
            } else if (columnIndex == MerchandiseFormatFields.SUPPLIER_MERCHANDISE_ID.getIndex()) {
                return merchandise.get(rowIndex).getSupplierMerchandiseId();
            } else if (columnIndex == MerchandiseFormatFields.SUPPLIER_MERCHANDISE_NAME.getIndex()) {
                return merchandise.get(rowIndex).getSupplierMerchandiseName();
            } else if (columnIndex == MerchandiseFormatFields.SUPPLIER_SALES_PRICE.getIndex()) {
                return merchandise.get(rowIndex).getSupplierSalesPrice();
            } else if (columnIndex == MerchandiseFormatFields.SUPPLIER_SALES_CURRENCY.getIndex()) {
                return merchandise.get(rowIndex).getSupplierCurrency();
            } else if (columnIndex == MerchandiseFormatFields.SUPPLIER_SALES_DISCOUNT.getIndex()) {
                return merchandise.get(rowIndex).getSupplierDiscount();
            } else if (columnIndex == MerchandiseFormatFields.SUPPLIER_SALES_UNIT_SIZE.getIndex()) {
                return merchandise.get(rowIndex).getSupplierUnitSize();
            } else if (columnIndex == MerchandiseFormatFields.SUPPLIER_SALES_UNIT_TYPE.getIndex()) {
                return merchandise.get(rowIndex).getSupplierUnitType();
            } else if (columnIndex == MerchandiseFormatFields.MERCHANDISE_GROUP_ID.getIndex()) {
                return merchandise.get(rowIndex).getMerchandiseGroupId();
            } else if (columnIndex == MerchandiseFormatFields.MERCHANDISE_GROUP_NAME.getIndex()) {
                return merchandise.get(rowIndex).getMerchandiseGroupName();
            } else if (columnIndex == MerchandiseFormatFields.BAR_CODE.getIndex()) {
                return merchandise.get(rowIndex).getBarCode();
            } else if (columnIndex == MerchandiseFormatFields.VAT_CODE.getIndex()) {
                return merchandise.get(rowIndex).getVatCode();
            } else if (columnIndex == MerchandiseFormatFields.PASSIVE.getIndex()) {
                return merchandise.get(rowIndex).getPassive();
            }

            // A column whose shifted index matches no field shows an empty string.
            return "";
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {

            if (columnIndex == 0) //status text
            {
                return String.class;
            }

            if (columnIndex == 1) //icon
            {
                return ImageIcon.class;
            }

            columnIndex--;

            // A shifted index with no field falls back to String, in line with the empty-string
            // value getValueAt returns for such a column.
            try {
                return MerchandiseFormatFields.getMerchandiseFormatFieldsByIndex(columnIndex).getType().getClassType();
            } catch (NotFoundException ex) {
                return String.class;
            }
        }

        /**
         * Cells carry no per-row type; each cell reports its column's class.
         */
        public Class<?> getCellClassAt(int rowIndex, int columnIndex) {
            return getColumnClass(columnIndex);
        }

        @Override
        public String getColumnName(int column) {
            if (column == 0) {
                return "Status";
            } else if (column == 1) {
                return "Statusikon";
            } else {
                // Same shift as in getValueAt, so header and cell values name the same field.
                column--;

                try {
                    return MerchandiseFormatFields.getMerchandiseFormatFieldsByIndex(column).getVisualName();
                } catch (NotFoundException ex) {
                    // An index with no field gets the header Ukjent! instead of propagating
                    // NotFoundException.
                    return "Ukjent!";
                }
            }
        }
    }

    @Override
    public MultiTableModel getTableModel() {
        // Null until initializeData has run.
        return model;
    }
}
