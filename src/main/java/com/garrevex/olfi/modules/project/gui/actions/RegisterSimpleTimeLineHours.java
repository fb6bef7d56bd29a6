/*
 * Opens a time-registration form in the project overlay, limited to unapproved hours on the
 * current project. The new line is prefilled with the logged-in user's seller id and with the
 * project header's department and dimensions. The form subclass re-adds its project and approval
 * filters on every table refresh, and the footer panel is hidden. A short background delay then
 * moves focus to the date field after the overlay appears.
 */
package com.garrevex.olfi.modules.project.gui.actions;

import com.jeta.forms.gui.form.FormAccessor;
import com.garrevex.core.Workbench;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.gui.ProjectDetails;
import com.garrevex.olfi.modules.timer.form.timeregistrering.TimeRegistreringForm;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

public class RegisterSimpleTimeLineHours extends AbstractAction {

    private ProjectDetails view;

    public RegisterSimpleTimeLineHours(ProjectDetails view) {
        this.view = view;
        putValue(NAME, "Registrer timer");
        putValue(SHORT_DESCRIPTION, "Registrer timer på dette prosjektet (ALT + T)");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/clock.png"));
        putValue(MNEMONIC_KEY, KeyEvent.VK_T);
    }

    public void actionPerformed(ActionEvent evt) {
        // Overriding updateTable adds the prosjektid and godkjent='0' filters before every
        // refresh, so reloads keep showing only this project's unapproved lines.
        final TimeRegistreringForm timeForm = new TimeRegistreringForm(view.getPc().getProjectOrder()) {
            @Override
            public void updateTable() {
                data.addPersistentWhere("prosjektid", "" + view.getProject().getProsjektid(), "=");
                data.addPersistentWhere("godkjent", "0", "=");

                super.updateTable();
            }

        };
        timeForm.setSimpleProjectTimeLinje();
        try {
            FormAccessor f = timeForm.panel.getFormAccessor();
            // Hiding BUNNPANEL is best effort: a failure is printed and the form still opens.
            f.getComponentByName("BUNNPANEL").setVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        timeForm.data.addPersistentWhere("godkjent", "0", "=");
        timeForm.data.addPersistentWhere("prosjektid", "" + view.getProject().getProsjektid(), "=");
        // Seller, project, department and both dimension fields of the new line are filled from
        // the user and the project header before the form is shown.
        timeForm.data.getPresentation().getModel("selgerid").setValue(Workbench.getUser().getSelgerid());
        timeForm.data.getPresentation().getModel("prosjektid").setValue(view.getProject().getProsjektid());
        timeForm.data.getPresentation().getModel("avdelingid").setValue(view.getPc().getProjectHode().getAvdelingid());

        timeForm.data.getPresentation().getModel("dimensjon1id").setValue(view.getPc().getProjectHode().getDimensjon1id());
        timeForm.data.getPresentation().getModel("dimensjon2id").setValue(view.getPc().getProjectHode().getDimensjon2id());
        view.showOverlay(timeForm, "Timeregistrering");

        // Focus the date field once the overlay has been shown
        new Thread(new Runnable() {

            public void run() {
                try {
                    // The 100 ms pause gives the overlay time to be shown before focus is
                    // requested. The request is queued on the event dispatch thread because Swing
                    // components must be touched there.
                    Thread.sleep(100);
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            timeForm.getLinjePanel().GetField("REGDATO").requestFocusInWindow();
                        }
                    });
                } catch (InterruptedException ex) {
                    Logger.getLogger(RegisterSimpleTimeLineHours.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }).start();
    }

    /**
     * Enablement is read from the project on each call, so a passive project disables the action
     * without anyone calling setEnabled.
     */
    public boolean isEnabled() {
        return !view.getProject().getPassiv();
    }
}
