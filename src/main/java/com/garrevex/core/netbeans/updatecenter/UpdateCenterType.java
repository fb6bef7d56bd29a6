/*
 * Lists the selectable update centers, each with an id, a display name, a short label and a
 * catalog URL. NONE has no URL and means that no provider is registered. Ids are resolved back to
 * constants by getUpdateCenterById.
 */
package com.garrevex.core.netbeans.updatecenter;

public enum UpdateCenterType
{
	NORMAL("normal", "Garrevex Drift - for vanlige bedrifter (Regnskap / Ordre og faktura)", "Drift", "https://updatecenter.example/UpdateCenter/37/drift/updates.xml"),
	BETA("beta", "Garrevex Beta", "Beta", "https://updatecenter.example/UpdateCenter/37/beta/updates.xml"),
	NIGHTLY("nightly", "Garrevex nattlig build.", "Nattlig", "https://updatecenter.example/UpdateCenter/37/nightly/updates.xml"),
	ENTREPRENEUR("entrepreneur", "Garrevex Entrepenør - For bedrifter med hovedvekt på prosjektmodulen", "Entreprenør", "https://updatecenter.example/UpdateCenter/37/ent/updates.xml"),
	WOODWORK("woodwork", "Garrevex Trelast - For sagbruk", "Trelast", "https://updatecenter.example/UpdateCenter/37/wood/updates.xml"),
	/**
	 * installUpdateCenter checks for this constant before building a URL, because its URL is null.
	 */
	NONE("none", "Ingen oppdatering", "Ingen", null);

	private final String id;
	private final String name;
	private final String shortName;
	private final String url;

	private UpdateCenterType(String id, String name, String shortName, String url)
	{
		this.id = id;
		this.name = name;
		this.shortName = shortName;
		this.url = url;
	}

	public String getId()
	{
		return id;
	}

	/**
	 * Ids are matched ignoring case, and null or unknown ids fall back to NORMAL. For example,
	 * "BETA" gives BETA and "Netbeans_Updatecenter" gives NORMAL, so NONE is returned only for the
	 * id "none".
	 */
	public static UpdateCenterType getUpdateCenterById(String id)
	{
		if (id != null)
		{
			for (UpdateCenterType update : UpdateCenterType.values())
			{
				if (update.getId().equalsIgnoreCase(id))
				{
					return update;
				}
			}
			
		}
		return UpdateCenterType.NORMAL;
	}

	public String getShortName()
	{
		return shortName;
	}

	public String getName()
	{
		return name;
	}

	public String getUrl()
	{
		return url;
	}
}
