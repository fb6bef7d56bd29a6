/*
 * Shows the merchandise lines of a project structure in a bean table, either for a whole project
 * or for the lines under one merchandise line, depending on which constructor is used.
 * initializeRows loads the rows once into the shared lines list. The reserve actions receive that
 * same list, and addProjectStructureMerchandiseLine appends to it and refreshes. init makes edit
 * and delete the default open and delete actions and builds a popup menu whose entries depend on
 * whether a project was given. In project mode the menu also creates purchases, registers usage,
 * opens linked purchases and shows order notes.
 */
package com.garrevex.olfi.modules.project.merchandise.ui;

import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.innkjop.InnkjopForm;
import com.garrevex.olfi.modules.ordre.subforms.OrderNotes;
import com.garrevex.olfi.modules.project.merchandise.MerchandiseLineUtil;
import com.garrevex.olfi.modules.project.merchandise.ProjectStructureMerchandiseLine;
import com.garrevex.olfi.modules.project.merchandise.ui.actions.CreatePurchaseAction;
import com.garrevex.olfi.modules.project.merchandise.ui.actions.DeleteProjectStructureMerchandiseAction;
import com.garrevex.olfi.modules.project.merchandise.ui.actions.EditProjectStructureMerchandiseAction;
import com.garrevex.olfi.modules.project.merchandise.ui.actions.RegisterMerchandiseUsageAction;
import com.garrevex.olfi.modules.project.merchandise.ui.actions.ReserveMerchandiseFromPurchaseAction;
import com.garrevex.olfi.modules.project.merchandise.ui.actions.ReserveMerchandiseFromStorageAction;
import com.garrevex.olfi.modules.project.structure.ProjectCostUtil;
import com.garrevex.olfi.modules.project.structure.ProjectStructureDatabaseUtil;
import com.garrevex.olfi.modules.project.util.ProjectComponent;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;

public class ProjectStructureMerchandiseTable extends BeanTable<ProjectStructureMerchandiseLine> {

    /**
     * Null in line mode; init and initializeRows check it to choose project mode or line mode.
     */
    private final ProjectComponent project;
    /**
     * The one list returned by initializeRows; it is also handed to the reserve actions, so they
     * work on the same rows the table shows.
     */
    private final List<ProjectStructureMerchandiseLine> lines = new ArrayList<ProjectStructureMerchandiseLine>();
    /**
     * Stops initializeRows from loading from the database again after the first call.
     */
    private boolean inited = false;
    /**
     * Only set in line mode, where it picks the merchandise lines to load; null in project mode.
     */
    private final ProjectStructureMerchandiseLine currentLine;
    /**
     * Only the project-mode constructor or the setter assigns this, and only the project-mode "Se
     * notater" action reads it.
     */
    private Overlayable overlayable;
    private final ProjectCostUtil costUtil;

    public ProjectStructureMerchandiseTable(ProjectComponent project, ProjectCostUtil costUtil, Overlayable overlayableParent) {
        super("projectmerchandiseestimate", new ProjectStructureMerchandiseLine(null));

        this.project = project;
        this.overlayable = overlayableParent;
        this.costUtil = costUtil;
        this.currentLine = null;

        // init runs after the fields are set, because the actions it creates take project,
        // costUtil and overlayable at construction.
        init();
    }

    /**
     * Line-mode constructor: project stays null, so only the two reserve actions get a menu, and
     * overlayable stays null.
     */
    public ProjectStructureMerchandiseTable(ProjectStructureMerchandiseLine currentLine, ProjectCostUtil costUtil) {
        super("projectmerchandiseestimate", new ProjectStructureMerchandiseLine(null));

        this.project = null;
        this.currentLine = currentLine;
        this.costUtil = costUtil;

        init();
    }

    public Overlayable getOverlayable() {
        return overlayable;
    }

    public void setOverlayable(Overlayable overlayable) {
        this.overlayable = overlayable;
    }

    @Override
    public List<ProjectStructureMerchandiseLine> initializeRows() {
        // The rows are loaded on the first call only; later calls return the same list, including
        // any lines added since.
        try {
            if (!inited) {
                if (project != null) {
                    lines.addAll(ProjectStructureDatabaseUtil.getMerchandiseForProject(project));
                } else {
                    lines.addAll(MerchandiseLineUtil.getMerchandiseStructureLinesForProjectStructureMerchandiseLine(currentLine));
                }
            }
            return lines;
        } finally {
            // Runs in finally, so a load that throws still marks the table as loaded and is not
            // retried; the list then holds whatever was added before the failure.
            inited = true;
            setShowFooterTableModel(true);
        }
    }

    /**
     * The line goes into the list that initializeRows returns, so it stays in the table even
     * though no reload from the database takes place.
     */
    public void addProjectStructureMerchandiseLine(ProjectStructureMerchandiseLine line) {
        lines.add(line);
        refresh();
    }

    public void scrollToBottom() {
        try {
            // Asks for the rectangle of the row index one past the last row, so the view scrolls
            // to the bottom edge; any error is ignored.
            int rowCount = getTable().getRowCount();
            Rectangle cellRect = getTable().getCellRect(rowCount, 0, true);
            getTable().scrollRectToVisible(cellRect);
        } catch (Throwable t) {
            // scrolling is best effort only
        }
    }

    private void init() {
        setShowFooterTableModel(true);
        // Both actions get the table, costUtil and project, which is null in line mode.
        setDefaultOpenAction(new EditProjectStructureMerchandiseAction(this, costUtil, project));
        setDefaultDeleteAction(new DeleteProjectStructureMerchandiseAction(this, costUtil, project));
        setAddDefaultOpenMouseListener(true);
        setAddDefaultOpenKeyListener(true);

        // Project mode gets the full menu, and line mode gets only the two reserve actions.
        if (project != null) {
            addMousePopupMenuGroup(new Action[]{new CreatePurchaseAction(project, this, overlayable, this), new ReserveMerchandiseFromStorageAction(this, lines), new ReserveMerchandiseFromPurchaseAction(this, lines), new RegisterMerchandiseUsageAction(project, this, this),
                    new AbstractAction("Åpne innkjøp", GarrevexIcons.getIcon("images/16/shoppingcart_full.png")) {

                // Enabled only when exactly one row is selected and that line has at least one
                // purchase binding.
                @Override
                public boolean isEnabled() {
                    List<ProjectStructureMerchandiseLine> selectedObjects = getSelectedObjects();
                    if (selectedObjects.size() == 1) {
                        return !selectedObjects.get(0).getPurchaseNumbersAndHeadsBinding().isEmpty();
                    }
                    return false;
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    List<ProjectStructureMerchandiseLine> selectedObjects = getSelectedObjects();
                    if (selectedObjects.size() == 1) {
                        ProjectStructureMerchandiseLine line = selectedObjects.get(0);
                        // Keys are offered to the user as purchase numbers, and values are passed
                        // on as the head id to open.
                        Map<Integer, Integer> purchases = line.getPurchaseNumbersAndHeadsBinding();
                        if (!purchases.isEmpty()) {
                            // A single binding opens its purchase directly; with several, the user
                            // picks a key from a combo box.
                            if (purchases.size() == 1) {
                                openPurchaseHead(purchases.get(purchases.keySet().iterator().next()));
                            } else {
                                JComboBox jComboBox = new JComboBox(purchases.keySet().toArray());
                                InputDialog createInputBox = InputBox.createInputBox("Velg innkjøp?");
                                createInputBox.addInputField("Innkjøpsnummer", jComboBox);
                                // Only a showDialog result of 3 opens the chosen purchase; any
                                // other result leaves without opening anything.
                                if (createInputBox.showDialog() == 3) {
                                    openPurchaseHead(purchases.get(jComboBox.getSelectedItem()));
                                }
                            }
                        }

                    }
                }

                // Activates a new purchase form, loads the given head into it, then makes it the
                // current view.
                private void openPurchaseHead(Integer hodeid) {
                    InnkjopForm form = new InnkjopForm();
                    form.activate();
                    form.setOrdre(hodeid);
                    UpdateManager.INSTANCE.setCurrentView(form);
                }
            }, new AbstractAction("Se notater", GarrevexIcons.getIcon("images/16/note.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        // getRealLine may throw NotFoundException, which is only logged. Notes
                        // open for the line's head id, and only when the line has an item id.
                        linjeObject l = getSelectedObject().getRealLine();
                        if (l.getVareid() != null && !l.getVareid().isEmpty()) {
                            OrderNotes notater = new OrderNotes(l.getHodeid(), true);
                            getOverlayable().showOverlay(notater, "Notater ordrenotater for prosjekt");
                        } else {
                            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "Du har ikke valgt noen å vise");
                        }
                    } catch (NotFoundException ex) {
                        Logger.getLogger(ProjectStructureMerchandiseTable.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }});
        } else {
            addMousePopupMenuGroup(new Action[]{new ReserveMerchandiseFromStorageAction(this, lines), new ReserveMerchandiseFromPurchaseAction(this, lines)});
        }
        setShouldRequestFocus(false);
    }
}
