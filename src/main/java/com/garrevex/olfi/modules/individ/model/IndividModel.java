/*
 * Wraps one individ object in a JGoodies PresentationModel for form binding and pairs it with an
 * IndividProperties list. setIndivid swaps the object and rebinds the same presentation model, so
 * views already bound to that model stay attached.
 */
package com.garrevex.olfi.modules.individ.model;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.individObject;

public class IndividModel
{
	private individObject item;

	private final PresentationModel presentationModel;

	private final IndividProperties properties = new IndividProperties();


	public IndividModel(individObject item)
	{
		this.item = item;
		this.presentationModel = new PresentationModel(item);

	}

	public individObject getIndivid()
	{
		return item;
	}

	public IndividProperties getProperties()
	{
		return properties;
	}

	public PresentationModel getPresentationModel()
	{
		return presentationModel;
	}

	public void setIndivid(individObject individ)
	{
		this.item = individ;
		this.presentationModel.setBean(this.item);
	}
}
