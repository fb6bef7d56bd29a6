/*
 * Adds an "Ordrelinjer" routine to the "Ordre" group with one action group holding two actions.
 * One computes sales prices on order lines through OrderTools.setSalgsprisOnLinjeSomErnull, and
 * the other sets cost prices through OrderTools.setInnkjopsprisOnLinje. Each action creates a
 * progress dialog and adds a task that sets the progress text and calls the OrderTools method. The
 * dialog is shown only after the task is added. Which lines change is decided entirely inside
 * OrderTools.
 */
package com.garrevex.olfi.modules.ordre.commonroutines;

import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.commonroutines.ActionGroup;
import com.garrevex.olfi.modules.commonroutines.DefaultActionRoutine;
import com.garrevex.olfi.modules.ordre.OrderTools;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OrderLinesCommonRoutines extends DefaultActionRoutine{

    public OrderLinesCommonRoutines() {
        // Same value as OrderGroup.groupId.
        this.setGroupId("Ordre");
        this.setTitle("Ordrelinjer");
        this.setSubtitle("Samling av rutiner knytter mot ordrelinjer");
        this.setLargeIconPath("images/32/money_envelope.png");
        this.setSmallIconPath("images/16/money_envelope.png");

        // The group label says it targets lines where the values are not set. That selection is
        // made inside the OrderTools methods, not in this class.
        this.addActionGroup(new ActionGroup("Sett ny salgspris og kostpris på linjer uten verdiene satt",
                new AbstractAction("Kalkuler salgspris") {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        ZProgressDialog dialog = MessageBox.createProgressBar("Setter salgspris");
                        dialog.addTask(new Runnable() {
                            @Override
                            public void run() {
                                dialog.setProgressText("Setter salgspris...");
                                // No try/catch wraps this call, so any runtime exception from it
                                // is not handled inside this task.
                                OrderTools.setSalgsprisOnLinjeSomErnull();
                            }
                        });
                        dialog.showDialog();
                    }
                },
                new AbstractAction("Sett kostpris") {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        ZProgressDialog dialog = MessageBox.createProgressBar("Setter ny kostpris");
                        dialog.addTask(new Runnable() {
                            @Override
                            public void run() {
                                dialog.setProgressText("Setter kostpris...");
                                // As with the sales price action, this call has no try/catch
                                // around it inside the task.
                                OrderTools.setInnkjopsprisOnLinje();
                            }
                        });
                        dialog.showDialog();

                    }
                }
                ));
    }
}
