/*
 * Lists the import result nodes linked to one import job in a read-only grid and offers actions on
 * them. The job's CMS node is looked up once by the job's uid. Each refresh asks the CMS for the
 * related result nodes and builds a new grid, stored in data. Double-clicking a row, or choosing
 * the process menu item, builds an import result from that row's node and hands it to the
 * processing action. Other menu items delete results or move them to the history path, and which
 * items appear depends on whether this instance is a HistoryGrid.
 */
package com.garrevex.olfi.modules.importer.ui.job;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.importer.actions.DeleteImportResult;
import com.garrevex.olfi.modules.importer.actions.MoveImportResultToHistory;
import com.garrevex.olfi.modules.importer.actions.ProcessImportedData;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.storage.CmsImportStorage;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;

public class ProcessingGrid extends ZPanel
{
    private final ImportJob job;
    /**
     * Null when no node has the job's uid; getGrid then shows only an error label.
     */
    private final rep_nodeObject repositoryNode;
    /**
     * Replaced each time getGrid finds results; when none are found it keeps its previous value,
     * which is null before the first grid is built.
     */
    private dataGrid data;

    public dataGrid getData()
    {
        return data;
    }

    public rep_nodeObject getRepositoryNode()
    {
        return repositoryNode;
    }

    public ProcessingGrid(ImportJob job)
    {
        this.job = job;
        // The node must be found before refresh, since getGrid reads it.
        this.repositoryNode = CmsDbTools.getCmsNodeByUUID(job.getUid());
        this.refresh();
        setBorder(BorderUtil.createRoundCornerBorder("Importer under behandling"));
    }

    public void refresh()
    {
        this.removeAll();
        this.add(getGrid());
        updateUI();
    }

    public Collection<rep_nodeObject> getRelatedNodes()
    {
        // Asks the CMS for nodes of type FILE below the import result path that are related to the
        // job's node.
        return CmsDbTools.getRelatedNodes(repositoryNode, "FILE", "/garrevexRoot/imports/result", 0);
    }

    public Component getGrid()
    {
        if (repositoryNode == null)
        {
            return new JLabel("Feil");
        }

        Collection<rep_nodeObject> relatedNodes = getRelatedNodes();
        // An empty label stands in for an empty grid, so the bordered title still shows with no
        // rows below it.
        if (relatedNodes.size() == 0)
        {
            return new JLabel();
        }
        data = new dataGrid(rep_nodeObject.class)
        {

            @Override
            public void MouseDobbeltClicked(final Object o)
            {
                // The processing action is created and run at once, with the clicked row as event
                // source; if the import result cannot be built, an error box is shown and the
                // action still runs without an object set by this call.
                new ProcessImportedData()
                {

                    @Override
                    public void actionPerformed(ActionEvent e)
                    {
                        try
                        {
                            setObjectToTreat(CmsImportStorage.instance.buildImportResult((rep_nodeObject) o), (rep_nodeObject) o);
                        }
                        catch (ClassNotFoundException ex)
                        {
                            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kritisk feil", "Det oppstod en kritisk feil under opprettelse av data for behandling!", ex).showDialog();
                        }
                        super.actionPerformed(e);
                    }
                }.actionPerformed(new ActionEvent(o, 0, ""));
            }
        };
        // Each node shows name, description and creation time, in that order, under the saved
        // column profile importProcessing.
        data.setFormat("name,description,created");
        data.setColumnProfile("importProcessing");
        // The nodes become the grid rows; the menu actions later cast each selected row back to
        // rep_nodeObject.
        data.UpdateGridCustomData(relatedNodes.toArray());
        data.setReadOnly(true);
        for (Action action : getMouseActions())
        {
            data.t.getMouseMenu().addMouseMenu(action);
        }
        data.t.getMouseMenu().addMouseSeperator();
        data.UseFooterConfig(false);
        return data;
    }

    public Action[] getMouseActions()
    {
        List<Action> actions = new ArrayList<>();
        // Processing and the developer action appear only outside the history grid, so a result in
        // history can be deleted there but not processed again.
        if (this instanceof HistoryGrid == false)
        {
            actions.add(new ProcessImportedData()
            {

                @Override
                public void actionPerformed(ActionEvent e)
                {
                    try
                    {
                        // The grid's single selected row is read twice: once to build the import
                        // result and once as the node it came from.
                        setObjectToTreat(CmsImportStorage.instance.buildImportResult((rep_nodeObject) ProcessingGrid.this.data.t.getSelectedObject()), (rep_nodeObject) ProcessingGrid.this.data.t.getSelectedObject());
                    }
                    catch (ClassNotFoundException ex)
                    {
                        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kritisk feil", "Det oppstod en kritisk feil under opprettelse av data for behandling!", ex).showDialog();
                    }
                    super.actionPerformed(e);
                }
            });
            // Developer mode only: it builds the result for the selected row, reads its result
            // object, then prints a stack trace of a new exception; it saves or changes nothing.
            if (Workbench.isDeveloperMode())
            {
                actions.add(new AbstractAction("Utvikler sin fine action", GarrevexIcons.getIcon("images/32/warning.png"))
                {
                    @Override
                    public void actionPerformed(ActionEvent e)
                    {
                        try
                        {
                            ImportResultWrapper buildImportResult = CmsImportStorage.instance.buildImportResult((rep_nodeObject) ProcessingGrid.this.data.t.getSelectedObject());
                            buildImportResult.getResultObject();
                            new Exception("blir vel resultObject du jobber med?").printStackTrace();
                        }
                        catch (ClassNotFoundException ex)
                        {
                            Logger.getLogger(ProcessingGrid.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                });
            }
        }
        // Delete is offered in both grids and works on every selected row, not just one.
        actions.add(new DeleteImportResult()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                List<rep_nodeObject> documents = new ArrayList<rep_nodeObject>();
                for (Object o : ProcessingGrid.this.data.t.getSelectedObjects())
                {
                    documents.add((rep_nodeObject) o);
                }
                setDocument(documents.toArray(new rep_nodeObject[documents.size()]));
                super.actionPerformed(e);
            }
        });
        if (this instanceof HistoryGrid == false)
        {
            // Offered only on the processing grid; it passes all selected rows and the result
            // history path to the move action.
            actions.add(new MoveImportResultToHistory()
            {
                {
                    putValue(Action.NAME, "Flytt til historikk");
                }

                @Override
                public void actionPerformed(ActionEvent e)
                {
                    List<rep_nodeObject> documents = new ArrayList<rep_nodeObject>();
                    for (Object o : ProcessingGrid.this.data.t.getSelectedObjects())
                    {
                        documents.add((rep_nodeObject) o);
                    }
                    setDocument(documents.toArray(new rep_nodeObject[documents.size()]));
                    setNewPath("/garrevexRoot/imports/resulthistory");
                    super.actionPerformed(e);
                }
            });
        }
        return actions.toArray(new Action[actions.size()]);
    }

}
