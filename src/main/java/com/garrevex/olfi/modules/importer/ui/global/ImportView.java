/*
 * Lays out an import screen on a MainForm: a list slot on the west, a header slot on the north,
 * and a wrapper holding the current parameter view above a right-aligned button row. Each set
 * method clears its panel before adding, so every slot shows one component at a time.
 */
package com.garrevex.olfi.modules.importer.ui.global;

import com.garrevex.gui.components.ZPanel;
import com.garrevex.olfi.view.forms.MainForm;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class ImportView extends MainForm {

	private final JPanel list = new JPanel(new BorderLayout());
	private final JPanel header = new JPanel(new BorderLayout());
	private final JPanel sourceGetterView = new JPanel(new BorderLayout());
	private final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 10));

	public ImportView(String id, String title) {
		super(id, title);
		build();
	}

	private void build() {
		list.setBorder(new EmptyBorder(5, 0, 5, 10));
		add(list, BorderLayout.WEST);
		JPanel viewWrapper = new ZPanel();
		viewWrapper.add(sourceGetterView);
		add(viewWrapper);

		sourceGetterView.setBorder(new EmptyBorder(5, 5, 5, 20));
		add(header, BorderLayout.NORTH);
		
		viewWrapper.add(buttonPanel, BorderLayout.SOUTH);

	}

	public void setHeader(Component header) {
		this.header.removeAll();
		this.header.add(header);
	}

	/**
	 * The view goes at WEST of an inner panel, and that panel goes at NORTH of sourceGetterView,
	 * so under BorderLayout it keeps its preferred height instead of stretching to fill the area.
	 */
	public void setView(Component view) {
		sourceGetterView.removeAll();
		JPanel p = new ZPanel();
		p.add(view, BorderLayout.WEST);
		sourceGetterView.add(p, BorderLayout.NORTH);
		sourceGetterView.updateUI();
	}

	public void setList(Component menu) {
		list.removeAll();
		list.add(menu);
	}

	public JComponent addButton(Action action) {
		JComponent j = new JButton(action);
		buttonPanel.add(j);
		return j;
	}
	/**
	 * index is a position in the button row's FlowLayout order, so 0 puts the button leftmost
	 * among the right-aligned buttons.
	 */
	public JComponent addButton(Action action, int index) {
		JComponent j = new JButton(action);
		buttonPanel.add(j, index);
		return j;
	}
	
	public void removeAllButtons() {
		buttonPanel.removeAll();
	}
	public void removeButton(int index) {
		buttonPanel.remove(index);
	}
	public void removeButton(Component comp) {
		buttonPanel.remove(comp);
	}
}
