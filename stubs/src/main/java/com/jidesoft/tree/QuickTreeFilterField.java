/*
 * Stand-in for JIDE's commercial trees (com.jidesoft.tree), which no registry serves.
 * A text field that filters a tree model: the display model shows the nodes whose text holds what
 * is typed (a pattern with * and ? when wildcards are on), with their parents. The tree set on the
 * field is expanded to show them.
 */
package com.jidesoft.tree;

import java.awt.BorderLayout;
import java.util.regex.Pattern;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.TreeModel;

public class QuickTreeFilterField extends JPanel {

    private final HintField textField = new HintField();
    private final Timer delay = new Timer(200, e -> applyFilter());
    private TreeModel treeModel;
    private FilterableTreeModel displayModel;
    private JTree tree;
    private boolean hideEmptyParentNode;
    private boolean keepAllChildren;
    private boolean matchesLeafNodeOnly;
    private boolean wildcardEnabled;
    private String searchingText = "";

    /** A text field that shows a greyed hint while it is empty and unfocused. */
    private static final class HintField extends JTextField {
        private String hintText;

        void setHintText(String hintText) {
            this.hintText = hintText;
            repaint();
        }

        @Override
        protected void paintComponent(java.awt.Graphics g) {
            super.paintComponent(g);
            if (hintText != null && getText().isEmpty() && !hasFocus()) {
                java.awt.Insets in = getInsets();
                g.setColor(java.awt.Color.GRAY);
                g.drawString(hintText, in.left + 2, in.top + g.getFontMetrics().getAscent());
            }
        }
    }

    public QuickTreeFilterField(TreeModel treeModel) {
        super(new BorderLayout());
        add(textField);
        delay.setRepeats(false);
        setTreeModel(treeModel);
        textField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                delay.restart();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                delay.restart();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                delay.restart();
            }
        });
    }

    public TreeModel getTreeModel() {
        return treeModel;
    }

    public void setTreeModel(TreeModel model) {
        this.treeModel = model;
        this.displayModel = new FilterableTreeModel(model);
        displayModel.addFilter(node -> !compare(node, searchingText));
        displayModel.setHideEmptyParentNode(hideEmptyParentNode);
        displayModel.setKeepAllChildren(keepAllChildren);
        displayModel.setMatchesLeafNodeOnly(matchesLeafNodeOnly);
    }

    /** The nodes of the tree model that match the text, with their parents. */
    public TreeModel getDisplayTreeModel() {
        return displayModel;
    }

    /** The tree showing the display model; it is expanded to show the matches. */
    public void setTree(JTree tree) {
        this.tree = tree;
    }

    public JTextField getTextField() {
        return textField;
    }

    public String getText() {
        return textField.getText();
    }

    public void setText(String text) {
        textField.setText(text);
        delay.stop();
        applyFilter();
    }

    public void setHintText(String hint) {
        textField.setHintText(hint);
    }

    public void setHideEmptyParentNode(boolean hide) {
        this.hideEmptyParentNode = hide;
        displayModel.setHideEmptyParentNode(hide);
    }

    public void setKeepAllChildren(boolean keep) {
        this.keepAllChildren = keep;
        displayModel.setKeepAllChildren(keep);
    }

    public void setMatchesLeafNodeOnly(boolean leavesOnly) {
        this.matchesLeafNodeOnly = leavesOnly;
        displayModel.setMatchesLeafNodeOnly(leavesOnly);
    }

    /** Whether * and ? in the text match any text and any one character. */
    public void setWildcardEnabled(boolean enabled) {
        this.wildcardEnabled = enabled;
    }

    /** The text a node is matched by. */
    protected String convertElementToString(Object element) {
        return element == null ? "" : element.toString();
    }

    /** Whether the node matches the text. */
    protected boolean compare(Object element, String searchingText) {
        if (searchingText == null || searchingText.isEmpty()) {
            return true;
        }
        String s = convertElementToString(element).toLowerCase();
        String t = searchingText.toLowerCase();
        if (wildcardEnabled && (t.contains("*") || t.contains("?"))) {
            String regex = ("\\Q" + t + "\\E").replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q");
            return Pattern.compile(".*" + regex + ".*", Pattern.DOTALL).matcher(s).matches();
        }
        return s.contains(t);
    }

    /** Filters the display model by the text now in the field. */
    public void applyFilter() {
        searchingText = textField.getText().trim();
        displayModel.refresh();
        if (tree != null && !searchingText.isEmpty()) {
            TreeUtils.expandAll(tree);
        }
    }
}
