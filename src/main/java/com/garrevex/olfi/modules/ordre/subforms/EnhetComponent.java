/*
 * Shows an order's unit field either as a combo box or as a plain text field bound to the "enhet"
 * property, and swaps between them whenever update is given an item. build creates the text field
 * once. update clears the panel and installs the combo when unit control applies and a combo can
 * be made; otherwise it installs the text field. The key listener stored by addKeyListener is
 * attached to whichever child update installs, so it must be set before update is called.
 */
package com.garrevex.olfi.modules.ordre.subforms;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.olfi.modules.combo.zCombo;

import java.awt.BorderLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class EnhetComponent extends JPanel {

	private PresentationModel p;
	private JTextField enhet = null;
	private zCombo f = null;
	/**
	 * True only while the combo is the installed child. requestFocus uses it to pick which child
	 * gets focus.
	 */
	boolean isEnhet = false;
	private KeyListener k = null;
	private boolean isInnkjop = false;




	public zCombo getF() {
		return f;
	}

	public boolean isIsEnhet()
	{
		return isEnhet;
	}

	public void setIsEnhet(boolean isEnhet)
	{
		this.isEnhet = isEnhet;
	}

	public boolean isIsInnkjop() {
		return isInnkjop;
	}

	public void setIsInnkjop(boolean isInnkjop) {
		this.isInnkjop = isInnkjop;
	}




	public EnhetComponent(PresentationModel p)
	{
		this.p = p;
		isInnkjop = false;
		build();
	}

	public EnhetComponent(PresentationModel p, boolean isInnkjop)
	{
		this.p = p;
		this.isInnkjop = isInnkjop;
		build();
	}



	/**
	 * The listener is stored, not registered on the panel, and a later call replaces the earlier
	 * one. It takes effect at the next update.
	 */
	public void addKeyListener(KeyListener k)
	{
		this.k = k;
	}

	/**
	 * The listener is removed from the panel and the text field, but not from the combo.
	 */
	public void removeKeyListener(KeyListener k)
	{
		super.removeKeyListener(k);
		enhet.removeKeyListener(k);
	}


	/**
	 * The field f keeps a combo from an earlier update even after the text field replaces it, so
	 * the isEnhet check prevents focusing a combo that is no longer shown.
	 */
	public void requestFocus()
	{
		if (isEnhet && f != null)
		{
			f.requestFocus();
		}
		else if (enhet != null)
		{
			enhet.requestFocus();
		}
		else
			super.requestFocus();
	}

	public void update(varerObject v)
	{

		// Clears the previous child and resets the flag, so a failed or skipped combo leaves the
		// component in text-field mode.
		removeAll();
		setIsEnhet(false);
		if (EnhetUtil.isEnhetStyring(v))
		{
			
			
			f = EnhetUtil.getComboComponent(p, v, isInnkjop);

			if (f != null)
			{
				f.addFocusListener(new FocusListener()
				{
					public void focusGained(FocusEvent e)
					{

					}

					public void focusLost(FocusEvent e)
					{
						LostFocusOnEnhet(f);
					}
				});

			}
			if (k != null && f != null)
			{
				f.addKeyListener(k);
				f.setName("enhet");
			}
			
			if (f!=null){
				add(f, BorderLayout.CENTER);
				setIsEnhet(true);
				
			}else{
				// The listener is removed before it is added again, so repeated update calls do
				// not register it twice on the same text field.
				enhet.removeKeyListener(k);
				enhet.addKeyListener(k);
				add(enhet, BorderLayout.CENTER);
			}

		}
		else
		{
			enhet.removeKeyListener(k);
			enhet.addKeyListener(k);
			if (v != null)
			{
				// Without unit control, the item's unit id is reset to 0.
				v.setEnhetid(0);
			}
			add(enhet, BorderLayout.CENTER);
		}
	}


	private void build()
	{
		setLayout(new BorderLayout());
		enhet = CustomComponentFactory.createTextField(p.getModel("enhet"), true, 5, true);
		enhet.setName("enhet");


	}

	public void LostFocusOnEnhet(zCombo f)
	{

	}

}
