/*
 * Shows a read-only grid of EanLineObject lines that failed the timber item check and lets the
 * user fix them one at a time. The "Fix vare" action, reached from the grid's mouse menu or by
 * double-click, opens formVarer on the selected line. After the form updates or closes, updateInfo
 * resolves the line's item id again. Lines that pass are removed from the err list, which is the
 * caller's own list object; the others get an errorInfo text. When err becomes empty, closeForm is
 * called; it is empty here and overridden by the caller to resume the import.
 */
package com.garrevex.datapolarna;

import com.jidesoft.dialog.BannerPanel;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.clipboard.ClipboardUtil;
import com.garrevex.gui.components.overlay.OverlayListener;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;

public class PapiNetPakkseddelImportManualItemList extends dataForm
{
	/**
	 * Returns the form itself for use inside the anonymous action, where this refers to the
	 * action.
	 */
	private dataForm getDataform() {
		return this; 
	}
	
	private List<EanLineObject> err = null;
	/**
	 * Supplier id handed to vareUtil.getVareid when a line is resolved again.
	 */
	private int levid = 0;
	private dataGrid grid = null;  
	 
	public PapiNetPakkseddelImportManualItemList(List<EanLineObject> err, int levid)  {
		super("Error på varer", "Error på varer", true);
		
		this.err = err;
		this.levid = levid;
		
		BannerPanel headerPanel2 = new BannerPanel("AutoPakk/EDI, Error på varer", "Følgende varer er ikke Trelast varer eller eksisterer ikke i systemet.\nLøs dette før du går videre.\nHøyreklikk på linjen for å velge rutiner.");
		headerPanel2.setTitleIcon(GarrevexIcons.getIcon("images/24/project.png"));
		headerPanel2.setTitleIconLocation(3);
		headerPanel2.setFont(new Font("Tahoma",Font.PLAIN,13));
		headerPanel2.setGradientPaint(Color.WHITE, new Color(0,0,128), false);	
	    tpanel.add(headerPanel2, BorderLayout.NORTH );
		
	    // A double-click runs the same action as the "Fix vare" menu entry. fix_vare is a field
	    // initializer, so it is already set when the constructor body runs.
	    grid = new dataGrid(EanLineObject.class){ @Override public void MouseDobbeltClicked(Object o) { super.MouseDobbeltClicked(o); PapiNetPakkseddelImportManualItemList.this.fix_vare.actionPerformed(new ActionEvent(this, 0, "MClick")); }  };
		tpanel.add( grid, BorderLayout.CENTER );
		// Columns shown in the grid, including errorInfo, which updateInfo rewrites.
		grid.t.formatString = "vareid,leverandorvareid,varenavn,nobbnr,varegruppeid,enhet,errorInfo";
		grid.setReadOnly(true);
		grid.UseFooterConfig( false );
		grid.t.format();	
		grid.setReadOnly(true);	
		grid.UpdateGridCustomData( err.toArray() );

		grid.t.getMouseMenu().addMouseMenu(fix_vare);	
	}
	
	public void closeForm(){
		
	}

	public Action fix_vare = new AbstractAction("Fix vare") {
		{
			putValue(SHORT_DESCRIPTION, "Fix vare");
			putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/package.png"));
		}
		@Override
		public void actionPerformed(final ActionEvent evt) {
			// Nothing happens when no row is selected.
			final EanLineObject eanLine = (EanLineObject)PapiNetPakkseddelImportManualItemList.this.grid.t.getSelectedObject();
			if(eanLine != null) {
				// The flag is cleared before the form opens so the close listener can tell whether
				// updateSuperForm ran.
				PapiNetPakkseddelImportManualItemList.this.checked = false;
				final formVarer f = new formVarer() {
					@Override
					public void updateSuperForm() {
						PapiNetPakkseddelImportManualItemList.this.checked = true;
						PapiNetPakkseddelImportManualItemList.this.updateInfo(eanLine);
					}
				};
				f.addOverlayListener(new OverlayListener() {
					@Override
					public void overlayClosed(JComponent closedComponent) {
						// The listener removes itself so it acts only on the first close.
						f.removeOverlayListener(this);
						// If the form closed without reporting an update, the line is still
						// checked again.
						if(!PapiNetPakkseddelImportManualItemList.this.checked) { PapiNetPakkseddelImportManualItemList.this.updateInfo(eanLine); };
					}
					@Override
					public void overlayOpened(JComponent openedComponent) {
					}
				});
				PapiNetPakkseddelImportManualItemList.this.setNewMainPanel(f, "Fix vare");
				f.setSuperForm(PapiNetPakkseddelImportManualItemList.this.getDataform(), null);
				// Puts the supplier's item id on the clipboard.
				ClipboardUtil.putStringInClipboard(eanLine.getLeverandorvareid());
				
				// A line with no vareid opens a search; otherwise the known item is loaded into
				// the form.
				if(eanLine.getVareid() == null) {
					f.sok();
				} else {
					f.data.setCurrentModel(vareUtil.getVare(eanLine.getVareid()));
				}
			}
		}
	};
	boolean checked = false;	
	/**
	 * Resolves an item id from the supplier item id, passed in four argument positions, and levid.
	 * It writes the outcome to the grid's currently selected row, not to eanLine directly. Only an
	 * item that TrelastUtil accepts as a stored timber package item removes the line from err.
	 */
	public void updateInfo(EanLineObject eanLine) {
		String vareid_Lev = eanLine.getLeverandorvareid();
		try {				
			String vareid_Z =   vareUtil.getVareid(vareid_Lev, vareid_Lev, levid, vareid_Lev, vareid_Lev);
			if(!TrelastUtil.isTrelastLagerfortPakkeVare(vareid_Z)) {
				((EanLineObject)grid.t.getSelectedObject()).setVareid(vareid_Z);
				((EanLineObject)grid.t.getSelectedObject()).setErrorInfo("Ikke en Trelast vare");
			}else {
				err.remove(eanLine);
			}
		}catch(Exception ex) { 
			((EanLineObject)grid.t.getSelectedObject()).setVareid(null);
			((EanLineObject)grid.t.getSelectedObject()).setErrorInfo(ex.getMessage().trim());
		}
		// An empty list ends the form through closeForm; otherwise the grid is refilled with the
		// remaining lines.
		if(err.size() == 0) { closeForm(); }else {
			grid.UpdateGridCustomData( err.toArray() );
		}
	}
}
