/*
 * Dialog that lists properties (individegenskapObject rows) in a table and is headed by a banner
 * showing the individual's id and the name of its type. The type name is looked up from the type
 * number when the dialog is built. The table comes ready-made from IndividUtil. The OK action only
 * disposes the dialog; nothing is saved here.
 */
package com.garrevex.olfi.modules.individ.ui.grunndata;

import com.garrevex.dataObjects.individegenskapObject;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.individ.IndividUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class IndividEgenskapComponent extends StandardDialog {

	final  GarrevexTable<individegenskapObject> egenskapTable;
	private int individTypeId;
	private String individId;
	
	public IndividEgenskapComponent(String individ, int individType) {
		this.individId = individ;
		this.individTypeId = individType;

		JPanel view = new JPanel(new BorderLayout());
		ZBanner banner = new ZBanner();
		banner.setTitle("Egenskaper for Individ " + individId);
		// The subtitle name is looked up once at construction from the given type number.
		banner.setSubtitle("Type : " + RecordNameUtil.getIndividTypeNavn(individType));
		view.add(banner, BorderLayout.NORTH);
		
		
		
		// The table's content pane is placed in the BorderLayout center at a preferred 200 by 200
		// pixels, so it takes the space the banner leaves.
		egenskapTable = IndividUtil.createIndividEgenskapTable();
		JComponent co = egenskapTable.getView().getContentPane();
		co.setPreferredSize(new Dimension(200, 200));
		view.add(co);

		SpringUtilities.makeCompactGrid(view, (view.getComponentCount() / 2), 2, 2, 2, 2, 2);
		addAffirmativeButton(new AbstractOkAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		addDefaultAbortButton("Lukk");
		


		setView(view);
		
		
			
	}
	

}
