/*
 * Shows a panel with a one-line subject field and a word-wrapping body area, where a right-click
 * popup inserts property placeholders of the form "$p{...}" at the caret. The full constructor
 * first lays out the components and then builds one popup per field. Each popup lists the
 * properties of the main model (if one is given), then those of the firm object from Workbench,
 * then those of each secondary bean. A chosen item reaches a PropertyListener bound to that
 * popup's text component, which splices the placeholder into the text. The no-argument constructor
 * only lays out the components and adds no menus or mouse listeners.
 */
package com.garrevex.olfi.modules.provisjon;

import com.jgoodies.binding.beans.Model;
import com.garrevex.beanproperty.BeanModelWrapper;
import com.garrevex.beanproperty.BeanPropertyConstants;
import com.garrevex.beanproperty.BeanPropertyUtil;
import com.garrevex.beanproperty.BeanPropertyWrapper;
import com.garrevex.core.Workbench;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.text.JTextComponent;

public class DynaTextEditor extends JPanel
{

	/**
	 * There are two popups, one for each text field, with the same menu layout; their items use
	 * different listeners, so a chosen property lands in the field that was right-clicked.
	 */
	private final JPopupMenu subjectPopup = new JPopupMenu();
	private final JPopupMenu bodyPopup = new JPopupMenu();

	/**
	 * The main bean whose properties fill the first submenu; when it is null that submenu is left
	 * out, but the firm and secondary submenus are still built.
	 */
	private Model model = null;
	private String modelName = null;
	/**
	 * Property names passed to BeanPropertyUtil so that they are left out of the main model's
	 * submenu.
	 */
	private String[] hiddenFields = null;
	private BeanModelWrapper[] secondaries = null;

	/**
	 * initComponents must run before buildMenu and before the listeners are added, because both
	 * use the subject and body fields it creates. When modelName is null, the model's simple class
	 * name becomes the submenu title, so in that case model must not be null.
	 */
	public DynaTextEditor(Model model, String modelName, String[] hiddenFields, BeanModelWrapper... secondaryBeans)
	{
		this.model = model;
		this.secondaries = secondaryBeans;
		this.hiddenFields = hiddenFields;
		if (modelName == null)
		{
			modelName = model.getClass().getSimpleName();
		}
		this.modelName = modelName;
		initComponents();
		buildMenu();
		subject.addMouseListener(new MouseAdapter()
		{
			public void mouseReleased(MouseEvent e)
			{
				// Consuming the popup trigger keeps other handlers from also acting on the
				// right-click.
				if (e.isPopupTrigger())
				{
					e.consume();
					subjectPopup.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		});
		body.addMouseListener(new MouseAdapter()
		{
			public void mouseReleased(MouseEvent e)
			{
				if (e.isPopupTrigger())
				{
					e.consume();
					bodyPopup.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		});
	}

	/**
	 * Builds the layout only: model stays null and no popups are attached, so right-clicking does
	 * nothing here.
	 */
	public DynaTextEditor()
	{
		initComponents();
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JTextArea body;
	private JButton jButton1;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JScrollPane jScrollPane1;
	private JTextField subject;

	// End of variables declaration//GEN-END:variables
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents()
	{
		// This is form-builder layout code. The subject field has a fixed height of 19 px, while
		// the scroll pane around the body takes all remaining height, starting from 371 px.
		this.jLabel1 = new JLabel();
		this.subject = new JTextField();
		this.jScrollPane1 = new JScrollPane();
		this.body = new JTextArea();
		this.jLabel2 = new JLabel();
		this.jButton1 = new JButton();
		this.jLabel1.setText("Overskrift");
		this.subject.setBorder(BorderFactory.createEtchedBorder());
		this.jScrollPane1.setBorder(null);
		this.body.setColumns(20);
		this.body.setFont(new Font("Tahoma", Font.PLAIN, 11));
		// Wrapping at word boundaries with line wrap on means the body never needs a horizontal
		// scroll bar.
		this.body.setLineWrap(true);
		this.body.setRows(5);
		this.body.setWrapStyleWord(true);
		this.body.setBorder(BorderFactory.createEtchedBorder());
		this.jScrollPane1.setViewportView(this.body);
		this.jLabel2.setText("Tekst");
		this.jButton1.setText("Lagre");
		this.jButton1.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jButton1ActionPerformed(evt);
			}
		});
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// The components stack in one column between container gaps; the scroll pane and subject
		// stretch from a preferred width of 606, and the button is aligned to the trailing edge.
		layout.setHorizontalGroup(layout
				.createParallelGroup(Alignment.LEADING)
				.addGroup(
						Alignment.TRAILING,
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(Alignment.TRAILING)
												.addComponent(this.jScrollPane1, Alignment.LEADING,
														GroupLayout.DEFAULT_SIZE, 606, Short.MAX_VALUE)
												.addComponent(this.subject, Alignment.LEADING, GroupLayout.DEFAULT_SIZE,
														606, Short.MAX_VALUE)
												.addComponent(this.jLabel1, Alignment.LEADING)
												.addComponent(this.jLabel2, Alignment.LEADING)
												.addComponent(this.jButton1)).addContainerGap()));
		layout.setVerticalGroup(layout
				.createParallelGroup(Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(this.jLabel1)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(this.subject, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(this.jLabel2)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(this.jScrollPane1, GroupLayout.DEFAULT_SIZE, 371, Short.MAX_VALUE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(this.jButton1).addContainerGap()));
	}// </editor-fold>//GEN-END:initComponents

	private void jButton1ActionPerformed(ActionEvent evt)
	{
		save();
	}

	/**
	 * Returns the raw text, including any "$p{...}" placeholders as typed or inserted; nothing
	 * here expands them.
	 */
	public String getBodyText()
	{
		return body.getText();
	}

	public String getSubjectText()
	{
		return subject.getText();
	}

	/**
	 * Replaces the whole body content; the caret position set by earlier inserts is not kept.
	 */
	public void setBodyText(String text)
	{
		body.setText(text);
		body.updateUI();
	}

	public void setSubjectText(String text)
	{
		subject.setText(text);
		subject.updateUI();
	}

	public Model getModel()
	{
		return model;
	}

	/**
	 * The action command of each item is the key inside the placeholder: the bare field name for
	 * the main model, "firma." plus the field for the firm, and the secondary's parameter prefix
	 * plus "." plus the field for a secondary. Each property gets two separate JMenuItems, because
	 * a Swing component can have only one parent and so cannot sit in both popups.
	 */
	private void buildMenu()
	{
		// One listener per text field is shared by every item of that field's popup; the item's
		// action command carries which property was chosen.
		PropertyListener subjectListener = new PropertyListener(this.subject);
		PropertyListener bodyListener = new PropertyListener(this.body);
		// Hovedbean
		if (model != null)
		{
			JMenu subjectModelMenu = new JMenu(modelName);
			JMenu bodyModelMenu = new JMenu(modelName);
			BeanPropertyWrapper[] properties = BeanPropertyUtil
					.getBeanPropertryWrapperProperties(model, hiddenFields);
			for (BeanPropertyWrapper property : properties)
			{
				JMenuItem propSubject = new JMenuItem(property.getName());
				propSubject.setActionCommand(property.getField());
				propSubject.addActionListener(subjectListener);
				JMenuItem propBody = new JMenuItem(property.getName());
				propBody.setActionCommand(property.getField());
				propBody.addActionListener(bodyListener);
				subjectModelMenu.add(propSubject);
				bodyModelMenu.add(propBody);
			}
			subjectPopup.add(subjectModelMenu);
			bodyPopup.add(bodyModelMenu);
		}

		// Firma

		JMenu subjectFirmMenu = new JMenu("Firma");
		JMenu bodyFirmMenu = new JMenu("Firma");
		BeanPropertyWrapper[] properties = BeanPropertyUtil
				.getBeanPropertryWrapperProperties(Workbench.getFirma(),
						BeanPropertyConstants.firmaObjectHiddenFields);
		for (BeanPropertyWrapper property : properties)
		{
			JMenuItem propSubject = new JMenuItem(property.getName());
			propSubject.setActionCommand("firma." + property.getField());
			propSubject.addActionListener(subjectListener);
			JMenuItem propBody = new JMenuItem(property.getName());
			propBody.setActionCommand("firma." + property.getField());
			propBody.addActionListener(bodyListener);
			subjectFirmMenu.add(propSubject);
			bodyFirmMenu.add(propBody);
		}
		subjectPopup.add(subjectFirmMenu);
		bodyPopup.add(bodyFirmMenu);

		// Secondaries

		for (BeanModelWrapper bmw : secondaries)
		{

			// The submenu title falls back to the parameter prefix when the bean has no visual
			// name.
			JMenu subjectSecondaryMenu = new JMenu((bmw.getVisualName() != null) ? bmw
					.getVisualName() : bmw.getParamPrefix());
			JMenu bodySecondaryMenu = new JMenu((bmw.getVisualName() != null) ? bmw.getVisualName()
					: bmw.getParamPrefix());
			BeanPropertyWrapper[] properties1 = BeanPropertyUtil.getBeanPropertryWrapperProperties(
					bmw.getModel(), bmw.getHiddenFields());
			for (BeanPropertyWrapper property : properties1)
			{
				JMenuItem propSubject = new JMenuItem(property.getName());
				// For example, prefix "kunde" and field "navn" give the command "kunde.navn",
				// which is inserted as "$p{kunde.navn}".
				propSubject.setActionCommand(bmw.getParamPrefix() + "." + property.getField());
				propSubject.addActionListener(subjectListener);
				JMenuItem propBody = new JMenuItem(property.getName());
				propBody.setActionCommand(bmw.getParamPrefix() + "." + property.getField());
				propBody.addActionListener(bodyListener);
				subjectSecondaryMenu.add(propSubject);
				bodySecondaryMenu.add(propBody);
			}
			System.out.println("adder popup");
			subjectPopup.add(subjectSecondaryMenu);
			bodyPopup.add(bodySecondaryMenu);
		}
	}

	public void save()
	{
		throw new Error("Her lagrer vi!");
	}

	/**
	 * Inserts the selected property as a placeholder into one fixed text component.
	 */
	class PropertyListener implements ActionListener
	{
		final JTextComponent textArea;

		public PropertyListener(JTextComponent textArea)
		{
			this.textArea = textArea;
		}

		public void actionPerformed(ActionEvent e)
		{
			// Worked example: text "Hei " with the caret at 4 and command "firma.navn" gives "Hei
			// $p{firma.navn}", and the caret moves to 4 + 14 = 18.
			String insertText = "$p{" + e.getActionCommand() + "}";
			int caretPos = textArea.getCaretPosition();
			String text = textArea.getText();
			// The text is split at the caret and rebuilt, so any selected text is kept rather than
			// replaced.
			String textBeforeCaret = text.substring(0, caretPos);
			String textAfterCaret = text.substring(caretPos);
			textArea.setText(textBeforeCaret + insertText + textAfterCaret);
			// Putting the caret after the placeholder lets further inserts follow one another in
			// order.
			textArea.setCaretPosition(caretPos + insertText.length());
		}
	}
}
