/*
 * Shows a loading card until a reminder work list and its details panel are ready, then shows them
 * in a vertical split with the list above and the details below. refreshWorkList asks the factory
 * for a new list and details pair and loads the data on a background thread, then installs the
 * result on the Swing event thread. The refreshing flag keeps a second refresh from starting while
 * one is running. refreshWorkList returns at once until setSplitViews has supplied a first tab,
 * and it needs a factory to do any loading.
 */
package com.garrevex.olfi.modules.purre.worklist;

import com.jidesoft.grid.TableCustomizer;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.view.SplitMenuView;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.olfi.modules.purre.obj.PurreList;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Hele arbeidsflaten: purreliste + detaljer i splitt.
 * En lasteskjerm vises til <code>refreshWorkList</code> har lastet listen.
 */
public class WorkListView extends OverlayPanel {

	/**
	 * Keys under which the two cards are registered with the wrapper's CardLayout; show() must use
	 * the same strings.
	 */
	private static final String CARD_LOADING = "loading";
	private static final String CARD_CONTENT = "content";

	private final JPanel wrapper = new WhitePanel(new CardLayout());
	private final JPanel contentPanel = new WhitePanel(new BorderLayout());
	private final JPanel loadingPanel = createLoadingPanel();
	private WorkListFactory workListFactory;
	private PurreWorkListTableTab tab;
	private PurreWorkListTableTabDetails details;
	/**
	 * Volatile because it is set on the caller's thread and cleared on the worker thread or the
	 * event thread.
	 */
	private volatile boolean refreshing;

	/**
	 * The content card is empty until setSplitViews runs, so the view starts on the loading card.
	 */
	public WorkListView() {
		wrapper.add(contentPanel, CARD_CONTENT);
		wrapper.add(loadingPanel, CARD_LOADING);
		setContentPane(wrapper);
		showLoadingState();
	}

	public void setWorkListFactory(WorkListFactory workListFactory) {
		this.workListFactory = workListFactory;
	}

	public WorkListFactory getWorkListFactory() {
		return workListFactory;
	}

	/**
	 * Replaces the split content with the given pair and makes row selection in the tab update the
	 * details panel.
	 */
	public void setSplitViews(PurreWorkListTableTab tab,
			PurreWorkListTableTabDetails details) {
		this.tab = tab;
		this.details = details;
		rebuildContent();
		bindSelectionListener(tab, details);
	}

	/**
	 * removeAll drops the previous split, so repeated calls replace it rather than stacking a
	 * second one; revalidate and repaint are needed because children change on a container that
	 * may already be visible.
	 */
	private void rebuildContent() {
		contentPanel.removeAll();

		SplitPane splitPane = new SplitPane("WorklistSplit2",
				JSplitPane.VERTICAL_SPLIT);
		contentPanel.add(splitPane, BorderLayout.CENTER);

		SplitMenuView tabWrapper = new SplitMenuView();
		tabWrapper.setView(tab);
		splitPane.add(tabWrapper, "vary");
		splitPane.add(details, "flexible");
		details.setPreferredSize(new Dimension(200, 200));
		contentPanel.revalidate();
		contentPanel.repaint();
	}

	private void bindSelectionListener(PurreWorkListTableTab tab,
			PurreWorkListTableTabDetails details) {
		// The listener is attached through a customizer, so it reaches the JTable that the tab
		// passes to it rather than one held here.
		tab.addTableCustomizer(new TableCustomizer() {
			@Override
			public void customize(JTable table) {
				table.getSelectionModel().addListSelectionListener(
						new ListSelectionListener() {
							@Override
							public synchronized void valueChanged(ListSelectionEvent e) {
								// Fires on every selection event, including adjusting ones, and
								// passes the tab's current selection each time.
								details.rowSelected(tab.getSelectedObjects());
							}
						});
			}
		});
	}

	/**
	 * Ignored before the first setSplitViews and while a refresh is running; the flag is set
	 * before any work starts.
	 */
	public void refreshWorkList() {
		if (tab == null || refreshing)
			return;
		refreshing = true;
		// Queued to the event thread because callers may be on any thread.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				showLoadingState();
			}
		});

		new Thread(new Runnable() {
			@Override
			public void run() {
				// Read once, so a factory swapped in during the load does not mix two factories.
				WorkListFactory currentFactory = workListFactory;
				if (currentFactory == null) {
					refreshing = false;
					return;
				}
				final PurreWorkListTableTab refreshedTab;
				final PurreWorkListTableTabDetails refreshedDetails;
				final PurreList purreList;
				boolean loaded = false;
				// Only after the tab, the details and the list have all been obtained is loaded
				// set, so any exception here takes the recovery branch in finally and then ends
				// the worker thread.
				try {
					refreshedTab = currentFactory.createTableTab(WorkListView.this);
					refreshedDetails = currentFactory.createDetailsTab(WorkListView.this);
					purreList = refreshedTab.loadPurreList();
					loaded = true;
				} finally {
					if (!loaded) {
						// The previous content is shown again and the flag cleared so a later
						// refresh can run.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								showContentState();
								refreshing = false;
							}
						});
					}
				}

				// Reached only on success; the finally clears the flag even if installing the new
				// views throws, so later refreshes are not blocked.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						try {
							refreshedTab.applyPurreList(purreList);
							setSplitViews(refreshedTab, refreshedDetails);
							refreshedTab.updateUI();
							showContentState();
						} finally {
							refreshing = false;
						}
					}
				});
			}
		}, "purre-worklist-refresh").start();
	}

	private JPanel createLoadingPanel() {
		JPanel panel = new WhitePanel(new BorderLayout(0, 12));
		panel.setBorder(BorderFactory.createEmptyBorder(40, 40, 40, 40));
		JLabel label = new JLabel("Laster purreliste...", SwingConstants.CENTER);
		JProgressBar progressBar = new JProgressBar();
		progressBar.setIndeterminate(true);
		panel.add(label, BorderLayout.CENTER);
		panel.add(progressBar, BorderLayout.SOUTH);
		return panel;
	}

	private void showLoadingState() {
		((CardLayout) wrapper.getLayout()).show(wrapper, CARD_LOADING);
		wrapper.revalidate();
		wrapper.repaint();
	}

	/**
	 * The content is revalidated before its card is shown, so it appears already laid out.
	 */
	private void showContentState() {
		contentPanel.revalidate();
		contentPanel.repaint();
		((CardLayout) wrapper.getLayout()).show(wrapper, CARD_CONTENT);
		wrapper.revalidate();
		wrapper.repaint();
	}

	/**
	 * Called once per refresh, so every refresh builds a fresh tab and details pair bound to this
	 * view.
	 */
	public interface WorkListFactory {
		PurreWorkListTableTab createTableTab(WorkListView mainView);

		PurreWorkListTableTabDetails createDetailsTab(WorkListView mainView);
	}
}
