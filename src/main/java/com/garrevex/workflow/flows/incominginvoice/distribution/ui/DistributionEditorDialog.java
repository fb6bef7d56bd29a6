/*
 * Hosts the distribution editor in a dialog with save, save-and-close, abort and a new-template
 * button. Saving checks that the line percentages total 100, copies the table back into the model
 * and hands it to the distribution service; on a failed check a message box is shown and nothing
 * is saved. Each model change, whether from the new button or from a search on the id field,
 * builds a fresh editor and replaces the dialog's view.
 */
package com.garrevex.workflow.flows.incominginvoice.distribution.ui;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.regnskapfordelinghodeObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractNewAction;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.actions.AbstractSaveAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.workflow.flows.incominginvoice.distribution.DistributionModel;
import com.garrevex.workflow.flows.incominginvoice.distribution.DistributionService;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class DistributionEditorDialog extends StandardDialog
{
    private DistributionEditorComponent editor;

    public DistributionEditorDialog(Component owner, DistributionModel model)
    {
        super(owner, "Fordelingsmal", "Opprett ny eller endre eksisterende mal", GarrevexIcons.getIcon("images/32/deprecation.png"), true);

        setModel(model);

        // Saves and keeps the dialog open whatever the result; a failed check already reports
        // itself inside save.
        addAffirmativeButton(new AbstractSaveAction("Lagre")
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                if(save())
                {
                }
            }
        });

        addAffirmativeButton(new AbstractOkAction("Lagre og Lukk")
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // The dialog is disposed only after a successful save, so a bad total leaves the
                // user's edits on screen.
                if(save())
                {
                    DistributionEditorDialog.this.dispose();
                }
            }
        });

        addDefaultAbortButton();

        addHelpButton(new AbstractNewAction("Ny")
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                setModel(DistributionService.createModel());
            }
        });
    }

    private boolean save()
    {
        if(editor.validatePercentage())
        {
            editor.updateModel();
            DistributionService.saveModel(editor.getModel());
            return true;
        }
        else
        {
            MessageBox.createMessageBox(DistributionEditorDialog.this, "Feil", "Sum prosent p\u00e5 fordeling m\u00e5 v\u00e6re 100").showDialog();
            return false;
        }
    }

    private void setModel(DistributionModel model)
    {
        editor = new DistributionEditorComponent(model);
        // Holds the id chosen through the search hooked to the id field; each change of its value
        // loads that template.
        final ValueHolder valueHolder = new ValueHolder(0);

        sokObject.addSearch(new DBService(regnskapfordelinghodeObject.class), editor.getDistributionId(), "regnskapfordelinghode", valueHolder);

        valueHolder.addPropertyChangeListener(new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                DistributionModel model = DistributionService.getModel((Integer) evt.getNewValue());

                // An id with no stored template leaves the current editor in place; a found one
                // rebuilds the editor, with a new search and value holder, through this same
                // method.
                if(model != null)
                {
                    setModel(model);
                }
            }
        });
        setView(editor);
    }
}
