/*
 * Asks whether to start the accounting update of the journal and, when run, hands three tasks to
 * the progress dialog: an optional journal printout, the update itself and a GUI refresh. A
 * checkbox placed in the button panel lets the user choose the printout.
 */
package com.garrevex.olfi.modules.regnskap.dialog;

import com.jidesoft.swing.MultilineLabel;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.progress.ProgressCustomDialog;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.olfi.modules.regnskap.forms.runnables.RegnskapsOppdateringPrintDagbokRunnable;
import com.garrevex.olfi.modules.regnskap.forms.runnables.RegnskapsOppdateringRefreshGUIRunnable;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class RegnskapOppdateringDialog extends ProgressCustomDialog
{
    private JCheckBox printDagbok;
    public RegnskapOppdateringDialog()
    {
        setTitle( "Oppdatering av dagbok" );
        setSubTitle( "Regnskapsoppdatering" );

        printDagbok = new RememberingCheckBox( "rdutskrift", false );
        printDagbok.setText( "Utskrift av dagbok" );

        // The print task receives the checkbox itself rather than its current value.
        RegnskapsOppdateringPrintDagbokRunnable printDagbokRunnable = new RegnskapsOppdateringPrintDagbokRunnable( 
                printDagbok, this );
        DagbokOppdatering dagbokUpdate = new DagbokOppdatering( this );
        RegnskapsOppdateringRefreshGUIRunnable refresh = new RegnskapsOppdateringRefreshGUIRunnable( this );


        addTask( printDagbokRunnable );
        addTask( dagbokUpdate );
        addTask( refresh );

        JPanel panel = new JPanel();
        MultilineLabel label = new MultilineLabel( "Vil du starte regnskapsoppdatering?" );
        panel.setLayout( new BoxLayout( panel, BoxLayout.PAGE_AXIS ) );

        panel.add( label );
        panel.setBorder( new EmptyBorder( 10, 10, 10, 10 ) );
        setView( panel );


        // The checkbox sits in the button row under the "HELP" constraint rather than in the view
        // panel.
        this.getButtonPanel().addButton( printDagbok, "HELP" );
        
    }
   
}
