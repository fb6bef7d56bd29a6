/*
 * A report screen built as a horizontal split pane, with the report menu on the left and a white
 * content panel on the right. The menu and the welcome page call back into setKey and setGruppe,
 * which empty mainPanel and add one view: welcome page, single report, pivot view, period report,
 * or report group viewer or editor. currentKey holds the value last shown, so setKey can skip
 * rebuilding the report already on screen. The constructor assigns the menu before calling init,
 * because the split pane places that menu.
 */
package com.garrevex.olfi.view.forms;

import com.jeta.forms.components.panel.FormPanel;
import com.jgoodies.swing.util.UIFactory;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.regnskap.mva.rapport.TerminReport;
import com.garrevex.olfi.modules.report.ReportMenu;
import com.garrevex.olfi.modules.report.ReportPanel;
import com.garrevex.olfi.modules.report.group.GroupEditorGui;
import com.garrevex.olfi.modules.report.group.GroupViewerGui;
import com.garrevex.olfi.modules.report.group.ReportGroup;
import com.garrevex.olfi.modules.report.group.ReportGroupUtil;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.pivot.PivotMainPanel;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class report extends dataForm
{
	public boolean inits=true;
	FormPanel panel;
	private JSplitPane mainSplitPane;
	public ReportMenu menu=null;
	private String currentKey="";
	private JPanel mainPanel=new JPanel(new BorderLayout());
	public report()
	{
		super(forms_2.form_rapporter, forms_2.form_rapporter);
		// The one-argument callback passes the id as both field and value, so it reaches the
		// keyword branches first and opens a report only when the id matches none of them.
		menu=new ReportMenu(){
			@Override
			public void setReport(String id)
				{
					setKey(id,id);
				}

				public void setReport(String id,String type)
				{
					System.out.print("Setter rapport med gruppe!!!!");
					setKey(id,type);
				}

				public void setReportGroupObject(ReportGroup id)
				{
					setGruppe(id);
				}
		};
		// init runs after menu is assigned, since buildLoginSplitPane puts menu into the split
		// pane.
		init();
	}
	
	private ReportWelcome getReportWelcome(){
		return new ReportWelcome(){
			@Override
			public void setReport(String id)
				{
					setKey(id,id);
				}

				public void setReportGroupObject(ReportGroup id)
				{
					setGruppe(id);
				}
		};
	}
	
	public void init()
	{
		mainPanel.setBackground(Color.WHITE);
		// The welcome page is the first view in the content panel; its callbacks route to the same
		// setKey and setGruppe as the menu.
		mainPanel.add(getReportWelcome());
		tpanel.removeAll();
		tpanel.add(buildForeground(), BorderLayout.CENTER);
		add(tpanel, BorderLayout.CENTER);
	}
	
	/**
	 * A group with id 0 is treated as unsaved and opens directly in the editor; any other id opens
	 * the viewer, whose edit callback swaps in an editor for that group. Saving refreshes the
	 * menu's group list and calls setGruppe again with the saved group.
	 */
	public void setGruppe(ReportGroup id){
		mainPanel.removeAll();
		currentKey=id.getName();
		if (id.getId()==0){
			mainPanel.add(new GroupEditorGui(id){
				@Override
				public void lagret(ReportGroup rg)
					{
						menu.updateGroupList();
						setGruppe(rg);
					}
			},BorderLayout.CENTER);
		}else{
			mainPanel.add(new GroupViewerGui(id){
				@Override
				public void edit(ReportGroup rg)
					{
						mainPanel.removeAll();
						mainPanel.add(new GroupEditorGui(rg){
								@Override
								public void lagret(ReportGroup rg)
									{
										menu.updateGroupList();
										setGruppe(rg);
									}
								
								@Override
								public void deleteReportGroup(ReportGroup rg){
									MessageBox.createMessageBox("Slettet", "Slettet grupperapporten "+rg.getName()).showDialog();
									ReportGroupUtil.deleteReportGroup(rg);
									menu.updateGroupList();
									// After deletion a fresh group with id 0 is passed back, so
									// the content panel shows an empty editor.
									rg=new ReportGroup();
									rg.setId(0);
									setGruppe(rg);
									}
							},BorderLayout.CENTER);
						mainPanel.updateUI();
					}
			},BorderLayout.CENTER);
		}
		mainPanel.updateUI();
	}
	
	public void setKey(String field,String value)
	{
		System.out.println("her ja: "+field+" , "+value);
		// Keyword branches are tested in this order and each returns early; with value "PIVOT",
		// field is used as a CMS node UUID.
		if (field!=null&&value!=null&&value.equalsIgnoreCase("PIVOT"))
		{
			mainPanel.removeAll();
			PivotMainPanel p=new PivotMainPanel(CmsDbTools.getCmsNodeByUUID(field));
			mainPanel.add(p);
			currentKey="";
			this.updateUI();
			return;
		}
		if (field!=null&&field.equalsIgnoreCase("displayFrontPage()"))
		{
			mainPanel.removeAll();
			mainPanel.add(getReportWelcome());
			currentKey="";
			this.updateUI();
			return;
		}
		if (field!=null&&field.equalsIgnoreCase("displayTerminPage"))
		{
			// The menu is locked while its period is read and the panel rebuilt.
			synchronized(menu){
				mainPanel.removeAll();
				mainPanel.add(new TerminReport(menu.getTermin()));
				currentKey="";
			}
			this.updateUI();
			return;
		}
		if (field!=null&&field.equalsIgnoreCase("displayYearPage"))
		{
			synchronized(menu){
				mainPanel.removeAll();
				mainPanel.add(new TerminReport(menu.getYearx()));
				currentKey="";
			}
			this.updateUI();
			return;
		}
		// Only refreshes the menu's favorites; the content panel is left unchanged.
		if (field!=null&&field.equalsIgnoreCase("UpdateFavorite"))
		{
			menu.reloadFavorites();
			return;
		}
		//Sjekk for dubletter.
		if (value!=null&&value.equalsIgnoreCase(currentKey))
		{
			System.out.println("returnerer aa"+currentKey);
			return;
		}
		// currentKey is set here and in setGruppe. The pivot and page branches clear it, so the
		// same report can be reopened after showing them.
		mainPanel.removeAll();
		currentKey=value;
		ReportPanel p=null;
		// The report is looked up by field while currentKey records value; for menu calls both
		// hold the same id.
		p=new ReportPanel(reportUtil.getReportObject(field));
		mainPanel.add(p, BorderLayout.CENTER);
		p.updateUI();
	}
	
	/**
	 * The menu is activated before the inherited activation runs.
	 */
	public void activate(){
		menu.activate();
		super.activate();
	}
	
		public Class getDomainClass()
	{
		return null;
	}
		
	private JComponent buildForeground()
	{
			return buildLoginSplitPane();
	}
		
	private JComponent buildLoginSplitPane()
	{
		try
		{
			mainSplitPane = UIFactory.createStrippedSplitPane(
				JSplitPane.HORIZONTAL_SPLIT, menu, mainPanel, 0.0d);
	
			mainSplitPane.setBorder(BorderFactory.createEmptyBorder(2, 2, 0, 2));
			// Places the divider 240 pixels in from the split pane's left inset.
			mainSplitPane.setDividerLocation(240
				+ mainSplitPane.getInsets().left);
	
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	
		return mainSplitPane;
	}

}
