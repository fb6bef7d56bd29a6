/*
 * Horizontal split pane that places three scrollable summary panels side by side (key info, ledger
 * entries and linked cases) and hands one Purre to all of them. setDataSource stores the Purre and
 * pushes the same object to each part, and each part then rebuilds its own contents from it.
 */
package com.garrevex.olfi.modules.purre.history.ui.view.summary;

import com.jidesoft.swing.JideSplitPane;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.olfi.modules.purre.obj.Purre;

import java.awt.Color;

import javax.swing.JScrollPane;

public class PurreHistorySummaryView extends JideSplitPane {
	private Purre dataSource = null;
	
	private final FamilyPart familyPart = new FamilyPart();
	private final TransactionPart transactionPart = new TransactionPart();
	private final InfoPart infoPart = new InfoPart();
	
	private final Color background = Color.white;
	
	public PurreHistorySummaryView() {
		super(JideSplitPane.HORIZONTAL_SPLIT);
		init();
		setBackground(background);
	}
	
	
	private void init() {
		setShowGripper(false);
		
		JScrollPane p;
		
		
		// Each part is wrapped in a titled scroll pane whose viewport is not opaque, so the shared
		// white background shows through; "flexible" is passed as the split-pane constraint for
		// every pane.
		add(p = new JScrollPane(infoPart), "flexible");
		p.setBorder(BorderUtil.createRoundCornerBorder("Nøkkelopplsyninger"));
		p.setBackground(background);
		p.getViewport().setOpaque(false);
		
		
		add(p = new JScrollPane(transactionPart), "flexible");
		p.setBorder(BorderUtil.createRoundCornerBorder("Reskontro"));
		p.setBackground(background);
		p.getViewport().setOpaque(false);
		
		add(p = new JScrollPane(familyPart), "flexible");
		p.setBorder(BorderUtil.createRoundCornerBorder("Koblede saker"));
		p.setBackground(background);
		p.getViewport().setOpaque(false);
	}

	public void fixSize(){
		
	}
	
	public void setDataSource(Purre purre) {
		this.dataSource = purre;
		
		familyPart.setDataSource(purre);
		transactionPart.setDataSource(purre);
		infoPart.setDataSource(purre);
	}
}
