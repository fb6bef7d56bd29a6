package com.garrevex.olfi.modules.fakturaweb.ui.company;

import com.garrevex.web.client.users.CompanyListDTO;

import javax.swing.DefaultListCellRenderer;

public class CompanyListDTORenderer extends DefaultListCellRenderer {

    public static String getRenderText(CompanyListDTO arg0) {
        // TODO-PC
        return null;
    }

}
