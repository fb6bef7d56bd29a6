package com.garrevex.olfi.modules.fakturaweb.ui.company;

import com.garrevex.web.client.users.CompanyListDTO;

public class CompanyListDTORenderer {

    public static String getRenderText(CompanyListDTO arg0) {
        // TODO-PC
        return null;
    }

}
