/*
 * Popup that shows a given group tree directly under a field. Listeners on the tree and the window
 * drive selection and closing. showPopup positions the window, shows it and moves focus to the
 * tree so its key listener receives Enter and Escape.
 */
package com.garrevex.olfi.modules.varer.groupchooser;

import com.jgoodies.binding.value.ValueModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.JWindow;

/**
 * Popup under a field that shows the item-group tree. A double click or Enter on a group writes its
 * id to the value model and closes the popup; Escape or leaving the popup closes it unchanged.
 */
public class MerchandiseTreeWindow extends JWindow {

	private final Component field;
	private final JTree tree;
	private final ValueModel model;

	public MerchandiseTreeWindow(Component field, Frame owner, JTree tree, ValueModel model) {
		super(owner);
		this.field = field;
		this.tree = tree;
		this.model = model;
		getContentPane().setLayout(new BorderLayout());
		// Swing allows a component only one parent, so adding the tree here moves it out of any
		// container it was in.
		getContentPane().add(new JScrollPane(tree), BorderLayout.CENTER);
		// Width is the field's width but at least 300, and height is 350. A field 180 pixels wide
		// gives 300; one 420 pixels wide gives 420.
		setSize(new Dimension(Math.max(300, field.getWidth()), 350));

		tree.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					choose();
				}
			}
		});
		tree.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					choose();
				} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dispose();
				}
			}
		});
		addWindowFocusListener(new WindowAdapter() {
			@Override
			public void windowLostFocus(WindowEvent e) {
				dispose();
			}
		});
	}

	public void showPopup() {
		// getLocationOnScreen requires the field to be showing. The popup's top-left corner is
		// placed at the field's bottom-left.
		Point p = field.getLocationOnScreen();
		setLocation(p.x, p.y + field.getHeight());
		setVisible(true);
		tree.requestFocusInWindow();
	}

	private void choose() {
		Object node = tree.getLastSelectedPathComponent();
		// When nothing is selected, or the selection is not an OutlineNode, nothing happens and
		// the popup stays open.
		if (node instanceof MerchandiseGroupTreeWrapper.OutlineNode) {
			model.setValue(((MerchandiseGroupTreeWrapper.OutlineNode) node).getNodeID());
			dispose();
		}
	}
}
