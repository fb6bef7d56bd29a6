/*
 * Maps an import file name, compared case-insensitively, to a new instance of the matching import
 * scenario class. Each call builds a fresh object. A null name throws NullPointerException and an
 * unrecognised name yields null.
 */
package com.garrevex.olfi.modules.imports.rutiner;

/**
 * Oppgaven til denne klassen er å returnere riktig Import-scenario.
 */
public class ImportFactory {

    /**
     * Private, so the class is used only through its static method.
     */
    private ImportFactory()
    {
        // Vi skal ikke kunne lage et ImportFactory-objekt!
    }
    
    /**
    * @param fileName Navn på fil som skal importeres
    * 
    * @return Et scenario som sier noe om hvordan vi skal importere en fil, eller null om navnet er ukjent.
    */
    public static Import getImporter(String fileName)
    {
		// Null is rejected with an explicit message before toLowerCase is reached.
		if(fileName == null)
			throw new NullPointerException("Filnavn er null");

		// Each test lowercases the name, so 'Kunder' and 'KUNDER' both give the customer scenario.
		// The first matching test returns, so the order of tests decides which class a repeated
		// name gets.
		if(fileName.toLowerCase().equals("kunder"))
		{
			return new importScenarioKunder();
		}
		// Matching is on the whole name, so 'leverandor' does not select this scenario; only
		// 'leverand' does.
		if(fileName.toLowerCase().equals("leverand"))
		{
			return new ImportScenarioLeverandor();
		}
		if(fileName.toLowerCase().equals("konto"))
		{
			return new ImportScenarioKonto();
		}
		if(fileName.toLowerCase().equals("lonnsart"))
		{
			return new ImportScenarioLonnsart();
		}
		if(fileName.toLowerCase().equals("reskoposter"))
		{
			return new ImportScenarioReskontroPoster();
		}
		if(fileName.toLowerCase().equals("varer"))
		{
			return new ImportScenarioVarer();
		}
		if(fileName.toLowerCase().equals("varebevegelser"))
		{
			// This name and 'varebevegslser' further down both yield ImportScenarioVarebevelgelse.
			return new ImportScenarioVarebevelgelse();
		}
		if(fileName.toLowerCase().equals("stathode"))
		{
			return new ImportScenarioStathode();
		}
		if(fileName.toLowerCase().equals("kontoposter"))
		{
			return new ImportScenarioKontoposter();
		}
		if(fileName.toLowerCase().equals("avdeling"))
		{
			return new ImportScenarioAvdeling();
		}
		if(fileName.toLowerCase().equals("merke"))
		{
			return new ImportScenarioMerke();
		}
		if(fileName.toLowerCase().equals("selger"))
		{
			return new ImportScenarioSelger();
		}
		if(fileName.toLowerCase().equals("prosjekt"))
		{
			return new ImportScenarioProsjekt();
		}
		if(fileName.toLowerCase().equals("aktivitet"))
		{
			return new ImportScenarioAktivitet();
		}
		if(fileName.toLowerCase().equals("bransje"))
		{
			return new ImportScenarioBransje();
		}
		if(fileName.toLowerCase().equals("kategori"))
		{
			return new ImportScenarioKategori();
		}
		if(fileName.toLowerCase().equals("lager"))
		{
			return new ImportScenarioLager();
		}
		if(fileName.toLowerCase().equals("land"))
		{
			return new ImportScenarioLand();
		}
		
		if(fileName.toLowerCase().equals("objekt"))
		{
			return new ImportScenarioObjekt();
		}
		
		if(fileName.toLowerCase().equals("ansatt"))
		{
			return new ImportScenarioAnsatt();
		}
		
		// Whole-name equality keeps 'linje' apart from 'statlinje' and 'innkjopstatlinje', which
		// are checked separately.
		if(fileName.toLowerCase().equals("linje"))
		{
			return new ImportScenarioLinjer();
		}
		
		if(fileName.toLowerCase().equals("hode"))
		{
			return new ImportScenarioHode();
		}
		
		if(fileName.toLowerCase().equals("varegr"))
		{
			return new ImportScenarioVareGrupper();
		}
		
		if(fileName.toLowerCase().equals("varebevegslser"))
		{
			return new ImportScenarioVarebevelgelse();
		}
		
		if(fileName.toLowerCase().equals("eanvarer"))
		{
			return new ImportScenarioEanVarer();
		}
		
		if(fileName.toLowerCase().equals("statlinje"))
		{
			return new ImportScenarioStatLinjer();
		}
		
		if(fileName.toLowerCase().equals("firma"))
		{
			return new ImportScenarioFirma();
		}
		
		if(fileName.toLowerCase().equals("kontokoder"))
		{
			return new ImportScenarioKontokode();
		}
		
		if(fileName.toLowerCase().equals("kundegr"))
		{
			return new ImportScenarioKundeGrupper();
		}
		if(fileName.toLowerCase().equals("kategori"))
		{
			return new ImportScenarioKategori();
		}
		if(fileName.toLowerCase().equals("merknader"))
		{
			return new importScenarioMerknader();
		}
		// Purchase statistics head and line files have their own scenarios, distinct from
		// 'stathode' and 'statlinje'.
		if(fileName.toLowerCase().equals("innkjopstathode"))
		{
			return new ImportScenarioInnkjopStathode();
		}
		if(fileName.toLowerCase().equals("innkjopstatlinje"))
		{
			return new ImportScenarioInnkjopStatLinjer();
		}
		if(fileName.toLowerCase().equals("adresse"))
		{
			return new ImportScenarioLeveringsAdresse();
		}
		if(fileName.toLowerCase().equals("kontaktp"))
		{
			return new ImportScenarioKontaktPerson();
		}
		// Reached for any name not listed above, so callers must handle null.
		return null;

    }
}
