/*
 * Builds the working history screen by swapping named placeholders for real components. The search
 * panel, summary panel and scrolled table go into PurreHistoryMainView, and date pickers, a
 * customer number field and a status combo go into PurreHistorySearchView. The search button reads
 * the ValueHolders and the combo only when clicked, then reloads the table from
 * PurreHistoryStorage. The quick-find field reloads the table on every key release, using the
 * purre number alone.
 */
package com.garrevex.olfi.modules.purre.history.ui.controller;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.purre.history.PurreHistoryStorage;
import com.garrevex.olfi.modules.purre.history.ui.model.StatusPickerModel;
import com.garrevex.olfi.modules.purre.history.ui.renderer.StatusPickerRenderer;
import com.garrevex.olfi.modules.purre.history.ui.view.PurreHistoryMainView;
import com.garrevex.olfi.modules.purre.history.ui.view.PurreHistorySearchView;
import com.garrevex.olfi.modules.purre.history.ui.view.PurreHistoryTable;
import com.garrevex.olfi.modules.purre.history.ui.view.summary.PurreHistorySummaryView;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class MainViewController
{
    private final PurreHistoryTable table;
    private final PurreHistoryMainView mainView;
    private final PurreHistorySummaryView summaryView;
    private final PurreHistorySearchView searchView;

    public MainViewController(final PurreHistoryTable table,
							final PurreHistoryMainView mainView,
							final PurreHistorySummaryView summaryView,
							final PurreHistorySearchView searchView){
	this.table = table;
	this.mainView = mainView;
	this.summaryView = summaryView;
	this.searchView = searchView;
	replaceComponents();
    }

    private void replaceComponents(){
	// The start date begins empty and the end date at the current moment, so a search with
	// untouched pickers passes a null fromDate and today as toDate.
	ValueHolder fromDate = new ValueHolder((Date)null);
	ValueHolder toDate = new ValueHolder(new Date());

	// The integer field is built over this holder, and the search action reads the holder, not the
	// field text.
	ValueHolder customer = new ValueHolder(new Integer(0));
	JTextField customerId = CustomComponentFactory.createIntegerField(customer);
	
	JComboBox statusCombo = new JComboBox(new StatusPickerModel());
	statusCombo.setRenderer(new StatusPickerRenderer());

	// These string keys must equal the setName values given to the placeholders in
	// PurreHistoryMainView and PurreHistorySearchView.
	GroupUtil.replaceComponent(mainView, "search", searchView);
	GroupUtil.replaceComponent(mainView, "summary", summaryView);
	GroupUtil.replaceComponent(mainView, "grid", new JScrollPane(table));

	GroupUtil.replaceComponent(searchView, "fromDate", CustomComponentFactory.createComboDateField(fromDate));
	GroupUtil.replaceComponent(searchView, "toDate", CustomComponentFactory.createComboDateField(toDate));
	GroupUtil.replaceComponent(searchView, "customerId", customerId);
	GroupUtil.replaceComponent(searchView, "status", statusCombo);

	sokObject.addSearch(new DBService(kundeObject.class), customerId, "kunde", customer);

	final JButton search = (JButton)GroupUtil.getComponentByName(searchView, "search");

	JTextField autoFind = (JTextField)GroupUtil.getComponentByName(searchView, "autoFind");
	autoFind.setText("");

	UiUtils.applyHelpFieldText(autoFind, "Purrenr");
	autoFind.addKeyListener(new KeyAdapter(){
		// the field text already contains the typed character on release
		@Override
		public void keyReleased(KeyEvent e){
		    try{
			// Example: typing 1 then 2 gives the text "12" and loads the history for 12; an empty
			// field or a letter makes parseInt throw, and the table is emptied instead.
			table.setData(PurreHistoryStorage.getHistoryObject(Integer.parseInt(autoFind.getText())));
		    }
		    catch(NumberFormatException ex){
			table.setData(new ArrayList<>());
		    }
		}
	    });

	search.setAction(new AbstractAction(){
		{
		    putValue(NAME, "Søk");
		    putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/find.png"));
		}
		public void actionPerformed(ActionEvent e){
		    // The combo's selected item is cast to Integer, so StatusPickerModel must hold Integer
		    // items, as StatusPickerRenderer also assumes.
		    table.setData(PurreHistoryStorage.getHistoryObject((Date)fromDate.getValue(), (Date)toDate.getValue(), (Integer)customer.getValue(), (Integer)statusCombo.getSelectedItem()));
		}
	    });
	
	// fixSize is queued on the Swing event thread instead of being called during construction, so
	// it runs after this setup has returned.
	SwingUtilities.invokeLater(new Runnable(){
		public void run(){
		    summaryView.fixSize();
		}
	    });
    }
}
