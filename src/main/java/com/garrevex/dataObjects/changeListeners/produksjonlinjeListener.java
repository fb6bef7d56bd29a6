/*
 * Maintains a production material line. On load or creation, the cost sum is set to cost price
 * times quantity, and on load the product name and the quantity before waste are filled in. Once
 * loaded, a new product id is checked against the varer table and reverted to the old value if no
 * record exists. Cost or quantity edits recompute the sum, and antall (which includes waste) and
 * antall_eks_kapp are kept in step through kapp_prosent.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.produksjonlinjeObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.server.utils.ExistUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class produksjonlinjeListener extends Listener implements PropertyChangeListener
{

	public produksjonlinjeListener(JDataProvider ds) { super(ds);}
	public produksjonlinjeListener(){}
	public void propertyValueChange(PropertyChangeEvent evt)
	{
		String pname = evt.getPropertyName();
		produksjonlinjeObject prodlinje = (produksjonlinjeObject) evt.getSource();

		if ( evt.getPropertyName().equalsIgnoreCase(Listener.evt_hentet) || evt.getPropertyName().equalsIgnoreCase(Listener.evt_ny) ) {
			this.hentet = true;
			setPrice( prodlinje );
		}
		if ( evt.getPropertyName().equalsIgnoreCase(Listener.evt_hentet) ){
			prodlinje.setVarenavn( RecordNameUtil.getVareNavn(prodlinje.getVareid()) );
			setEksKapp( prodlinje );
		}
		if ( hentet ) {
			if(pname.equalsIgnoreCase("vareid")){
				// A null, "0" or empty id counts as no product, which clears the name and sets the
				// cost price to zero.
				if(evt.getNewValue()!=null && !evt.getNewValue().equals("0") && !evt.getNewValue().equals("")) {
					if(ExistUtils.doRecordExist((String) evt.getNewValue(),"varer")){
						prodlinje.setVarenavn( RecordNameUtil.getVareNavn(prodlinje.getVareid()) );
						prodlinje.setKostpris( vareUtil.getStdKostPris( prodlinje.getVareid() ) );
					}
					else {
						// The old value is written back so the line does not keep an id that has
						// no varer record.
						prodlinje.setVareid((String)evt.getOldValue());
					}
				}
				else
				{
					prodlinje.setVarenavn( null );
					prodlinje.setKostpris( BigDecimal.ZERO );
				}
			}
			if(pname.equalsIgnoreCase("kostpris"))
				setPrice(prodlinje);
			// When the quantity including waste changes, the quantity before waste is derived
			// first, then the sum.
			if(pname.equalsIgnoreCase("antall")) {
				setEksKapp(prodlinje);
				setPrice( prodlinje );
			}
			if(pname.equalsIgnoreCase("antall_eks_kapp")) {
				setInkKapp(prodlinje);
			}
			// A percentage change recomputes antall from the current antall_eks_kapp, not the
			// other way round.
			if(pname.equalsIgnoreCase("kapp_prosent")) {
				setInkKapp(prodlinje);
			}
		}
	}

    private static void setPrice(produksjonlinjeObject prodlinje)
    {
        // The product is not rounded; for example, 12.50 × 4 gives 50.00.
        prodlinje.setSum_kost( prodlinje.getKostpris().multiply( prodlinje.getAntall() ) );
    }

    /**
     * Quantity before waste is antall / (100 + kapp_prosent) × 100, to two decimals; for example,
     * 110 with 10 percent gives 1.00000 × 100 = 100.00. The zero branch is then overwritten by the
     * same computation, which also yields 0.00. A kapp_prosent of -100 makes the divisor zero, and
     * divide throws ArithmeticException.
     */
    private void setEksKapp(produksjonlinjeObject prodlinje) {
        BigDecimal ant = prodlinje.getAntall();

		if (ant.compareTo(BigDecimal.ZERO)==0) {
			prodlinje.setAntall_eks_kapp(BigDecimal.ZERO.setScale(2));
		}

        BigDecimal prosent = prodlinje.getKapp_prosent();
        prosent = prosent.add(new BigDecimal(100));

        ant = ant.divide(prosent, 5, RoundingMode.HALF_UP).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
		prodlinje.setAntall_eks_kapp( ant );
    }
    /**
     * The inverse of setEksKapp: antall is antall_eks_kapp / 100 × (100 + kapp_prosent); for
     * example, 100 with 10 percent gives 1.00000 × 110 = 110.00. The quotient keeps five decimals,
     * so inputs with more than three decimals lose precision.
     */
    private void setInkKapp(produksjonlinjeObject prodlinje) {
        BigDecimal ant = prodlinje.getAntall_eks_kapp();

		if (ant.compareTo(BigDecimal.ZERO)==0) {
			prodlinje.setAntall(BigDecimal.ZERO.setScale(2));
		}

        BigDecimal prosent = prodlinje.getKapp_prosent();
        prosent = prosent.add(new BigDecimal(100));

        ant = ant.divide(new BigDecimal(100), 5, RoundingMode.HALF_UP).multiply(prosent).setScale(2, BigDecimal.ROUND_HALF_UP);
		prodlinje.setAntall(ant);
    }

}
