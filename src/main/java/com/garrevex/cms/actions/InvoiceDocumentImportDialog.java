/*
 * Dialog that lets the user choose a folder through an import view and controller, then runs an
 * InvoiceDocumentImportRunnable on it while showing progress. The Start button checks the folder,
 * locks the dialog and starts the task. Cancel is the dialog's own cancel button.
 */
package com.garrevex.cms.actions;

import com.garrevex.cms.invoiceimporter.ui.ImportInvoiceDocumentController;
import com.garrevex.cms.invoiceimporter.ui.view.ImportInvoiceDocumentView;
import com.garrevex.core.Workbench;
import com.garrevex.gui.dialog.progress.ProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.WindowConstants;

public class InvoiceDocumentImportDialog extends ProgressDialog{
    /**
     * The controller wraps this view and supplies the folder path that the Start action reads.
     */
    final ImportInvoiceDocumentView view = new ImportInvoiceDocumentView();
    final ImportInvoiceDocumentController controller = new ImportInvoiceDocumentController(view);

    public InvoiceDocumentImportDialog() {
        setTitle("Importer faktura dokument");
        setSubTitle("Importer faktura utskrift og relater mot eksisterende faktura");
        setBannerIcon(GarrevexIcons.getIcon("images/32/import.png"));
        setDialogIcon(GarrevexIcons.getIcon("images/16/import.png"));
        getMainPanel().add(view);
      
         Action importAction = new AbstractAction(){

            {
                putValue(Action.NAME, "Start");
                putValue(Action.SHORT_DESCRIPTION, "Kjør import");
                putValue (Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/import.png"));
            }
            
            @Override
            public void actionPerformed(ActionEvent e) {
                File folder = new File(controller.getFolder());
                // A null, missing or non-folder path shows an error and leaves the dialog open for
                // another try.
                if (controller.getFolder() == null || !folder.exists() || !folder.isDirectory())
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ugyldig mappe", "Mappen: "+folder.getAbsolutePath()+" kan ikke importeres fra").showDialog();
                else{
                    // Inside the anonymous Action, setEnabled refers to the Action, so only the
                    // Start button is disabled. The component lock, progress panel and close
                    // operation act on the dialog.
                    setEnabled(false); //You shuldnt be allowed to disturb the progress after you pressed okay
                    addTask(new InvoiceDocumentImportRunnable(folder,getThis()));
                    UiUtils.disableAllComponents(getMainPanel());
                    addProgressPanel("South");
                    // Once the import has started, closing the window does nothing.
                    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
                    run();
                }
            }
         };
         addButton(new JButton(importAction), "AFFIRMATIVE");
         addButton(getCancel(), "CANCEL");
    }
    
    /**
     * Lets code inside the anonymous Action reach the dialog, since this there means the Action.
     */
    public ProgressDialog getThis(){
        return this;
    }
}
