/*
 * Builds the log tab's panel: three mutually exclusive display-mode radio buttons, a 16x16 label
 * used as a refresh icon, and a read-only text area inside a scroll pane. The panel has no
 * behaviour of its own. Its getters hand the components to the controller, which attaches
 * listeners, the icon and the text. GroupLayout puts the buttons and the refresh label in one row,
 * with the scroll pane below filling the remaining space.
 */
package com.garrevex.gui.dialog.progress.tiplogprogress;

import com.garrevex.gui.components.scrollpane.ScrollPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class ProgressLogView extends JPanel {

	/**
	 * Ensures that only one of the three display-mode buttons is selected at a time.
	 */
	private ButtonGroup logTypeGroup ;
	private JLabel refresh;
	private JRadioButton showAll;
	private JRadioButton showNewest;
	private JTextArea logArea;
	private ScrollPane scrollPane;
	private JRadioButton showSummary;

	/**
	 * Constructor that creates a component
	 */
	public ProgressLogView() {
		// Every component field is set before the constructor returns, so the getters never return
		// null afterwards.
		initComponents();
	}
	
	/**
	 * Creates Swing based components and initializes them
	 */
	private void initComponents() {

		this.logTypeGroup  = new ButtonGroup();
		this.showNewest = new JRadioButton();
		this.showAll = new JRadioButton();
		this.refresh = new JLabel();
		this.showSummary = new JRadioButton();
		this.scrollPane = new ScrollPane();
		this.logArea = new JTextArea();

		setBackground(Color.white);

		this.logTypeGroup .add(this.showNewest);
		// "Newest" is the default, so the controller starts out rendering the truncated tail.
		this.showNewest.setSelected(true);
		this.showNewest.setText("Vis nyeste");
		this.showNewest.setOpaque(false);

		this.logTypeGroup .add(this.showAll);
		this.showAll.setText("Vis alt (tregere)");
		this.showAll.setOpaque(false);

		// Fixed at 16x16 to match the 16-pixel icon the controller puts on it.
		this.refresh.setMaximumSize(new Dimension(16, 16));
		this.refresh.setMinimumSize(new Dimension(16, 16));
		this.refresh.setPreferredSize(new Dimension(16, 16));

		this.logTypeGroup .add(this.showSummary);
		this.showSummary.setText("Bare oppsumering");
		// Starts disabled; it is enabled only when the controller's setShowCompletionMessage runs.
		this.showSummary.setEnabled(false);
		// Non-opaque, so the panel's white background shows through.
		this.showSummary.setOpaque(false);

		this.logArea.setBackground(new Color(255, 255, 255));
		this.logArea.setColumns(20);
		// Read-only for the user; the text is set only by the controller.
		this.logArea.setEditable(false);
		// Rows and columns only seed the preferred size; the scroll pane and layout decide the
		// real size.
		this.logArea.setRows(2);
		this.logArea.setTabSize(3);
		this.logArea.setBorder(null);
		this.scrollPane.setViewportView(this.logArea);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// The stretchable gap of at least 25 pixels pushes the refresh label to the right edge,
		// while the scroll pane spans the full width with a preferred width of 374.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addComponent(this.showNewest)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(this.showAll)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(this.showSummary)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 25, Short.MAX_VALUE)
						.addComponent(this.refresh, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE)
		);

		// Gives all three buttons the width of the widest one.
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {this.showAll, this.showNewest, this.showSummary});
		// The top row is baseline-aligned, and below it the scroll pane takes a preferred height
		// of 74 and grows with the panel.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(this.showNewest)
								.addComponent(this.refresh, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(this.showAll)
								.addComponent(this.showSummary))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 74, Short.MAX_VALUE))
		);
	}

	/**
	 * @return the logArea
	 */
	public JTextArea getLogArea() {
		// Returns the live component, not a copy.
		return this.logArea;
	}

	/**
	 * @return the showAll
	 */
	public JRadioButton getShowAll() {
		return this.showAll;
	}

	/**
	 * @return the showNewest
	 */
	public JRadioButton getShowNewest() {
		return this.showNewest;
	}

	/**
	 * @return the scrollPane
	 */
	public ScrollPane getScrollPane() {
		return this.scrollPane;
	}

	/**
	 * @return the showSummary
	 */
	public JRadioButton getShowSummary() {
		return this.showSummary;
	}

	/**
	 * @return the refresh
	 */
	public JLabel getRefresh() {
		return this.refresh;
	}
}
