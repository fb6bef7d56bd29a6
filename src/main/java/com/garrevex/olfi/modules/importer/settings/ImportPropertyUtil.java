package com.garrevex.olfi.modules.importer.settings;

import com.garrevex.olfi.modules.importer.groups.ImportGroup;
import com.garrevex.olfi.modules.importer.job.ImportFormat;
import com.garrevex.olfi.modules.importer.job.ImportParameter;
import com.garrevex.olfi.modules.importer.job.ImportSourceGetter;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Inneholder en rekke statiske metoder og verdier for behandling av properties
 * for import formathåndteringen
 */
public class ImportPropertyUtil {
	//konfigurasjonsfiler
	private final static ResourceBundle formats=ResourceBundle.getBundle("com/garrevex/olfi/modules/importer/settings/formats");
	/**
	 * The three bundles are loaded once when the class initialises; a missing properties file
	 * makes that initialisation fail, so no method of this class can run.
	 */
	private final static ResourceBundle groups=ResourceBundle.getBundle("com/garrevex/olfi/modules/importer/settings/groups");
	private final static ResourceBundle sourceGetters=ResourceBundle.getBundle("com/garrevex/olfi/modules/importer/settings/sourceGetters");
	
	//verdier for ting som settes
	public final static String NAMEFIELD="name";
	public final static String DESCRIPTIONFIELD="description";
	public final static String VISIBLEFIELD="visible";
	public final static String ENABLEDFIELD="enabled";
	/**
	 * Parameter keys take the form id.param.paramId, with the value
	 * "description;scope;type[;value[;customClass]]".
	 */
	public final static String PARAMKEY="param";
	/**
	 * Parameter help keys take the form parentId.paramhelp.paramId.valueToGet, as built by
	 * getParameterAdditionalText.
	 */
	public final static String PARAMHELPKEY="paramhelp";
	public final static String HELPTEXT="help";
	public final static String TOOLTIP="tooltip";
	public final static String PRIORITY="priority";
	
	public final static String CLAZZ="class";
	
	public final static String FORMATREQUIREMANUALPROCESSING="requireManualProcessing";
	public final static String MANUALCLAZZ="manualProcessingClass";
	public final static String MANUALDATACLAZZ="manualProcessingObject";
	public final static String GROUP="group";
	
	public final static String MANUALDATACLAZZDISPLAYNAME="manualProcessingObjectDisplayName";
	
	/**
	 * Comma-separated list of ids, with no trimming, so "a, b" yields the id " b" with its leading
	 * space.
	 */
	public final static String LIMIT="limited";
	
	//separator
	private final static String SEPERATOR=".";
	/**
	 * Not used by getParameter, which splits on a literal ";" instead.
	 */
	private final static String CONTENTSEPERATOR=";";
	
	
	//ikke instanserbar privat konstruktør
	private ImportPropertyUtil(){};
	
	/**
	 * Lister unike id'er for alle formats
	 * @return
	 */
	public static String[] listFormatIds(){
		return listUniqueKeys(formats);
	}
	
	/**
	 * Lister alle formatobjekter med visible og enabled verdi satt til TRUE
	 * @return
	 */
	public static ImportFormat[] listVisibileAndEnabledFormats(){
		// Visibility is filtered on the raw strings first; each format is then fully rebuilt,
		// parameters included, by getFormat.
		String[] ids=listVisibleAndEnabledFormatIds();
		List<ImportFormat> formats=new ArrayList<ImportFormat>();
		for (String id : ids) {
			formats.add(getFormat(id));
		}
		return formats.toArray(new ImportFormat[formats.size()]);
	}
	
	/**
	 * Lister alle formatobjekter tilknyttet gruppen med visible og enabled verdi satt til TRUE
	 * @param groupId
	 * @return
	 */
	public static ImportFormat[] listVisibileAndEnabledFormatsBelongingToGroup(String groupId){
		String[] ids=listVisibleAndEnabledFormatIds();
		List<ImportFormat> formats=new ArrayList<ImportFormat>();
		for (String id : ids) {
			// A null groupId matches nothing, so the result is an empty array rather than null.
			if (groupId!=null && groupId.equals(getFormatValue(id, GROUP)))
				formats.add(getFormat(id));
		}
		return formats.toArray(new ImportFormat[formats.size()]);
	}
	
	
	/**
	 * Lister id'er for alle formats med visible og enabled verdi satt til TRUE
	 * @return
	 */
	public static String[] listVisibleAndEnabledFormatIds(){
		return listVisibleAndEnabledUniqueIds(formats);
	}
	
	/**
	 * Lister id'er på grupper
	 * @return
	 */
	public static String[] listGroupIds(){
		return listUniqueKeys(groups);
	}
	
	/**
	 * Lister grupper
	 * @return
	 */
	public static ImportGroup[] listGroups(){
		String[] ids=listGroupIds();
		List<ImportGroup> groups=new ArrayList<ImportGroup>();
		for (String id : ids) {
			groups.add(getGroup(id));
		}
		return groups.toArray(new ImportGroup[groups.size()]);
	}
	
	/**
	 * Lister alle grupper som har minst en synlig medlem
	 */
	public static ImportGroup[] listGroupsWithVisibleChildren(){
		//finn alle idè for grupper
		//finn alle grupper det finnes gyldige medlemmer for
		String[] ids=listGroupIds();
		// Built once before the loop; each format's group is still read again from the bundle for
		// every group id, which costs groups times formats lookups.
		ImportFormat[] gyldigeRef=listVisibileAndEnabledFormats();
		List<ImportGroup> groups=new ArrayList<ImportGroup>();
		for (String id : ids) {
			boolean hasMember=false;
			//ser om id har minst et gyldig medlem
			for (ImportFormat ref : gyldigeRef) {
				// Group membership is only the format's own "group" value; groups.properties holds
				// no member list.
				if (id.equals(ImportPropertyUtil.getFormatValue(ref.getId(),ImportPropertyUtil.GROUP))){
					hasMember=true;
					break;
				}
			}
			//legger til i listen dersom den har et medlem
			if (hasMember)
				groups.add(getGroup(id));
		}
		
		return groups.toArray(new ImportGroup[groups.size()]);
	}

	
	
	/**
	 * Lister medlemmer som tilhører en gitt gruppe
	 * @param groupId
	 * @return medfølgende liste med gruppemedlemmer
	 */
	public static String[] listGroupMembers(String groupId){
		// Null is returned here, not an empty array, so getGroup and
		// groupHasVisibleAndEnabledChildren pass null on and would fail when iterating it.
		if (groupId==null)
			return null;
		
		List<String> members=new ArrayList<String>();
		
		//iterere gjennom alle formatene
		for (String format : listFormatIds()) {
			// Covers every format whether or not it is visible or enabled.
			String groupForFormat=getFormatValue(format,GROUP);
			if (groupId.equals(groupForFormat))
				members.add(format);
		}
		
		return members.toArray(new String[members.size()]);
	}
	
	/**
	 * Lister alle id'er for tilgjengelige importkildehåndteringer
	 * @return
	 */
	public static String[] listSourceGetterIds(){
		return listUniqueKeys(sourceGetters);
	}
	
	/**
	 * Lister alle kilder
	 * @return
	 */
	public static ImportSourceGetter[] listSourceGetters(){
		String[] ids=listSourceGetterIds();
		List<ImportSourceGetter> getters=new ArrayList<ImportSourceGetter>();
		for (String id : ids) {
			getters.add(getImportSourceGetter(id));
		}
		return getters.toArray(new ImportSourceGetter[getters.size()]);
	}
	
	/**
	 * Returns ids only, unlike listSourceGetters, which builds full objects.
	 */
	public static String[] listVisibleAndEnabledSourceGetters(){
		return listVisibleAndEnabledUniqueIds(sourceGetters);
	}
	
	/**
	 * Lister alle parameterfelter for et gitt format
	 * @param formatId
	 * @return
	 */
	public static String[] listFormatParamters(String formatId){
		return listParameters(formats,formatId);
	}
	
	/**
	 * Lister alle parameterfelter for en gitt importkildehandler
	 * @param sourceGetterId
	 * @return
	 */
	public static String[] listSourceGetterParamters(String sourceGetterId){
		return listParameters(sourceGetters,sourceGetterId);
	}
	
	/**
	 * Henter et parameter for et gitt format
	 * @param formatId
	 * @param parameterId
	 * @return
	 */
	public static ImportParameter getFormatParameter(String formatId,String parameterId){
		return getParameter(formats,formatId,parameterId);
	}
	
	/**
	 * Henter et parameter for en sourcegetter
	 * @param sourceGetterId
	 * @param parameterId
	 * @return
	 */
	public static ImportParameter getSourceGetterParameter(String sourceGetterId,String parameterId){
		return getParameter(sourceGetters,sourceGetterId,parameterId);
	}
	
	/**
	 * Henter et format med verdier og parametere fra formats.properties
	 * @param formatId
	 * @return formatet med tilhørende parametere
	 */
	public static ImportFormat getFormat(String formatId){
		if (formatId==null)
			return null;
		ImportFormat format=new ImportFormat();
		format.setId(formatId);
		format.setName(getFormatValue(formatId, NAMEFIELD));
		format.setDescription(getFormatValue(formatId, DESCRIPTIONFIELD));
		try {
			// Boolean.parseBoolean never throws and gives false for null or any text other than
			// "true" in any case, so this catch does not run and a missing field becomes false.
			format.setEnabled(Boolean.parseBoolean(getFormatValue(formatId, ENABLEDFIELD)));
		} catch (Exception e) {
			//default verdi false
			//hvis VISIBLEFIELD ikke eksisterer skrives ikke ut error
			if (getFormatValue(formatId, VISIBLEFIELD)!=null){
				System.err.println("kunne ikke parse enabled fra "+formatId+" under Format opphenting");
				e.printStackTrace();
			}
		}
		// Only the class name is stored; nothing is loaded here.
		format.setFormatProcessorClazz(getFormatValue(formatId, CLAZZ));
		format.setLicense(getFormatValue(formatId, "license"));
		try {
			format.setVisible(Boolean.parseBoolean(getFormatValue(formatId, VISIBLEFIELD)));
		} catch (Exception e) {
			//default verdi false
			//hvis VISIBLEFIELD ikke eksisterer skrives ikke ut error
			if (getFormatValue(formatId, VISIBLEFIELD)!=null){
				System.err.println("kunne ikke parse visible fra "+formatId+" under Format opphenting");
				e.printStackTrace();
			}
		}
		
		//hente ut paramtere for denne formatId'en
		String[] parameterIds=listFormatParamters(formatId);
		for (String parameterId : parameterIds) {
			format.addImportParamters(getFormatParameter(formatId, parameterId));
		}
		
		//hente ut hvilke importkilder som skal begrenses
		String value=getFormatValue(formatId, LIMIT);
		// The empty statement means no limits when the value is missing or blank.
		if (value==null || value.trim().isEmpty());
		else{
			for (String id : value.split(",")) {
				format.getLimitedSourceGetters().add(id);
			}
		}
		
		return format;
	}
	
	/**
	 * Henter en gruppe med verdier fra groups.properties og tilhørende medlemmer
	 * @param groupId
	 * @return
	 */
	public static ImportGroup getGroup(String groupId){
		if (groupId==null)
			return null;
		
		ImportGroup ig=new ImportGroup();
		ig.setId(groupId);
		ig.setName(getGroupValue(groupId, NAMEFIELD));
		ig.setDescription(getGroupValue(groupId,DESCRIPTIONFIELD));
		// Member ids include hidden and disabled formats.
		ig.setMemberIds(listGroupMembers(groupId));
		
		return ig;
	}
	
	/**
	 * Lister tilgjengelige parametre for en gitt sourcegetter og henter verdi fra sourceGetters.properties 
	 * @param sourceGetterId
	 * @return parametere tilgjenglige for en gitt sourcegetter
	 */
	public static ImportSourceGetter getImportSourceGetter(String sourceGetterId){
		if (sourceGetterId==null)
			return null;
		ImportSourceGetter isg=new ImportSourceGetter();
		
		isg.setId(sourceGetterId);
		isg.setName(getSourceGetterValue(sourceGetterId,NAMEFIELD));
		isg.setDescription(getSourceGetterValue(sourceGetterId, DESCRIPTIONFIELD));
		try {
			isg.setEnabled(Boolean.parseBoolean(getSourceGetterValue(sourceGetterId, ENABLEDFIELD)));
		} catch (Exception e) {
			//default verdi false
			//hvis VISIBLEFIELD ikke eksisterer skrives ikke ut error
			if (getSourceGetterValue(sourceGetterId, VISIBLEFIELD)!=null){
				System.err.println("kunne ikke parse enabled fra "+sourceGetterId+" under Format opphenting");
				e.printStackTrace();
			}
		}
		isg.setSourceGetterClazz(getSourceGetterValue(sourceGetterId, CLAZZ));
		isg.setLicense(getSourceGetterValue(sourceGetterId, "license"));
		try {
			isg.setVisible(Boolean.parseBoolean(getSourceGetterValue(sourceGetterId, VISIBLEFIELD)));
		} catch (Exception e) {
			//default verdi false
			//hvis VISIBLEFIELD ikke eksisterer skrives ikke ut error
			if (getSourceGetterValue(sourceGetterId, VISIBLEFIELD)!=null){
				System.err.println("kunne ikke parse visible fra "+sourceGetterId+" under Format opphenting");
				e.printStackTrace();
			}
		}
		
		String[] parameterIds=listSourceGetterParamters(sourceGetterId);
		for (String parameterId : parameterIds) {
			isg.addImportParamters(getSourceGetterParameter(sourceGetterId, parameterId));
		}
		String value=getSourceGetterValue(sourceGetterId, LIMIT);
		// Same limit parsing as getFormat, but the ids here are formats limited for this source
		// getter.
		if (value==null || value.trim().isEmpty());
		else{
			for (String id : value.split(",")) {
				isg.getLimitedFormats().add(id);
			}
		}
		
		return isg;
	}
	
	/**
	 * Henter en verdi fra formats.properties ut ifra id og felt
	 * @param id
	 * @param field
	 * @return
	 */
	public static String getFormatValue(String id,String field){
		return getValue(formats,id,field);
	}
	
	/**
	 * Henter en parameterverdi for et gitt parameterfelt til formats.properties
	 * @param id
	 * @param field
	 * @return
	 */
	public static String getFormatParamValue(String id,String field){
		// Reads the key id.param.field, for example "csv" with "sep" gives "csv.param.sep".
		return getValue(formats, id+SEPERATOR+PARAMKEY, field);
	}
	
	/**
	 * Henter en verdi fra groups.properties
	 * @param id
	 * @param field
	 * @return
	 */
	public static String getGroupValue(String id,String field){
		return getValue(groups,id,field);
	}
	
	/**
	 * Henter en verdi fra sourceGetters.properties
	 * @param id
	 * @param field
	 * @return
	 */
	public static String getSourceGetterValue(String id,String field){
		return getValue(sourceGetters,id,field);
	}
	
	/**
	 * Sjekker om en gruppe har minst en visible og enabled medlem
	 * @return
	 */
	public static boolean groupHasVisibleAndEnabledChildren(String groupId){
		if (groupId==null)
			return false;
		//hente ut alle gruppemedlemmer
		//se om noen av dem er visible og enabled
		for (String formatId : listGroupMembers(groupId))
			if (formatId == null){
				//nullcheck
			} else if (formatIsVisibleAndEnabledChildren(formatId))
				return true;
		return false;
	}
	
	public static boolean formatIsVisibleAndEnabledChildren(String formatId){
		if (formatId==null)
			return false;
		String visible=getFormatValue(formatId, VISIBLEFIELD);
		String enabled=getFormatValue(formatId, ENABLEDFIELD);
		boolean parsedVisible=false;
		
		// A missing visible field is treated as hidden before enabled is looked at.
		if (visible==null){
			return false;
		}
		
		try {
			parsedVisible=Boolean.parseBoolean(visible);	
		}	catch (Exception e) {
		}
		
		try {
			if (parsedVisible && Boolean.parseBoolean(enabled))
				return true;
			else
				return false;
		} catch (Exception e) {
				return false;
		}
	}
	
	/**
	 * Henter tilleggsinformasjon for et parameterfelt
	 * @param up
	 * @param parentId
	 * @param paramId
	 * @param sourceGetter
	 * @param valueToGet
	 * @return
	 */
	public static String getParameterAdditionalText(ImportParameter up,String parentId,String paramId,boolean sourceGetter,String valueToGet){
		ResourceBundle bundle=sourceGetter?sourceGetters:formats;
		// Example: parentId "csv", paramId "sep" and valueToGet "tooltip" read
		// "csv.paramhelp.sep.tooltip".
		return getValue(bundle,parentId+SEPERATOR+PARAMHELPKEY,paramId+SEPERATOR+valueToGet);
	}
	
	/**
	 * Skal returnere om en parameter er overridable
	 * @param formatId
	 * @param paramId
	 * @param sourceGetter
	 * @return
	 */
	public static boolean isParameterOverridable(String formatId,String paramId,boolean sourceGetter){
		// getParameter returns null for a null or empty id, which makes getScope throw a
		// NullPointerException; an unknown key instead gives a blank ImportParameter.
		ImportParameter uparam=sourceGetter?getSourceGetterParameter(formatId, paramId):getFormatParameter(formatId, paramId);
		//scope 3 betyr at parameteret kan overstyres
		return (uparam.getScope()==3);
	}
	
	/**
	 * RETURNERER SCOPE FOR EN PARAMETER
	 * @param formatId
	 * @param paramId
	 * @param sourceGetter
	 * @return
	 */
	public static int getParameterScope(String formatId,String paramId,boolean sourceGetter){
		ImportParameter uparam=sourceGetter?getSourceGetterParameter(formatId, paramId):getFormatParameter(formatId, paramId);
		return uparam.getScope();
	}
	
	
	/**
	 * Henter verdien i en ressursfil *.propeties genereres ut av id+SEPERATOR+field
	 * @param bundle
	 * @param id
	 * @param field
	 * @return
	 */
	private static String getValue(ResourceBundle bundle, String id, String field){
		try{
			// Example: id "csv" with field "name" reads the key "csv.name".
			return getValue(bundle,id+SEPERATOR+field);
		}catch(Exception e){
			return null;
		}
	}
	
	/**
	 * Henter en verdi direkte fra en nøkkel
	 * @param bundle
	 * @param key
	 * @return
	 */
	private static String getValue(ResourceBundle bundle, String key){
		try{
			// A missing key throws MissingResourceException, which is turned into null here, so
			// callers cannot tell "absent" from "null".
			return bundle.getString(key);	
		}catch(Exception e){
			return null;
		}
	}
	
	/**
	 * Lister alle unike egenskaper (kalt keys i bundle koden) for en ressursfil fra *.properties. Brukes for å liste id'en til alle tilgjengelige formats eller alle tilgjengelige sourcegetters
	 * @param bundle
	 * @return
	 */
	private static String[] listUniqueKeys(ResourceBundle bundle){
		List<String> formatList=new ArrayList<String>();
		HashMap<String,String> map=new HashMap<String,String>();
		
		String str=null;
		Enumeration e=bundle.getKeys();
		while(e.hasMoreElements()){
			str=(String) e.nextElement();
			if (str!=null)
			if (str.length()>1 && str.contains(SEPERATOR)){
				String id=str.substring(0,str.indexOf(SEPERATOR));
				if (!map.containsKey(id)){
					formatList.add(id);
					map.put(id, id);
				}
			}
		}
		return formatList.toArray(new String[formatList.size()]);
	}
	
	/**
	 * Lister alle unike parametre med id=PARAMKEY tilknyttet en id (id kan enten være et importformat eller en importsourcehåndterer)
	 * @param bundle
	 * @param id
	 * @return
	 */
	private static String[] listParameters(ResourceBundle bundle,String id){
		if (id==null)
			return null;
		List<String> paramList=new ArrayList<String>();
		// keySet includes keys from parent bundles as well.
		String[] keys=bundle.keySet().toArray(new String[bundle.keySet().size()]);
		for(String s : keys){
			if (s.startsWith(id+SEPERATOR+PARAMKEY+SEPERATOR)){
				// Strips "id.param." from the key, for example "csv.param.sep" gives "sep"; the
				// rest may still contain dots.
				String sub=s.substring(id.length()+SEPERATOR.length()*2+PARAMKEY.length());
				paramList.add(sub);
			}
		}
		return paramList.toArray(new String[paramList.size()]);
	}

	/**
	 * Lister unike id'er til alle ting i en gitt ressursfil der både visible og enabled er satt til true
	 * @param bundle
	 * @return
	 */
	private static String[] listVisibleAndEnabledUniqueIds(ResourceBundle bundle){
		List<String> visibleFormats=new ArrayList<String>();
		
		for (String formatId : listUniqueKeys(bundle)){
			String visible=getValue(bundle, formatId, VISIBLEFIELD);
			
			//skal ikke legge igjen noen komponenter med rikket visible field
			if (visible==null){
				continue;
			} 
			
			// Enabled is only read when visible is "true"; both must parse as true.
			if (Boolean.parseBoolean(visible)){
				String enabled=getValue(bundle, formatId, ENABLEDFIELD);
				
				//skal ikke legge igjen noen komponenter med rikket enabled field
				if (enabled==null){
					continue;
				}
				
				if (Boolean.parseBoolean(enabled))
					visibleFormats.add(formatId);
			}
		}
		return visibleFormats.toArray(new String[visibleFormats.size()]);
	}
	
	/**
	 * Henter et ImportParameter objekt ut ifra en Bundle
	 * @param bundle
	 * @param parentId (id til format eller importsourcehåndteringen som paramereteret hører til)
	 * @param paramId (id til parameteret)
	 * @return
	 */
	private static ImportParameter getParameter(ResourceBundle bundle,String parentId,String paramId){
		if (bundle==null || parentId==null || paramId==null || parentId.length()<1 || paramId.length()<1)
			return null;
		ImportParameter ip=new ImportParameter();
		//henting av {description};{scope};{type} fra *.properties ressursfil
		String fullValue=getValue(bundle, parentId+SEPERATOR+PARAMKEY, paramId);
		if (fullValue!=null){
			// Trailing empty fields are dropped by split, so "d;1;2;;" gives length 3 and no value
			// is set.
			String[] value=fullValue.split(";");
			//skal være beskrivelse;scope;type;verdi;customclass
			
			if (value.length>2){
				//henter ut full verdi
				ip.setId(paramId);
				ip.setDescription(value[0]);
				// A non-numeric scope or type throws NumberFormatException out of this method; the
				// description has already been set by then.
				ip.setScope(Integer.parseInt(value[1]));
				ip.setType(Integer.parseInt(value[2]));
				if (value.length>=5){
					ip.setCustomClass(value[4]);
					ip.setValue(value[3]);
				} else if (value.length>=4){
					ip.setValue(value[3]);
				}
			}
		}
		return ip;
	}
	
}
