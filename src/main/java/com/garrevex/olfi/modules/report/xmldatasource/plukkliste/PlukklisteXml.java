/*
 * Root bean handed to the XML mapper: the order head, the company, the rows in output order and
 * the total m3. PlukklisteXmlFactory adds all rows first and only then adds each row's m3 into
 * sum_m3. sum_m3 starts at zero, so an order without rows reports 0.
 */
package com.garrevex.olfi.modules.report.xmldatasource.plukkliste;

import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.hodeObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PlukklisteXml
{
	private hodeObject ordrehode = null;
	private List<PlukklisteLinje> linjer = new ArrayList<>();

	private firmaObject firma = null;

	public firmaObject getFirma()
	{
		return firma;
	}

	public void setFirma(firmaObject firma)
	{
		this.firma = firma;
	}

	/**
	 * Package-private, unlike the other fields; the factory accumulates it through the getter and
	 * setter.
	 */
	BigDecimal sum_m3 = BigDecimal.ZERO;

	public BigDecimal getSum_m3()
	{
		return sum_m3;
	}

	public void setSum_m3(BigDecimal sum_m3)
	{
		this.sum_m3 = sum_m3;
	}

	public List<PlukklisteLinje> getLinjer()
	{
		return linjer;
	}

	public void setLinjer(List<PlukklisteLinje> linjer)
	{
		this.linjer = linjer;
	}

	public hodeObject getOrdrehode()
	{
		return ordrehode;
	}

	public void setOrdrehode(hodeObject ordrehode)
	{
		this.ordrehode = ordrehode;
	}
}
