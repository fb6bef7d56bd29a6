/*
 * Asks the user, in Norwegian, whether to upgrade the database now. The caller learns the choice
 * from the button's result code: ZDialog.OK for upgrade (the default button), ZDialog.YES for
 * backup then upgrade, and ZDialog.CANCEL for cancel.
 */
package com.garrevex.db.metaData;

import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.model.TextBox;
import com.garrevex.gui.icons.GarrevexIcons;

public class UpgradeDatabaseQuestionDialog extends TextBox {
    public UpgradeDatabaseQuestionDialog(boolean backup) {
        super();

        this.setTitle("Oppgradering av databasen");
        this.setSubTitle("Databasen må oppdateres...");
        this.setBannerIcon(GarrevexIcons.getIcon("images/32/data_warning.png"));
        this.setDialogIcon(GarrevexIcons.getIcon("images/16/data_warning.png"));
        this.setText("Databasen må oppdateres. Ønsker du å gjøre dette nå?");

        addDefaultAffirmativeButton("Oppgrader", ZDialog.OK, GarrevexIcons.getIcon("images/16/data_add.png"));
        // The backup option appears only when the caller passes true. Otherwise the user can only
        // upgrade or cancel.
        if( backup ){
        	addAffirmativeButton("Backup, så oppgrader", ZDialog.YES, GarrevexIcons.getIcon("images/16/data_disk.png"));
        }
        addCancelButton("Avbryt", ZDialog.CANCEL);
    }
}
