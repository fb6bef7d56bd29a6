/*
 * Lists the user settings to export, each as a pair of a group name and a setting key. The default
 * list is currently just the five Altinn pairs. Each call builds new lists.
 */
package com.garrevex.olfi.modules.agency.services;

import com.garrevex.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class UserSettingsService {

	public static List<Pair<String,String>> getDefaultSettingsToExport()
	{
		// Copies into a new list, so other groups can be appended without touching the Altinn
		// list.
		List<Pair<String,String>> map = new ArrayList<>();
		map.addAll(getAltinnSettingsToExport());
		return map;
	}
	public static List<Pair<String,String>> getAltinnSettingsToExport()
	{
		List<Pair<String,String>> map = new ArrayList<>();
		// Every pair uses "Altinn" as its group, and the key names one stored setting.
		map.add(new Pair("Altinn","altinnUser"));
		map.add(new Pair("Altinn","altinnUserPassword"));
		map.add(new Pair("Altinn","altinnPinType"));
		map.add(new Pair("Altinn","altinnLanguage"));
		map.add(new Pair("Altinn","altinnSign"));
		return map;
	}
}
