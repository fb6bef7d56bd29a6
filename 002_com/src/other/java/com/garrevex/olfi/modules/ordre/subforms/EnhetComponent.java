/*
 * Shows the unit of an item line in one of two forms. When EnhetUtil reports unit control for the
 * item and supplies a combo, it shows that combo; otherwise it shows a text field bound to the
 * "enhet" model. update() clears the panel and adds the matching child. The key listener given to
 * addKeyListener is only stored, update() attaches it to that child, and requestFocus forwards to
 * the child shown.
 */
package com.garrevex.olfi.modules.ordre.subforms;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.olfi.modules.combo.zCombo;

import java.awt.BorderLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class EnhetComponent extends JPanel
{
    private PresentationModel p;

    public zCombo getF()
    {
        return f;
    }
    private JTextField enhet = null;
    private zCombo f = null;

    public boolean isIsEnhet()
    {
        return isEnhet;
    }

    public void setIsEnhet(boolean isEnhet)
    {
        this.isEnhet = isEnhet;
    }
    /**
     * True only while the combo is shown; update() resets it first.
     */
    boolean isEnhet = false;

    private KeyListener k = null;

    public EnhetComponent(PresentationModel p)
    {
        super();
        this.p = p;
        build();
    }

    /**
     * Stores the listener instead of registering it on the panel. Only the last one is kept, and
     * it takes effect at the next update().
     */
    @Override
    public void addKeyListener(KeyListener k)
    {
        this.k = k;
    }

    /**
     * Removes the listener from the panel and the text field only; a combo keeps any listener
     * update() gave it.
     */
    @Override
    public void removeKeyListener(KeyListener k)
    {
        super.removeKeyListener(k);
        enhet.removeKeyListener(k);
    }

    @Override
    public void requestFocus()
    {
        if (isEnhet && f != null)
        {
            f.requestFocus();
        } else if (enhet != null)
        {
            enhet.requestFocus();
        } else
        {
            super.requestFocus();
        }
    }

    public void update(final varerObject v)
    {
        this.removeAll();
        setIsEnhet(false);
        if (EnhetUtil.isEnhetStyring(v))
        {
            f = EnhetUtil.getComboComponent(p, v);
            if (f != null)
            {
                f.addFocusListener(new FocusListener()
                {
                    @Override
                    public void focusGained(FocusEvent e)
                    {
                    }

                    @Override
                    public void focusLost(FocusEvent e)
                    {
                        LostFocusOnEnhet(f);
                    }
                });
            }
            // The combo gets its name only when a key listener is stored.
            if (k != null && f != null)
            {
                f.addKeyListener(k);
                f.setName("enhet");
            }
            if (f != null)
            {
                this.add(f, BorderLayout.CENTER);
                setIsEnhet(true);
            } else
            {
                // Removing the listener before adding it keeps the text field from collecting the
                // same listener again on each update.
                enhet.removeKeyListener(k);
                enhet.addKeyListener(k);
                this.add(enhet, BorderLayout.CENTER);
            }

        } else
        {
            enhet.removeKeyListener(k);
            enhet.addKeyListener(k);
            if (v != null)
            {
                // An item without unit control has its unit id reset to 0.
                v.setEnhetid(0);
            }

            this.add(enhet, BorderLayout.CENTER);
        }
    }

    private void build()
    {
        this.setLayout(new BorderLayout());
        enhet = CustomComponentFactory.createTextField(p.getModel("enhet"), true, 5, true);
        enhet.setName("enhet");
    }
    
    public void LostFocusOnEnhet(zCombo f)
    {
        
    }
}
