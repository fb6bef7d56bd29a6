/*
 * Asks the user to pick a template ("mal") for creating a record in the given table. It shows a
 * combo of that table's templates supplied by MalStore. Escape is disabled, so the dialog closes
 * only through its OK button. After the dialog closes, the caller reads the chosen template id.
 */
package com.garrevex.olfi.modules.dataForms;

import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class MalChooser extends StandardDialog {

    private String table = null;
    JComboBox combo = null;

    /**
     * The combo is built before createContentPanel runs, because the panel wraps the same combo
     * instance.
     */
    public MalChooser(String table) {
        super("Velg mal for opprettelse", "Velg hvilken mal du ønsker å benytte for " + table, GarrevexIcons.getIcon("images/32/component.png"));
        setTitle("Mal");
        this.table = table;
        combo = MalStore.getNewMalCombo(false,table);
        setEscapeEnabled(false);
        
        UiUtils.enterNextFocus(combo);
        
        setView(createContentPanel());
        // OK only disposes the dialog; the selection stays readable afterwards through getMalId.
        addAffirmativeButton(new AbstractOkAction() {

            public void actionPerformed(ActionEvent e) {
                MalChooser.this.dispose();
            }
        });

        setPreferredSize(new Dimension(360,170));
        setResizable(true);
    }

    /**
     * The selected item is cast to a MalStore template; an empty selection gives 0, which callers
     * receive in place of a template id.
     */
    public int getMalId() {
        MalStore.MalObject m = (MalStore.MalObject) combo.getSelectedItem();
        if (m == null) {
            return 0;
        }
        return m.getMalid();
    }

    public JComponent createContentPanel() {

        JPanel panel = new JPanel(new BorderLayout(10, 10));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(UiUtils.wrapInBorderLayoutPanels(combo,true));

        return panel;
    }
}
