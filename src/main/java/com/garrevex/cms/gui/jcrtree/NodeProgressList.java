/*
 * Lists the diary-update log entries, stored as child folders under
 * /garrevexRoot/regnskap/log/dagbok, for one year as a ListTab tab. initializeData loads the nodes
 * for currentYear into a new list model, and when loading reports that it has finished, the list
 * is sorted with the creation-date comparator set in the constructor. Each row shows the node name
 * with its formatted creation date, plus a tooltip naming the creator. Opening a row shows its
 * report, the mouse menu adds source view and diary import actions, and a toolbar button calls
 * refresh.
 */
package com.garrevex.cms.gui.jcrtree;

import com.jidesoft.list.DefaultDualListModel;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.gui.jcrtree.actions.ImportToDiaryAction;
import com.garrevex.cms.gui.jcrtree.actions.MotPosterToDiaryAction;
import com.garrevex.cms.gui.jcrtree.actions.ShowReportAction;
import com.garrevex.cms.gui.jcrtree.actions.ShowSourceAction;
import com.garrevex.core.startup.comparators.rep_nodeObjectCreatedComparator;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.progress.ProgressAdapter;
import com.garrevex.gui.components.view.list.ListTab;
import com.garrevex.gui.components.view.list.interfaces.ListCustomizer;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.viewer.ViewerController;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

public class NodeProgressList extends ListTab<rep_nodeObject>
{
	private final ViewerController documentViewer;

	private List<rep_nodeObject> repNodes;
	private DefaultListModel listModel;

	/**
	 * Starts as the current calendar year, but the main constructor overwrites it with the year it
	 * is given.
	 */
	int currentYear = Calendar.getInstance().get(Calendar.YEAR);

	public NodeProgressList(ViewerController documentViewer, int year)
	{
		super("NodeProgressList");

		this.documentViewer = documentViewer;

		this.currentYear = year;

		setComparatorContext(rep_nodeObjectCreatedComparator.rep_nodeObject_Created);

		addProgressListener( new ProgressAdapter()
		{
			@Override
			public void progressFinished() {

				// Sorting waits until loading has finished so that it covers the full set of
				// nodes.
				getSortModel().sort(-1);
			}
		});

		addListCustomizer( new ListCustomizer() {
			public void customizeList(JList list)
			{
				list.setCellRenderer( new DefaultListCellRenderer()
				{
					@Override
					public Component getListCellRendererComponent(JList list, Object value, int index,
						  boolean isSelected, boolean cellHasFocus)
					{
						JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
						// Builds the same text as convertElementToString, so a shown row and its
						// string form match.
						label.setText("Dagboksoppdatering " + " " + ((rep_nodeObject)value).getName() + " ("+DateUtil.formatDate( ((rep_nodeObject)value).getCreated() )+")" );
						label.setToolTipText("Utført av bruker: " + ((rep_nodeObject)value).getCreatedby());

						return label;
					}
				});
			}
		});

		setAddDefaultMenuGroupToVerticalBar(false);
		setDefaultOpenAction( new ShowReportAction(this, documentViewer) );
		setAddDefaultOpenKeyListener(true);
		setAddDefaultOpenMouseListener(true);

		setAddDefaultMenuGroupsToMousePopup(true);

		addMouseActions( new Action[]{
				new ShowSourceAction(this, documentViewer),
				new ImportToDiaryAction(this),
				new MotPosterToDiaryAction(this)
		});

		addToolBarComponentMenuGroup("refresh", new Action[]
				{
						new AbstractAction( "", GarrevexIcons.getIcon( "images/16/refresh.png" ) )
						{
							public void actionPerformed(ActionEvent e)
							{
								refresh();
							}
						}
				} );
	}

	public NodeProgressList(ViewerController viewer, JComboBox comboYear)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}


	@Override
	public String convertElementToString(Object obj)
	{
		rep_nodeObject node = (rep_nodeObject) obj;
		return "Dagboksoppdatering " + " " + node.getName() + " (" + DateUtil.formatDate(node.getCreated()) + ")";
	}

	@Override
	public void initializeData()
	{
		// The year is read at call time, so a value set through setCurrentYear takes effect on the
		// next load.
		repNodes = CmsDbTools.getChildFolders( "/garrevexRoot/regnskap/log/dagbok", currentYear );

		// A new model is built on each load rather than clearing the old one, so getListModel
		// returns null before the first load and a different instance after each later one.
		listModel = new DefaultDualListModel();

		for ( rep_nodeObject node : repNodes )
		{
			listModel.addElement( node );
		}
	}

	@Override
	public DefaultListModel getListModel() {

		return listModel;
	}

	/**
	 * Returns the list from the last load as it is, or null if nothing has been loaded yet.
	 */
	public List<rep_nodeObject> getRows() {

		return repNodes;
	}
	public int getCurrentYear()
	{
		return currentYear;
	}

	public void setCurrentYear(int currentYear)
	{
		this.currentYear = currentYear;
	}


}
