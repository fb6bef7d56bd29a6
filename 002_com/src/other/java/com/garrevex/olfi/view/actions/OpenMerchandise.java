/*
 * Swing action that opens the merchandise form (formVarer) and may preset an item id on it. The id
 * comes either from the row selected in a serial-number history parent form or from the id stored
 * on the action. The form is then shown as the application's current view through UpdateManager,
 * or nested inside a parent form. A new form is built on every invocation and kept in a field, so
 * callers can reach it through getForm once the action has run. The constructors all chain to the
 * two-argument one, which passes the rights name to the superclass and sets the display
 * properties, including a menu-shortcut+E accelerator.
 */
package com.garrevex.olfi.view.actions;

import com.garrevex.core.AbstractRightsAction;
import com.garrevex.dataObjects.serienrhistorikkObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.varer.Serienrhistorikk;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class OpenMerchandise extends AbstractRightsAction {

    private dataForm superForm;
    private String id = null;
    
    public OpenMerchandise(){
        this((String)null);
    }
        
    public OpenMerchandise(String id){
        this(id, null);
        
    }
    
    /**
     * All the other constructors end up here, so the rights name "Varer" and the display, mnemonic
     * and accelerator values are set the same way for every instance.
     */
    public OpenMerchandise(String id, dataForm superForm){
        super("Varer");
        this.id = id;
        this.superForm = superForm;
        putValue(NAME, "Gå til varebilde");
        putValue(SHORT_DESCRIPTION, "Klikk her for å gå til Varebildet");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/package.png"));
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_E, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        putValue(MNEMONIC_KEY, KeyEvent.VK_E);
    }
    
    public OpenMerchandise(dataForm superForm){
        this(null,superForm);
        this.superForm = superForm;
    }

    public String getId() 
    {
        return id;
    }

    public void setId(String id) 
    {
        this.id = id;
    }

    public dataForm getSuperForm() 
    {
        return superForm;
    }

    public void setSuperForm(dataForm superForm) 
    {
        this.superForm = superForm;
    }
    
    /**
     * Holds the form created by the most recent actionPerformed; it is null until the action has
     * run once and is replaced on each later run.
     */
    private formVarer form;
    public formVarer getForm()
    {
        return form;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        this.form = new formVarer();
        
        //Preselects the item
        if(superForm instanceof Serienrhistorikk)
        {
            // When the parent is a serial-number history form, that form's selected row decides
            // the item and the stored id is ignored. With no selected row, the form opens without
            // a preset item.
            serienrhistorikkObject serienr = (serienrhistorikkObject)((Serienrhistorikk) superForm).getData().t.getSelectedObject();
            if(serienr != null)
            {
                ((varerObject) form.data.getModel()).setVareid(serienr.getVareid());
            }
        }
        else
        {
            // For any other parent, or no parent, the id given to the constructor or setId is
            // used; a null id leaves the form without a preset item.
            String id = getId();
            if(id!=null)
            {
                ((varerObject) form.data.getModel()).setVareid(id);
            }
        }
        
        // Without a parent the form replaces the main view; with one, it is linked to the parent
        // first and then placed in the parent's main panel.
        if (superForm == null) {
            UpdateManager.INSTANCE.setCurrentView(form);
        } else {
            form.setSuperForm(superForm,null);
            superForm.setNewMainPanel(null, form);
        }
        
    }
}
