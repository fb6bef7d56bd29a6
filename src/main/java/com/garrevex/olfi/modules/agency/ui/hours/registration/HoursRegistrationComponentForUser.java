/*
 * Builds a two-tab panel for one user's timer lines: the first tab holds a punch line above a
 * table of lines with godkjent = 0, the second a table of lines with godkjent = 1, both loaded
 * once at construction with the user quoted into the SQL condition. A line saved from the punch
 * line is added to the not-approved table, unless it is the row loaded through the table's "Endre
 * time" menu entry, which is only saved in place. When the not-approved component reports an
 * approved hour, that record is added to the approved table. editingLine is the shared state that
 * tells approveLine which case applies.
 */
package com.garrevex.olfi.modules.agency.ui.hours.registration;

import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.olfi.modules.timer.util.TimerUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class HoursRegistrationComponentForUser extends JPanel
{
    private final NotApprovedHoursComponent notApprovedHoursComponent;
    private final HoursPunchLineComponent line;
    private final ApprovedHoursComponent approvedHoursComponent;

    public HoursRegistrationComponentForUser(final String user)
    {
        super(new BorderLayout());
        TabbedPane tabbedPane = new TabbedPane("agencyHourRegistration");
        
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("notApprovedHours");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("prosjektid", "kostpris", "salgspris", "antall", "belop", "info"));
                
        GarrevexTableHelper.setAllBigDecimalFieldsSummable(garrevexTablePersistableRecipe, timerObject.class);
        
        // The user is escaped by escapeSql before being placed in the quoted literal.
        List<timerObject> allNotApproved = EntityService.getAll(timerObject.class, "(timer.selgerid = '" + escapeSql(user) + "' and timer.godkjent = 0)");
        notApprovedHoursComponent = new NotApprovedHoursComponent("agencyNotApprovedHours", allNotApproved)
        {
            @Override
            protected void customizeTable(GarrevexTable<timerObject> table)
            {
                super.customizeTable(table);
                // The edit entry is added only when the menu opens over a focused row.
                table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<timerObject>()
                {
                    @Override
                    public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<timerObject> selectionData)
                    {
                        final timerObject focusedRow = selectionData.getFocusedRow();
                        if (focusedRow != null)
                        {
                            menu.addSeparator();
                            menu.add(new AbstractAction("Endre time", GarrevexIcons.getIcon("images/16/edit.png"))
                            {
                                @Override
                                public void actionPerformed(ActionEvent e)
                                {
                                    // The row object itself is loaded, so the punch line's edits
                                    // change the table's row directly.
                                    editLine(focusedRow);
                                }
                            });
                        }
                    }
                });
            }

        };
        notApprovedHoursComponent.addListener(new NotApprovedHoursComponent.HoursForApprovalComponentListener()
        {
            @Override
            public void hourDeleted(NotApprovedHoursComponent.HourApprovedEvent event)
            {
            }

            @Override
            public void hourApproved(final NotApprovedHoursComponent.HourApprovedEvent event)
            {
                // Runs later on the event thread, by which time the constructor has assigned
                // approvedHoursComponent.
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        approvedHoursComponent.getTable().getRowManager().addRow(event.getHourRecord());
                    }
                });
            }
        });

        
        JPanel wrapper = new JPanel(new BorderLayout());
        
        // No default project is given, and the user becomes the default user for every reset line.
        line = new HoursPunchLineComponent(new HourRegistrationFieldManager("agencyOwn"), true, null, false, user)
        {
            @Override
            public boolean approveLine(final timerObject bean)
            {
                // Price agreements are fixed on the bean before it is saved.
                TimerUtil.fixPriceAgreements(bean);
                EntityService.save(bean);
                // Identity check: a bean loaded through editLine is already a table row, so it is
                // not added again, and clearing editingLine lets the next fresh line be added;
                // returning true then makes the punch line reset.
                if (bean == editingLine)
                {
                    editingLine = null;
                }
                else
                {
                    
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // A newly saved line is added to the not-approved table on the event
                            // thread.
                            notApprovedHoursComponent.getTable().getRowManager().addRow(bean);
                        }
                    });
                }
                return true;
            }
        };
        
        line.setBorder(new EmptyBorder(5,5,10,5));
        
        wrapper.add(line, BorderLayout.NORTH);
        wrapper.add(notApprovedHoursComponent);
        
        tabbedPane.addTab("Ikke godkjente", GarrevexIcons.getIcon("images/16/check_yellow.png"), wrapper);
        
        List<timerObject> allApproved = EntityService.getAll(timerObject.class, "(timer.selgerid = '" + escapeSql(user) + "' and timer.godkjent = 1)");
        approvedHoursComponent = new ApprovedHoursComponent("agencyApprovedHours", allApproved);
        tabbedPane.addTab("Godkjente", GarrevexIcons.getIcon("images/16/check.png"), approvedHoursComponent);

        add(tabbedPane);
    }
    /**
     * The row currently loaded through "Endre time", or null when the punch line holds a fresh
     * line.
     */
    private timerObject editingLine;

    private void editLine(timerObject focusedRow)
    {
        editingLine = focusedRow;
        // setEditingLine also records the line being replaced as lastLine, so F6 can still copy
        // from it.
        line.setEditingLine(focusedRow);
    }

    // doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSql(String value)
    {
        // For example a'b becomes a''b; a null user stays null.
        return value == null ? null : value.replace("'", "''");
    }
}
