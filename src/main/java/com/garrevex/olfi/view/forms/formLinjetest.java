/*
 * Times database writes and reads from a form. START launches a StressTest thread that creates a
 * stresstest table, inserts a fixed row repeatedly, reads every row back and drops the table. The
 * SKRIVE label shows the running insert count and then the insert time in milliseconds, and LESE
 * does the same for the read phase.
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

	JLabel l = null;
	JLabel s = null;
	
	public formLinjetest() {
	
		// This form is built from the LINJETEST.jfrm layout alone, with no DBService behind it.
		super("Linjetest","Linjetest","forms/LINJETEST.jfrm");
		JButton b = getJButton("START");
		b.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				startTest();
				
			}
			
		});
		
		getJLabel("LESELABEL");
		getJLabel("SKRIVELABEL");
		l = getJLabel("LESE");
		s = getJLabel("SKRIVE");
	}
	
	/**
	 * Each click starts a fresh StressTest, with count back at 1, on a new thread named
	 * StressTest. The calling thread returns at once.
	 */
	public void startTest() {
		StressTest st = new StressTest();
		Thread t = new Thread(st,"StressTest");
		t.start();
		
	}
	
	class StressTest implements Runnable {
		public int count=1;
		
		public void run() {
			 jData jdata = new jData();
			 try {
			 String sql = " CREATE TABLE `stresstest` (`ID` int(11) NOT NULL auto_increment,  `BUFFER` varchar(255) default '',  PRIMARY KEY  (`ID`)) ENGINE=MyISAM DEFAULT CHARSET=latin1; ";
			 String insert = "INSERT INTO stresstest(BUFFER)VALUES('DETTEERENSTRESSTEST DETTEERENSTRESSTEST DETTEERENSTRESSTEST DETTERENSTRESSTEST 123456789 123456789 11')";
			 
			 jdata.queryUpdateIntNoWarning(sql);
			 stopWatch stopwatch=new stopWatch();
			 stopwatch.start();
			 // count starts at 1 and the loop stops before 1000, so 999 inserts are attempted. A
			 // failing insert is ignored and still counted.
			 while (count<1000)	{
				 try {
					 jdata.queryUpdateIntNoWarning(insert);
					 s.setText("Antall: "+String.valueOf(count));
				 }
				 catch (Exception e) {
				 }
				 count++;
			   }
			 stopwatch.stop();
			 s.setText("Tid : "+stopwatch.toValue()+" ms");
			 //resultat leses
			 stopwatch.start();
			 jdata.query("select buffer from stresstest");
			 int teller = 0;
			 StringBuffer b = new StringBuffer();
			 if (jdata.gotoFirst()) {
			   do {
				 b.append(jdata.getPropertyString("buffer"));
				 // teller counts the rows read back, and LESE shows it as it grows.
				 teller++;
				 l.setText("Antall: "+String.valueOf(teller));
			   }while (jdata.gotoNext());
			 }
			 stopwatch.stop();
			 l.setText("Tid : "+stopwatch.toValue()+" ms");
			 // An exception from the create, the select or this drop ends the run silently and
			 // skips any remaining steps. The connection is closed in finally either way.
			 jdata.queryUpdateIntNoWarning("drop table stresstest");
			 }
			 catch (Exception e) {
			 }
			 finally {
				jdata.close();
			}
		 }
	}
}
