/*
 * Swing action whose constructor gives its label, whose actionPerformed does nothing, and whose
 * isSuccess reports false to SuccessSupport callers.
 */
package com.garrevex.olfi.modules.fakturaweb.modules.bank.ui.action;

import com.garrevex.core.patterns.SuccessSupport;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OpenXlsForm extends AbstractAction implements SuccessSupport
{
    
    public OpenXlsForm()
    {
        super("Åpne skjema");
    }
    
    
    @Override
    public void actionPerformed(ActionEvent e)
    {
        
    }
    
    @Override
    public boolean isSuccess()
    {
        return false;
    }
    
}
