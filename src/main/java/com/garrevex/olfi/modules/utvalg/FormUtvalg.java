/*
 * Builds a Swing panel of selection sub-panels (MainUtvalgPanel) and joins their SQL conditions
 * into one WHERE clause. setUtvalg replaces the panel content with a single sub-panel for a field
 * list and stores a default condition. getSqlWithoutWhere puts that default first and joins each
 * sub-panel's SQL with AND, and getSql adds "WHERE " only when the result is not empty.
 * getParameters merges every sub-panel's from and to tables under lower-cased keys. The list field
 * and the main panel hold the same sub-panels and are cleared together.
 */
package com.garrevex.olfi.modules.utvalg;

import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

/**
 * <p>
 * Klassen inneholder elementer for aa generere hvor(x) setning i en sql streng.
 * 
 *
 */
public class FormUtvalg extends JPanel {

	private JButton ok = new JButton("Bruk");
	/**
	 * Holds the MainUtvalgPanel objects that are also added to main; each loop below casts its
	 * entries to that type.
	 */
	private List list = new ArrayList();
	JPanel main = new JPanel(new SpringLayout());
	/**
	 * Maps a real field name to its display label; setUtvalg hands this same Hashtable to each
	 * sub-panel it creates.
	 */
	private Hashtable translationH = new Hashtable();
	private ObjectData d = null;
	private dataForm mainForm=null;
	/**
	 * Condition placed before all sub-panel SQL; null or empty means there is none.
	 */
	String defaultwhere=null;

	/**
	 * A form-based panel starts with the fields vareid and varenavn and no default condition.
	 */
	public FormUtvalg(dataForm mainForm)
	{
		super(new BorderLayout());
		this.mainForm=mainForm;
		this.d=mainForm.data;
		setName("Utvalg");
		add(main);
		String[] b = new String[2];
		b[0] = "vareid";
		b[1] = "varenavn";
		setUtvalg(b, null);
		UiUtils.enterPressesWhenFocused(ok);
	}

	/**
	 * No sub-panel is built here, so getSql returns "" until setUtvalg is called.
	 */
	public FormUtvalg(ObjectData d)
	{
		super(new BorderLayout());
		this.mainForm=null;
		this.d=d;
		setName("Utvalg");
		add(main);
		String[] b = new String[0];
		UiUtils.enterPressesWhenFocused(ok);
	}

	public void addTranslation(String realname, String translation)
	{
		translationH.put(realname, translation);
	}

	public void usetButton(boolean b)
	{
		ok.setVisible(b);
	}

	/**
	 * Offers the values to each sub-panel in order and stops at the first one that returns true,
	 * so at most one panel takes them.
	 */
	public void setFraTilVerdier(String felt, Object fra, Object til)
	{
		for (int i = 0; i < list.size(); i++) {
			MainUtvalgPanel m = (MainUtvalgPanel) list.get(i);
			boolean b = m.setFraTilVerdier(felt, fra, til);
			if (b == true) {
				break;
			}
		}

	}

	/**
	 * Both list and main are emptied first, so repeated calls replace the sub-panel instead of
	 * adding more.
	 */
	public void setUtvalg(String[] feltArray, String defaultWhere)
	{
		defaultwhere=defaultWhere;
		list.clear();
		main.removeAll();
		MainUtvalgPanel v = new MainUtvalgPanel(d,mainForm);
		v.setTranslation(translationH);
		v.setUseHeader(true);
		v.usetButton(true);
		String[] f = feltArray;
		v.update(f);
		list.add(v);
		main.add(v);
		
		// One column with one row per component, which is a single row after the rebuild, with
		// 2-pixel offsets and padding.
		SpringUtilities.makeCompactGrid(main, main.getComponentCount(), 1, // rows, cols
				2, 2, // initX, initY
				2, 2);// xPad, yPad
		// Re-adding main moves it from the centre position the constructor gave it to the top of
		// the BorderLayout.
		add(main,BorderLayout.NORTH);
	}

	public String getSql()
	{
		// Example: defaultwhere "a=1" and one panel returning "b=2" give "WHERE a=1 AND b=2"; with
		// no conditions at all the result is "".
		String SQL=getSqlWithoutWhere();
		if(SQL.length()==0)
			return "";
		return "WHERE "+SQL;
	}
	
	public String getSqlWithoutWhere()
	{
		StringBuffer s = new StringBuffer();
		if (defaultwhere != null && defaultwhere.length() > 0) {
			s.append(defaultwhere);
		}
		int siz = list.size();
		for (int i = 0; i < siz; i++) {
			MainUtvalgPanel b = (MainUtvalgPanel) list.get(i);
			String sq = b.getSql();
			// AND is added only when both the new piece and the text so far are non-empty, so an
			// empty default or empty panel SQL never leaves a stray AND.
			if (sq.length() != 0 && s.length() != 0)
				s.append(" AND ");
			s.append(sq);
		}

		if (s.length() == 0)
			return "";
		return s.toString();
	}

	public parameters getParameters()
	{
		
		parameters re = new parameters();
		Hashtable fra = new Hashtable();
		Hashtable til = new Hashtable();
		for (int i = 0; i < list.size(); i++) {
			MainUtvalgPanel b = (MainUtvalgPanel) list.get(i);
			parameters vp = b.getParameters();
			Hashtable f = vp.getFra();
			Hashtable t = vp.getTil();
			

			// Keys are lower-cased, so a later panel's value replaces an earlier one for the same
			// field whatever its case.
			Enumeration e = f.keys();
			while (e.hasMoreElements()) {
				String bv = "" + e.nextElement();
				fra.put(bv.toLowerCase(), f.get(bv));
			}
			Enumeration e1 = t.keys();
			while (e1.hasMoreElements()) {
				String bv = "" + e1.nextElement();
				til.put(bv.toLowerCase(), t.get(bv));
			}

		}
		re.setFra(fra);
		re.setTil(til);
		return re;
	}

	/**
	 * Each sub-panel generates its own where clause; nothing is collected here.
	 */
	public void generateSqlWhere()
	{
		int siz = list.size();
		for (int i = 0; i < siz; i++) {
			MainUtvalgPanel b = (MainUtvalgPanel) list.get(i);
			b.generateSqlWhere();
			
		}
	}
}
