/*
 * Provides a toolbar panel for paging through the document a viewer shows. It holds four flat
 * buttons (first, previous, next, last), a combo box listing page numbers 1..N, and a label with
 * the page count. Every user action goes through showPage, which records the page, selects it in
 * the combo box and fires navigateToPage on the viewer bus. The viewer reports back through
 * eventOccured: navigateNumberOfPagesChanged rebuilds the combo model, and navigatePageChanged
 * sets currentPage. Both end in updateButtons, which recomputes the enabled state on the event
 * thread. Ctrl+Home/End/Page Up/Page Down key releases click the matching buttons.
 */
package com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.gui.viewer.ViewerBusListener;
import com.garrevex.gui.viewer.ViewerController;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;

public class PageNavigationComponent extends ZPanel implements ViewerBusListener, KeyListener {
	/**
	 * Holds one entry per page, labelled from 1, so the selected index equals the zero-based page
	 * number.
	 */
	private final JComboBox validPageNumbers = new JComboBox();
	private final JLabel maxPages = new JLabel("0");
	/**
	 * Page count last reported on the bus; while it is zero, updateButtons leaves every navigation
	 * control disabled.
	 */
	int numberOfPages = 0;
	/**
	 * Zero-based page shown; showPage sets it for local actions and navigatePageChanged sets it
	 * from the viewer.
	 */
	private int currentPage = 0;
	private final JideButton firstPage = new JideButton();
	private final JideButton previousPage = new JideButton();
	private final JideButton nextPage = new JideButton();
	private final JideButton lastPage = new JideButton();
	final ViewerController viewerEventBus;
	/**
	 * Passed as the source of every navigateToPage command this panel fires; the toolbar
	 * customizer uses it too when it checks whether the command is supported.
	 */
	public static final String source = "PageNavigationComponent";

	public PageNavigationComponent(ViewerController viewerEventBus) {
		super(new SpringLayout());
		this.viewerEventBus = viewerEventBus;


		firstPage.setButtonStyle(JideButton.FLAT_STYLE);
		firstPage.setAction(new AbstractAction("", GarrevexIcons.getIcon("images/16/media_beginning.png")) { // NOI18N

			{
				putValue(SHORT_DESCRIPTION, "Første side  (Ctrl + Home)");
			}

			@Override
			public void actionPerformed(ActionEvent e) {

				showPage(0);
			}
		});

		previousPage.setButtonStyle(JideButton.FLAT_STYLE);
		previousPage.setAction(new AbstractAction("", GarrevexIcons.getIcon("images/16/media_step_back.png")) { // NOI18N

			{
				putValue(SHORT_DESCRIPTION, "Forrige side (Ctrl + Page Up)");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				// At page 0 this asks for -1, which showPage raises to 0.
				showPage(currentPage - 1);
			}
		});

		nextPage.setButtonStyle(JideButton.FLAT_STYLE);
		nextPage.setAction(new AbstractAction("", GarrevexIcons.getIcon("images/16/media_step_forward.png")) { // NOI18N

			{
				putValue(SHORT_DESCRIPTION, "Neste side  (Ctrl + Page Down)");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				showPage(currentPage + 1);
			}
		});

		lastPage.setButtonStyle(JideButton.FLAT_STYLE);
		lastPage.setAction(new AbstractAction("", GarrevexIcons.getIcon("images/16/media_end.png")) { // NOI18N

			{
				putValue(SHORT_DESCRIPTION, "Siste side  (Ctrl + End)");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				// With zero pages this computes -1, which showPage raises to 0.
				showPage(numberOfPages - 1);

			}
		});

		add(firstPage);
		add(previousPage);
		add(nextPage);
		add(lastPage);
		add(new JLabel(" "));
		add(validPageNumbers);
		add(new JLabel(" av "));
		add(maxPages);
		// This listener also fires on programmatic setSelectedIndex calls. Both showPage and
		// eventOccured set currentPage first, so the comparison stops those echoes from firing
		// navigateToPage a second time.
		validPageNumbers.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int selectedIndex = validPageNumbers.getSelectedIndex();
				if (selectedIndex != currentPage) {
					showPage(selectedIndex);
				}
			}
		});
		validPageNumbers.setPreferredSize(new Dimension(60, 20));
		// Controls start in the same state updateButtons gives for zero pages.
		UiUtils.setEnabled(false, firstPage, previousPage, nextPage, lastPage, validPageNumbers);

		// Lays out one row with one column per child, so all eight children sit side by side
		// without padding; this has to come after every add.
		SpringUtilities.makeCompactGrid(this, 1, getComponentCount(), 0, 0, 0, 0);
		// Turns off focusability on every component the handler reaches, because condition accepts
		// all of them, so clicking a control does not take keyboard focus.
		JideSwingUtilities.setRecursively(this, new JideSwingUtilities.Handler() {
			public boolean condition(Component cmpnt) {
				return true;
			}

			public void action(Component cmpnt) {
				cmpnt.setFocusable(false);
			}

			public void postAction(Component cmpnt) {

			}
		});

	}

	/**
	 * Caps growth at the preferred size so a stretching layout cannot widen the panel.
	 */
	public Dimension getMaximumSize() {
		return getPreferredSize();
	}

	public JComboBox getValidPageNumbers() {
		return validPageNumbers;
	}

	public JLabel getMaxPages() {
		return maxPages;
	}

	public JideButton getFirstPage() {
		return firstPage;
	}

	public JideButton getPreviousPage() {
		return previousPage;
	}

	public JideButton getNextPage() {
		return nextPage;
	}

	public JideButton getLastPage() {
		return lastPage;
	}

	/**
	 * Rebuilds the combo model from the count: 3 gives items "1", "2", "3" at indexes 0 to 2, and
	 * zero or a negative count gives an empty model. currentPage is left unchanged here.
	 */
	private void setNumberOfPages(int pageCount) {
		this.numberOfPages = pageCount;
		List<String> pages = new ArrayList<String>();
		for (int i = 1; i <= pageCount; i++) {
			pages.add(Integer.toString(i));
		}
		validPageNumbers.setModel(new DefaultComboBoxModel(pages.toArray()));
		this.maxPages.setText(Integer.toString(pageCount));
		updateButtons();
	}

	/**
	 * Negative requests are raised to 0, and there is no upper clamp. The combo selection is set
	 * before firing so its listener sees an unchanged index. The button states wait for the
	 * viewer's navigatePageChanged event.
	 */
	private void showPage(int pageToShow) {
		this.currentPage = Math.max(0, pageToShow);
		this.validPageNumbers.setSelectedIndex(currentPage);
		viewerEventBus.fireBusCommand("navigateToPage", currentPage, source);

	}

	public void updateButtons() {
		// Ensure we run on EDT
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Enables everything only when there are pages, then narrows the buttons. With 5
				// pages at page 0, first and previous are off while next and last are on; at page
				// 4 it is the reverse.
				UiUtils.setEnabled(numberOfPages > 0, firstPage, previousPage, nextPage, lastPage, validPageNumbers);
				if (numberOfPages > 0) {
					firstPage.setEnabled(currentPage > 0);
					previousPage.setEnabled(currentPage > 0);
					nextPage.setEnabled(currentPage < numberOfPages - 1);
					lastPage.setEnabled(currentPage < numberOfPages - 1);
				}
				updateUI();
			}
		});
	}

	@Override
	public void eventOccured(ViewerController viewer, String eventId, Object eventData, Object sourceObject) {
		if ("navigatePageChanged".equals(eventId)) {
			currentPage = ((Integer) eventData).intValue();
			updateButtons();
			validPageNumbers.setSelectedIndex(currentPage);
		} else if ("navigateNumberOfPagesChanged".equals(eventId)) {
			setNumberOfPages((Integer) eventData);
		}
	}

	@Override
	public void executeCommand(ViewerController viewer, String commandId, Object commandData, Object caller) {
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

	@Override
	public void keyPressed(KeyEvent e) {
	}

	@Override
	public void keyReleased(KeyEvent e) {
		if (!viewerEventBus.isHotkeysEnabled() || !isShowing()) return;
		if (e.isControlDown()) {
			if (e.getKeyCode() == KeyEvent.VK_HOME) {
				firstPage.doClick();
				e.consume();
			} else if (e.getKeyCode() == KeyEvent.VK_END) {
				lastPage.doClick();
				e.consume();
			} else if (e.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
				nextPage.doClick();
				e.consume();
			} else if (e.getKeyCode() == KeyEvent.VK_PAGE_UP) {
				previousPage.doClick();
				e.consume();
			}
		}

	}


}
