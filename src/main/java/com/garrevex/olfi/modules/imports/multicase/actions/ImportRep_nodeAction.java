/*
 * Imports invoice journal lines from the CMS nodes selected in a view, and enables itself only
 * while at least one node is selected. When triggered, it builds a MulticaseImporter whose
 * readFile ignores its file and encoding arguments. Instead, readFile reads and deserializes the
 * stored binary of each selected node. The importer's task and a task that disposes the dialog are
 * both queued on one progress dialog, whose maximum is the number of selected nodes.
 */
package com.garrevex.olfi.modules.imports.multicase.actions;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.menu.interfaces.MenuChangedListener;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.imports.multicase.MulticaseFakturaJournalLineWrapper;
import com.garrevex.olfi.modules.imports.multicase.MulticaseImportFromArchiveView;
import com.garrevex.olfi.modules.imports.multicase.MulticaseImporter;
import com.garrevex.olfi.modules.imports.multicase.MulticaseUtil;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JRadioButton;
import javax.swing.event.MenuEvent;

public class ImportRep_nodeAction extends AbstractAction implements MenuChangedListener {

    /**
     * Supplies the node selection, read both when the action runs and when menus refresh.
     */
    private final MulticaseImportFromArchiveView view;
    private final Dialog dialog;
    /**
     * Its selected state is read once per action and passed to importFile together with the state
     * of updateReskontro.
     */
    private final JRadioButton customer;
    private final RememberingCheckBox updateReskontro;

    public ImportRep_nodeAction(MulticaseImportFromArchiveView view, Dialog dialog, JRadioButton customer, RememberingCheckBox updateReskontro){

        this.putValue(Action.NAME, "Importer");
        this.putValue(Action.SHORT_DESCRIPTION, "Importer valgte kolonner");
        this.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/import.png"));

        this.view = view;
        this.dialog = dialog;
        this.customer = customer;
        this.updateReskontro = updateReskontro;

    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Final so that the anonymous importer below can read it when readFile runs.
        final List<rep_nodeObject> nodes = view.getSelectedNodes();

        ZProgressDialog bar = MessageBox.createProgressBar("Importerer");

        MulticaseImporter importer = new MulticaseImporter() {
            @Override
            protected MulticaseFakturaJournalLineWrapper[] readFile(File f, String encoding) throws FileNotFoundException, UnsupportedEncodingException, IOException {

                // Lines from every readable node are gathered into one array; the initial capacity
                // of one per node is only a size hint.
                List<MulticaseFakturaJournalLineWrapper> lines = new ArrayList<MulticaseFakturaJournalLineWrapper>(nodes.size());
                for(rep_nodeObject node : nodes){
                    try {
                        byte[] bytes = CmsDbTools.getBinaryFromDocument(node);
                        // A null payload cannot be deserialized, so the node is skipped: it is
                        // neither imported nor archived, and it is deleted from the CMS only if
                        // the user answers yes.
                        if(bytes == null){
                            if(QuestionDialogHelper.showQuestionMessageBox("Korrupt node", "Filen '" + node.getDescription() + "' er korrupt. Binærdata er null. Ønsker du å slette filen?")){
                                CmsDbTools.deleteDocument(node);
                            }
                            continue;
                        }
                        List<MulticaseFakturaJournalLineWrapper> currentLines = (List<MulticaseFakturaJournalLineWrapper>)XMLSerialization.getObjectFromXML(bytes);
                        lines.addAll(currentLines);
                        // Archiving happens only after the node's lines have been added, so a node
                        // whose reading or deserializing throws DataFormatException stays where it
                        // was.
                        MulticaseUtil.moveFileToArchivedPath(node);
                    } catch (DataFormatException ex) {
                        // The error is shown and the loop goes on to the next node, so one bad
                        // node does not stop the rest from being imported.
                        MessageBox.createErrorMessageBox("Feil i data", "Kunne ikke lese noden " + node.getPath() + " fra cms", ex);
                    }
                }

                return lines.toArray(new MulticaseFakturaJournalLineWrapper[lines.size()]);
            }
        };
        // The file argument is null because the readFile override above never uses it.
        bar.addTask(importer.importFile(null, customer.isSelected(), updateReskontro.isSelected(), bar));
        bar.addTask(new Runnable() {
            @Override
            public void run() {
                dialog.dispose();
            }
        });
        // For example, three selected nodes give a maximum of 3, even if some of them are later
        // skipped as corrupt.
        bar.setMaximumProgress(nodes.size());
        bar.showDialog();
    }

    /**
     * Enabled exactly when the view has a selection; menuChanged below applies the same rule.
     */
    public void menuRefreshVisible(MenuEvent event) {
        this.setEnabled(view.getSelectedNodes().size() > 0);
    }

    public void menuChanged(MenuEvent event) {
        this.setEnabled(view.getSelectedNodes().size() > 0);
    }
}
