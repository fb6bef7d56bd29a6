/*
 * Shows the certificates linked to a bound bean as a grouped list beside a detail form. When
 * selectable, it also lets the user remove checked entries or open SertifiseringVelgerFrame to
 * pick more. The constructor builds the layout in load, then setSertList reads the bean's
 * comma-separated certificate ids and builds a fresh SertifiseringInfoGroupListModel; for a
 * firmaObject the ids come from a query for firma certificates instead. Value-change listeners on
 * the "sertifiseringer" property of the main model (selectable mode only) and of the optional
 * including model call setSertList again, so the list follows edits. The list's hook methods are
 * overridden to send selections to the detail form and PEFC edits to the line's "pefc" property.
 */
package com.garrevex.sertifisering;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.sertifiseringObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.List;
import java.util.StringJoiner;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class SertifiseringInfoFrame extends JPanel
{
	private final PresentationModel dataPrModel;
	SertifiseringInfoGroupList sertGroupList;
	/**
	 * Replaced on every setSertList call, so the delete button always reads the model that is
	 * currently shown.
	 */
	SertifiseringInfoGroupListModel sertGroupListModel;
	final formSertifisering sertInfoPn = new formSertifisering(false);
	public JPanel sertListBtnPn = new JPanel();
	
	/**
	 * When true, a listed certificate counts as included only if its id also appears in the
	 * including model's list; when false, every certificate counts as included.
	 */
	boolean isCheckIncludeSertList = false;
	private PresentationModel dataPrModelForIncludingList = null;
	
	public SertifiseringInfoFrame (PresentationModel dataPrModel, boolean isSelectable)
	{
		this(dataPrModel, isSelectable, null, false);
	}
	
	/**
	 * load must run before setSertList, because setSertList calls setModel on the sertGroupList
	 * that load creates.
	 */
	public SertifiseringInfoFrame (PresentationModel dataPrModel, boolean isSelectable, PresentationModel dataPrModelForIncludingList, boolean isCheckIncludeSertList)
	{
		super(new BorderLayout());
		
		this.dataPrModel = dataPrModel;
		this.dataPrModelForIncludingList = dataPrModelForIncludingList;
		this.isCheckIncludeSertList = isCheckIncludeSertList;
		
		load(isSelectable);
		setSertList();
	}
	
	private void addSertifiseringPropertyChangeListener()
	{
		dataPrModel.getModel("sertifiseringer").addValueChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent evt)
			{
				setSertList();
			}
		});
	}
	
	private void addIncludeSertListChangeListener()
	{
		dataPrModelForIncludingList.getModel("sertifiseringer").addValueChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent evt)
			{
				setSertList();
			}
		});
	}
	
	private void load(boolean isSelectable)
	{
		// The anonymous subclass fills in the list's empty hooks: selecting a row updates the
		// detail form, and a confirmed PEFC edit is written to the line bean.
		sertGroupList = new SertifiseringInfoGroupList()
		{
			public void showSelectedCertificateInfo(Object selectedObj)
			{
				SertifiseringInfoFrame.this.showCurrentSelectedCertificateInfo(selectedObj);
			}
			
			public void setPEFCvalue(BigDecimal pefcValue)
			{
				SertifiseringInfoFrame.this.setPEFCvalueOnLinje(pefcValue);
			}
		};
		final JScrollPane sertGroupListSP = new JScrollPane(sertGroupList);
		sertGroupListSP.setPreferredSize(new Dimension(200, 100));
		
		// The constructor must assign isCheckIncludeSertList before calling load, since it is read
		// here; when it is true, the including model has to be non-null for this registration.
		if (isCheckIncludeSertList == true)
		{
			addIncludeSertListChangeListener();
		}
		if (isSelectable)
		{
			addSertifiseringPropertyChangeListener();

			sertListBtnPn.add(SertifiseringUtil.createButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/garbage.png"))
			{
				public void actionPerformed(ActionEvent e)
				{
					// Passing true collects the checked ids, so the confirmation dialog is skipped
					// when nothing is checked.
					String selectedSertList = sertGroupListModel.getSelectedSertificateList(true);
					
					if(selectedSertList.trim().equals("")) return;
					ZDialog dialog = MessageBox.createQuestionMessageBox(sertGroupList, "Bekreft sletting", "Er du sikker p\u00e5 at du vil slette valgte sertifikater fra listen?");
					dialog.setBannerSubTitle("");
					dialog.setBannerIcon(GarrevexIcons.getIcon("images/16/garbage.png"));
					dialog.showDialog();
					if(dialog.getResult() == ZDialog.YES) deleteSelectedSertIDsFromTheList();
				}
			}, "slett"));
			
			final JButton editSertListBtn = new JButton("Sertifisering");
			editSertListBtn.setIcon(GarrevexIcons.getIcon("images/16/add.png"));
			editSertListBtn.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Before the chooser opens, a hodeObject with kundeid of 0 or less shows an
					// error, and a linjeObject with no product id simply returns.
					Object bean = dataPrModel.getBean();
					if(bean instanceof hodeObject)
					{
						if(((hodeObject)bean).getKundeid() <= 0)
						{
							MessageBox.createErrorMessageBox(sertGroupList, "Feil", "Kunden er ikke definert enn\u00e5").showDialog();
							return;
						}
					}
					if(bean instanceof linjeObject)
					{
						if(((linjeObject)bean).getVareid() == null || ((linjeObject)bean).getVareid().isEmpty())
						{
							return;
						}
					}
					
					new SertifiseringVelgerFrame(dataPrModel, getCurrentSertList(), getIncludeSertList(), isCheckIncludeSertList);
				}
			});
			
			sertListBtnPn.add(editSertListBtn);
			
			final JPanel sertEditBtnPn = new JPanel();
			// A Swing component has only one parent, so this second add moves the button out of
			// sertListBtnPn, leaving only the delete button there.
			sertEditBtnPn.add(editSertListBtn);
			
			final JPanel sertListTopPn = new JPanel(new BorderLayout());
			sertListTopPn.setBorder(BorderFactory.createLineBorder(Color.black));
			sertListTopPn.add(sertListBtnPn, BorderLayout.WEST);
			sertListTopPn.add(sertEditBtnPn, BorderLayout.CENTER);
			
			final JPanel sertListPn = new JPanel(new BorderLayout());
			sertListPn.add(sertListTopPn, BorderLayout.NORTH);
			sertListPn.add(sertGroupListSP, BorderLayout.CENTER);
			
			add(sertListPn, BorderLayout.WEST);
		} else {
			add(sertGroupListSP, BorderLayout.WEST);
		}
		add(sertInfoPn, BorderLayout.CENTER);
		setPreferredSize(new Dimension(50, 195));
		// The detail form starts hidden; showCurrentSelectedCertificateInfo makes it visible once
		// a sertifiseringObjectInfo row is selected.
		sertInfoPn.setView(false);
		sertInfoPn.disableComponenter();
	}
	
	private void setSertList()
	{
		// PEFC values are shown only when the bean is a linjeObject, and they start from that
		// line's current pefc; any other bean passes false and ZERO.
		boolean showPEFCvalue = false;
		BigDecimal linjePefc = BigDecimal.ZERO;
		Object bean = dataPrModel.getBean();
		if(bean instanceof linjeObject)
		{
			showPEFCvalue = true;
			linjePefc = ((linjeObject)bean).getPefc();
		}
		sertGroupListModel = new SertifiseringInfoGroupListModel(getCurrentSertList(), getIncludeSertList(), isCheckIncludeSertList,  showPEFCvalue, linjePefc);
		
		sertGroupList.setModel(sertGroupListModel);
	}
	
	private String getIncludeSertList()
	{
		// Stays "" unless the include check is on. If reading the including model fails, including
		// when its value is null and toString throws, the result is also "".
		String includeSertList = "";
		if (isCheckIncludeSertList == true)
		try
		{
			includeSertList = dataPrModelForIncludingList.getModel("sertifiseringer").getValue().toString();
		} catch(Exception ex)
		{
			includeSertList = "";
		}
		if(includeSertList == null) includeSertList = "";
		return includeSertList;
	}
	
	private String getCurrentSertList()
	{
		// Each bean type supplies its own comma-separated id list, and an unrecognised bean yields
		// an empty string, which leaves the model with an empty id list.
		Object bean = dataPrModel.getBean();
		if(bean instanceof firmaObject)
		{
			return getFirmaSertList();
		}
		if(bean instanceof kundeObject) return ((kundeObject)bean).getSertifiseringer() + "";
		if(bean instanceof varerObject) return ((varerObject)bean).getSertifiseringer();
		if(bean instanceof hodeObject) return ((hodeObject)bean).getSertifiseringer() + "";
		if(bean instanceof linjeObject) return ((linjeObject)bean).getSertifiseringer();
		
		return "";
	}
	
	private String getFirmaSertList()
	{
		// Builds the list from all certificate rows of type firma and skips ids of zero or less.
		// For ids 3 and 7 it returns "3,7"; with no rows it returns "".
		final DBService<sertifiseringObject> dbService = new DBService<sertifiseringObject>(sertifiseringObject.class);
		dbService.addPersistentWhere("type", "firma", "=");
		List<sertifiseringObject> rows = dbService.getResult();
		StringJoiner idJoiner = new StringJoiner(",");
		for (sertifiseringObject row : rows)
		{
			if(row.getSertifisering_id() > 0)
				idJoiner.add(String.valueOf(row.getSertifisering_id()));
		}
		return idJoiner.toString();
	}
	
	public void showCurrentSelectedCertificateInfo(Object selectedObj)
	{
		// Anything other than a sertifiseringObjectInfo, including null from a cleared selection,
		// hides the detail form.
		if(selectedObj != null && selectedObj instanceof sertifiseringObjectInfo)
		{
			sertInfoPn.setView(true);
			sertInfoPn.data.setCurrentModel(((sertifiseringObjectInfo)selectedObj).getCertObj());
		} else {
			sertInfoPn.setView(false);
		}
	}

	public void setPEFCvalueOnLinje(BigDecimal pefcValue)
	{
		Object bean = dataPrModel.getBean();
		// Only a linjeObject has its pefc property updated; for any other bean the value is
		// dropped.
		if(bean instanceof linjeObject) dataPrModel.getModel("pefc").setValue(pefcValue);
	}
	
	public void deleteSelectedSertIDsFromTheList()
	{
		// Passing false keeps the unchecked ids, so writing them back removes the checked ones.
		// The value change then fires the listener added in load, which rebuilds the list through
		// setSertList.
		String nySertList = sertGroupListModel.getSelectedSertificateList(false);
		
		dataPrModel.getModel("sertifiseringer").setValue(nySertList);
	}
}
