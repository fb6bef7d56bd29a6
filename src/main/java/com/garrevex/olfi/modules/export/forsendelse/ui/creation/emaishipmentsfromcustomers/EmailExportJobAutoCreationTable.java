/*
 * Shows the candidate customers in a sortable table with six columns: create flag, email, customer
 * id, name, org number and existing jobs. AutoCreationTableModel reads and writes straight through
 * to the PossibleExportJob list it is given, so checkbox and email edits change those objects, and
 * getJobs later hands the marked ones to EmailExportRunnable. A right-click menu marks or unmarks
 * every selected row. ExportJobRenderer draws the existing-jobs column as one labelled icon per
 * job.
 */
package com.garrevex.olfi.modules.export.forsendelse.ui.creation.emaishipmentsfromcustomers;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.SortableTableModel;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.gui.adapters.PopupTrigger;
import com.garrevex.gui.components.ztable.DefaultGarrevexRenderer;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.export.forsendelse.JobHelper;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class EmailExportJobAutoCreationTable extends SortableTable
{
    /**
     * Direct reference to the model in underlying row order; getModel() returns the sortable
     * wrapper instead, as the casts below show.
     */
    private final AutoCreationTableModel tableModel;

    public EmailExportJobAutoCreationTable(List<PossibleExportJob> possibleJobs)
    {
        setModel(tableModel = new AutoCreationTableModel(possibleJobs));
        setFillsViewportHeight(true);
        setAutoResizeMode(AUTO_RESIZE_LAST_COLUMN);
        // The initial sort is on column 0, the create flag.
        getSortableTableModel().sortColumn(0, true, false);
        // Column 0 holds Booleans, so it gets a checkbox editor and renderer.
        getColumnModel().getColumn(0).setCellEditor(new BooleanCheckBoxCellEditor());
        getColumnModel().getColumn(0).setCellRenderer(new BooleanCheckBoxCellRenderer());
        getColumnModel().getColumn(0).setPreferredWidth(45);
        getColumnModel().getColumn(1).setPreferredWidth(150);
        getColumnModel().getColumn(2).setPreferredWidth(60);
        getColumnModel().getColumn(3).setPreferredWidth(200);
        getColumnModel().getColumn(4).setPreferredWidth(60);
        getColumnModel().getColumn(5).setPreferredWidth(300);
        // Column 5 holds ExportJob arrays, which ExportJobRenderer draws.
        getColumnModel().getColumn(5).setCellRenderer(new ExportJobRenderer());
        addMouseListener(new PopupTrigger()
        {
            public void triggerPopup(MouseEvent e)
            {
                JPopupMenu popupMenu = new JPopupMenu();

                popupMenu.add(new AbstractAction()
                {
                    {
                        putValue(AbstractAction.NAME, "Merk for opprettelse");
                    }

                    public void actionPerformed(ActionEvent e)
                    {
                        SortableTableModel m = (SortableTableModel) getModel();
                        // getSelectedRows gives view indexes. This action passes them to the
                        // sortable wrapper's setValueAt, while the unmark action converts them
                        // with getActualRowAt and writes to tableModel.
                        for (int i : getSelectedRows())
                        {
                            m.setValueAt(true, i, 0);
                        }
                        // AutoCreationTableModel.setValueAt fires no change event, so the table is
                        // redrawn here explicitly.
                        updateUI();
                    }
                });
                popupMenu.add(new AbstractAction()
                {
                    {
                        putValue(AbstractAction.NAME, "Fjern merking for opprettelse");
                    }

                    public void actionPerformed(ActionEvent e)
                    {
                        SortableTableModel m = (SortableTableModel) getModel();
                        for (int i : getSelectedRows())
                        {
                            tableModel.setValueAt(false, m.getActualRowAt(i), 0);
                        }
                        updateUI();
                    }
                });


                popupMenu.show(getThis(), e.getX(), e.getY());
            }
        });
    }

    /**
     * Inside the anonymous PopupTrigger, "this" refers to the trigger, so the popup menu gets the
     * table through this method.
     */
    public EmailExportJobAutoCreationTable getThis()
    {
        return this;
    }

    public class AutoCreationTableModel extends AbstractTableModel
    {
        /**
         * The list is kept by reference, so edits reach the caller's PossibleExportJob objects.
         */
        private final List<PossibleExportJob> possibleJobs;

        public AutoCreationTableModel(List<PossibleExportJob> possibleJobs)
        {
            this.possibleJobs = possibleJobs;
        }

        /**
         * Builds a new list on each call that holds only the rows whose create flag is set, in
         * list order rather than view order; if none are marked it is empty.
         */
        public List<PossibleExportJob> getJobs()
        {
            List<PossibleExportJob> jobs = new ArrayList<PossibleExportJob>();
            for (PossibleExportJob p : possibleJobs)
            {
                if (p.isCreate())
                {
                    jobs.add(p);
                }
            }
            return jobs;
        }

        public String getColumnName(int columnIndex)
        {
            if (columnIndex == 0)
            {
                return "Opprett";
            }
            if (columnIndex == 1)
            {
                return "Epost adresse";
            }
            if (columnIndex == 2)
            {
                return "Kunde id";
            }
            if (columnIndex == 3)
            {
                return "Kunde navn";
            }
            if (columnIndex == 4)
            {
                return "Org.nr.";
            }
            if (columnIndex == 5)
            {
                return "Eksisterende jobber";
            }
            return "ukjent";
        }

        /**
         * Column 2 is Integer because getCustomer returns an int that is boxed.
         */
        public Class<?> getColumnClass(int columnIndex)
        {
            if (columnIndex == 0)
            {
                return Boolean.class;
            }
            if (columnIndex == 1)
            {
                return String.class;
            }
            if (columnIndex == 2)
            {
                return Integer.class;
            }
            if (columnIndex == 3)
            {
                return String.class;
            }
            if (columnIndex == 4)
            {
                return String.class;
            }
            if (columnIndex == 5)
            {
                return String.class;
            }
            return Object.class;
        }

        public int getRowCount()
        {
            return possibleJobs.size();
        }

        public int getColumnCount()
        {
            return 6;
        }

        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
            // Only the create flag and the email address can be edited.
            return columnIndex == 0 || columnIndex == 1;
        }

        /**
         * Relies on isCellEditable: any column other than 0 is treated as the email column.
         * Editing the email does not recompute the create flag.
         */
        public void setValueAt(Object aValue, int rowIndex, int columnIndex)
        {
            if (columnIndex == 0)
            {
                possibleJobs.get(rowIndex).setCreate((Boolean) aValue);
            }
            else
            {
                possibleJobs.get(rowIndex).setEmail((String) aValue);
            }
        }

        /**
         * Column 5 returns the ExportJob array itself; it is null when the customer had no jobs.
         */
        public Object getValueAt(int rowIndex, int columnIndex)
        {
            switch (columnIndex)
            {
                case 0:
                    return possibleJobs.get(rowIndex).isCreate();
                case 1:
                    return possibleJobs.get(rowIndex).getEmail();
                case 2:
                    return possibleJobs.get(rowIndex).getCustomer();
                case 3:
                    return possibleJobs.get(rowIndex).getCustomerName();
                case 4:
                    return possibleJobs.get(rowIndex).getOrgNumber();
                case 5:
                    return possibleJobs.get(rowIndex).getExistingJobs();
                default:
                    return null;
            }
        }
    }

    private class ExportJobRenderer extends DefaultGarrevexRenderer
    {
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            // The default renderer sets the selection colours on this label. Its background and
            // border are copied onto the panel below, so selected rows and the focused cell still
            // look highlighted.
            JLabel l = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            // A null value, meaning no jobs, leaves the panel empty.
            ExportJob[] jobs = (ExportJob[]) value;
            if (value != null)
            {
                for (ExportJob job : jobs)
                {
                    if (job != null)
                    {
                        try
                        {
                            // A job that fails to render is logged with the customer id from
                            // column 2 and skipped, so the other jobs in the cell are still drawn.
                            p.add(getComponent(job));
                        }
                        catch (Throwable t)
                        {
                            AlertHandler.showDebug("Forsendelse", "Klarte ikke \u00e5 rendre jobb for kunde: " + table.getValueAt(row, 2));
                        }
                    }
                    else
                    {
                        AlertHandler.showDebug("Forsendelse", "kunde:  " + table.getValueAt(row, 2) + " har null jobb");
                    }
                }
            }
            p.setBackground(l.getBackground());
            p.setBorder(l.getBorder());
          
            
            return p;
        }

        public JLabel getComponent(ExportJob job)
        {
            JLabel label = new JLabel();
            label.setOpaque(false);
            label.setIcon(GarrevexIcons.getIcon("images/16/earth.png")); //earth icon
            // The text is the format name followed by the publisher name, both looked up through
            // JobHelper from the job's converter type and publish type.
            label.setText(JobHelper.getFormatName(job.getConverter().getConvertType()) + " " + JobHelper.getPublisherName(job.getPublisher().getPublishtype()));
            return label;
        }
    }
}
