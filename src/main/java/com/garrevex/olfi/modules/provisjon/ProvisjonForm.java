/*
 * Edits commission settings on the company record (firmaObject), using the "forms/PROVISJON.jfrm"
 * layout. The constructor loads the first record and strips the toolbar down so that no other
 * record can be reached, created, copied or deleted. Lookup fields show the names of the voucher
 * type and of the account ids that the settings point to, and a VAT code combo is bound to the
 * record's VAT code.
 */
package com.garrevex.olfi.modules.provisjon;

import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.mvakodeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.view.forms.TopMenu;

public final class ProvisjonForm extends dataForm{

     private JideTabbedPane tab = null;

     public ProvisjonForm()
     {

         // The form is bound to firmaObject through a DBService, so the commission settings are
         // saved as columns of the company row.
         super("forms/PROVISJON.jfrm", new DBService<firmaObject>(firmaObject.class), "Provisjon", "Provisjon");
         Gridformat    = "firmaid,navn";

         this.setDefaultFocus("NAVN");
         this.sok = false;
         // Loads the first record before the buttons are removed, because with first/next/search
         // gone the user can never reach another record.
         forste();
         topMenu.removeButton(TopMenu.menuButton_new);
         topMenu.removeButton(TopMenu.menuButton_delete);
         topMenu.removeButton(TopMenu.menuButton_copy);
         topMenu.removeButton(TopMenu.menuButton_first);
         topMenu.removeButton(TopMenu.menuButton_previous);
         topMenu.removeButton(TopMenu.menuButton_next);
         topMenu.removeButton(TopMenu.menuButton_last);
         topMenu.removeButton(TopMenu.menuButton_search);
         topMenu.removeButton(TopMenu.menuButton_grid);
         topMenu.removeButton(TopMenu.menuButton_mal);
         
         // Each lookup takes the id in the bound property (here p_art), runs the query with it as
         // the parameter, and shows the returned name in the named field.
         putDataField("SELECT navn FROM BILAGSART where BILAGSARTID= ?", "P_ART_NAVN", "p_art",true);
         putDataField("SELECT navn FROM KONTO where KONTOID= ?", "SBNAVN", "p_selg_balansekonto",true);
         putDataField("SELECT navn FROM KONTO where KONTOID= ?", "SRNAVN", "p_selg_resultatkonto",true);
         putDataField("SELECT navn FROM KONTO where KONTOID= ?", "LBNAVN", "p_lev_balansekonto",true);
         putDataField("SELECT navn FROM KONTO where KONTOID= ?", "LRNAVN", "p_lev_resultatkonto",true);
         putDataField("SELECT navn FROM KONTO where KONTOID= ?", "SLNAVN", "p_selg_lonnskonto",true);
         
         // Binds p_mvakode as an integer through the VAT code combo, so the stored value is the
         // chosen mvakodeObject's code.
         putIntCombo(zCombo.mvakode,"P_MVAKODE", "p_mvakode", mvakodeObject.class);
         setFocus();
     }



}
