/*
 * Shows one import job stored as a CMS node: a header with a text summary of the job and a column
 * of buttons, above a grid of the job's import results. The constructor reads the ImportJob from
 * the node, builds the grid and registers the viewer for CMS events. refresh rebuilds the whole
 * panel, header and menu included. It runs again after the job is run or the history flag is
 * toggled; that flag chooses between the processing grid and the history grid. onEvent refreshes
 * only the grid, and only when a result node shown in it changes.
 */
package com.garrevex.olfi.modules.importer.ui.job;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.swing.panels.GradientBackgroundPanel;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.actions.DeleteNodeAction;
import com.garrevex.cms.listener.CmsEvent;
import com.garrevex.cms.listener.CmsEventInterface;
import com.garrevex.core.clipboard.ClipboardUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.VerticalButtonPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.importer.actions.RunImportJob;
import com.garrevex.olfi.modules.importer.actions.ShowImportJobHistory;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;
import com.garrevex.olfi.modules.importer.wizard.EditImportJobWizard;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;

public class ImportJobViewer extends GradientBackgroundPanel implements CmsEventInterface
{
    /**
     * Read once from the CMS node in the constructor; every panel, action and grid built here
     * works on this same instance.
     */
    private final ImportJob model;
    private final rep_nodeObject repnode;
    private ProcessingGrid pg;
    /**
     * Chooses the grid kind in getGrid and the label of the history button; only that button's
     * action flips it.
     */
    private boolean history = false;

    public ImportJobViewer(rep_nodeObject repnode) throws DataFormatException
    {
        setLayout(new BorderLayout());
        this.repnode = repnode;
        // The model must be set before getGrid runs, since the grid is built from it.
        this.model = CmsUtil.getObjectFromCms(repnode, ImportJob.class);
        pg = getGrid();
        // refresh builds the header and a fresh grid, replacing the one just created, so pg points
        // at the grid actually added to the panel.
        refresh();
        // Subscribes this viewer to the shared CMS event source, which then calls onEvent.
        UpdateManager.INSTANCE.jcrEvent.addMyEventListener(this);
    }

    public ImportJob getModel()
    {
        return model;
    }

    public ProcessingGrid getPg()
    {
        return pg;
    }

    public rep_nodeObject getRepnode()
    {
        return repnode;
    }

    public ProcessingGrid getGrid()
    {
        // A new grid object is returned on each call, so callers must store it, as refresh does in
        // pg, for onEvent to reach the grid on screen.
        if (history == true)
        {
            return new HistoryGrid(model);
        }
        return new ProcessingGrid(model);
    }

    public void refresh()
    {
        // Everything is removed because the header and menu are rebuilt too; the history button's
        // label is decided when the button is created, so this rebuild is what flips it.
        this.removeAll();
        this.add(getJobInfoPanel(), BorderLayout.NORTH);
        pg = getGrid();
        add(pg);
        // updateUI resets the look and feel on this panel, which also makes Swing lay out and
        // repaint the new children.
        updateUI();
    }

    public Component getJobInfoPanel()
    {
        // Without a model, node, format or source getter no summary can be written, so null is
        // returned in place of a panel.
        if (model == null || repnode == null || model.getFormat() == null || model.getSourceGetter() == null)
        {
            return null;
        }
        ZPanel myView = new ZPanel();
        ZPanel jobText = new ZPanel()
        {
            @Override
            public Dimension getPreferredSize()
            {
                return UiUtils.overrideDimensionSize(super.getPreferredSize(), 300, 200);
            }
        };
        ZPanel wrapper = new ZPanel();
        jobText.setBorder(BorderUtil.createRoundCornerBorder(model.getName()));
        JTextArea ta = new JTextArea();
        ta.setOpaque(false);
        ta.setEditable(false);
        ta.setFocusable(false);
        ta.setLineWrap(true);
        ta.setWrapStyleWord(true);
        String s = "";
        DBService db = new DBService(selgerObject.class);
        // Looks up the seller record whose id equals the node's modifiedby value, so the summary
        // can show a name next to the raw id, as name(id).
        db.hente(ModelObject.DATA_EQUAL, repnode.getModifiedby());
        String modified = ((selgerObject) db.getModel()).getNavn() + "(" + repnode.getModifiedby() + ")";
        // Pattern gives two-digit day, month and year, then hours in 24-hour form and minutes.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy HH:mm");
        s += "Jobb navn: " + model.getName() + "\n"
                + "Beskrivelse: " + model.getDescription() + "\n\n";
        s += "Denne jobben ble sist endret " + dateFormat.format(repnode.getModified()) + " av " + modified + "\n\n";
        s += "Jobben består av import av " + ImportPropertyUtil.getFormatValue(model.getFormat().getId(), "name")
                + " som hentes fra " + ImportPropertyUtil.getSourceGetterValue(model.getSourceGetter().getId(), "name")
                + ".\n\n";
        // The job id is the CMS node id, the same value the popup action copies.
        s += "Jobbid: " + repnode.getNode_id();
        ta.setText(s);

        // Right-clicking the read-only text offers one action, which puts the node id on the
        // clipboard.
        ta.setComponentPopupMenu(new JPopupMenu());
        ta.getComponentPopupMenu().add(new AbstractAction("Kopier jobbid", GarrevexIcons.getIcon("images/16/copy.png"))
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                ClipboardUtil.putStringInClipboard(ImportJobViewer.this.repnode.getNode_id());
            }
        });
        jobText.setOpaque(false);
        jobText.add(ta);
        wrapper.add(UiUtils.wrapInBorderLayoutPanels(jobText), BorderLayout.NORTH);
        JPanel menu = getMenu();
        if (menu != null)
        {
            myView.add(getMenu(), BorderLayout.EAST);
        }
        myView.add(wrapper);
        return myView;
    }

    public JPanel getMenu()
    {
        List<Action> actions = new ArrayList<>();
        // After the job has run, the whole viewer is rebuilt so new results appear in the grid.
        actions.add(new RunImportJob(model)
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                super.actionPerformed(e);
                ImportJobViewer.this.refresh();
            }
        });
        actions.add(new DeleteNodeAction(repnode)
        {
            {
                putValue(Action.NAME, "Slett jobb");
            }

            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Once the node is deleted the viewer empties itself, leaving a blank panel
                // instead of data for a deleted job.
                super.actionPerformed(e);
                ImportJobViewer.this.removeAll();
                ImportJobViewer.this.updateUI();

            }
        });

        actions.add(new EditImportJob(model)
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                super.actionPerformed(e);
            }

        });

        actions.add(new ShowImportJobHistory()
        {
            {
                // Runs once, when the menu is built, so the label matches the flag at that moment:
                // while the history grid is shown it offers to go back to processing.
                if (ImportJobViewer.this.history == true)
                {
                    putValue(Action.NAME, "Vis Prosessering");
                }
                else
                {
                    putValue(Action.NAME, "Vis Historikk");
                }
            }

            @Override
            public void actionPerformed(ActionEvent e)
            {

                // The superclass action is not called; the button only flips the flag, and refresh
                // rebuilds the menu and grid with the new choice.
                ImportJobViewer.this.history = !ImportJobViewer.this.history;
                ImportJobViewer.this.refresh();
            }
        });
        Action[] actionArray = actions.toArray(new Action[actions.size()]);
        return new VerticalButtonPanel(actionArray, "Funksjoner");
    }

    /**
     * Opens the edit wizard for the job passed to the one-argument constructor; the no-argument
     * constructor only sets the name and icon and is chained from the other.
     */
    private class EditImportJob extends AbstractAction
    {

        private ImportJob job = null;

        public EditImportJob()
        {
            this.putValue(Action.NAME, "Editer jobben");
            this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));

        }

        public EditImportJob(ImportJob job)
        {
            this();
            this.job = job;
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            EditImportJobWizard.showEditJobDialog(job);
        }
    }

    public ImportJobViewer getThis()
    {
        return this;
    }

    @Override
    public void onEvent(CmsEvent event)
    {
        // Any exception is printed and dropped, so a failing refresh does not propagate back to
        // the event source.
        try
        {
            rep_nodeObject node = null;
            if (event.getSource() != null && event.getSource() instanceof rep_nodeObject)
            {
                node = (rep_nodeObject) event.getSource();
            }
            // Only nodes whose parent path starts with the import result path go on; for example
            // /garrevexRoot/imports/resulthistory also passes, because it begins with that same
            // prefix.
            if (node == null || node.getParentpath() == null || node.getParentpath().startsWith("/garrevexRoot/imports/result") == false)
            {
                return;
            }
            // No grid data exists yet when the job has no results or its node was not found, so
            // there is nothing to refresh.
            if (pg == null || pg.getData() == null || pg.getData().t == null)
            {
                return;
            }
            Object[] objects = pg.getData().t.getAllObjects();
            for (Object object : objects)
            {
                // Rows are matched to the event's node by node id, so a different object for the
                // same node still matches.
                if (((rep_nodeObject) object).getNode_id().equals(node.getNode_id()))
                {
                    // Event types 9 and 2 both refresh the grid; any other type is ignored.
                    if (event.getType() == 9)
                    {
                        pg.refresh();
                    }
                    if (event.getType() == 2)
                    {
                        pg.refresh();
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }
    }

}
