package com.garrevex.gui.dialog.progress.tiplogprogress;

import com.garrevex.gui.components.white.WhiteScroll;
import com.garrevex.gui.tips.TipController;
import com.garrevex.gui.tips.TipListener;
import com.garrevex.gui.tips.TipView;

import javax.swing.JTabbedPane;

/**
 * Controller for the tip panel
 *
 */
public class ProgressTipController {


	private TipController tipController;


	private TipView view;

	private final JTabbedPane tabController;

	public static final int TAB_INDEX = 0;


	/**
	 * Creates the tip view and adds it as a tab
	 */
	ProgressTipController(final JTabbedPane tabController) {
		this.tabController = tabController;
		this.tipController = new TipController();
		this.view = this.tipController.getView();
		// Must be added before the log tab, since TAB_INDEX 0 depends on tab order.
		tabController.add("Tips", new WhiteScroll(this.view));
		this.setEnabled(true);
	}

	/**
	 * Add a listener to this panel
	 *
	 * @param listener the TipListener to be added
	 * @return returns true if listener added succesful
	 */
	public boolean addTipListener(final TipListener listener) {
		// Adds to the underlying TipController; the boolean is whatever that controller returns.
		return this.tipController.addTipListener(listener);
	}

	/**
	 * Sets wether the tab is enabled/disabled.
	 *
	 * @param enabled
	 */
	public void setEnabled(final boolean enabled) {
		this.tabController.setEnabledAt(TAB_INDEX, enabled);

	}

	/**
	 * @return the view
	 */
	public TipView getView() {
		return this.view;
	}

	/**
	 * Only replaces the stored reference; the tab keeps showing the view added in the constructor.
	 */
	public void setView(final TipView view) {
		this.view = view;
	}

	public void setAsSelected() {
		this.tabController.setSelectedIndex(TAB_INDEX);
	}

	/**
	 * Shows a random tip
	 */
	public void setNewTip() {
		// Called both on tab selection and from the timer every 100 runs.
		this.tipController.setRandomTip();

	}

}
