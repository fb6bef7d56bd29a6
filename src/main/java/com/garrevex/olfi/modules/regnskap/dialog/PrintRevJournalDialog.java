/*
 * Lets the user pick one revision journal number and print its history. The constructor builds the
 * view, fills the combo box from the distinct journal numbers in bilagshistorikk, and registers
 * one progress task that prints the chosen number through revJournal.printRevJournal.
 */
package com.garrevex.olfi.modules.regnskap.dialog;

import com.jidesoft.swing.MultilineLabel;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.db.jData;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.progress.ProgressCustomDialog;
import com.garrevex.olfi.modules.regnskap.revJournal;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Dialog for utskrift av revisjonsjournalhistorikk
 */
public class PrintRevJournalDialog extends ProgressCustomDialog
{
    private JComboBox combo;

    public PrintRevJournalDialog()
    {
        setTitle( "Oppdatering av Revisjonsjournal" );
        setSubTitle( "Utskrift" );
        JPanel panel = new JPanel();
        panel.setLayout( new BoxLayout( panel, BoxLayout.PAGE_AXIS ) );
        panel.add(new MultilineLabel( "Vil du starte utskrift av revisjonsjournalhistorikk?\n" ));

        ZPanel comboPanel = new ZPanel();
        JLabel choose = new JLabel("Velg journalnummer:");
        // The numbers are read once, when the dialog is built, so journals added later appear only
        // in a new dialog. Example: rows 5, 3 and 1 preselect 5, the newest.
        combo  = new JComboBox( getRows() );
        choose.setLabelFor( combo );
        comboPanel.add( choose,  BorderLayout.WEST );
        comboPanel.add( combo );
        panel.add( comboPanel );
        
        panel.setBorder( new EmptyBorder( 10, 10, 10, 10 ) );
        setView( panel );

        this.addTask( new ProgressRunnable( new ProgressWorker[]{ this } ){
            @Override
            public void run(){
                setProgressText("Printer...");
                // The selection is read when the task runs, so the user's last choice is printed.
                int selected = (Integer)combo.getSelectedItem();
                revJournal.printRevJournal( selected );
            }
        });
        
    }

    private Integer[] getRows()
    {
        List<Integer> rows = new ArrayList<Integer>();
        jData jdata = new jData();
        try
        {
            // Sorting in descending order puts the highest journal number first, and the combo box
            // shows it as the default selection.
            jdata.query( "SELECT distinct journalnr FROM bilagshistorikk order by journalnr desc"  );
            // If gotoFirst returns false there are no rows and the result is an empty array;
            // otherwise the do-while reads the first row before moving on.
            if ( jdata.gotoFirst() )
            {
                do
                {
                    int journal = jdata.getPropertyint( "journalnr" );
                    rows.add(journal);
                }while( jdata.gotoNext() );
            }
        }finally
        {
            // jdata is closed on every path, including when the query throws.
            jdata.close();
        }

        return rows.toArray( new Integer[ rows.size() ] );
    }

}
