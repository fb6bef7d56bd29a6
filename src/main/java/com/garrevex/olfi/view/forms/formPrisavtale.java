/*
 * Edits price agreements and shows the price rows of the current agreement in a Priser tab.
 * Deleting an agreement through the form's DBService also deletes its rows in priser, and the copy
 * menu action opens CopyPriceAgreement for the current agreement.
 */
package com.garrevex.olfi.view.forms;

import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.dataObjects.prisavtaleObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.kunder.CopyPriceAgreement;
import com.garrevex.olfi.tool.forms_2;

public final class formPrisavtale extends dataForm{
    JideTabbedPane tab = new JideTabbedPane();
    
    public formPrisavtale(){
        super( forms_2.getForm( forms_2.form_prisavtale ), new DBService<prisavtaleObject>( prisavtaleObject.class ) {
            @Override
            public int delete(prisavtaleObject avtale) {
                int prisavtaleid = avtale.getPrisavtaleid();
                int slettet = super.delete(avtale);
                if (slettet > 0 && prisavtaleid > 0) {
                    try (jData d = new jData()) {
                        d.updatePreparedStatment("DELETE FROM priser WHERE prisavtaleid = ?", prisavtaleid);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                return slettet;
            }
        }, forms_2.form_prisavtale, forms_2.form_prisavtale );
        try{
            replaceComponent( "tab", tab );
            Gridformat = "prisavtaleid,navn,gyldigfra,gyldigtil";
            getComponent("OPPRETTETDATO").setEnabled(false);

            forste();
            
            // The sub-form gets this form's data. Unless that data's key is prisgruppeid,
            // formPriser listens to prisavtaleid and reloads its grid when the agreement changes.
            // Binding errors are printed and the tab is still added.
            formPriser c = new formPriser( data );
            c.grid.d.setOrderBy( "prisgruppeid" );
            c.grid.setColumnProfile( "prisavtaleForm" );
            try{
                ValueModel subModel = ((DBService)c.data).getPresentation().getModel("prisavtaleid");
                ValueModel prisgruppe = ((DBService)super.data).getPresentation().getModel( "prisavtaleid" );
                c.bindSubForm( prisgruppe, subModel, "prisavtaleid", tab );
                c.setParentDataForm( this );
            }catch( Exception e ){
                System.err.println("Går feil i henting av model.. " + e );
            }
            tab.add( "Priser", c );
            forste(); 
            setFocus();
        }catch( Exception e ){
            System.err.println("Error: " + e );
        }
    }

    @Override
    public void menuAction(String action) {
        if( action.equals( TopMenu.menuButton_copy ) ){
            new CopyPriceAgreement( (prisavtaleObject)this.data.getModel(), this ).showDialog();
        }else{
            super.menuAction( action );
        }
    }
}
