/*
 * Shows a modal, undecorated dialog holding a currency data form bound to one journal entry
 * object, placed directly under a given component. The constructor builds the form through
 * initializePopup, then showPopup positions and opens it. OK, Escape, or the window losing focus
 * hide it, except that losing focus is ignored while the help module's search is visible. Typing
 * '+' or '-' in the rate field or on the OK button copies one rate field of the shared entry into
 * the other, and '-' also recomputes agio. The entry object passed in is changed in place, so the
 * caller sees the edits after the dialog closes.
 */
package com.garrevex.olfi.modules.regnskap.popup;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.regnskap.gmlDagbok.formRegnskapbokforing;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

public class ValutaPopup extends JDialog
{

    /**
     * Component the popup is placed below; getComboBox returns it.
     */
    private Component mainComponent;
    /**
     * Entry shared by the form binding and all key listeners; it is the caller's own instance.
     */
    private dagbokObject dagbokObject;
    private formRegnskapbokforing form = null;

    /**
     * @param c
     * @param parent
     */
    public ValutaPopup(JComponent c, Frame parent, dagbokObject dagbok, formRegnskapbokforing form)
    {
	super(parent);
	setTitle("Dagbokpopup");
	mainComponent = c;
	dagbokObject = dagbok;
	this.form = form;
	// Modal, so setVisible(true) in showPopup blocks until hidePopup runs.
	setModal(true);
	setUndecorated(true);
	initializePopup();
    }

    public void showPopup()
    {
	Dimension sd = mainComponent.getSize();

	int width = 400;
	int height = 176;

	// The anchor must be showing on screen. The popup's top-left corner is placed at the anchor's
	// left edge, just below it: an anchor at (100, 200) that is 20 high puts the popup at (100,
	// 220).
	Point pt = mainComponent.getLocationOnScreen();
	int x = pt.x;
	int y = pt.y + sd.height;

	setLocation(x, y);
	setSize(new Dimension(width, height));

	setVisible(true);
	pack();
    }

    protected void initializePopup()
    {
	DBService dbService = new DBService<dagbokObject>(dagbokObject.class);

	PSearchFocusListener lsn = new PSearchFocusListener(this);
	addWindowFocusListener(lsn);

	// Builds the form from the currency form definition. The three fields disabled below are shown
	// for reference only.
	dataForm dataPanel = new dataForm(forms_2.getForm(forms_2.form_dagbokvaluta), dbService, "", "", false);
	getContentPane().add(dataPanel, BorderLayout.CENTER);
	dataPanel.setDefaultFocus("VALUTABELOP");

	dataPanel.getComponent("AGIOBELOP").setEnabled(false);
	dataPanel.getComponent("VALUTAKODE").setEnabled(false);
	dataPanel.getComponent("VALUTAOPPRINNELIGKURS").setEnabled(false);

	final JTextField x = (JTextField) dataPanel.getComponent("VALUTABELOP");
	final JTextField y = (JTextField) dataPanel.getComponent("VALUTAKURS");
	final JButton but = dataPanel.getJButton("OK");

	y.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e)
	    {

	    }
	});

	// '+' restores the original rate; '-' takes the current rate as the original and recalculates agio
	but.addKeyListener(new KeyListener() {

	    @Override
	    public void keyTyped(KeyEvent e)
	    {
		if (e.getKeyChar() == '+')
		{
		    e.consume();
		    but.requestFocus();
		    dagbokObject.setValutakurs(dagbokObject.getValutaopprinneligkurs());
		}

		if (e.getKeyChar() == '-')
		{
		    e.consume();
		    but.requestFocus();
		    dagbokObject.setValutaopprinneligkurs(dagbokObject.getValutakurs());
		    regnskapUtil.calculateAgioOnDagbokObject(dagbokObject);
		}

	    }

	    @Override
	    public void keyReleased(KeyEvent e)
	    {

	    }

	    @Override
	    public void keyPressed(KeyEvent e)
	    {

	    }
	});

	// Same handling as on the OK button, so the shortcuts work whether focus is on the rate field
	// or on the button.
	y.addKeyListener(new KeyListener() {

	    @Override
	    public void keyTyped(KeyEvent e)
	    {
		if (e.getKeyChar() == '+')
		{
		    // Consuming the event keeps the '+' or '-' out of the rate text. Focus then moves to
		    // OK, so Enter confirms the new rate.
		    e.consume();
		    but.requestFocus();
		    dagbokObject.setValutakurs(dagbokObject.getValutaopprinneligkurs());
		}

		if (e.getKeyChar() == '-')
		{
		    e.consume();
		    but.requestFocus();
		    dagbokObject.setValutaopprinneligkurs(dagbokObject.getValutakurs());
		    regnskapUtil.calculateAgioOnDagbokObject(dagbokObject);
		}

	    }

	    @Override
	    public void keyReleased(KeyEvent e)
	    {

	    }

	    @Override
	    public void keyPressed(KeyEvent e)
	    {

	    }
	});

	y.addFocusListener(new FocusAdapter() {

	    @Override
	    public void focusLost(FocusEvent e)
	    {

	    }

	    @Override
	    public void focusGained(FocusEvent e)
	    {

	    }
	});

	// Runs after the current events are handled, so the amount field receives focus with its text
	// selected. Typing then replaces the whole amount. Any exception is ignored.
	SwingUtilities.invokeLater(new Runnable() {
	    public void run()
	    {
		try
		{
		    x.requestFocus(true);
		    x.grabFocus();
		    x.selectAll();
		}
		catch (Exception ex)
		{

		}
	    }
	});

	try
	{
	    JButton bu = dataPanel.getJButton("OK");
	    bu.addActionListener(new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent e)
		{
		    hidePopup();
		}
	    });

	    UiUtils.enterPressesWhenFocused(bu);
	}
	catch (Exception e)
	{

	}

	// Binds the entry as the model the form edits. This happens last, after every listener is
	// attached.
	dbService.setCurrentModel(dagbokObject);
    }

    public Component getComboBox()
    {
	return mainComponent;
    }

    /**
     * Closes the popup on Escape.
     *
     * @see javax.swing.JDialog#createRootPane()
     */
    @Override
    protected JRootPane createRootPane()
    {
	JRootPane rootPane = new JRootPane();
	// WHEN_IN_FOCUSED_WINDOW makes Escape close the popup whichever child component has focus.
	rootPane.registerKeyboardAction(new ActionListener() {
	    public void actionPerformed(ActionEvent actionEvent)
	    {
		hidePopup();
	    }
	}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
	return rootPane;
    }

    public void hidePopup()
    {
	setVisible(false);
    }

    private class PSearchFocusListener extends WindowAdapter
    {
	private ValutaPopup parent = null;

	public PSearchFocusListener(ValutaPopup popup)
	{
	    parent = popup;
	}

	@Override
	public void windowLostFocus(WindowEvent ev)
	{
	    // Keeps the popup open while the help module's search is visible, so opening a search from
	    // a field does not dismiss it.
	    if (!UpdateManager.INSTANCE.getHelpModule().isSearchVisible())
	    {
		parent.hidePopup();
	    }
	}

    }

    /**
     * Hides the popup, then checks every 5 ms until the help module's search is gone, and then
     * shows the popup again.
     */
    class waitPaaSok extends Thread
    {

	public waitPaaSok()
	{
	    super("SokWait");
	}

	@Override
	public void run()
	{
	    setVisible(false);

	    while (UpdateManager.INSTANCE.getHelpModule().isSearchVisible())
	    {
		try
		{
		    sleep(5);
		}
		catch (InterruptedException ex)
		{
		}
	    }

	    setVisible(true);
	}
    }

    private class internalKeyListener extends KeyAdapter
    {

	/**
	 * Name of the property that is read from the first grid row and written to the entry.
	 */
	private String verdi = null;

	internalKeyListener(String verdi)
	{
	    super();
	    this.verdi = verdi;
	}

	@Override
	public void keyTyped(KeyEvent e)
	{
	    char c = e.getKeyChar();
	    final int keyCode = e.getKeyCode();
	    // Typed keys matched here are consumed so they never reach the field's text.
	    if (keyCode == KeyEvent.VK_X || keyCode == KeyEvent.VK_DOWN || (c == '\u0209'))
	    {
		e.consume();
	    }
	    if (c == '+')
	    {
		((JTextComponent) e.getSource()).selectAll();
	    }

	}

	@Override
	public void keyPressed(KeyEvent ek)
	{
	    // Down arrow moves focus to the next component in traversal order.
	    if (ek.getKeyCode() == KeyEvent.VK_DOWN)
	    {
		JComponent fg2 = (JComponent) ek.getSource();
		fg2.transferFocus();
	    }

	    // Copies the field value from the first row of the grid
	    if (ek.getKeyCode() == KeyEvent.VK_F6 || ek.getKeyCode() == KeyEvent.VK_PLUS)
	    {
		try
		{
		    // A value is copied only when grid row 0 holds an object; either way focus is
		    // requested again afterwards. For example, with verdi "VALUTAKURS", row 0's rate is
		    // written into the entry through its presentation model.
		    if (form.formGrid.t.getObject(0) != null)
		    {
			// Vi har valgt ei rad vi kopier fra
			com.jgoodies.binding.PresentationModel pm = new com.jgoodies.binding.PresentationModel(form.formGrid.t.getObject(0));
			com.jgoodies.binding.PresentationModel ps = new com.jgoodies.binding.PresentationModel(dagbokObject);

			ps.getModel(verdi).setValue(pm.getModel(verdi).getValue());

		    }
		    // Focus is requested later, after the value change has been handled, so it returns to
		    // this field.
		    final JComponent fg = (JComponent) ek.getSource();
		    SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
			    try
			    {
				fg.requestFocus();
			    }
			    catch (Exception e)
			    {
				e.printStackTrace();
			    }
			}
		    });
		}
		catch (Exception e)
		{
		    e.printStackTrace();
		}
	    }
	}
    }

}
