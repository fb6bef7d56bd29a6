/*
 * A panel for importing wood goods, with a banner header, an import panel and a history grid of
 * imported files. The import panel holds a storage-location combo, whose choice is saved through
 * TrelastUtil, and an import button. After the import action runs, the button refreshes the
 * history grid held in d, which getHistory creates during construction. Double-clicking a history
 * row opens each related document that is an import report.
 */
package com.garrevex.olfi.modules.varer.trelast.ui;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.cms.CmsReportUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.TLCBPanel;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.varer.trelast.actions.TrelastImportAction;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class TrelastImportView extends TLCBPanel {

	private final TLCBPanel importView = new TLCBPanel();
	private dataGrid d;
	
	public TrelastImportView(){
		setHeader(getHeader());
		setCenter(importView,true);
		importView.setHeader(getImportPanel(), false);
		// getHistory assigns d here; the import button's override dereferences d, so it depends on
		// this call having run first.
		importView.setCenter(getHistory(),true);
		
	}

	
	public Component getHeader(){
		return new ZBanner("Trelast", "Import av trelast", GarrevexIcons.getIcon("images/24/import.png"));
	}
	
	public Component getImportPanel(){
		JPanel root = new ZPanel();
		
		JPanel importSettings =  new ZPanel(new SpringLayout());
		importSettings.add(new JLabel("Lager:"));
		importSettings.add(getStorageLocationCombo());
		// Lays out one row of two cells (label and combo), with 2-pixel initial offsets and
		// padding.
		SpringUtilities.makeCompactGrid(importSettings, 1,2,2,2,2,2);
		
		root.add(importSettings,BorderLayout.WEST);
		root.add(getButtons());
		
		root.setBorder(BorderUtil.createRoundCornerBorder("Import"));
		return root;
	}
	
	public Component getButtons(){
		JPanel p = new ZPanel(new FlowLayout(FlowLayout.LEFT));
		p.add(new JButton(new TrelastImportAction(){
			@Override
			public void actionPerformed(ActionEvent e) {
				super.actionPerformed(e);
				// The grid is reloaded after the import has run so that the new import file shows
				// up in the history.
				d.UpdateGrid();
			}
		}));
		return p;
	}

	/**
	 * Builds a combo of the versions that TrelastUtil lists, preselects the stored version when
	 * one exists, and saves every later selection change back through TrelastUtil.
	 */
	public Component getVersionCombo(){
		final JComboBox j = new JComboBox(TrelastUtil.listVersions());
		j.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				TrelastUtil.setVersion(j.getSelectedItem().toString());
			}
		});
		try
		{
			String version= TrelastUtil.getVersion();
			if (version!=null) j.setSelectedItem(version);
		}catch (Exception e) {e.printStackTrace();}
		// Saves the selection shown once at setup, so the stored version matches the combo even
		// when no version was stored or the stored one could not be selected.
		TrelastUtil.setVersion(j.getSelectedItem().toString());
		return j;
	}
	
	public Component getStorageLocationCombo(){
		// A value of -1 means no storage location has been saved, so the company's own storage id
		// is used instead.
		int defValue = TrelastUtil.getStorage();
		if (defValue==-1) defValue = Workbench.getFirma().getLagerid();
		final ValueModel m = new ValueHolder();
		final zCombo j = new zCombo(m,zCombo.lager,null,false);
		m.addValueChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				TrelastUtil.setStorage(Integer.parseInt(m.getValue().toString()));
			}
		});
		// Setting the value after the listener is attached triggers a change from the holder's
		// initial null, so the default is also saved through setStorage.
		m.setValue(defValue);
		return j;
	}

	public Component getHistory(){
		JPanel p = new ZPanel();
		DBService s = new DBService<rep_nodeObject>(rep_nodeObject.class);
		// Limits the history to nodes directly under the trelast import folder with the
		// TRELAST_IMP mime type, ordered by creation time.
		s.addPersistentWhere("parentpath", "/garrevexRoot/trelast/importfiles", "=");
		s.addPersistentWhere("mimetype", "TRELAST_IMP", "=");
		s.setOrderBy("created");
		s.setOrderType(0);
		d = new dataGrid(s,false){
			@Override
			public String get2ColumnName(int i) {
				if(i == 0) return "Innlesnings tidspunkt";
				if(i == 1) return "Innlest av";
				if(i == 2) return "Beskrivelse";
				return null;
			}
		};
		d.t.setFormatString("created,createdby,description");
		d.t.addMouseListener(new MouseListener());
		d.t.setEditable(false);
		d.t.format();
		d.t.resizeTableColumns(d.t);
		d.UseFooterConfig(false);
		d.setReverseData(true);
		d.UpdateGrid();
		p.add(d);
		p.setBorder(BorderUtil.createRoundCornerBorder("Historikk"));
		return p;
	}

	/**
	 * On a double or higher click, loads the CMS nodes related to the selected row and shows each
	 * report among them on screen.
	 */
	private class MouseListener extends MouseAdapter
	{
		@Override
		public synchronized void mouseClicked(MouseEvent evt)
		{
			if (evt.getClickCount() >= 2)
			{
				try {
					// The selected row object is cast to ObjectDataKey; any exception here,
					// including a failed cast, is caught below and the click does nothing.
					Collection<rep_nodeObject> documents = CmsDbTools.getRelatedNodesTooObject((ObjectDataKey)d.t.getSelectedObject());
					if (documents.size()!=0 && documents!=null && documents.size()>0) {
						for (rep_nodeObject document : documents) {
							System.out.println(document.getMimetype());
							// Only documents whose mime type equals TRE_IMP_REPORT, ignoring case,
							// are opened; if several match, each is printed to screen in turn.
							if (document.getMimetype().equalsIgnoreCase("TRE_IMP_REPORT")) {
								CmsReportUtil.printCmsReportToScreen(document);
							}
						}
					}
				}catch (Exception e) {}
				
			}
		}
	}
	
}
