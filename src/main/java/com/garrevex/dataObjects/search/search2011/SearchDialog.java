/*
 * Shows the search view in a dialog sized and placed relative to the main frame, with a controller
 * that fills the view and closes the dialog when a result is chosen or the search is aborted.
 * Creating a new dialog disposes the one opened before it. While the dialog is open, the calling
 * component's background is tinted, and it is restored on close. Where statements and table config
 * given to the dialog are forwarded to the controller for later searches.
 */
package com.garrevex.dataObjects.search.search2011;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.developertools.Search2011OptionsPage;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.List;

public class SearchDialog extends StandardDialog {

	private final SearchController searchViewLayoutController;
	
	private final Component searchingComponent;
	
	private final Color originalBackground;
	private final Color searchIndicationColor=Search2011OptionsPage.getSearchIndicatorColor();
	private List<whereStatement> whereStatements;
	
	private final double heightPercentage=Search2011OptionsPage.getSearchDialogHeight();
	
	private final SearchResultCallback callback;
	
	// Only one search dialog is kept open at a time
	private static SearchDialog openDialog;
	
	public SearchDialog(Window rootPane,List<String> searchTarget,final Component component,SearchResultCallback callback){
		
		super(rootPane,"Søk",null,GarrevexIcons.getIcon("images/32/find.png"), false);
		if(openDialog!=null){
			openDialog.dispose();
		}
		openDialog=this;
		this.searchingComponent=component;
		this.callback=callback;
		// Captured before the window opens so windowClosed can restore it. It is null without a
		// component, and then neither window handler touches colors.
		this.originalBackground=component!=null?component.getBackground():null;
		
		SearchViewLayout searchViewLayout=new SearchViewLayout();
		
		searchViewLayoutController=new SearchController(searchViewLayout, searchTarget, this, callback);
		
		getBanner().setVisible(false);
		setCloseOnClickOutside(true);
		
		getButtonPanel().setVisible(false);
		
		
		// Height is a fraction of the main frame's height, e.g. 0.4 of 1000 gives 400. Width is
		// the frame width minus the module menu width plus 5, or the full frame width when the
		// fill option is on.
		int height=(int)(Workbench.getMainFrame().getHeight()*heightPercentage);
		
		setPreferredSize(new Dimension(Workbench.getMainFrame().getWidth()-(Search2011OptionsPage.isFillEntireWidth()?0:UpdateManager.INSTANCE.getMainPage().getGarrevexModuleListMenuWidth()+5),height));
		
		setView(searchViewLayout);
		
		pack();
		
		// Without a component, the dialog sits at the bottom of the main frame: y is frame y plus
		// frame height minus dialog height, e.g. 50 + 1000 - 400 = 650. x uses the same offset as
		// the width.
		if(component==null){
			setLocation(Workbench.getMainFrame().getLocationOnScreen().x+(Search2011OptionsPage.isFillEntireWidth()?0:UpdateManager.INSTANCE.getMainPage().getGarrevexModuleListMenuWidth()+5),Workbench.getMainFrame().getHeight()-height+Workbench.getMainFrame().getLocationOnScreen().y);
		}else{
			// With a component, y comes from a helper given the component and the preferred size
			// set above.
			setLocation(Workbench.getMainFrame().getLocationOnScreen().x+(Search2011OptionsPage.isFillEntireWidth()?0:UpdateManager.INSTANCE.getMainPage().getGarrevexModuleListMenuWidth()+5),UiUtils.getYLocationRelativeToComponentInsideGraphicsDevice(getPreferredSize(), component));
		}
		
		
	}
	
	
	public SearchDialog(List<String> searchTarget,final Component component,SearchResultCallback callback){
		this(SystemProperties.getMainFrame(),searchTarget,component,callback);
	}


	
	@Override
	public void windowClosed(WindowEvent e) {
		super.windowClosed(e);
		if(searchingComponent!=null){
			searchingComponent.setBackground(originalBackground);
		}
	}

	@Override
	public void windowOpened(WindowEvent e) {
		super.windowOpened(e);
		if(searchingComponent!=null){
			searchingComponent.setBackground(searchIndicationColor);
		}
	}
	
	public void setTableConfig(String tableConfig){
		searchViewLayoutController.setTableConfig(tableConfig);
	}


	public List<whereStatement> getWhereStatements() {
		return whereStatements;
	}
	/**
	 * Kept here for getWhereStatements and passed on to the controller, which uses it on the next
	 * database search.
	 */
	public void setWhereStatements(List<whereStatement> whereStatements) {
		this.whereStatements = whereStatements;
		searchViewLayoutController.setAdditionalDatabaseWhereStatements(whereStatements);
	}
	
	
}
