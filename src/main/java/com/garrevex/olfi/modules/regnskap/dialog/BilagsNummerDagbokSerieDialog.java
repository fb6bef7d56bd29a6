/*
 * Shows and edits the voucher number series used by a journal entry form. setSuperForm reads the
 * voucher type ("art") and the year ("aar") from the calling form's presentation model, derives
 * the series id and name, and loads the matching idtabellObject row to fill the next, minimum and
 * maximum fields. lagre2 writes those three fields back to that row, saves it, and copies the next
 * number into the form's "bilagsnr", so it depends on setSuperForm having loaded the row and set
 * p.
 */
package com.garrevex.olfi.modules.regnskap.dialog;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.idtabellObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.regnskap.gmlDagbok.formRegnskapbokforing;
import com.garrevex.olfi.modules.regnskap.nydagbok.formDagbok;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTextField;

/**
 *
 * Dialog for & redigere bilagsnummerserie i dagbok
 */
public class BilagsNummerDagbokSerieDialog extends InputDialog
{

    /**
     * bid and bidnavn show the voucher type and its text, and sid and sidnavn show the series id
     * and its name; these four are disabled, so only neste, min and max can be edited.
     */
    private JTextField bid, bidnavn, sid, sidnavn, neste, min, max;
    /**
     * The row fetched in setSuperForm stays as this service's current model, and it is the row
     * that lagre2 updates.
     */
    private DBService iddata = new DBService<idtabellObject>( idtabellObject.class );
    private PresentationModel p;

    public BilagsNummerDagbokSerieDialog()
    {
        bid = new JTextField();
        bid.setEnabled( false );
        bidnavn = new JTextField();
        bidnavn.setEnabled( false );
        sid = new JTextField();
        sid.setEnabled( false );
        sidnavn = new JTextField();
        sidnavn.setEnabled( false );
        neste = new JTextField();
        min = new JTextField();
        max = new JTextField();

        addCancelButton();
        addDefaultButton( new AbstractAction( "Ok" )
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                setResult( 1 );
            }
        });
        addDefaultAffirmativeButton();
    }

    /**
     * Each field is parsed with new Integer, so text that is not a whole number throws
     * NumberFormatException before the row is saved, and the form's bilagsnr is set only after the
     * save call.
     */
    private void lagre2()
    {
        ( ( idtabellObject ) iddata.getModel() ).setMaksid( new Integer( max.getText() ) );
        ( ( idtabellObject ) iddata.getModel() ).setMinid( new Integer( min.getText() ) );
        ( ( idtabellObject ) iddata.getModel() ).setNesteid( new Integer( neste.getText() ) );
        iddata.lagre(iddata.getModel());
        p.getModel( "bilagsnr" ).setValue( new Integer( neste.getText() ).intValue() );
    }


    public void setSuperForm( dataForm superForm, String fromField )
    {


        try
        {
            // If the super form is not a formRegnskapbokforing, the exception is swallowed and p
            // keeps its value, so the formDagbok cast below is tried next.
            formRegnskapbokforing b = (formRegnskapbokforing) superForm;           //fikk CCE's her

            p = b.getPresentation();
        }
        catch( Exception e )
        {
        }
        if( p == null )
        {
            formDagbok b = ( formDagbok ) superForm;
            p = b.getPresentation();
        }

        if( p == null )
        {
            // Without a presentation model nothing is filled in and the fields stay empty.
            System.err.println( "Finner ikke riktig dagbok!!!! " );
            return;
        }
        int bilagsart = p.getModel( "art" ).intValue();
        int aar = p.getModel( "aar" ).intValue();
        bid.setText( bilagsart + "" );
        bidnavn.setText( regnskapUtil.getArtText( bilagsart ) );

        int serieID = regnskapUtil.getBilagsNrSerieId( aar, bilagsart );
        sid.setText( serieID + "" );
        sidnavn.setText( regnskapUtil.getBilagsSerieNavn( serieID ) );
        // The series field name is wrapped in single quotes so that it is compared as an SQL
        // string literal against the feltnavn column.
        iddata.addPersistentWhere( "feltnavn", "'" + regnskapUtil.getBilagsNrSerieIdNavn( aar, bilagsart ) + "'", "=" );
        // Takes the first matching row, whose nesteid, minid and maksid fill the editable fields.
        iddata.hente( ModelObject.DATA_FIRST, null );
        neste.setText( "" + ( ( idtabellObject ) iddata.getModel() ).getNesteid() );
        min.setText( "" + ( ( idtabellObject ) iddata.getModel() ).getMinid() );
        max.setText( "" + ( ( idtabellObject ) iddata.getModel() ).getMaksid() );
    }
}
