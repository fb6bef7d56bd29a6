/*
 * Shows, above a dataGrid, paging controls that step the data object's start offset by
 * ModelObject.limit, a "from til to av total" label, and an optional selection panel. Paging sets
 * the new offset, calls DBTools.page, reloads the grid and then refreshes the label, whose total
 * comes from getTot. getTot runs a count query at most when the where clause text differs from the
 * one it last saw, and in that case also resets the data object's where conditions. The paging
 * controls and the first count exist only when the grid does not show all records. useUtvalg and
 * oppdater show, hide and rebuild the selection panel, reapplying defaultutvalg.
 */
package com.garrevex.olfi.modules.grid;

import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.db.DBTools;
import com.garrevex.db.jData;
import com.garrevex.db.where.WhereUtil;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.search.SearchUtil;
import com.garrevex.olfi.modules.utvalg.MainUtvalgPanel;
import com.garrevex.olfi.modules.utvalg.UtvalgDefaultVerdier;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class dataGridHeader extends JPanel {
	JLabel x = new JLabel();
	final ObjectData d;
	public JButton neste = new JButton(GarrevexIcons.getIcon("images/16/media_step_forward.png"));
	JButton forrige = new JButton(GarrevexIcons.getIcon("images/16/media_step_back.png"));
	dataGrid grid;
	JPanel cursor = new JPanel();
	public MainUtvalgPanel mainUtvalgPanel = null;
	/**
	 * Tracks whether the selection panel is currently added to the header.
	 */
	boolean utvalg = false;
	
	public dataGridHeader(ObjectData d,dataGrid grid) {
		this.setOpaque(false);
		this.d = d;
		this.grid = grid;
		this.setLayout(new BorderLayout());
		// With showAllRecords set, no paging panel, listeners or initial count are created.
		if(!grid.showAllRecords) {
		this.add(cursor,BorderLayout.SOUTH);
		neste.setBorder(null);
		neste.setSize(16, 16);
		forrige.setBorder(null);
		forrige.setSize(16, 16);
		cursor.add(forrige);
		cursor.add(x);
		cursor.add(neste);
		neste.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setLimit();
			}});
		
		forrige.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setLimitNegate();
			}});
		
		
		
		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() throws Exception {
				return null;
			}
			
			public void done() {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// The first count runs on the event thread after the header is built, as
						// the paging buttons' counts do: it changes the label, w, tot and the grid's
						// where conditions, which the grid's own loading uses there too.
						setLabel();
					}
				});
			}
		};
		sw.execute();
		}
	}
	public List<UtvalgDefaultVerdier> defaultutvalg = new ArrayList<>();
	private boolean useHeader = true;
	/**
	 * Cached count as text; besides a number it can be "0" from a reset or "Ukjent".
	 */
	private String tot;
	public MainUtvalgPanel getMainUtvalgPanel() {
		return mainUtvalgPanel;
	}
	public List<UtvalgDefaultVerdier> getDefaultutvalg() {
		return defaultutvalg;
	}
	public boolean isUseHeader() {
		return useHeader;
	}
	public void setUseHeader(boolean useHeader) {
		this.useHeader = useHeader;
	}
	/**
	 * Does nothing until a selection panel exists; otherwise it replaces the panel with a freshly
	 * configured one and re-adds it only while it is shown.
	 */
	public void oppdater() {
		if(mainUtvalgPanel!=null) {
			this.remove(mainUtvalgPanel);
			mainUtvalgPanel = new MainUtvalgPanel(d.getTable(), true);
			mainUtvalgPanel.usetButton(true);
			mainUtvalgPanel.setUseHeader(isUseHeader());
			mainUtvalgPanel.setGrid(grid);
			mainUtvalgPanel.initHead(true);
			mainUtvalgPanel.update(SearchUtil.getSearchFields(d.getTable()));		
			// Default ranges are applied per field, with the field name in upper case.
			if(!defaultutvalg.isEmpty()) {
				for (int i=0; i<defaultutvalg.size();i++) {
					UtvalgDefaultVerdier b = defaultutvalg.get(i);
					mainUtvalgPanel.setFraTilVerdier(b.getFelt().toUpperCase(), b.getFra(), b.getTil());	
				}
			}
			if(utvalg) {
				this.add(mainUtvalgPanel,BorderLayout.CENTER);
				this.updateUI();
			}
		}
	}
	/**
	 * A panel created here stays unconfigured, because useUtvalg configures only a panel it
	 * creates itself.
	 */
	public void createUtvalgPanel() {
		mainUtvalgPanel = new MainUtvalgPanel(d.getTable(), true);
	}
	/**
	 * c ends up equal to the new value of utvalg, so one call shows the panel and the next hides
	 * it.
	 */
	public void useUtvalg() {
		boolean c = false;
		if(!utvalg) {
			c = true;
			utvalg = true;
		}else {
			c = false;
			utvalg = false;
		}
		if(c) {
			try {
				// The panel is built once and reused on later shows; a failure while building is
				// printed and the header is still refreshed.
				if(mainUtvalgPanel==null) {
					mainUtvalgPanel = new MainUtvalgPanel(d.getTable(), true);
					mainUtvalgPanel.usetButton(true);
					mainUtvalgPanel.setUseHeader(isUseHeader());
					mainUtvalgPanel.setGrid(grid);
					mainUtvalgPanel.initHead(true);
					mainUtvalgPanel.update(SearchUtil.getSearchFields(d.getTable()));
					if(!defaultutvalg.isEmpty()) {
						for (int i=0; i<defaultutvalg.size();i++) {
							UtvalgDefaultVerdier b = defaultutvalg.get(i);
							mainUtvalgPanel.setFraTilVerdier(b.getFelt().toUpperCase(), b.getFra(), b.getTil());	
						}
					}
				}
				this.add(mainUtvalgPanel,BorderLayout.CENTER);		
			}catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			this.remove(mainUtvalgPanel);
		}
		this.updateUI();
	}
	private void setLimitNegate() {
		// Moves back one page, e.g. from 100 to 50 with a limit of 50; setLabel disables this
		// button once the offset is 0 or less.
		d.setFrom(d.getFrom()-ModelObject.limit);
		DBTools.page(3,((ModelObject)d).getWhereObject());
		grid.UpdateGrid();
		setLabel();
	}
	/**
	 * The offset changes before the grid reloads and the label is rebuilt last, so both reflect
	 * the new page.
	 */
	private void setLimit() {
		d.setFrom(d.getFrom()+ModelObject.limit);
		DBTools.page(2,((ModelObject)d).getWhereObject());
		grid.UpdateGrid();
		setLabel();
	}
	/**
	 * With limit 50, offset 100 and 120 rows, the end 150 is capped to 120 and next is disabled,
	 * previous is enabled, and the label reads "101 til 120 av 120".
	 */
	public void setLabel() {
		if(d!=null) {
			// Made visible before getTot runs, which may hide it again when the total fits in one
			// page.
			cursor.setVisible(true);
		String fra = "0";
		// Both operands are numbers, so they are added before the empty string turns the sum into
		// text.
		String til = ModelObject.limit+d.getFrom()+"";
		String mellom = " til ";
		String mellom2 = " av ";
		String totant = getTot();
		int tot = 0;
		// This local tot hides the field; a non-numeric total such as "Ukjent" leaves it at 0,
		// which caps the end to 0 and disables next.
		try {tot = Integer.parseInt(totant);}catch (Exception e) {}
		int tilint = Integer.parseInt(til);
		int atx = ModelObject.limit;
		fra = ""+ d.getFrom();
		if(tot<=tilint) {
			til = ""+tot;
			neste.setEnabled(false);
		}else {
			neste.setEnabled(true);
		}  
		if(d.getFrom()<=0) {
			forrige.setEnabled(false);
		}else {
			forrige.setEnabled(true);
		}
		fra = ""+(Integer.parseInt(fra)+1);
		String label = fra+mellom+til+mellom2+totant;
		x.setText(label);
		}else {
			cursor.setVisible(false);
		}
	}
	/**
	 * Holds the where clause text of the last count; the initial value makes the first call run
	 * the count.
	 */
	String w = "xx";
	private String getTot() {
		jData jdata = new jData();
		try {
			// The comparison and the stored w both use the where text read before the conditions
			// are cleared below.
			if(!WhereUtil.getWhere(((ModelObject)d).getWhereObject()).equals(w)) {
			w = WhereUtil.getWhere(((ModelObject)d).getWhereObject());	
			tot = "0";
			// Resets the data object's where conditions, re-adding the passive filter only when
			// the grid's passive option is off and a passive field exists, so the grid's own
			// loading sees this change too.
			d.clearWhere();
			if(!(boolean)grid.passiv.getValue()&&grid.passivfield!=null) {
				d.addWhere(grid.passivfield, "0", "=");
			}
			// These three tables get no count query, so their total stays "0".
			if(d.getTable().equalsIgnoreCase("form_resultat")||d.getTable().equalsIgnoreCase("resultatregnskap")||d.getTable().equalsIgnoreCase("saldobalanseregnskap")) {
				
			}else {
				jdata.queryNoWarning("select count(*) as ant from " + d.getTable() + " " +WhereUtil.getWhere(((ModelObject)d).getWhereObject()));
				if(jdata.gotoFirst()) {
					tot = jdata.getPropertyString("ant");
				}else {
					tot = "Ukjent";	
				}
			}	
			}
		try {	
		// A total that does not parse, such as "Ukjent", leaves the cursor visible.
		if(Integer.parseInt(tot)<=ModelObject.limit) {
			cursor.setVisible(false);
		}}catch (Exception e) {};
		}finally {
			jdata.close();
		}
		return tot;
	}
	/**
	 * Requires the selection panel to have been created by useUtvalg or createUtvalgPanel.
	 */
	public void acceptSelection() {
		mainUtvalgPanel.okAction();
	}
}
