/*
 * A floating calculator dialog lets the user work out a number and write it into a JGoodies
 * ValueModel that is bound to a Swing component. The constructor lays out AWT labels and Swing
 * buttons at fixed positions, resets the calculator state and loads the model's current value into
 * the display. Button clicks reach actionPerformed and key presses reach Keylistener, and both
 * call the same handler methods. Those handlers share the display text along with the Status,
 * Operand, Operator and flag fields. Arithmetic is deferred: each operator press applies the
 * previously stored operator to the stored operand and the displayed number. Saving writes the
 * display back to the model as a BigDecimal and hides the dialog, while Escape or losing window
 * focus hides it without saving.
 */
package com.garrevex.olfi.tool;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * Non-modal, undecorated dialog that is its own ActionListener, so every button reports to the one
 * dispatcher in actionPerformed.
 */
public class Calc 
	extends JDialog
	implements ActionListener 
{
	/* --- Status-koder --- */
	private static final String VALID = "VALID";
	/**
	 * Status holds VALID, ERROR or the literal "FIRST"; FIRST means the next digit or decimal
	 * point starts a fresh number instead of extending the display.
	 */
	private static final String ERROR = "ERROR";
	/**
	 * Counter counts the characters of the number being typed and is checked against the 20-digit
	 * limit; Operator is the pending operator code, and 0 (after a clear) matches no case, so it
	 * acts as none.
	 */
	int Counter,Operator;
	/**
	 * Operand is the left-hand value waiting for the pending operator; Result is scratch space
	 * that each handler overwrites.
	 */
	double Operand, Result;
	/**
	 * Static, so the memory value is shared by every Calc instance in the JVM and survives closing
	 * the dialog.
	 */
	public static double Mem;
	/**
	 * DecimalFlag records that the current number already has a point; OperatorKey records that
	 * the last key was an operator or function, so the next digit resets Counter.
	 */
	boolean DecimalFlag,SignFlag,OperatorKey,FunctionKey;
	/**
	 * Last typed character, stored by Keylistener before it is matched against the key table.
	 */
	char currchar;
	String GrStatus, Status;
	
	/**
	 * Message line under the keypad; nearly every handler blanks it first by writing a single
	 * space.
	 */
	Label DisplError = new Label(" ",Label.CENTER);
	/**
	 * Shows "M" while the shared memory is non-zero and a blank otherwise.
	 */
	Label LabelMem = new Label(" ",Label.RIGHT);
	/**
	 * The display text is the calculator's working number: handlers parse it with Double and write
	 * their results back as text.
	 */
	Label lcdDisplay = new Label("0",Label.RIGHT);
	
	JButton
	JButton1 = new JButton("1"),
	JButton2 = new JButton("2"), 
	JButton3 = new JButton("3"),
	JButton4 = new JButton("4"),
	JButton5 = new JButton("5"),
	JButton6 = new JButton("6"),
	JButton7 = new JButton("7"),
	JButton8 = new JButton("8"),
	JButton9 = new JButton("9"),
	JButton0 = new JButton("0"),
	JButtonMinus = new JButton("-"),
	JButtonMultiply = new JButton("x"),
	JButtonPlus = new JButton("+"),
	JButtonEquals = new JButton("="),
	JButtonDivide = new JButton("\u00F7"),
	JButtonClear = new JButton("C"),
	JButtonDecimal = new JButton("."),
	JButtonNegative = new JButton("\u00B1"),
	JButtonMPlus = new JButton("M+"),
	JButtonMClear = new JButton("MC"),
	JButtonMR = new JButton("MR"),
	JButtonPercent = new JButton("%"),
	JButtonOneOverX = new JButton("1/X"),
	JButtonSqr = new JButton("x\u00B2"),
	JButtonSqrRoot = new JButton("sqrt"),
	JButtonLagre = new JButton("Lagre"),
	JButtonHent = new JButton("Hent"),
	JButtonAvbryt = new JButton("Esc");
	/**
	 * Anchor component, used to find the owner window and to place the dialog; load and save only
	 * happen when both c and v are set.
	 */
	private JComponent c = null;
	/**
	 * Model read when the dialog opens and on Hent, and written as a BigDecimal on save.
	 */
	private ValueModel v = null;

	/**
	 * Convenience form that shows the dialog at once.
	 */
	public Calc(JComponent c, ValueModel v) {
		this(c, v, true);
	}

	public Calc(JComponent c, ValueModel v, boolean show) {
		// init runs before the constructor returns, so with show true the dialog is already
		// visible when the caller gets it back.
		super(UiUtils.findWindow(c));
		setModal(false);
		setUndecorated(true);
		this.c = c;
		this.v = v;
		init(show);
	}

	/**
	 * Runs right after Clicked_Clear has set the display to 0. The M+ call therefore adds nothing
	 * and only syncs the M indicator with the shared Mem, and it also sets Status to FIRST so the
	 * first digit typed replaces the loaded value.
	 */
	private void initValue() {
		MemoryJButton(OpMPlus);
		if (v!=null && c!=null) {
			// String concatenation turns a null model value into the text "null". A value of 12.50
			// gives "12.50" and a Counter of 5, because the point is counted as well.
			String val = "" + v.getValue();
			lcdDisplay.setText(val);
			Counter=val.length();
		}
	}
	/**
	 * Reloads the model value over whatever was typed, but leaves Operand and Operator alone, so a
	 * pending operation still applies to the reloaded number.
	 */
	private void hentVerdi() {
		if (v!=null && c!=null) {
			String val = "" + v.getValue();
			lcdDisplay.setText(val);
			Counter=val.length();
		}
	}
	
	/**
	 * Column x positions 12, 76, 140, 204 and 278; buttons are 60 wide, and the fifth column has a
	 * 10-pixel wider gap.
	 */
	int x1 = 12; int x2 = x1 + 64; int x3 = x2 + 64; int x4 = x3 + 64; int x5 = x4 + 74;
	/**
	 * Operator codes passed to OperatorJButton and MemoryJButton; equals is passed as the literal
	 * 14, which no switch case matches, so it only stores the result.
	 */
	public static final int OpMinus		= 11, OpMultiply 	= 12,
                   OpPlus 	= 13, OpDivide  	= 15,
                   OpMPlus = 19, OpMClear 	= 20,
                   OpMR = 21;

	public void init(boolean show)
	{
		// Hides the dialog whenever its window loses focus, for example when the user clicks back
		// into the form.
		PSearchFocusListener lsn = new PSearchFocusListener(this);
		this.addWindowFocusListener(lsn);
		
		getRootPane().setBorder(BorderFactory.createLineBorder(Color.GRAY));
		
		// With no layout manager, every component keeps exactly the bounds set below.
		setLayout(null);
		setFont(new Font("Helvetica", Font.PLAIN, 12));
		
		lcdDisplay.setBounds(x1,15,308,30);
		lcdDisplay.setFont(new Font("Helvetica", Font.PLAIN, 20));
		lcdDisplay.setForeground(new Color(0x00ff00));
		lcdDisplay.setBackground(new Color(0x000000));
		// Each component gets its own Keylistener so typing works whichever one holds the focus.
		lcdDisplay.addKeyListener(new Keylistener());
    add(lcdDisplay);
    
    LabelMem.setBounds(x1 + 308,15,20,30);
		LabelMem.setFont(new Font("Helvetica", Font.PLAIN, 16));
		LabelMem.setForeground(new Color(0x00ff00));
		LabelMem.setBackground(new Color(0x000000));
		LabelMem.addKeyListener(new Keylistener());
    add(LabelMem);
    
    JButton1.addActionListener(this);
    JButton1.setBounds(x1,65,60,34);JButton1.setFont(new Font("Dialog", Font.BOLD, 18)); JButton1.addKeyListener(new Keylistener()); add(JButton1);
    JButton2.addActionListener(this);
    JButton2.setBounds(x2,65,60,34);JButton2.setFont(new Font("Dialog", Font.BOLD, 18)); JButton2.addKeyListener(new Keylistener()); add(JButton2);
    JButton3.addActionListener(this);
    JButton3.setBounds(x3,65,60,34);JButton3.setFont(new Font("Dialog", Font.BOLD, 18)); JButton3.addKeyListener(new Keylistener()); add(JButton3);
    JButton4.addActionListener(this);
    JButton4.setBounds(x1,104,60,34);JButton4.setFont(new Font("Dialog", Font.BOLD, 18)); JButton4.addKeyListener(new Keylistener()); add(JButton4);
    JButton5.addActionListener(this);
    JButton5.setBounds(x2,104,60,34);JButton5.setFont(new Font("Dialog", Font.BOLD, 18)); JButton5.addKeyListener(new Keylistener()); add(JButton5);
    JButton6.addActionListener(this);
    JButton6.setBounds(x3,104,60,34);JButton6.setFont(new Font("Dialog", Font.BOLD, 18)); JButton6.addKeyListener(new Keylistener()); add(JButton6);
    JButton7.addActionListener(this);
    JButton7.setBounds(x1,142,60,34);JButton7.setFont(new Font("Dialog", Font.BOLD, 18)); JButton7.addKeyListener(new Keylistener()); add(JButton7);
    JButton8.addActionListener(this);
    JButton8.setBounds(x2,142,60,34);JButton8.setFont(new Font("Dialog", Font.BOLD, 18)); JButton8.addKeyListener(new Keylistener()); add(JButton8);
    JButton9.addActionListener(this);
    JButton9.setBounds(x3,142,60,34);JButton9.setFont(new Font("Dialog", Font.BOLD, 18)); JButton9.addKeyListener(new Keylistener()); add(JButton9);
    JButton0.addActionListener(this);
    JButton0.setBounds(x1,180,60,34);JButton0.setFont(new Font("Dialog", Font.BOLD, 18)); JButton0.addKeyListener(new Keylistener()); add(JButton0);
    JButtonDecimal.addActionListener(this);
    JButtonDecimal.setBounds(x2,180,60,34);JButtonDecimal.setFont(new Font("Dialog", Font.BOLD, 18));
    JButtonDecimal.addKeyListener(new Keylistener()); 
    add(JButtonDecimal);
    JButtonNegative.addActionListener(this);
    JButtonNegative.setBounds(x3,180,60,34);JButtonNegative.setFont(new Font("Dialog", Font.BOLD, 18));
    JButtonNegative.addKeyListener(new Keylistener());
    add(JButtonNegative);
    JButtonMinus.addActionListener(this);
    JButtonMinus.setBounds(x4,104,60,34);JButtonMinus.setFont(new Font("Dialog", Font.BOLD, 18));
    JButtonMinus.addKeyListener(new Keylistener());
    add(JButtonMinus);
    JButtonMultiply.addActionListener(this);
    JButtonMultiply.setBounds(x4,142,60,34);JButtonMultiply.setFont(new Font("Dialog", Font.BOLD, 18));
    JButtonMultiply.addKeyListener(new Keylistener());
    add(JButtonMultiply);
    JButtonPlus.addActionListener(this);
    JButtonPlus.setBounds(x4,65,60,34);JButtonPlus.setFont(new Font("Dialog", Font.BOLD, 18));
    JButtonPlus.addKeyListener(new Keylistener());
    add(JButtonPlus);
    
    JButtonPercent.addActionListener(this);
    JButtonPercent.setBounds(x1,230,60,34);JButtonPercent.setFont(new Font("Dialog", Font.BOLD, 18)); JButtonPercent.addKeyListener(new Keylistener()); add(JButtonPercent);
    JButtonOneOverX.addActionListener(this);
    JButtonOneOverX.setBounds(x2,230,60,34);JButtonOneOverX.setFont(new Font("Dialog", Font.BOLD, 18)); JButtonOneOverX.addKeyListener(new Keylistener()); add(JButtonOneOverX);
    JButtonSqr.addActionListener(this);
    JButtonSqr.setBounds(x3,230,60,34);JButtonSqr.setFont(new Font("Dialog", Font.BOLD, 18)); JButtonSqr.addKeyListener(new Keylistener()); add(JButtonSqr);
    JButtonSqrRoot.addActionListener(this);
    JButtonSqrRoot.setBounds(x4,230,60,34);JButtonSqrRoot.setFont(new Font("Dialog", Font.BOLD, 14));
    JButtonSqrRoot.addKeyListener(new Keylistener());
    add(JButtonSqrRoot);
    
    JButtonEquals.addActionListener(this);
    JButtonEquals.setBounds(x5,230,60,34);JButtonEquals.setFont(new Font("Dialog", Font.BOLD, 18));
    JButtonEquals.addKeyListener(new Keylistener());
    add(JButtonEquals);
    
    JButtonDivide.addActionListener(this);
    JButtonDivide.setBounds(x4,180,60,34);JButtonDivide.setFont(new Font("Dialog", Font.BOLD, 18)); JButtonDivide.addKeyListener(new Keylistener()); add(JButtonDivide);
    
    JButtonClear.addActionListener(this);
    JButtonClear.setBounds(x5,65,60,34);JButtonClear.setFont(new Font("Dialog", Font.BOLD, 18));
    JButtonClear.addKeyListener(new Keylistener());JButtonClear.setForeground(new Color(0xff0000));JButtonClear.setBackground(new Color(0xc0c0c0));add(JButtonClear);
    
    JButtonMPlus.addActionListener(this);
    JButtonMPlus.setBounds(x5,104,60,34);JButtonMPlus.setFont(new Font("Dialog", Font.BOLD, 18));
    JButtonMPlus.addKeyListener(new Keylistener());JButtonMPlus.setForeground(Color.blue);add(JButtonMPlus);
    
    JButtonMClear.addActionListener(this);
    JButtonMClear.setBounds(x5,142,60,34);JButtonMClear.setFont(new Font("Dialog", Font.BOLD, 18));
    JButtonMClear.addKeyListener(new Keylistener());JButtonMClear.setForeground(Color.blue);add(JButtonMClear);
    
    JButtonMR.addActionListener(this);
    JButtonMR.setBounds(x5,180,60,34);JButtonMR.setFont(new Font("Dialog", Font.BOLD, 18));
    JButtonMR.addKeyListener(new Keylistener());JButtonMR.setForeground(Color.blue);add(JButtonMR);
    
    JButtonHent.addActionListener(this);
    JButtonHent.setBounds(x1,278,125,34);JButtonHent.setFont(new Font("Dialog", Font.BOLD, 15));
    JButtonHent.addKeyListener(new Keylistener());JButtonHent.setForeground(Color.blue);add(JButtonHent);
    JButtonLagre.addActionListener(this);
    JButtonLagre.setBounds(x3,278,125,34);JButtonLagre.setFont(new Font("Dialog", Font.BOLD, 15));
    JButtonLagre.addKeyListener(new Keylistener());JButtonLagre.setForeground(Color.blue);add(JButtonLagre);
    JButtonAvbryt.addActionListener(this);
    JButtonAvbryt.setBounds(x5,278,60,34);JButtonAvbryt.setFont(new Font("Dialog", Font.BOLD, 15));
    JButtonAvbryt.addKeyListener(new Keylistener());JButtonAvbryt.setForeground(Color.red);add(JButtonAvbryt);
    
    DisplError.setBounds(x1,325,329,15);
		DisplError.setFont(new Font("Dialog", Font.BOLD, 12));
		DisplError.addKeyListener(new Keylistener());
		DisplError.setForeground(new Color(0xff0000));
		DisplError.setBackground(new Color(0x000000));
		add(DisplError);
		// Reset first so that initValue loads the model value into a clean state with no pending
		// operator.
		Clicked_Clear();
		initValue();
		final int width = 352;
		final int height = 342;
		// The size just covers the components: the right column ends at 278+60=338 and the message
		// line at 325+15=340.
		setSize( new Dimension(width,height));
		
		if (show) {
			// getLocationOnScreen throws if the component is not on screen, so in that case the
			// dialog is shown at its default location.
			if (c.isShowing()) {
				Point pt = c.getLocationOnScreen();
				int x = pt.x;
				int y = pt.y;
				setLocation(x, y);
			}
			setVisible(true);
		}
	}
	
	/**
	 * Places the dialog directly under the field; c must be showing, or getLocationOnScreen
	 * throws.
	 */
	public void showBelowField() {
		Point pt = c.getLocationOnScreen();
		int x = pt.x;
		int y = pt.y + c.getHeight();
		setLocation(x, y);
		setVisible(true);
	}

	void DisplayError(String err_msg)
	{
			DisplError.setText(err_msg);
	}
	
	/**
	 * After an operator, OperatorKey resets Counter, so the first new digit makes Counter 1. A
	 * FIRST status or a plain "0" display empties the text before appending, so "0" followed by 5
	 * gives "5". Counter<21 allows 20 characters, and the 21st is refused with a message.
	 */
	public void NumericJButton(int i){
		DisplayError(" ");
		String Display = lcdDisplay.getText();
		if (OperatorKey)
			Counter=0;
		Counter++;
		if (Display=="0" || Status=="FIRST") {
			Display = "";
			DecimalFlag = false;
		}
		if (Counter<21)
				Display += String.valueOf(i);
		else
			DisplayError("Digit Limit of 20 Digits Reached");
		lcdDisplay.setText(Display);
		Status=VALID;
		OperatorKey=false;FunctionKey=false;
	}
	
	/**
	 * Applies the pending operator, then stores the new one. Tracing 7 + 3 =: pressing + finds
	 * Operator 0 and keeps 7, so Operand is 7, Operator is 13 and the display shows "7.0". Typing
	 * 3 and pressing = computes 7+3, leaving Operand at 10, Operator at 14 and the display at
	 * "10.0". Minus and divide use Operand on the left.
	 */
	public void OperatorJButton(int i){
		DisplayError(" ");
		Result = new Double( lcdDisplay.getText() ).doubleValue();
		if(OperatorKey==true){
			FunctionKey=true;
		}
		switch(Operator){
		case OpMinus:
			Result = Operand - Result;
			break;
		case OpMultiply:
			Result *= Operand;
			break;
		case OpPlus:
			Result = Operand + Result;
			break;
		case OpDivide:
			// A zero divisor leaves Operand and Operator unchanged and sets ERROR, after which
			// actionPerformed accepts only the C button.
			if (Result==0.0) {
				Status = ERROR;
				lcdDisplay.setText("ERROR");
				DisplayError("ERROR: Division by Zero");
			} 
			else
				Result =  Operand / Result;
			break;
	  	default:
	  		break;
		}
		// On success the result becomes the new left operand, and Status FIRST makes the next
		// digit start the right operand.
		if (!ERROR.equals(Status))
		{
			Status="FIRST";
			Operand = Result;
			Operator = i;
			lcdDisplay.setText(String.valueOf(Result));
	  
			DecimalFlag=false;
			SignFlag=false;
			OperatorKey=true;
			FunctionKey=false;
			DisplayError(" ");
		}
	}
	
	/**
	 * At the start of a new number the text becomes "0.", so pressing the point after an operator
	 * shows "0.". Counter is not changed by the point.
	 */
	public void DecimalJButton(){
		DisplayError(" ");
		String Display = lcdDisplay.getText();
		if (Status=="FIRST") {
			Display="0";
			DecimalFlag = false;
		}
		if (!DecimalFlag) 
			Display += ".";
		else
			DisplayError("Number already has a Decimal Point");
		lcdDisplay.setText(Display);
		DecimalFlag = true;
		Status=VALID;
		OperatorKey=false;
	}
	
	/**
	 * Divides the displayed value by 100 in place without touching Operand, so 50 becomes 0.5. The
	 * result can then serve as the right operand of the pending operator.
	 */
	void PercentJButton()
	{
		DisplayError(" ");
		String Display = lcdDisplay.getText();
		if (Status!="FIRST" || Display!="0")
		{
			Result = new Double(lcdDisplay.getText()).doubleValue();
			Result /=100;
			lcdDisplay.setText(String.valueOf(Result));
	    
			Status="FIRST";
			OperatorKey=true;
			FunctionKey=true;
		}
	}
	/**
	 * Resets every calculation field and the display, but leaves the shared memory and its M
	 * indicator as they are.
	 */
	void Clicked_Clear() {
				Counter = 0;
				Status = "FIRST";
				Operand = 0.0;
				Result = 0.0;
				Operator = 0;
				DecimalFlag = false;
				SignFlag = false;
				OperatorKey = false;
				FunctionKey = false;
				lcdDisplay.setText("0");
				DisplayError(" ");
			
	}
	/**
	 * Toggles the sign on the text itself and sets Status to VALID, so later digits append even to
	 * a result. For example, "10.0" becomes "-10.0", and typing 5 then gives "-10.05". Counter is
	 * not adjusted.
	 */
	void PlusMinusJButton() {
			DisplayError(" ");
			String Display = lcdDisplay.getText();
			if (Status!="FIRST" || Display!="0") 
			{
				Result = new Double(lcdDisplay.getText()).doubleValue();
				// The sign is toggled on the displayed text, so further digits extend the same
				// number. DecimalFlag follows whether that text already has a point.
				Result = -(Result);
				lcdDisplay.setText(Display.startsWith("-") ? Display.substring(1) : "-" + Display);
				Status = VALID;
				SignFlag = true;
				DecimalFlag = Display.indexOf('.') >= 0;
			}
	}
	/**
	 * Squares the displayed value in place, so 3 becomes 9.0, and marks it as a finished value for
	 * the next operator.
	 */
	void SqrJButton()
	{
		DisplayError(" ");
		String Display = lcdDisplay.getText();
		if (Status!="FIRST" || Display!="0"){
			Result = new Double(lcdDisplay.getText()).doubleValue();
			Result *=Result;
			lcdDisplay.setText(String.valueOf(Result));
	    
			Status="FIRST";
			OperatorKey=true;
			FunctionKey=true;
		}
	}
	/**
	 * Math.sqrt of a negative display gives NaN, which String.valueOf shows as "NaN".
	 */
	void SqrRootJButton()
	{
		DisplayError(" ");
		String Display = lcdDisplay.getText();
		if (Status!="FIRST" || Display!="0")
		{
			Result = new Double(lcdDisplay.getText()).doubleValue();
			Result = Math.sqrt(Result);
			lcdDisplay.setText(String.valueOf(Result));
	    
			Status="FIRST";
			OperatorKey=true;
			FunctionKey=true;
		}
	}
	/**
	 * Under double arithmetic a displayed 0 yields Infinity, which is shown as that text, and no
	 * ERROR status is set.
	 */
	void OneOverXJButton()
	{
		DisplayError(" ");
		String Display = lcdDisplay.getText();
		if (Status!="FIRST" || Display!="0")
		{
			Result = new Double(lcdDisplay.getText()).doubleValue();
			Result = 1.0/Result;
			lcdDisplay.setText(String.valueOf(Result));
	    
			Status="FIRST";
			OperatorKey=true;
			FunctionKey=true;
		}
	}

	/**
	 * M+ adds the displayed value to the shared Mem, MC zeroes it and MR copies it to the display.
	 * Every path ends with Status FIRST, so the next digit replaces the display.
	 */
	void MemoryJButton(int i)
	{
		DisplayError(" ");
		String Display = lcdDisplay.getText();
		double temp;
		switch(i) {
		case OpMPlus:
			if (Display != "0." && Display != "0" || Mem!=0.0)
			{
				temp = new Double(lcdDisplay.getText()).doubleValue();
				Mem += temp;
				LabelMem.setText("M");
			}
			else
				LabelMem.setText(" ");
			break;
		case OpMClear:	Mem = 0.0; LabelMem.setText(" "); break;
		case OpMR:	lcdDisplay.setText(String.valueOf(Mem));break;
		default:break;
		}
		Status="FIRST";
		OperatorKey=true;
		// Keeps the indicator honest after an addition: with Mem at 5, adding -5 brings it to 0.0,
		// and the M is blanked.
		if (Mem==0.0) LabelMem.setText(" ");
	}
	
	/**
	 * Draws fixed outline rectangles and lines in place of the inherited update; the coordinates
	 * are absolute and do not follow the 352x342 size set in init.
	 */
	public void update(Graphics g){
		g.setColor(Color.white);
		g.drawRect(0,0,420,368);
		g.setColor(Color.black);
		g.drawLine(419,0,419,367);
		g.drawLine(0,367,419,367);
		g.setColor(Color.gray);
		g.drawLine(418,1,418,366);
		g.drawLine(1,366,418,366);
		g.setColor(Color.gray);
		g.drawRect(41,14,329,31);
		g.setColor(Color.yellow);
		g.drawRect(41,277,330,16);
	}
	
	/**
	 * Once Status is ERROR, only the C button gets through. Each button matches exactly one of the
	 * independent checks below.
	 */
	public void actionPerformed(ActionEvent event) {
		Object src = event.getSource();
		if (src instanceof JButton && (Status!=ERROR || src==JButtonClear)) {
			if (src == JButton1) NumericJButton(1);
			if (src == JButton2) NumericJButton(2);
			if (src == JButton3) NumericJButton(3);
			if (src == JButton4) NumericJButton(4);
			if (src == JButton5) NumericJButton(5);
			if (src == JButton6) NumericJButton(6);
			if (src == JButton7) NumericJButton(7);
			if (src == JButton8) NumericJButton(8);
			if (src == JButton9) NumericJButton(9);
			if (src == JButton0) NumericJButton(0);
			if (src == JButtonMinus) OperatorJButton(OpMinus);
			if (src == JButtonMultiply) OperatorJButton(OpMultiply);
			if (src == JButtonPlus) OperatorJButton(OpPlus);
			if (src == JButtonEquals) OperatorJButton(14); // 14: equals
			if (src == JButtonDivide) OperatorJButton(OpDivide);
			if (src == JButtonDecimal) DecimalJButton();
			if (src == JButtonPercent) PercentJButton();
			if (src == JButtonClear) Clicked_Clear();
			if (src == JButtonNegative) PlusMinusJButton();
			if (src == JButtonSqr) SqrJButton();
			if (src == JButtonSqrRoot) SqrRootJButton();
			if (src == JButtonOneOverX) OneOverXJButton();
			if (src == JButtonMPlus) MemoryJButton(OpMPlus);
			if (src == JButtonMClear) MemoryJButton(OpMClear);
			// Lagre first applies any pending operator with the equals code, so the final result
			// is on display before it is written to the model.
			if (src == JButtonLagre) { OperatorJButton(14); hideCalcReturnValue(); }
			if (src == JButtonAvbryt) hideCalc();
			if (src == JButtonHent) hentVerdi();
			if (src == JButtonMR) MemoryJButton(OpMR);
		}
	}
	
	/**
	 * Maps typed characters onto the same handlers the buttons use; the comma is also accepted as
	 * a decimal point. Any exception, such as a parse failure or Backspace on empty text, is
	 * swallowed, so the key then does nothing further.
	 */
	private class Keylistener extends KeyAdapter 
	{
		public void keyPressed ( KeyEvent evt )
		{
			try {
				currchar = evt.getKeyChar();
				if(currchar == '0')	NumericJButton(0);
				if(currchar == '1')	NumericJButton(1);
				if(currchar == '2')	NumericJButton(2);
				if(currchar == '3')	NumericJButton(3);
				if(currchar == '4')	NumericJButton(4);
				if(currchar == '5')	NumericJButton(5);
				if(currchar == '6')	NumericJButton(6);
				if(currchar == '7')	NumericJButton(7);
				if(currchar == '8')	NumericJButton(8);
				if(currchar == '9')	NumericJButton(9);
			
				if(currchar == '/')	OperatorJButton(OpDivide);
				if(currchar == '*')	OperatorJButton(OpMultiply);
				if(currchar == '-')	OperatorJButton(OpMinus);
				if(currchar == '+')	OperatorJButton(OpPlus);
				if(currchar == '=')	OperatorJButton(14);
				// Enter behaves like Lagre: it finishes the pending operation and then saves and
				// hides.
				if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
					OperatorJButton(14);
					hideCalcReturnValue();
				  }
				
				if(currchar == '.')	DecimalJButton();
				if(currchar == ',')	DecimalJButton();
				// VK_DELETE and VK_BACK_SPACE are compared with the key character because they
				// equal the DEL and BS character codes.
				if(currchar == KeyEvent.VK_DELETE) Clicked_Clear();
				// Removes the last character, plus a point left dangling at the end, so "3.5"
				// becomes "3." and then "3". A lone leftover minus sign empties the text. Counter
				// and DecimalFlag are left unchanged.
				if(currchar == KeyEvent.VK_BACK_SPACE) {
					String text = lcdDisplay.getText();
					text = text.substring(0, text.length()-1);
					if (text.endsWith(".")) {
						text = text.substring(0, text.length()-1);
					}
					if (text.endsWith("-")) {
						text = "";
					}
					lcdDisplay.setText(text);
				} 
				
			} catch (Exception e) {
			}
		  }
	}
	/**
	 * Registers Escape on the root pane for the whole focused window, so it hides the dialog
	 * without saving whichever child has the focus.
	 */
	@Override
	protected JRootPane createRootPane() {
		JRootPane rootPane = new JRootPane();
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		ActionListener actionListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				hideCalc();		
			}
		};
		rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

		return rootPane;
	}	

	/**
	 * The display "10.0" becomes a BigDecimal of 10.0 with scale 1. Without both a component and a
	 * model, nothing is written and the dialog stays open.
	 */
	public void hideCalcReturnValue() {
		if (v!=null && c!=null) {
			v.setValue(new BigDecimal(lcdDisplay.getText()));
			hideCalc();
		}
	}
	/**
	 * Only hides the dialog; all state is kept, so showing it again resumes where it left off.
	 */
	private void hideCalc() {
		setVisible(false);
	}
	
	/**
	 * Treats any loss of window focus as a cancel: the dialog hides and the model is not written.
	 */
	private class PSearchFocusListener extends WindowAdapter {
		private Calc parent = null;

		public PSearchFocusListener(Calc parent) {
			this.parent = parent;
		}

		@Override
		public void windowLostFocus(WindowEvent ev) {
			parent.hideCalc();
		}
	}
}
