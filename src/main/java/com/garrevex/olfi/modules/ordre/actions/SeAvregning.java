/*
 * Shows a dialog titled for sales-revenue reductions, built from a VisualModelAvtaleLinje for the
 * first selected order line. The order's total volume is computed once from all order lines. The
 * line's freight amount is then derived from the header, that line and this total. The line, the
 * form's order DAO and the freight amount feed the factory that builds the visual model, and the
 * dialog displays that model through a VisualModelAvtaleLinjeComponent.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.kunder.hierarki.VisualModelAvtaleLinjeComponent;
import com.garrevex.olfi.modules.kunder.hierarki.VisualModelAvtaleLinjeFactory;
import com.garrevex.olfi.modules.kunder.hierarki.models.VisualModelAvtaleLinje;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.utils.OrdreFraktUtils;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class SeAvregning extends AbstractAction {
    
    private OrdreForm ordreForm;
    
    public SeAvregning(OrdreForm ordreForm) {
        this.ordreForm = ordreForm;
        
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/box_closed.png"));
        putValue(Action.NAME, "Se Avregning");
        putValue(Action.SHORT_DESCRIPTION, "Klikk her for å se avregning");
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_L);
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        Model[] lineObjects = ordreForm.ordreTable.getSelectedObjects();
        if(lineObjects != null && lineObjects.length > 0) {
            
            // The M3 total covers every line on the order, not only the selection, so the line's
            // freight amount is computed against the whole order's volume.
            BigDecimal orderM3 = OrdreFraktUtils.getTotalM3OnOrder(ordreForm.hodedata.getOrdreLinjer().linjer);
            
            // The loop body runs at most once because of the break below; each selected row is
            // cast to linjeObject.
            for(Model l : lineObjects) {
                
                BigDecimal fraktbelop = OrdreFraktUtils.getFraktbelopForLinje(ordreForm.getHodeModel(), (linjeObject) l, orderM3, false);
            
                VisualModelAvtaleLinje m = VisualModelAvtaleLinjeFactory.getVisualModelForLinje((linjeObject) l, ordreForm.getOrdreDao(), fraktbelop);

                // The subtitle uses the order number taken from the built model rather than from
                // the form.
                StandardDialog dialog = new StandardDialog("Oversikt - Salgsinntekt reduksjoner(SIR)", "Ordrenummer: " + m.getOrdrenummer(), GarrevexIcons.getIcon("images/16/column-chart.png"));
                VisualModelAvtaleLinjeComponent visualModelAvtaleLinjeComponent = new VisualModelAvtaleLinjeComponent(m);


                dialog.setView(visualModelAvtaleLinjeComponent);
                // Only an abort button is added, so the dialog offers no confirming action.
                dialog.addDefaultAbortButton();

                dialog.showDialogInCenter();

                // only the first selected line is shown
                break;
            }
        }
    }
}
