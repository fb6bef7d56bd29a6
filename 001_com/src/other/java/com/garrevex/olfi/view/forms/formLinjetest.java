/*
 * Times a write phase and a read phase against a scratch table and shows the progress and elapsed
 * milliseconds in two labels. The START button hands the work to a StressTest runnable on its own
 * thread, so the test does not run in the button's action handler. The runnable creates the table,
 * inserts rows, reads them all back and then drops the table, and it closes its connection object
 * whatever happens.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.db.jData;
import com.garrevex.db.stopWatch;
import com.garrevex.olfi.modules.dataForms.dataForm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;

public class formLinjetest extends dataForm {

  /**
   * Read-phase label, set from LESE; shows the running row count and then the read time.
   */
  JLabel l = null;
  /**
   * Write-phase label, set from SKRIVE; shows the running insert count and then the write time.
   */
  JLabel s = null;

  public formLinjetest() {

    super("Linjetest", "Linjetest", "forms/LINJETEST.jfrm");
    JButton b = getJButton("START");
    b.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        startTest();
      }
    });
    // The two caption labels are fetched but not kept.
    getJLabel("LESELABEL");
    getJLabel("SKRIVELABEL");
    l = getJLabel("LESE");
    s = getJLabel("SKRIVE");

  }

  public void startTest() {
    StressTest st = new StressTest();
    Thread t = new Thread(st, "StressTest");
    t.start();
  }

  class StressTest implements Runnable {
    /**
     * Starts at 1 and the loop runs while it is below 1000, so exactly 999 inserts are attempted.
     */
    public int count = 1;

    public void run() {
      jData jdata = new jData();
      try {
        // Test 1 - Write to the db
        String sql = " CREATE TABLE `stresstest` (" + "`ID` int(11) NOT NULL auto_increment," + "  `BUFFER` varchar(255) default '',"
            + "  PRIMARY KEY  (`ID`)" + ") DEFAULT CHARSET=latin1; ";

        String insert = "INSERT INTO stresstest(BUFFER)VALUES('DETTEERENSTRESSTEST DETTEERENSTRESSTEST DETTEERENSTRESSTEST DETTERENSTRESSTEST 123456789 123456789 11" + "')";
        jdata.queryUpdateIntNoWarning(sql);
        stopWatch stopwatch = new stopWatch();
        stopwatch.start();
        while (count < 1000) {
          try {
            // An insert that throws is ignored, and count still advances, so the label counts
            // attempts rather than stored rows.
            jdata.queryUpdateIntNoWarning(insert);
            s.setText("Antall: " + count);
          } catch (Exception ex) {
          }
          count++;
        }
        stopwatch.stop();
        s.setText("Tid : " + stopwatch.toValue() + " ms");

        // Test 2 - read from the db
        stopwatch.start();
        // Reads every stored buffer back. The do/while only runs when gotoFirst finds a row, so an
        // empty table leaves the label untouched until the time is shown.
        jdata.query("select buffer from stresstest");
        int teller = 0;
        StringBuffer b = new StringBuffer();
        if (jdata.gotoFirst()) {

          do {
            b.append(jdata.getPropertyString("buffer"));
            teller++;
            l.setText("Antall: " + teller);

          } while (jdata.gotoNext());
        }
        stopwatch.stop();
        l.setText("Tid : " + stopwatch.toValue() + " ms");
        // Dropped only when both phases finish without an exception; otherwise the table is left
        // in place.
        jdata.queryUpdateIntNoWarning("drop table stresstest");

      } catch (Exception e) {
      } finally {
        jdata.close();
      }

    }
  }

}
