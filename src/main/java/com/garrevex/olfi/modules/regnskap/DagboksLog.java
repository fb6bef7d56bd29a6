/*
 * A window for browsing archived journal updates by year. A year combo box is filled from
 * dagbok_log and starts on the highest year; picking a year reloads the NodeProgressList for that
 * year. Selecting an entry in the list opens it in the viewer on the right, and a burst of
 * selection events leads to a single open. A rebuild button asks for confirmation, then
 * regenerates dagbok_log and its rep_zindex relations from the archived rep_node entries and
 * refreshes the list.
 */
package com.garrevex.olfi.modules.regnskap;

import com.garrevex.cms.gui.jcrtree.NodeProgressList;
import com.garrevex.core.patterns.AbstractMultipleEventStorer;
import com.garrevex.db.jData;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.view.list.interfaces.ListCustomizer;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.view.forms.MainForm;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DagboksLog extends MainForm {	
				
	public DagboksLog() {
		super("Dagbokslogg");
		SplitPane splitPane=new SplitPane();
		// Stays 0 if the query returns no row.
		int currentYear=getmaxYearForDagbokslogg();
		splitPane.setInitalDividerLocations(new int[]{250});
		
		ViewerController viewer=ViewerFactory.createViewer("DagboksLog");
		final NodeProgressList nodeProgressList=new NodeProgressList(viewer, currentYear);
		
		JPanel leftWrapper=new JPanel(new BorderLayout());
		
		final JComboBox comboYear=new JComboBox(getDistinctYearFromDagbokslogg().toArray());		
		//Set selection
		comboYear.setSelectedItem(currentYear);
		comboYear.addItemListener((new ItemListener() {			
			public void itemStateChanged(ItemEvent e) {
				if(e.getStateChange() == ItemEvent.SELECTED){					
					int selection=comboYear.getSelectedIndex();
					// The cast holds because every item comes from the Integer list built by
					// getDistinctYearFromDagbokslogg.
					int year=(Integer)comboYear.getSelectedItem();
					System.out.println("selection : " + selection + "  year: "+year);
					nodeProgressList.setCurrentYear(year);
					nodeProgressList.refresh();				
				}				
			}
		}));		
		nodeProgressList.setPreferredSize(new Dimension(225,225));
		
		JPanel top=new JPanel(new BorderLayout(5,5));
		top.add(new JLabel("År"), BorderLayout.WEST);		
		top.add(comboYear);
		
		leftWrapper.add(top, BorderLayout.NORTH);
		leftWrapper.add(nodeProgressList);
		
		// Rebuilding deletes and recreates every dagbok_log row, hence the confirmation prompt.
		JButton rebuild=new JButton("Rebuild Dagbokslogg", GarrevexIcons.getIcon("images/16/preferences.png"));
		rebuild.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
            	if (QuestionDialogHelper.showQuestionMessageBox("Rebuild dagbokslogg", "Er du sikker på du vil gjennoppbygge dagbokslogg?")){
            		fixDagbokslogSql40();
            		nodeProgressList.refresh();
            	}
            }                
        });
		leftWrapper.add(rebuild, BorderLayout.SOUTH);
		
		splitPane.add(leftWrapper);
		
		// The open action is captured before the default open action is cleared, so opening is
		// driven by selection changes instead of the list's default trigger.
		final Action openAction=nodeProgressList.getDefaultMenuGroup().getOpenAction();
		nodeProgressList.setDefaultOpenAction(null);			
		nodeProgressList.addListCustomizer(new ListCustomizer() {
			public void customizeList(JList list) {
				list.getSelectionModel().addListSelectionListener(new ListSelectionListener() {					
					// Collapses bursts of selection events into a single open
					final AbstractMultipleEventStorer eventStorer=new AbstractMultipleEventStorer(100, 25) {						
						@Override
						public void save() {
							// Opens the current selection; the event argument is passed as null.
							openAction.actionPerformed(null);
						}
					};
					public void valueChanged(ListSelectionEvent e) {							
							// Each selection change is only recorded here; the actual open happens
							// in save.
							eventStorer.saveEventReceived();												
					}
				});	
			}
		});	
	
		viewer.addDefaultViewerCustomizers();
		splitPane.add(viewer.getViewerComponent());
		
		this.add(splitPane);
	}
	
	/**
	 * Picks the initial year for both the combo box and the node list.
	 */
	private static int getmaxYearForDagbokslogg() {
		int result=0;
		try (jData sql=new jData()){
			sql.query("select MAX(aar) AS year from dagbok_log" );
			if (sql.gotoFirst()) {
				result=sql.getPropertyint("year");
			}
		} 		
		return result;
	}
	
	/**
	 * Distinct years, newest first, so the combo box lists recent years at the top.
	 */
	public static ArrayList<Integer> getDistinctYearFromDagbokslogg() {		
		ArrayList<Integer> list=new ArrayList<Integer>();
		try (jData sql=new jData()){
			
			sql.query("select distinct aar AS year from dagbok_log  order by year desc" );
			if (sql.gotoFirst()) {				
				do {
					list.add(sql.getPropertyint("year"));				
				} while(sql.gotoNext());	
			}			
		} 
		
		return list;
	}	
	
	// Rebuilds dagbok_log and its rep_zindex relations from the archived nodes in rep_node
	private void fixDagbokslogSql40() {
		// The cursor is closed in finally; an exception skips the remaining statements, and
		// changes made by earlier statements are not undone here.
		jData sql=new jData();
		try {	
			// Relations of type dagbok_log are removed before the log rows they point to.
			String q="delete from rep_zindex where type='dagbok_log';";
			System.err.println(q + " : " + sql.queryUpdateInt(q) );
			
			q="delete from dagbok_log;";
			System.err.println(q + " : " + sql.queryUpdateInt(q) );
			
			// BESKRIVELSE first receives the node id and KILDE the file name; the next statement
			// rewrites the description, and KILDE is used to match nodes when relations are
			// rebuilt. The update number is parentpath with the log prefix stripped, for example
			// /garrevexRoot/regnskap/log/dagbok/57 becomes 57.
			q="INSERT INTO dagbok_log ( BESKRIVELSE, KILDE, OPPRETTETDATO, AAR, ENDRETDATO, OPPRETTETAV, ANT_BILAG, ENDRETAV, OPPDATERINGSNR ) SELECT\n" + 
					"NODE_ID,\n" + 
					"NAME,\n" + 
					"CREATED,\n" + 
					"YEAR ( CREATED ) AS AAR,\n" + 
					"MODIFIED,\n" + 
					"CREATEDBY,\n" + 
					"0 AS ant,\n" + 
					"CREATEDBY,\n" + 
					"replace(parentpath, '/garrevexRoot/regnskap/log/dagbok/', '') AS UPDATENUMBER\n" + 
					"FROM\n" + 
					"rep_node\n" + 
					"WHERE\n" + 
					"PATH LIKE '/garrevexRoot/regnskap/log/dagbok/%'\n" + 
					"AND NAME LIKE '%.xml';";
			// Only .xml nodes under the dagbok log path become rows, and ANT_BILAG is set to 0
			// because rep_node holds no voucher counts.
			System.err.println(q + " : " + sql.queryUpdateInt(q) );
			
			// Rows whose update number is 0 keep the node id as their description.
			q="update ignore dagbok_log set dagbok_log.BESKRIVELSE=concat('Dagboksoppdatering ', OPPDATERINGSNR) where OPPDATERINGSNR<>0;";
			System.err.println(q + " : " + sql.queryUpdateInt(q) );
			
			q="INSERT ignore INTO rep_zindex ( node_id, type, id )\n" + 
					"SELECT distinct\n" + 
					"rep_node.NODE_ID,\n" + 
					"'dagbok_log',\n" + 
					"dagbok_log_id\n" + 
					"FROM\n" + 
					"dagbok_log,rep_node\n" + 
					"WHERE rep_node.name=dagbok_log.kilde;";
			// Links each log row to the archived XML node whose name was stored in KILDE; INSERT
			// IGNORE skips pairs that would be duplicates.
			System.err.println(q + " : " + sql.queryUpdateInt(q) );
			
			q="INSERT ignore INTO rep_zindex ( node_id, type, id )\n" + 
					"SELECT distinct\n" + 
					"rep_node.NODE_ID,\n" + 
					"'dagbok_log',\n" + 
					"dagbok_log_id\n" + 
					"FROM\n" + 
					"dagbok_log,rep_node\n" + 
					"WHERE rep_node.name=concat('Dagbok_',dagbok_log.OPPDATERINGSNR,'.jrpxml');";
			// Links the report node by name, so update number 57 matches a node named
			// Dagbok_57.jrpxml.
			System.err.println(q + " : " + sql.queryUpdateInt(q) );
			
				
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			sql.close();
		}
	}
}
