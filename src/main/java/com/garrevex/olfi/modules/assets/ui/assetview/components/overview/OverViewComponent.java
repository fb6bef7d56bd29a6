/*
 * Renders a read-only summary of the model's current asset as a one-column span table inside a
 * round-cornered "Detaljer" border. The table is built once in the constructor from
 * getCurrentDisplayedAssetObject and is not rebuilt afterwards, since the class registers no
 * listener. Group, storage and a blank spacer row are always shown. Department and the two
 * dimensions appear only when their id is non-empty, followed by a second spacer if any of them
 * appeared. Then come the acquisition date, the warranty end when it is later, and the
 * depreciation time when it is non-zero.
 */
package com.garrevex.olfi.modules.assets.ui.assetview.components.overview;

import com.jidesoft.grid.TableUtils;
import com.garrevex.gui.components.spantable.GarrevexCell;
import com.garrevex.gui.components.spantable.GarrevexSpanRenderer;
import com.garrevex.gui.components.spantable.GarrevexTable;
import com.garrevex.gui.components.spantable.GarrevexTableModel;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.olfi.modules.assets.ui.AssetModel;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.table.TableColumn;

@SuppressWarnings({"FieldCanBeLocal"})
public class OverViewComponent extends JPanel {
    private final AssetModel presentationModel;

    public OverViewComponent(AssetModel presentationModel) {
        this.presentationModel = presentationModel;
        setLayout(new BorderLayout());
        setOpaque(false);
        // NORTH keeps the table at its preferred height at the top instead of stretching it over
        // the panel.
        add(getTableDemoPanel(), BorderLayout.NORTH);
    }

    // Besides returning a new table, this sets this panel's border as a side effect; a second call
    // builds another table but does not add it.
    public JComponent getTableDemoPanel() {
        setBorder(BorderUtil.createRoundCornerBorder("Detaljer"));
        GarrevexTableModel tableModel = new GarrevexTableModel();
        GarrevexSpanRenderer myRenderer = new GarrevexSpanRenderer();
        myRenderer.setDefaultBackground(Color.WHITE);
        // rowCounter always holds the index of the last written row, and each optional block
        // increments it before writing, so rows stay contiguous. For example, with only a
        // department set the rows are 0 Gruppe, 1 Lager, 2 blank, 3 Avdeling, 4 blank, 5
        // Anskaffet.
        int rowCounter = 0;
        GarrevexCell cell;
        tableModel.setRowHeader(rowCounter, (cell = new GarrevexCell("Gruppe:")));
        tableModel.setValue(rowCounter, 0, (cell = new GarrevexCell(getGruppe())));
        
        rowCounter++;
        tableModel.setRowHeader(rowCounter, (cell = new GarrevexCell("Lager:")));
        tableModel.setValue(rowCounter, 0, (cell = new GarrevexCell(getLager())));
        
        rowCounter++;
        // An empty header and value form a spacer row between the location rows and the detail
        // rows.
        tableModel.setRowHeader(rowCounter, (cell = new GarrevexCell("")));
        tableModel.setValue(rowCounter, 0, (cell = new GarrevexCell("")));

        boolean hasDetail = false;
        // Both null and "" skip the row; the row shows the department name, not the id that was
        // tested.
        if (presentationModel.getCurrentDisplayedAssetObject().getAvdelingid() != null &&
                presentationModel.getCurrentDisplayedAssetObject().getAvdelingid().length() != 0) {
            rowCounter++;
            tableModel.setRowHeader(rowCounter, (cell = new GarrevexCell("Avdeling:")));
            tableModel.setValue(rowCounter, 0, (cell = new GarrevexCell(getAvdeling())));
            hasDetail = true;
        }

        if (presentationModel.getCurrentDisplayedAssetObject().getDimensjon1id() != null &&
                presentationModel.getCurrentDisplayedAssetObject().getDimensjon1id().length() != 0) {
            rowCounter++;
            tableModel.setRowHeader(rowCounter, (cell = new GarrevexCell("Dimensjon 1:")));
            tableModel.setValue(rowCounter, 0, (cell = new GarrevexCell(getDimensjon1())));
            hasDetail = true;
        }

        if (presentationModel.getCurrentDisplayedAssetObject().getDimensjon2id() != null &&
                presentationModel.getCurrentDisplayedAssetObject().getDimensjon2id().length() != 0) {
            rowCounter++;
            tableModel.setRowHeader(rowCounter, (cell = new GarrevexCell("Dimensjon 2:")));
            tableModel.setValue(rowCounter, 0, (cell = new GarrevexCell(getDimensjon2())));
            hasDetail = true;
        }

        // The second spacer appears only if at least one of department, dimension 1 or dimension 2
        // was added, so there are never two blank rows in a row.
        if(hasDetail) {
            rowCounter++;
            tableModel.setRowHeader(rowCounter, (cell = new GarrevexCell("")));
            tableModel.setValue(rowCounter, 0, (cell = new GarrevexCell("")));
        }
        
        rowCounter++;
        tableModel.setRowHeader(rowCounter, (cell = new GarrevexCell("Anskaffet:")));
        // The date object is passed to the cell as is, so the cell decides how it is formatted.
        tableModel.setValue(rowCounter, 0, (cell = new GarrevexCell(presentationModel.getCurrentDisplayedAssetObject().getAnskaffelsesdato())));

        // Date.before is strict, so equal dates hide the warranty row; if either date is null,
        // this line throws NullPointerException.
        if (presentationModel.getCurrentDisplayedAssetObject().getAnskaffelsesdato().before(presentationModel.getCurrentDisplayedAssetObject().getGarantiutloper())) {
            rowCounter++;
            tableModel.setRowHeader(rowCounter, (cell = new GarrevexCell("Garanti utløper:")));
            tableModel.setValue(rowCounter, 0, (cell = new GarrevexCell(presentationModel.getCurrentDisplayedAssetObject().getGarantiutloper())));
        }

        // A value of 0 hides the row; otherwise, for example, 5 is shown as "5 år".
        if(presentationModel.getCurrentDisplayedAssetObject().getAvskrivingstid()!=0) {
            rowCounter++;
            tableModel.setRowHeader(rowCounter, (cell = new GarrevexCell("Avskrivingstid:")));
            tableModel.setValue(rowCounter, 0, (cell = new GarrevexCell("" + presentationModel.getCurrentDisplayedAssetObject().getAvskrivingstid() + " år")));

        }
        GarrevexTable table = new GarrevexTable(tableModel.getModel(), myRenderer);

        // Columns 0 and 2 are capped at 110 pixels. If either lookup throws, for example when the
        // model has fewer than three columns, the spacing and white-grid settings in the catch
        // block are applied instead; column 0 may already have been sized by then.
        try {
            TableColumn col = table.getColumnModel().getColumn(0);
            col.setPreferredWidth(110);
            col.setMaxWidth(110);
            col = table.getColumnModel().getColumn(2);
            col.setPreferredWidth(110);
            col.setMaxWidth(110);
        } catch (Exception ignore) {
            table.setRowMargin(5);
            table.setRowHeight(18);
            table.getColumnModel().setColumnMargin(5);
            table.setGridColor(Color.white);
        }
        // Runs on both paths, after the widths or margins above have been set.
        TableUtils.autoResizeAllColumns(table);
        return table;
    }

    // StringBuilder.append of a null reference appends the text "null", so a missing group name is
    // shown as "null" rather than blank; the other name getters below behave the same way.
    private String getGruppe() {
        StringBuilder fadr = new StringBuilder();
        fadr.append(presentationModel.getCurrentDisplayedAssetObject().getAnleggsregistergruppenavn());
        return fadr.toString();
    }

    private String getLager() {
        StringBuilder fadr = new StringBuilder();
        fadr.append(presentationModel.getCurrentDisplayedAssetObject().getLagernavn());
        return fadr.toString();
    }

    // Called only when the department id is non-empty, but the department name itself may still be
    // null.
    private String getAvdeling() {
        StringBuilder fadr = new StringBuilder();
        fadr.append(presentationModel.getCurrentDisplayedAssetObject().getAvdelingnavn());
        return fadr.toString();
    }

    private String getDimensjon1() {
        StringBuilder fadr = new StringBuilder();
        fadr.append(presentationModel.getCurrentDisplayedAssetObject().getDimensjon1navn());
        return fadr.toString();
    }

    private String getDimensjon2() {
        StringBuilder fadr = new StringBuilder();
        fadr.append(presentationModel.getCurrentDisplayedAssetObject().getDimensjon2navn());
        return fadr.toString();
    }
}
