/*
 * Edits one item line of a subscription, bound to an abovarerObject record: it either loads a
 * given line or starts a new one linked to the subscription. Each new line takes the current
 * offset as its sort id, and offset then goes up by one.
 */
package com.garrevex.olfi.modules.abo;

import com.garrevex.dataObjects.aboObject;
import com.garrevex.dataObjects.abovarerObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;

import java.math.BigDecimal;

public class AboVare extends dataForm
{
	private final aboObject abo;
	private int offset=0;
	public AboVare(aboObject abo,int offset)
	{
		// Passes null as the line, so the constructor starts a new line.
		this(null,abo,offset);
	}
	public AboVare(abovarerObject abovarer,aboObject abo,int offset)
	{
		super("forms/ABOVARE.jfrm",new DBService(abovarerObject.class),"Abo vare","Abo vare",false);
		this.abo=abo;
		this.offset=offset;
		setVisible(true);getComponent("SUM").setEnabled(false);
		if(abovarer!=null)
			data.setCurrentModel(abovarer);
		else
			newLine();
	}
	public void save()
	{
		data.lagre(data.getModel());
	}
	/**
	 * For example, with offset 3 the first new line gets sortid 3 and the next one 4; every line
	 * starts with quantity one.
	 */
	public void newLine()
	{
		data.ny();
		((abovarerObject)data.getModel()).setAboid(abo.getAboid());
		((abovarerObject)data.getModel()).setSortid(offset++);
		((abovarerObject)data.getModel()).setAntall(BigDecimal.ONE);
		getComponent("VAREID").requestFocus();
		
	}

}
