/*
 * Builds a split screen once, in the constructor. The left side is a tree of routine groups and
 * their routines; the right side is a content panel that is rebuilt each time a routine node is
 * selected. The tree comes from the routines registered with CommonRoutineManager when the view is
 * created, with routines in each group sorted by title. Selecting a routine calls show, which
 * replaces everything in the content panel with a header and a body built according to the
 * routine's kind.
 */
package com.garrevex.olfi.modules.commonroutines.ui;

import com.garrevex.olfi.modules.commonroutines.ActionGroup;
import com.garrevex.olfi.modules.commonroutines.CommonActionRoutine;
import com.garrevex.olfi.modules.commonroutines.CommonCustomRoutine;
import com.garrevex.olfi.modules.commonroutines.CommonRoutine;
import com.garrevex.olfi.modules.commonroutines.CommonRoutineManager;
import com.garrevex.olfi.modules.commonroutines.GroupDescriptor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The routines screen: the groups of common routines with their routines on the left, and the
 * chosen routine on the right. A routine shows either its own component or its action groups,
 * each a text with one button per action.
 */
public class RoutinesMainView extends JPanel {

	/**
	 * Shared by every call to show. It is emptied and refilled, never replaced, so the right-hand
	 * scroll pane always wraps this one panel.
	 */
	private final JPanel content = new JPanel(new BorderLayout());

	public RoutinesMainView() {
		super(new BorderLayout());
		final JTree tree = new JTree(new DefaultTreeModel(buildTree()));
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		// Nodes holding a routine show its title and list icon. Any other node, such as a group,
		// keeps what the default renderer gives, which is the text of its user object.
		tree.setCellRenderer(new DefaultTreeCellRenderer() {
			@Override
			public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
				super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
				Object o = ((DefaultMutableTreeNode) value).getUserObject();
				if (o instanceof CommonRoutine) {
					setText(((CommonRoutine) o).getTitle());
					setIcon(((CommonRoutine) o).getListIcon());
				}
				return this;
			}
		});
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent e) {
				// The new lead path is null when the selection is cleared. Selecting a group node
				// changes nothing on the right either, so the last routine shown stays in view.
				TreePath path = e.getNewLeadSelectionPath();
				if (path != null) {
					Object o = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
					if (o instanceof CommonRoutine) {
						show((CommonRoutine) o);
					}
				}
			}
		});
		// Expanding a row adds its children as rows, so getRowCount is read again on each pass.
		// This lets the loop open every group node.
		for (int row = 0; row < tree.getRowCount(); row++) {
			tree.expandRow(row);
		}
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), new JScrollPane(content));
		split.setDividerLocation(250);
		add(split, BorderLayout.CENTER);
	}

	/**
	 * One node per group, titled by its descriptor, with the group's routines under it.
	 */
	private static DefaultMutableTreeNode buildTree() {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode();
		Map<String, List<CommonRoutine>> routines = CommonRoutineManager.getInstance().getRegisteredRoutines();
		List<GroupDescriptor> groups = new ArrayList<GroupDescriptor>();
		for (String groupId : routines.keySet()) {
			groups.add(CommonRoutineManager.getInstance().getGroupDescriptor(groupId));
		}
		Collections.sort(groups, TITLE_ORDER);
		for (GroupDescriptor group : groups) {
			DefaultMutableTreeNode groupNode = new DefaultMutableTreeNode(group);
			// Copied before sorting, so the manager's own list keeps its order.
			List<CommonRoutine> list = new ArrayList<CommonRoutine>(routines.get(group.getGroupId()));
			Collections.sort(list, TITLE_ORDER);
			for (CommonRoutine routine : list) {
				groupNode.add(new DefaultMutableTreeNode(routine));
			}
			root.add(groupNode);
		}
		return root;
	}

	private static final Comparator<CommonRoutine> TITLE_ORDER = new Comparator<CommonRoutine>() {
		@Override
		public int compare(CommonRoutine a, CommonRoutine b) {
			// String.valueOf turns a null title into the text "null" instead of throwing. The
			// compare also ignores case, so "alpha" sorts before "Beta".
			return String.valueOf(a.getTitle()).compareToIgnoreCase(String.valueOf(b.getTitle()));
		}
	};

	private void show(CommonRoutine routine) {
		// Clearing first keeps the previous routine's parts from piling up. The revalidate and
		// repaint at the end are needed because children are swapped after the panel is already on
		// screen.
		content.removeAll();
		JLabel title = new JLabel(routine.getTitle(), routine.getTitleIcon(), JLabel.LEFT);
		title.setFont(title.getFont().deriveFont(Font.BOLD, 16f));
		JLabel subtitle = new JLabel(routine.getSubtitle());
		JPanel header = new JPanel(new BorderLayout());
		header.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		header.add(title, BorderLayout.NORTH);
		header.add(subtitle, BorderLayout.SOUTH);
		content.add(header, BorderLayout.NORTH);

		JPanel body = new JPanel();
		body.setLayout(new BoxLayout(body, BoxLayout.Y_AXIS));
		body.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		// A routine that is both custom and action-based gets its description and component first,
		// then its action groups.
		if (routine instanceof CommonCustomRoutine) {
			CommonCustomRoutine custom = (CommonCustomRoutine) routine;
			if (custom.getDescription() != null) {
				body.add(createText(custom.getDescription()));
			}
			if (custom.getCustomComponent() != null) {
				body.add(custom.getCustomComponent());
			}
		}
		if (routine instanceof CommonActionRoutine) {
			for (ActionGroup group : ((CommonActionRoutine) routine).getActionGroups()) {
				JPanel groupPanel = new JPanel(new BorderLayout());
				groupPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.LIGHT_GRAY),
						BorderFactory.createEmptyBorder(6, 0, 6, 0)));
				groupPanel.add(createText(group.getDescription()), BorderLayout.CENTER);
				JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
				for (Action action : group.getActions()) {
					// A button built from an Action takes its text, icon and enabled state from
					// it, and calls it when pressed.
					buttons.add(new JButton(action));
				}
				groupPanel.add(buttons, BorderLayout.SOUTH);
				body.add(groupPanel);
			}
		}
		content.add(body, BorderLayout.CENTER);
		content.revalidate();
		content.repaint();
	}

	/**
	 * A read-only, see-through text area that wraps at word boundaries, so a long description
	 * fills the body width instead of running on as one wide line.
	 */
	private static JTextArea createText(String text) {
		JTextArea area = new JTextArea(text);
		area.setEditable(false);
		area.setOpaque(false);
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
		return area;
	}
}
