/*
 * Wizard step that shows the counters listed under "counters" in the shared values and syncs each
 * counter's numbering when the user moves on. The counter view is built in getView, and allow
 * reads it, so getView must run first. Sync failures are reported per counter but never block
 * navigation.
 */
package com.garrevex.olfi.modules.fakturaweb.ui.connectcompany;

import com.garrevex.gui.components.wizard.AllowNavigation;
import com.garrevex.gui.components.wizard.StepPage;
import com.garrevex.gui.components.wizard.WizardController;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.fakturaweb.ui.basissync.Counter;
import com.garrevex.olfi.modules.fakturaweb.ui.basissync.CounterComponent;
import com.garrevex.olfi.modules.fakturaweb.ui.basissync.CounterRow;
import com.garrevex.olfi.modules.fakturaweb.ui.basissync.CounterType;
import com.garrevex.olfi.services.fakturaweb.SyncNumberConfiguration;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

import javax.swing.JPanel;

public class PortalCounterPage extends JPanel implements StepPage {

    public static final String TITLE = "Telleroppsett";
    private WizardController controller;
    private CounterComponent counterComponent;

    public PortalCounterPage() {
        super(new BorderLayout());
    }

    @Override
    public String getTitle() {
        return TITLE;
    }

    @Override
    public Component getView() {
        // Reads the counters placed under "counters" by the wizard factory and shows them with the
        // continueInFw counter type.
        List<Counter> get = (List<Counter>) controller.getValues().get("counters");
        this.counterComponent = new CounterComponent(get, CounterType.continueInFw);
        add(counterComponent);
        return this;
    }

    @Override
    public void setWizardController(WizardController controller) {
        this.controller = controller;
    }

    @Override
    public AllowNavigation allow(WizardButton w) {
        // Next and complete both sync every row and then always allow moving on; any other button
        // is refused.
        if (w == WizardButton.next || w == WizardButton.complete) {
            List<CounterRow> rows = counterComponent.getRows();
            for (CounterRow r : rows) {
                //Synkroniserer hver teller
                try {
                    // Each row is synced on its own. A failure shows an error naming that counter,
                    // and the loop continues with the remaining rows.
                    SyncNumberConfiguration.syncId(r);
                } catch (Exception ex) {
                    MessageBox.createErrorMessageBox(counterComponent, "Feil", "Kunne ikke synkronisere telleroppsett for: " + r.getCounterName() + "\n\nDette må rettes manuelt!", ex, false).showDialog();
                }
            }
            return new AllowNavigation(true);
        }
        return new AllowNavigation(false);
    }

    @Override
    public boolean hasButton(WizardButton w) {
        // Only next and complete are shown, so the user cannot go back or cancel from this step.
        return w == WizardButton.next || w == WizardButton.complete;
    }

    @Override
    public Component getDefaultFocusedComponent() {
        return null;
    }

}
