/*
 * Registers a routine that renames items whose id starts or ends with a space to the trimmed id.
 * The action scans varer for such ids. For each one, advancedExist checks whether the trimmed id
 * is already taken. If it is, getNewId asks the user again and again until a free id is entered or
 * the original is kept. Only then does vareUtil.changeVarenr rename the row, and a row the user
 * declines stays unchanged.
 */
package com.garrevex.olfi.modules.varer.commonroutines;

import com.garrevex.db.jData;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.commonroutines.ActionGroup;
import com.garrevex.olfi.modules.commonroutines.DefaultActionRoutine;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RemoveSpaces extends DefaultActionRoutine {

    public RemoveSpaces() {
        setGroupId(MerchandiseGroup.groupId);
        setTitle("Fjern mellomrom");
        setSubtitle("Fjern ledende eller etterfølgende mellomrom");

        setLargeIconPath("images/32/information.png");
        setSmallIconPath("images/16/information.png");

        //Add button 1
        addActionGroup(new ActionGroup("Denne rutinene er laget for å vedlikeholde importerte vareregister med feil varenavn.\n\n"
                + "Eksempel 1: vareid '      43214' blir til '43214' dersom det er ledig.\n"
                + "Eksempel 2: Vareid '43214      ' blir til '43214' dersom det er ledig.\n"
                + "Eksempel 3: Vareid '   43214   ' blir til '43214' dersom det er ledig.\n\n"
                + "Dersom vareid ikke er ledig blir bruker spurt om å angi nytt varenr\n\n"
                + "Det er anbefalt å ta en backup før rutinene kjøres!" , new AbstractAction("Fjern ledende og etterfølgende mellomrom") {
            @Override
            public void actionPerformed(ActionEvent e) {

                // This is opened outside a try-with-resources, so the finally block is what closes
                // it, even when a rename throws.
                jData sql = new jData();
                try {
                    String select_old = "select vareid from varer where vareid REGEXP ' +.+ *' or vareid regexp '.+ +'";
                    // LIKE ' %' matches a leading space and LIKE '% ' matches a trailing one. The
                    // tabs only separate the clauses in the SQL text.
                    String select = "SELECT * FROM varer WHERE"
                            + "\tvareid LIKE ' %' "
                            + "\tOR vareid LIKE '% '";
                    sql.query(select);
                    System.out.println(select);
                    if (sql.gotoFirst()) {
                        nextRow:
                        do {
                            String oldId = sql.getPropertyString("vareid");
                            // trim() strips leading and trailing spaces and control characters, so
                            // '   43214   ' becomes '43214'.
                            String newId = oldId.trim();
                            if (advancedExist(newId)) {
                                String vareNavn = RecordNameUtil.getVareNavn(oldId);
                                // Repeats the prompt until the entered id is free. The default
                                // text is the last id tried, so a taken '43214' is offered again
                                // for editing.
                                do {
                                    newId = getNewId(newId, oldId, vareNavn);
                                    // Null means the user chose to keep the original. continue
                                    // nextRow skips the rename but still evaluates gotoNext, so
                                    // the scan moves on to the next row.
                                    if (newId == null) {
                                        // User kept the original id, skip this row
                                        continue nextRow;
                                    }
                                } while (advancedExist(newId));
                            }
                            // The id typed by the user is used exactly as entered, without
                            // trimming.
                            vareUtil.changeVarenr(oldId, newId);
                        } while (sql.gotoNext());
                    }
                } finally {
                    sql.close();
                }
            }
        }));
    }

    /**
     * Tells whether an item with this id exists. The query matches by equality, and each returned
     * id is compared again ignoring case. An SQL error is logged and treated as not existing. The
     * connection is closed in finally.
     */
    private boolean advancedExist(String vareid) {
        jData sql2 = new jData();
        try {
            ResultSet rs = sql2.queryPreparedStatment("SELECT vareid from varer where vareid = ?", new Object[]{vareid});
            if (rs.first()) {
                do {
                    if (rs.getString("vareid").equalsIgnoreCase(vareid)) {
                        return true;
                    }
                } while (rs.next());
            }
            return false;
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
            return false;
        } finally {
            sql2.close();
        }
    }

    private String simpleRegexpEscape(String vareid) {
        StringBuilder b = new StringBuilder();
        for (char c : vareid.toCharArray()) {
            b.append("[").append(c).append("]");
        }
        return b.toString();
    }

    /**
     * Returns the field text only when the exit value is 1337, which the Ok action sets before
     * disposing. Otherwise it returns null, which the caller reads as keeping the original id.
     */
    private static String getNewId(String newId, String orginalId, String merchandiseName) {
        final IntegerStandardDialog dialog = new IntegerStandardDialog("Vareid opptatt", "Velg ny vareid for: '" + orginalId + "' - " + merchandiseName,
                GarrevexIcons.getIcon("images/32/warning.png"));
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JTextField newIdField = new JTextField(newId);
        newIdField.setPreferredSize(new Dimension(200, 20));
        UiUtils.enterNextFocus(newIdField);
        UiUtils.selectAllText(newIdField);

        panel.add(new JLabel("Ny vareid: "));
        panel.add(newIdField);

        dialog.addAffirmativeButton(new AbstractAction("Ok") {

            @Override
            public void actionPerformed(ActionEvent e) {
                dialog.setExitValue(1337);
                dialog.dispose();
            }
        });
        dialog.addDefaultAbortButton("Behold orginal");
        dialog.setView(panel);
        dialog.showDialogInCenter();

        if (dialog.getExitValue() == 1337) {
            return newIdField.getText();
        }
        return null;
    }
}
