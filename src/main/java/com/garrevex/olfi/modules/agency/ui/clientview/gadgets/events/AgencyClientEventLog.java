/*
 * Builds, on demand, a dashboard gadget listing the CRM events logged against the client's
 * project. When the gadget's content is first needed, createContentPane looks up the project's log
 * target from the client's project id. It then returns an event view covering one month back,
 * counted from the start of today, up to the present moment.
 */
package com.garrevex.olfi.modules.agency.ui.clientview.gadgets.events;

import com.garrevex.core.util.DateUtil;
import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyGadget;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.agency.models.AgencyClientModel;
import com.garrevex.olfi.modules.crm.types.CRMEventTarget;
import com.garrevex.olfi.modules.crm.types.CRMTargetType;
import com.garrevex.olfi.modules.crm.ui.CRMEventView;

import java.awt.Component;
import java.util.Calendar;
import java.util.Date;

public class AgencyClientEventLog extends LazyGadget{

    private final AgencyClientModel model;
    private final Overlayable parent;
    
    public AgencyClientEventLog(AgencyClientModel model, Overlayable parent) {
        super("Hendelser", "Hendelser på klientprosjektet", GarrevexIcons.getIcon("images/32/history.png"), GarrevexIcons.getIcon("images/16/history.png"));
        
        this.model = model;
        this.parent = parent;
    }

    @Override
    public Component createContentPane() {

        CRMEventTarget logTargetForPrimaryKey = CRMTargetType.PROJECT.getTargetProvider().getLogTargetForPrimaryKey(model.getClientModel().getClient().getProsjektid());
        Calendar c = Calendar.getInstance();
                
        DateUtil.setStartOfDay(c);
        // Calendar.add clamps the day when the earlier month is shorter, so the start of 31 March
        // becomes the start of 28 or 29 February rather than spilling into March.
        c.add(Calendar.MONTH, -1);
        return new CRMEventView(logTargetForPrimaryKey, c.getTime(), new Date());
    }
    
}
