/*
 * Builds the line-level wood details view and binds the line's "pefc" property to a BigDecimal
 * input field. GroupUtil then places this object's fields into the view wherever a component's
 * name matches a field name, so the field name pefc must match the component it replaces.
 */
package com.garrevex.olfi.modules.varer.trelast.ui;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.ordre.OrdreDAO;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class WoodworkDetailsController {

    private final PresentationModel<linjeObject> lineModel;
    
    private final JTextField pefc;
    
    private final WoodworkDetailsView view = new WoodworkDetailsView();
    
    public WoodworkDetailsController(final PresentationModel<linjeObject> lineModel) {
        this.lineModel = lineModel;
        
        // The field has to be assigned before the replace call below, since that call takes the
        // components from this object's fields.
        pefc = CustomComponentFactory.createBigDecimalField(lineModel.getModel("pefc"));
        
        // Components in the view are replaced by this class's fields with matching names
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
    }
    
    public void update(final OrdreDAO hodedata) {
    }
    
    public JComponent getView() {
        return view;
    }

}
