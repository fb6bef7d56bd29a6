/*
 * Shows a modal choice of accounting office and stores the pick in FakturaWebOptions. The
 * constructor fills a combo box from the given list, preselects the current office, and wires two
 * buttons: OK saves the selected company id, and the cancel button saves no office. Both buttons
 * then stamp ENDRETDATO on the firma table, close the dialog, and set an exit value: 1 for a
 * chosen office and 2 for none.
 */
package com.garrevex.olfi.modules.fakturaweb.ui.basissync;

import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractCancelAction;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.ui.company.CompanyListDTORenderer;
import com.garrevex.web.client.users.CompanyListDTO;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class AccountOfficeDialog extends IntegerStandardDialog {

    public AccountOfficeDialog(Component owner, List<CompanyListDTO> connectedAccountingOffices, Long currentAccountingOffice) {
        super(owner, "Velg regnskapsbyrå", "Velg regnskapsbyrå i listen under eller velg ingen byråkobling", GarrevexIcons.getIcon("images/32/question.png"), true);

        final JComboBox officeBox = new JComboBox(connectedAccountingOffices.toArray());
        officeBox.setRenderer(new CompanyListDTORenderer());
        // Starts on the first entry, and the loop below replaces it only when the current office
        // id is found, so a null or 0 id leaves the first entry shown.
        officeBox.setSelectedIndex(0);

        if(currentAccountingOffice != null && currentAccountingOffice != 0L) {
            for (CompanyListDTO d : connectedAccountingOffices) {
                if (Objects.equals(d.getCompanyId(), currentAccountingOffice)) {
                    officeBox.setSelectedItem(d);
                }
            }
        }

        final JPanel panel = new JPanel(new FlowLayout());
        panel.add(officeBox);
        panel.setBorder(new EmptyBorder(20, 20, 20, 20));

        setView(panel);

        addAffirmativeButton(new AbstractOkAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The cast relies on the box holding only the CompanyListDTO items given to the
                // constructor.
                final CompanyListDTO d = (CompanyListDTO) officeBox.getSelectedItem();
                FakturaWebOptions.setAccountingOffice(d.getCompanyId());

                //Touch the firma table
                try(jData data = new jData()) {
                    // With no WHERE clause, every firma row gets the current time as its change
                    // date.
                    data.queryUpdateIntNoWarning("UPDATE `firma` SET `ENDRETDATO`=now()");
                }

                dispose();
                setExitValue(1);
            }
        });

        addCancelButton(new AbstractCancelAction("Ingen byråkobling") {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Null, not 0, is stored to mean that no office is linked.
                FakturaWebOptions.setAccountingOffice(null);

                //Touch the firma table
                try(jData data = new jData()) {
                    data.queryUpdateIntNoWarning("UPDATE `firma` SET `ENDRETDATO`=now()");
                }

                dispose();
                setExitValue(2);
            }
        });
    }

    /**
     * Returns a new list with only the entries flagged as accounting offices, in their original
     * order, and leaves the input list unchanged.
     */
    public static List<CompanyListDTO> filterOnlyAccountingOffices(List<CompanyListDTO> allCompanies) {
        return allCompanies.stream().filter(d -> d.isIsAccountingOffice()).collect(Collectors.toList());
    }
}
