/*
 * Panel that rebuilds itself as a two-column label/value grid of key facts about one Purre:
 * overdue total, level text, customer number and customer name.
 */
package com.garrevex.olfi.modules.purre.history.ui.view.summary;

import com.garrevex.core.util.NumberUtil;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.purre.obj.Purre;
import com.garrevex.olfi.tool.RecordNameUtil;

import javax.swing.JLabel;
import javax.swing.SpringLayout;

public class InfoPart extends ZPanel {
	private Purre dataSource = null;
	
	public Purre getDataSource() {
		return dataSource;
		
	}


	public void setDataSource(Purre dataSource) {
		this.dataSource = dataSource;
		
		// Clearing first and installing a fresh SpringLayout lets repeated calls replace the grid
		// instead of adding to it.
		removeAll();
		setLayout(new SpringLayout());
		
		add(new JLabel("Forfalt beløp:"));
		add(new JLabel(NumberUtil.NUMBER_FORMAT.format(dataSource.getTotaler().getTotalt_forfalt())));
		add(new JLabel("Status:"));
		add(new JLabel(dataSource.getLeveltext()));
		add(new JLabel("Kundenummer:"));
		add(new JLabel(Integer.toString(dataSource.getKundeid())));
		add(new JLabel("Kundenavn:"));
		add(new JLabel(RecordNameUtil.getKundenavn(dataSource.getKundeid())));
		
		// Rows come from the component count, so labels must be added in pairs: eight labels give
		// 4 rows of 2 columns.
		SpringUtilities.makeCompactGrid(this, getComponentCount() / 2, 2, 2, 2, 2, 2);
	}
}
