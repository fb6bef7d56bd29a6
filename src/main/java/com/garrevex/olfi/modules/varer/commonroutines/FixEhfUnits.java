/*
 * Registers a merchandise routine with one button that sets EHF unit codes for known Norwegian
 * units. Pressing the button asks whether missing units should be created. It passes that yes/no
 * answer to EhfUnitRepairer, runs its maintenance, and then shows a completion message.
 */
package com.garrevex.olfi.modules.varer.commonroutines;

import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.commonroutines.ActionGroup;
import com.garrevex.olfi.modules.commonroutines.DefaultActionRoutine;
import com.garrevex.olfi.services.maintenance.EhfUnitRepairer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class FixEhfUnits extends DefaultActionRoutine {

    public FixEhfUnits() {
        setGroupId(MerchandiseGroup.groupId);
        setTitle("EHF enheter");
        setSubtitle("Sett ehf enhetskode for kjente norske enheter");

        setListIcon(GarrevexIcons.getIcon("images/16/ehf.png"));
        setTitleIcon(GarrevexIcons.getIcon("images/32/ehf.png"));
        
        ActionGroup group = new ActionGroup("Denne rutinen oppdaterer feltene EHF_CODE og EHF_NAME i enhetsregisteret", new AbstractAction("Sett ehf enhetskode for kjente norske enheter") {
            @Override
            public void actionPerformed(ActionEvent e) {
                boolean showQuestionMessageBox = QuestionDialogHelper.showQuestionMessageBox("Opprett?", "Ønsker du å opprette de enhetene som mangler?");
                // The answer from the question dialog is the repairer's only constructor argument.
                // The finish message below is shown once executeMaintenance returns, whatever the
                // answer was.
                new EhfUnitRepairer(showQuestionMessageBox).executeMaintenance();
                
                MessageBox.createMessageBox("Sett EHFEnheter", "Rutinen er ferdig").showDialog();
            }
        });

        addActionGroup(group);
    }

}
