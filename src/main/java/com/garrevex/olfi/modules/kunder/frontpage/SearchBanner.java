/*
 * Shows the selected customer's name and organisation number in a banner above the search box, and
 * reloads them from the database on each customer change. After setting the title and subtitle it
 * turns the title red and bold. A background thread turns the title back to black plain text two
 * seconds later. A newer change interrupts the pending thread, so only the latest highlight is
 * reset.
 */
package com.garrevex.olfi.modules.kunder.frontpage;

import com.garrevex.db.jData;
import com.garrevex.gui.components.ZBanner;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;

class SearchBanner extends ZBanner implements CustomerChangeListener {

    private String customerName;
    private String customerOrgNumber;


    private Thread fontColorThread;

    SearchBanner(JComponent componentUnderTitle) {
        super("Søk opp kunde", "For å editere kunde trykk på knappen editer til høyre", componentUnderTitle);
    }

    @Override
    public void customerChanged(String newCustomerId) {

        jData sql = new jData();

        try {
            // String.valueOf turns a null id into the text null, and single quotes are doubled
            // before the id is put inside the quoted literal.
            sql.query("select navn, orgnr from kunde where kundeid = '"
                    + String.valueOf(newCustomerId).replace("'", "''") + "'");

            // If several rows match, the last one wins; if none match, the name and org number
            // are cleared.
            if (sql.gotoFirst()) {
                do {
                    customerName = sql.getPropertyNotNull("navn");
                    customerOrgNumber = sql.getPropertyNotNull("orgnr");

                } while (sql.gotoNext());
            } else {
                customerName = "";
                customerOrgNumber = "";
            }

        } finally {
            // Closed in finally, so the query object is released even if the query or a read
            // throws.
            sql.close();
        }

        StringBuilder builder = new StringBuilder();

        builder.append(customerName);
        // The org number is added in brackets only when it is non-empty. For example, name X and
        // orgnr 123 give the title X ( 123 ), while name X and no orgnr give just X.
        if (customerOrgNumber != null && !customerOrgNumber.isEmpty()) {
            builder.append(" ( ").append(customerOrgNumber).append(" )");
        }

        setTitle(builder.toString());

        builder.setLength(0);

        setSubtitle("Kundenr: " + newCustomerId);

        getTitleLabel().setForeground(Color.RED);


        getTitleLabel().setFont(getTitleLabel().getFont().deriveFont(Font.BOLD));


        // Interrupting the earlier thread makes it return from sleep without resetting. An older
        // timer therefore cannot unhighlight a newer title too early.
        if (fontColorThread != null) {
            fontColorThread.interrupt();
        }

        // Highlight the title briefly, then restore it
        fontColorThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    return;
                }
                getTitleLabel().setForeground(Color.black);
                getTitleLabel().setFont(getTitleLabel().getFont().deriveFont(Font.PLAIN));
            }
        });
        fontColorThread.start();
    }
}
