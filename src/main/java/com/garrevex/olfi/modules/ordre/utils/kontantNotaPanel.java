/*
 * Builds a Swing form that splits the payable amount of the order head held by an OrdreDAO into
 * cash and card, and that takes part payments when the percentage is below 100. Value holders for
 * percentage, part amount, cash and card are linked by listeners, and the bc flag keeps the
 * percentage and part-amount updates from feeding back into each other. OK restores the previous
 * main panel and then either closes the whole order as a cash note, or saves a separate note for
 * the paid part and books a negative line on the original.
 */
package com.garrevex.olfi.modules.ordre.utils;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.klargjoring.formKlargjoring;
import com.garrevex.olfi.modules.klargjoring.util.KlargjoringUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.subforms.SubHode;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.UUID;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.commons.beanutils.BeanUtils;

public class kontantNotaPanel extends JPanel implements KeyListener{
	/**
	 * Copied from the master head's order type id; the value 10 disables the part-amount and
	 * percentage fields and sends the first focus to the card field.
	 */
	private int type = 0;
	private BigDecimal sum;


	
	/**
	 * Share of sum being paid; avsluttKontantNota compares it with exactly 100 (by compareTo, so
	 * 100.00 also counts) to choose between full and partial settlement.
	 */
	public BigDecimal prosent = new BigDecimal("100");
	public BigDecimal dbelop = BigDecimal.ZERO;
	public BigDecimal kontant = BigDecimal.ZERO;
	public BigDecimal kort = BigDecimal.ZERO;
	/**
	 * Set only by the OK button, before the note is finished, so code holding the panel can tell
	 * OK from cancel.
	 */
	public boolean returOK = false;
	private OrdreDAO master = null;
	/**
	 * Clone of the master head that is saved as a new record only when the payment is partial.
	 */
	private hodeObject slave = null;
	private JComponent kontantc = null;
	private JComponent kortc = null;
	
	
	/**
	 * sum serves both as the total and as the starting part amount; the focus request is queued
	 * with invokeLater and needs initializePopup to have created the fields first.
	 */
	public kontantNotaPanel(BigDecimal sum, OrdreDAO master) {
		this.master = master;
		this.dbelop = sum;
		super.setLayout(new BorderLayout());
		this.sum = sum;
		initializePopup();
		if (dbelopvf != null) {
			SwingUtilities.invokeLater(new Runnable() {
	            public void run() {
	            	if (type == 10) {
	            		kortc.requestFocus();
	            	} else {
	            		dbelopvf.requestFocus();
	            	}
	            }	
			});

		}
	}
	
	JComponent dbelopvf = null;
	/**
	 * While true, a percentage change rescales the part amount; the part-amount listeners clear it
	 * while they write the percentage back and set it again on a later event.
	 */
	boolean bc = true;
	protected void initializePopup() {
		try {
			slave = (hodeObject) BeanUtils.cloneBean( master.getHodeModel());
		} catch (NoSuchMethodException ex) {
		} catch (InvocationTargetException ex) {
		} catch (InstantiationException ex) {
		} catch (IllegalAccessException ex) {
		}
		type = master.getHodeModel().getOrdretypeid();
		// Key, id and lock are reset so the clone does not carry the master's identity, and the
		// cash-invoice flag, payment method and order type are then fixed for the new note.
		slave.setDbkey(null);
		slave.setHodeid(0);
		slave.setLock_id(UUID.randomUUID().toString());
		slave.setKontantfaktura(true);
		slave.setBetalingsmateid(2);
		slave.setOrdretypeid(700);
	
		dataForm b = null;
		b = new dataForm("DELBETALING", "Delbetaling", "forms/KONTANTBETALING.jfrm");
		add(b, BorderLayout.CENTER);
		
		ValueModel belop = new ValueHolder(sum);
		JComponent belopf = CustomComponentFactory.createBigDecimalField(belop);
		b.replaceComponent("BELOP", belopf);
		belopf.setEnabled(false);
			
		final ValueModel dbelopv = new ValueHolder(dbelop);
		dbelopvf = CustomComponentFactory.createBigDecimalField(dbelopv, true);
		b.replaceComponent("DBKRONER", dbelopvf);
		
		
		ValueModel kontantv = new ValueHolder(kontant);
		kontantc = CustomComponentFactory.createBigDecimalField(kontantv, true);
		b.replaceComponent("KONTANT", kontantc);
		
		
		// Card starts at the full sum and cash at zero, so an untouched form books the whole
		// amount as card.
		kort = sum;
		ValueModel kortv = new ValueHolder(kort);
		kortc = CustomComponentFactory.createBigDecimalField(kortv, true);
		b.replaceComponent("KORT", kortc);
		
		final ValueModel prosentv = new ValueHolder(prosent);
		JComponent prosentvf = CustomComponentFactory.createBigDecimalField(prosentv, true);
		b.replaceComponent("DPROSENT", prosentvf);
		
		if (type == 10) {
			dbelopvf.setEnabled(false);
			prosentvf.setEnabled(false);
		}
		
		prosentv.addValueChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				try {
					prosent = (BigDecimal) evt.getNewValue();
					// When bc is false, the percentage was written back from a part-amount change,
					// so the part amount is left at dbelop instead of being rescaled.
					if (bc) {
						// The amount is rounded to hundredths after it is scaled. For example, a sum
						// of 1234.56 at 50 percent gives 1234.56 × 50 / 100 = 617.28.
						BigDecimal bb = (sum.multiply((BigDecimal) evt.getNewValue()).divide(new BigDecimal("100"),
								2, BigDecimal.ROUND_HALF_UP));
						dbelopv.setValue(bb);
					} else {
						dbelopv.setValue(dbelop);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Turns the part amount back into a percentage at 4 decimals times 100, e.g. 617.28 of
		// 1234.56 gives 0.5000, then 50.0000, then 50.00; with a zero sum the divide throws and is
		// only printed.
		dbelopv.addValueChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				try {
					dbelop = (BigDecimal) evt.getNewValue();
					BigDecimal bb = (((BigDecimal) evt.getNewValue()).divide(sum, 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100")));
					bc = false;
					prosentv.setValue(bb.setScale(2, BigDecimal.ROUND_HALF_UP));
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							bc = true;
				        }
					});
		
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});		
		
		// Also sets cash to the full part amount, which through the cash listener leaves card at
		// zero; this listener reports 0 percent when sum is zero.
		dbelopv.addValueChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				try {
					kontantv.setValue(((BigDecimal)evt.getNewValue()).setScale(2, BigDecimal.ROUND_HALF_UP));
					dbelop = (BigDecimal) evt.getNewValue();
					BigDecimal bb = BigDecimal.ZERO;
					if (!sum.equals(BigDecimal.ZERO))
						bb = (((BigDecimal) evt.getNewValue()).divide(sum, 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100")));
					bc = false;
					prosentv.setValue(bb.setScale(2,BigDecimal.ROUND_HALF_UP));
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							bc = true;
				        }
					});
		
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});		
		// Keeps cash plus card equal to the part amount: card becomes the part amount minus cash,
		// e.g. 617.28 with 200 in cash gives 417.28 on card.
		kontantv.addValueChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				try {
					BigDecimal kortx = ((BigDecimal) dbelopv.getValue()).subtract((BigDecimal) evt.getNewValue());
					kortv.setValue(kortx.setScale(2, BigDecimal.ROUND_HALF_UP));
					kort = kortx.setScale(2, BigDecimal.ROUND_HALF_UP);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});		
		
		// Mirror of the cash listener: cash becomes the part amount minus card, and the kontant
		// field is updated here.
		kortv.addValueChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				try {
					BigDecimal kont = ((BigDecimal) dbelopv.getValue()).subtract((BigDecimal) evt.getNewValue());
					kontantv.setValue(kont.setScale(2, BigDecimal.ROUND_HALF_UP));
					kontant = kont.setScale(2, BigDecimal.ROUND_HALF_UP);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
	
		try {
			// closeForm runs before avsluttKontantNota, so the earlier main panel is back in place
			// when avsluttKontantNota checks which form is the main form.
			JButton bu = b.getJButton("OK");
			UiUtils.enterPressesWhenFocused(bu);
			bu.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					returOK = true;
					
					closeForm();
					avsluttKontantNota();
				}
			});
		} catch (Exception e) {

		}
		try {
			JButton bu = b.getJButton("AVBRYT");
			UiUtils.enterPressesWhenFocused(bu);
			bu.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					closeForm();
				}
			});
		} catch (Exception e) {

		}

	}

	/**
	 * Casts the main form to dataForm and switches it back to the panel shown before this one.
	 */
	public void closeForm() {
		dataForm d = (dataForm)UpdateManager.INSTANCE.getMainForm();
		d.setOldMainPanel();
	}
	
	/**
	 * Key events are not acted on; these methods only satisfy KeyListener.
	 */
	public void keyPressed(KeyEvent e) {
		
	}

	public void keyTyped(KeyEvent e) {

	}

	public void keyReleased(KeyEvent e) {

	}
	
	/**
	 * At exactly 100 percent, the master head itself becomes a cash invoice dated today with the
	 * cash and card amounts, is saved and is moved with flyttOrdre to 900.
	 */
	private void avsluttKontantNota() {
		if (prosent.compareTo(new BigDecimal("100")) == 0) {
			master.getHodeModel().setKontantfaktura(true);
			master.getHodeModel().setBetalingsmateid(2);
			master.getHodeModel().setFakturadato(new Date());
			master.getHodeModel().setForfallsdato(new Date());
			master.getHodeModel().setBelopkontant(kontant);
			master.getHodeModel().setBelopkort(kort);
			master.getHodeModel().setSamlefaktura(false);
			master.lagre(master.getHodeModel());
			KlargjoringUtils.flyttOrdre(master, 900);
		} else {
			//Delbetaling: egen kontantnota for den betalte delen
			DBService d = new DBService(hodeObject.class);
			// The clone is saved first and then reloaded by its hodeid into a fresh OrdreDAO,
			// which the new order lines are added to.
			d.lagre(slave);
			OrdreDAO slaveObj = new OrdreDAO();
			slaveObj.hente(ModelObject.DATA_EQUAL, slave.getHodeid()+"");
			slaveObj.getHodeModel().setBelopkontant(kontant);
			slaveObj.getHodeModel().setBelopkort(kort);
			try {
				//Legg til en tittellinje...
				linjeObject l = slaveObj.getNewOrdreLinje();
				l.setVareid("");
				l.setLagerstyring(false);
				l.setLagerstyring2(false);
				l.setVarenavn("Delbetaling av ordre nr. "+master.getHodeModel().getOrdrenr()+", pålydende kr "+master.getHodeModel().getFakturabelop());
				slaveObj.getOrdreLinjer().addLinje(l);
			} catch (Exception e) {}				
			// Cash and card each get their own line only when non-zero, each priced at its amount
			// with quantity 1 and a VAT percent of zero.
			if (kontant.compareTo(BigDecimal.ZERO) != 0) {
				linjeObject  l = slaveObj.getNewOrdreLinje();
				l.setVareid(Workbench.getFirma().getDelfakturavareid());
				l.setLagerstyring(false);
				l.setLagerstyring2(false);
				l.setMvakodeid(4);
				l.setMvaprosent(BigDecimal.ZERO);
				l.setEnhetspris(kontant);
				l.setAntallbestilt(new BigDecimal("1"));
				l.setVarenavn("Kontant betaling");
				
				slaveObj.getOrdreLinjer().addLinje(l);
			}	
			
			if (kort.compareTo(BigDecimal.ZERO) != 0) {
				linjeObject  l = slaveObj.getNewOrdreLinje();
				l.setVareid(Workbench.getFirma().getDelfakturavareid());
				l.setLagerstyring(false);
				l.setLagerstyring2(false);
				l.setMvakodeid(4);
				l.setMvaprosent(BigDecimal.ZERO);
				l.setEnhetspris(kort);
				l.setAntallbestilt(new BigDecimal("1"));
				l.setVarenavn("Betaling med kort");
				slaveObj.getOrdreLinjer().addLinje(l);
			}			
			slaveObj.getHodeModel().setSamlefaktura(false);
			slaveObj.calculateOrdre();
			slaveObj.lagre(slaveObj.getHodeModel());
			
			//Legger til siste linje.. 
			linjeObject l2 = master.getNewOrdreLinje();
			l2.setVareid(Workbench.getFirma().getDelfakturavareid());
			l2.setEnhetspris(dbelop);
			l2.setAntallbestilt(new BigDecimal("1").negate());
			l2.setVarenavn("Kontant betaling, Ordre nr. "+slaveObj.getHodeModel().getOrdrenr());
			l2.setMvakodeid(4);
			l2.setMvaprosent(BigDecimal.ZERO);
			master.getOrdreLinjer().addLinje(l2);
			
			master.calculateOrdre();
			master.lagre(master.getHodeModel());
				
			
			slaveObj.getPresentation().resetChanged();
			master.getPresentation().resetChanged();
			d.getPresentation().resetChanged();
			
			// Only the new note is moved to 900; the master, which now carries the negative line,
			// stays where it is.
			KlargjoringUtils.flyttOrdre(slaveObj, 900);
		}
		// An order form as main form starts a new cash note through its SubHode, while a
		// formKlargjoring main form reloads its table.
		if (UpdateManager.INSTANCE.getMainForm() instanceof OrdreForm || UpdateManager.INSTANCE.getMainForm() instanceof OrdreDAO) {
			OrdreForm of= (OrdreForm) UpdateManager.INSTANCE.getMainForm();
			((SubHode)of.getSubHode()).nyKontantNota();
		} else if (UpdateManager.INSTANCE.getMainForm() instanceof formKlargjoring ) {
			formKlargjoring of = (formKlargjoring) UpdateManager.INSTANCE.getMainForm();
			of.refreshTable();
		}
	}
	
			

}
