/*
 * Wires the register, provider and feature combo boxes, the text field, the search button and the
 * result area of a search layout into one cascade. Choosing a register reloads the providers that
 * accept it, choosing a provider reloads its features for that register, and choosing a feature
 * rebuilds the feature property panel. A search asks the selected provider for a searcher,
 * registers this controller as its callback and puts the searcher's result component into the
 * result area. Searcher callbacks then enable or disable input, move focus, or pass the user's
 * choice or abort to the outer callback and dispose the dialog.
 */
package com.garrevex.dataObjects.search.search2011;

import com.jidesoft.swing.SimpleScrollPane;
import com.garrevex.dataObjects.search.search2011.searchprovider.GarrevexSearchProvider;
import com.garrevex.gui.actions.AbstractSaveAction;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.ordre.OrdreDAO;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.MatteBorder;

/**
 * Handles all the search components and relations between them.
 * 
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
class SearchController implements SearchCallback {

	// These combo boxes, and the field, button and result area below, are fetched from the layout,
	// so this controller changes the components the view already shows instead of creating its
	// own.
	private final JComboBox searchRegister;
	private final JComboBox searchProvider;
	private final JComboBox searchFeature;
	private final JTextField searchText;
	private final JButton searchButton;
	private final JPanel searchResult;
	private final SearchViewLayout layout;
	private final List<String> tablesToSearchIn;
	private final SearchDialog dialog;
	// The where list and table config are only stored here and handed to database searchers at the
	// next search, so setting them after a search affects only later searches.
	private List whereList = null;

	private String tableConfig = null;

	// Null until the first search, then replaced on every search; the Down-arrow handler in init
	// reads it.
	private GarrevexSearcher currentSearcher;

	private final SearchResultCallback callback;

	public SearchController(SearchViewLayout layout,
			List<String> registersToSearchIn, SearchDialog dialog,
			SearchResultCallback callback) {
		this.layout = layout;
		this.tablesToSearchIn = registersToSearchIn;
		this.dialog = dialog;

		this.searchRegister = layout.getSearchRegister();
		this.searchProvider = layout.getSearchImplementation();
		this.searchFeature = layout.getSearchField();

		this.searchText = layout.getSearchText();
		this.searchButton = layout.getSearchButton();
		this.searchResult = layout.getResultArea();

		// init runs before callback is assigned, and none of the code that init reaches reads
		// callback.
		init();

		/*
		 * Make sure the text field is in focus.
		 */
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				searchText.requestFocus();
			}
		});

		this.callback = callback;
	}

	/**
	 * Relates components so that changes in one register cause updates in the others, and assigns script to buttons.
	 */
	private void init() {
		// Registers are added before the action listener exists, so filling the combo calls no
		// setRegister; the explicit setRegister call below loads providers once for the initially
		// selected register.
		for (String table : tablesToSearchIn) {
			this.searchRegister.addItem(table);
		}

		this.searchRegister.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				final String register = (String) searchRegister.getSelectedItem();
				setRegister(register);
			}
		});
		// With a single register there is nothing to choose, so the combo is hidden while its one
		// entry stays selected.
		this.searchRegister.setVisible(this.searchRegister.getItemCount() > 1);
		final String register = (String) searchRegister.getSelectedItem();
		setRegister(register);
		// The renderer reads the selected register each time a cell is painted, so provider names
		// and icons always match the current register; the feature renderer below works the same
		// way.
		this.searchProvider.setRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList list,
					Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				JLabel comp = (JLabel) super.getListCellRendererComponent(list,
						value, index, isSelected, cellHasFocus);
				if (value != null) {
					final String register = (String) searchRegister.getSelectedItem();
					comp.setText(((GarrevexSearchProvider) value)
							.getName(register));
					comp.setIcon(((GarrevexSearchProvider) value)
							.getIcon(register));
				}

				return comp;
			}
		});
		// Added after the first setRegister call, so the initial provider load does not reach this
		// listener; on later register changes it can fire while the provider combo is refilled,
		// and setRegister then calls setImplementation itself for the final selection.
		this.searchProvider.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				GarrevexSearchProvider searcher = (GarrevexSearchProvider) searchProvider.getSelectedItem();
				setImplementation(searcher);
			}
		});

		this.searchFeature.setRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList list,
					Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				JLabel comp = (JLabel) super.getListCellRendererComponent(list,
						value, index, isSelected, cellHasFocus);
				if (value != null) {
					final String register = (String) searchRegister.getSelectedItem();
					comp.setText(((SearchFeature) value).getFeatureName(register));
					comp.setIcon(((SearchFeature) value).getFeatureIcon(register));
				}

				return comp;
			}
		});
		this.searchFeature.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				SearchFeature searchFeature = (SearchFeature) SearchController.this.searchFeature.getSelectedItem();
				setFeature(searchFeature);
			}
		});

		this.searchButton.setAction(new AbstractSaveAction() {
			{
				this.putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/find.png"));
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				search();
			}
		});
		this.searchText.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					searchButton.doClick();
				}
			}
		});
		// Down arrow in the text field or on the button hands focus to the most recent searcher's
		// results; before the first search there is no searcher and the key is ignored.
		KeyAdapter keyDownFocusChangeListener = new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_DOWN &&
						currentSearcher != null) {
					currentSearcher.takeOverFocus();
				}
			}
		};
		this.searchText.addKeyListener(keyDownFocusChangeListener);
		this.searchButton.addKeyListener(keyDownFocusChangeListener);
	}

	// Keeps only providers whose canSearchRegister accepts the register, in the order Searchers
	// returns them, then selects the first one and cascades into setImplementation.
	private void setRegister(String register) {
		searchProvider.removeAllItems();
		for (GarrevexSearchProvider searcher : Searchers.getSearcherProviders()) {
			if (searcher.canSearchRegister(register)) {
				searchProvider.addItem(searcher);
			}
		}
		searchProvider.setVisible(searchProvider.getItemCount() > 1);
		searchProvider.setSelectedIndex(0);
		setImplementation((GarrevexSearchProvider) searchProvider.getSelectedItem());
	}

	// Reloads the features that the provider offers for the selected register; a null provider
	// leaves the list empty, and setFeature then receives null.
	private void setImplementation(GarrevexSearchProvider searcher) {
		final String register = (String) searchRegister.getSelectedItem();
		searchFeature.removeAllItems();
		if (searcher != null) {
			for (SearchFeature searchFeature : searcher.getSearchFeature(register)) {
				this.searchFeature.addItem(searchFeature);
			}
		}
		// With exactly one feature the combo is hidden, but that feature stays selected and search
		// still uses it.
		searchFeature.setVisible(searchFeature.getItemCount() > 1);
		setFeature((SearchFeature) searchFeature.getSelectedItem());
	}

	// Rebuilds the property area from scratch: each property adds its component, preceded by a
	// name label when visualizePropertyName is true; the area is hidden when nothing was added, as
	// for a null feature or one without properties.
	private void setFeature(SearchFeature searchFeature) {
		layout.getFeaturePropertiesArea().removeAll();
		// Build a panel to show properties.
		ZPanel wrapper = new ZPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
		SimpleScrollPane featurePropertiesScroller = new SimpleScrollPane(
				wrapper);
		featurePropertiesScroller.setBorder(new MatteBorder(1, 0, 0, 0,
				Color.GRAY));
		if (searchFeature != null) {
			for (SearchFeatureProperty property : searchFeature
					.getFeatureProperties()) {
				if (property.visualizePropertyName())
					wrapper.add(new JLabel(property
							.getPropertyName()));
				wrapper.add(property
						.getPropertyComponent());

			}
		}
		layout.getFeaturePropertiesArea().add(featurePropertiesScroller);
		layout.getFeaturePropertiesArea().setVisible(wrapper.getComponentCount() > 0);
	}

	// Forwards the outer callback's order context; a callback that keeps the SearchResultCallback
	// default returns null here.
	public OrdreDAO getOrderContext() {
		return callback.getOrderContext();
	}

	// Each search takes a fresh searcher from the selected provider, so the only settings it
	// starts with are the callback and, for database searchers, the stored where list and table
	// config.
	private void search() {
		GarrevexSearchProvider provider = (GarrevexSearchProvider) searchProvider.getSelectedItem();
		// Get searcher corresponding to selected register.
		final String register = (String) searchRegister.getSelectedItem();
		currentSearcher = provider.getSearcher(register);
		currentSearcher.setSearchCallback(this);
		// Only database searchers receive the where list and table config kept by the setters
		// below; other searchers ignore them.
		if (currentSearcher instanceof GarrevexDatabaseSearcher) {
			((GarrevexDatabaseSearcher) currentSearcher).setAdditionalDatabaseWhereStatements(whereList);
			((GarrevexDatabaseSearcher) currentSearcher).setTableConfig(tableConfig);
		}
		// Show search result component.
		searchResult.removeAll();
		searchResult.add(currentSearcher
				.getSearchResultComponent(searchText.getText(),
						(SearchFeature) searchFeature.getSelectedItem()));
		layout.updateUI();
	}

	public void setAdditionalDatabaseWhereStatements(List whereList) {
		this.whereList = whereList;
	}

	public void setTableConfig(String tableConfig) {
		this.tableConfig = tableConfig;
	}

	@Override
	public void userSelectedResult(final Object object, final String register) {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				SearchController.this.dialog.dispose();
			}
		});
		this.callback.userSelectedResult(object, register);
	}

	@Override
	public void userAborted() {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				SearchController.this.dialog.dispose();
			}
		});
		this.callback.userAborted();
	}

	@Override
	public void enableSearch() {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				searchText.setEnabled(true);
				searchButton.setEnabled(true);
				searchText.updateUI();
				searchButton.updateUI();
				searchText.requestFocus();
			}
		});
	}

	@Override
	public void disableSearch() {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				searchText.setEnabled(false);
				searchButton.setEnabled(false);
				searchText.updateUI();
				searchButton.updateUI();
			}
		});
	}

	@Override
	public void transferFocusToSearchArea() {
		this.enableSearch();
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				searchText.requestFocusInWindow();
			}
		});
	}

}
