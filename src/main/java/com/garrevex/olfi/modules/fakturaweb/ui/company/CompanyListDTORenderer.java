/*
 * Turns a company object into display text and hands that text to the standard list cell renderer;
 * any other value passes through unchanged.
 */
package com.garrevex.olfi.modules.fakturaweb.ui.company;

import com.garrevex.web.client.users.CompanyListDTO;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a portal company in lists and combo boxes as its name followed by its organization
 * number.
 */
public class CompanyListDTORenderer extends DefaultListCellRenderer {

    public static String getRenderText(CompanyListDTO company) {
        // A null company yields an empty string rather than text containing null.
        if (company == null) {
            return "";
        }
        // For example, name Nord and number 987 give Nord (987).
        return company.getCompanyName() + " (" + company.getOrganizationNo() + ")";
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        Object shown = value instanceof CompanyListDTO ? getRenderText((CompanyListDTO) value) : value;
        return super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
    }

}
