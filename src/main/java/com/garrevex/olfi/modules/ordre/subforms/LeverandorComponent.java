/*
 * Shows the supplier of an item line in one of two forms. If leverandorUtil returns a combo for
 * the item, it shows that combo; otherwise it shows an integer field bound to the "leverandorid"
 * model. addKeyListener only stores the listener, update() attaches it to the child it adds, and
 * requestFocus forwards to that child.
 */
package com.garrevex.olfi.modules.ordre.subforms;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;

import java.awt.BorderLayout;
import java.awt.event.KeyListener;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class LeverandorComponent extends JPanel
{
    private PresentationModel p;
   
    private JTextField lev_field = null;
    private zCombo f = null;
    /**
     * Set to true on every update(), even when no combo is built. requestFocus also checks the
     * combo, so in that case the text field gets the focus.
     */
    boolean isLev = true;

   

    public boolean isIsLev()
    {
        return isLev;
    }

    public void setIsLev(boolean isLev)
    {
        this.isLev = isLev;
    }

    private KeyListener k = null;

    public LeverandorComponent(PresentationModel p)
    {
        super();
        this.p = p;
        build();
    }

    /**
     * Only the last listener is kept, and it is applied at the next update().
     */
    @Override
    public void addKeyListener(KeyListener k)
    {
        this.k = k;
    }

    /**
     * Removes the listener from the panel and the text field only; any combo keeps its listener.
     */
    @Override
    public void removeKeyListener(KeyListener k)
    {
        super.removeKeyListener(k);
        lev_field.removeKeyListener(k);
    }

    @Override
    public void requestFocus()
    {
        if (isLev && f != null)
        {
            f.requestFocus();
        } else if (lev_field != null)
        {
            lev_field.requestFocus();
        } else
        {
            super.requestFocus();
        }
    }

    public void update(final varerObject v)
    {
        this.removeAll();
        setIsLev(true);
        // A new combo is built on each update. The listener and name are set on it only when a
        // listener is stored.
        f = leverandorUtil.getComboComponent(p, v);
       
        if (k != null && f != null)
        {
            f.addKeyListener(k);
            f.setName("leverandorid");
           
        }
         if (f != null)
            {
                this.add(f, BorderLayout.CENTER);
            } else
            {
                // The fallback field keeps the stored listener once, however many updates build
                // no combo.
                lev_field.removeKeyListener(k);
                lev_field.addKeyListener(k);
                this.add(lev_field, BorderLayout.CENTER);
            }

    }

    
    private void build()
    {
        this.setLayout(new BorderLayout());
        lev_field = CustomComponentFactory.createIntegerField(p.getModel("leverandorid"), true, true);
        lev_field.setName("leverandorid");
       
    }
}
