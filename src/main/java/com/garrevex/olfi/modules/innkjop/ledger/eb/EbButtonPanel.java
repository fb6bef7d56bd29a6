/*
 * Abstract side panel that puts three document-source actions (inbox, accepted, file) in a
 * vertical button column on its west side. Each action is given the panel itself, so a subclass
 * decides through acceptDocument what happens to the document the user picks.
 */
package com.garrevex.olfi.modules.innkjop.ledger.eb;

import com.garrevex.cms.AcceptsDocument;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.VerticalButtonPanel;
import com.garrevex.olfi.modules.innkjop.ledger.eb.actions.FromAcceptedAction;
import com.garrevex.olfi.modules.innkjop.ledger.eb.actions.FromFileAction;
import com.garrevex.olfi.modules.innkjop.ledger.eb.actions.FromInboxAction;

import javax.swing.Action;

public abstract class EbButtonPanel extends ZPanel implements AcceptsDocument
{

    public EbButtonPanel()
    {
        Action[] functions =
        {new FromInboxAction(this), new FromAcceptedAction(this),
         new FromFileAction(this)};
        VerticalButtonPanel v = new VerticalButtonPanel(functions,
                null);
        this.add(v,"West");
    }

    

}
