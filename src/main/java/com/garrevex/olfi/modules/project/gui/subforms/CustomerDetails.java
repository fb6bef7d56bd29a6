/*
 * Shows a project's details as a bordered table with one header-and-value row for each of these:
 * invoice address, delivery address, customer reference, seller, project manager, start and end
 * dates, an optional contract row and the project type. The constructor stores the project and
 * order, then getTableDemoPanel builds the model row by row and returns the table, which is placed
 * at the top of the panel. The two address methods each turn the order header's fields into a
 * single line.
 */
package com.garrevex.olfi.modules.project.gui.subforms;

import com.jidesoft.grid.TableUtils;
import com.jidesoft.swing.JideButton;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.components.spantable.GarrevexCell;
import com.garrevex.gui.components.spantable.GarrevexSpanRenderer;
import com.garrevex.gui.components.spantable.GarrevexTable;
import com.garrevex.gui.components.spantable.GarrevexTableModel;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.project.util.ContractType;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class CustomerDetails extends JPanel {

    /**
     * Set in the constructor before the table is built, then read by getTableDemoPanel and the
     * address methods.
     */
    prosjektObject project;
    OrdreDAO ordre;

    /**
     * type is not read here; the table uses only project and ordre.
     */
    public CustomerDetails(prosjektObject project, OrdreDAO ordre, int type) {
        this.project = project;
        this.ordre = ordre;
        setLayout(new BorderLayout());
        setOpaque(false);
        add(getTableDemoPanel(), BorderLayout.NORTH);
    }

    public JComponent getTableDemoPanel() {
        // The border goes on this panel, not on the table that is returned.
        setBorder(BorderUtil.createRoundCornerBorder("Prosjektdetaljer"));
        GarrevexTableModel tableModel = new GarrevexTableModel();

        GarrevexSpanRenderer myRenderer = new GarrevexSpanRenderer();
        myRenderer.setDefaultBackground(Color.WHITE);

        // Set row headers and values.
        int rowCounter = 0;
        // Dates show a two-digit day and month and a four-digit year, separated by dots.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        GarrevexCell cell;
        tableModel.setRowHeader(rowCounter, cell = new GarrevexCell("Faktura adresse:"));
        tableModel.setValue(rowCounter, 0, cell = new GarrevexCell(getFakturaAdresse()));

        // rowCounter is raised before each later row, so rows stay contiguous from 0, and skipping
        // the optional contract row moves every following row up by one.
        rowCounter++;
        tableModel.setRowHeader(rowCounter, cell = new GarrevexCell("Leverings adresse:"));
        tableModel.setValue(rowCounter, 0, cell = new GarrevexCell(getLeveringsAdresse()));

        rowCounter++;
        tableModel.setRowHeader(rowCounter, cell = new GarrevexCell("Kundens ref:"));
        tableModel.setValue(rowCounter, 0, cell = new GarrevexCell(ordre.getHodeModel().getKundensref()));

        rowCounter++;
        tableModel.setRowHeader(rowCounter, cell = new GarrevexCell("Selger:"));
        tableModel.setValue(rowCounter, 0, cell = new GarrevexCell(ordre.getHodeModel().getSelgernavn()));

        rowCounter++;
        tableModel.setRowHeader(rowCounter, cell = new GarrevexCell("Prosjektansvarlig:"));
        tableModel.setValue(rowCounter, 0, cell = new GarrevexCell(project.getProsjektledernavn()));

        rowCounter++;
        tableModel.setRowHeader(rowCounter, cell = new GarrevexCell("Start / slutt:"));
        // Both dates must be non-null here, because SimpleDateFormat.format does not accept null;
        // the two dates are joined by two spaces.
        tableModel.setValue(rowCounter, 0, cell = new GarrevexCell(sdf.format(project.getStartdato()) + "  " + sdf.format(project.getSluttdato())));
        cell.setHorizontalAdjustment(GarrevexCell.LEFT);

        // The contract row appears only when kontraktstype is non-zero. It shows that number
        // followed by the name RecordNameUtil gives for the project type id.
        if (project.getKontraktstype() != 0) {
            rowCounter++;
            tableModel.setRowHeader(rowCounter, cell = new GarrevexCell("Kontraktstype:"));
            tableModel.setValue(rowCounter, 0, cell = new GarrevexCell(project.getKontraktstype() + " - " + RecordNameUtil.getProsjektTypeNavn(project.getProsjekttypeid())));
            cell.setHorizontalAdjustment(GarrevexCell.LEFT);
        }

        rowCounter++;
        tableModel.setRowHeader(rowCounter, cell = new GarrevexCell("Prosjekttype:"));
        // This row is always shown, using the title ContractType returns for kontraktstype,
        // including when that value is 0.
        tableModel.setValue(rowCounter, 0, cell = new GarrevexCell(ContractType.getContractType(project.getKontraktstype()).getTitle()));
        cell.setHorizontalAdjustment(GarrevexCell.LEFT);

        // A white cell background plus a white grid colour keeps grid lines from showing, and
        // autoResizeAllColumns then sizes each column to its content.
        GarrevexTable table = new GarrevexTable(tableModel.getModel(), myRenderer);
        table.setRowMargin(5);
        table.setRowHeight(18);
        table.getColumnModel().setColumnMargin(5);

        table.setGridColor(Color.white);

        TableUtils.autoResizeAllColumns(table);

        return table;
    }

    /**
     * Joins the invoice name, the three address lines and the postal code with ", ", and adds the
     * place after a single space; null or empty parts are skipped. A separator is written only
     * after earlier text, so the result never starts with one, and all parts empty gives "".
     * Example: name A, adresse1 empty, adresse2 B, postnr 1234 and poststed X give "A, B, 1234 X".
     */
    private String getFakturaAdresse() {
        StringBuffer fadr = new StringBuffer();
        hodeObject h = ordre.getHodeModel();
        if (h.getNavn() != null && h.getNavn().length() != 0) {
            fadr.append(h.getNavn());
        }
        if (h.getAdresse1() != null && h.getAdresse1().length() != 0) {
            if (fadr.length() != 0) {
                fadr.append(", ");
            }
            fadr.append(h.getAdresse1());
        }
        if (h.getAdresse2() != null && h.getAdresse2().length() != 0) {
            if (fadr.length() != 0) {
                fadr.append(", ");
            }
            fadr.append(h.getAdresse2());
        }
        if (h.getAdresse3() != null && h.getAdresse3().length() != 0) {
            if (fadr.length() != 0) {
                fadr.append(", ");
            }
            fadr.append(h.getAdresse3());
        }
        if (h.getPostnrid() != null && h.getPostnrid().length() != 0) {
            if (fadr.length() != 0) {
                fadr.append(", ");
            }
            fadr.append(h.getPostnrid());
        }
        if (h.getPoststed() != null && h.getPoststed().length() != 0) {
            if (fadr.length() != 0) {
                fadr.append(" ");
            }
            fadr.append(h.getPoststed());
        }
        return fadr.toString();
    }

    /**
     * Uses the same joining rules as getFakturaAdresse, applied to the levert* delivery fields.
     */
    private String getLeveringsAdresse() {
        StringBuffer fadr = new StringBuffer();
        hodeObject h = ordre.getHodeModel();
        if (h.getLevertnavn() != null && h.getLevertnavn().length() != 0) {
            fadr.append(h.getLevertnavn());
        }
        if (h.getLevertadresse1() != null && h.getLevertadresse1().length() != 0) {
            if (fadr.length() != 0) {
                fadr.append(", ");
            }
            fadr.append(h.getLevertadresse1());
        }
        if (h.getLevertadresse2() != null && h.getLevertadresse2().length() != 0) {
            if (fadr.length() != 0) {
                fadr.append(", ");
            }
            fadr.append(h.getLevertadresse2());
        }
        if (h.getLevertadresse3() != null && h.getLevertadresse3().length() != 0) {
            if (fadr.length() != 0) {
                fadr.append(", ");
            }
            fadr.append(h.getLevertadresse3());
        }
        if (h.getLevertpostnrid() != null && h.getLevertpostnrid().length() != 0) {
            if (fadr.length() != 0) {
                fadr.append(", ");
            }
            fadr.append(h.getLevertpostnrid());
        }
        if (h.getLevertpoststed() != null && h.getLevertpoststed().length() != 0) {
            if (fadr.length() != 0) {
                fadr.append(" ");
            }
            fadr.append(h.getLevertpoststed());
        }
        return fadr.toString();
    }

    /**
     * The returned button is centred, and each click calls setEditPanel on this panel; the caller
     * decides where the button goes.
     */
    JideButton createJideButton(String name, Icon icon) {
        JideButton button = new JideButton(name, icon);
        button.setHorizontalAlignment(SwingConstants.CENTER);
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                setEditPanel();
            }
        });
        return button;
    }

    public void setEditPanel() {
    }
}
