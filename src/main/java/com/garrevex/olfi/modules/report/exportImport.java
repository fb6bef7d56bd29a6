/*
 * Moves report definitions between the database and zip archives. Export writes a report's fields
 * as lines of key and Base64 value, optionally with selection (Utvalg) and group objects as XML,
 * into files named through FileUtil.getTempFile. It then zips those files to the target path and
 * deletes them. Import picks zip entries by extension (.report, .utvalg, .itm, .grp), extracts or
 * reads them, and rebuilds objects with parseInfo or the XML bean mapper. The results are stored
 * through saveReportToDatabase, UtvalgUtil and ReportGroupUtil. Group export and importGroup must
 * agree on the SPLITTTEXT marker that joins the parts of an item file.
 */
package com.garrevex.olfi.modules.report;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.PresentationModel;
import com.garrevex.core.util.Base64;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.ClassAttributeXMLBeanMapper;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.report.group.ReportGroup;
import com.garrevex.olfi.modules.report.group.ReportGroupItem;
import com.garrevex.olfi.modules.report.group.ReportGroupUtil;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;
import com.garrevex.olfi.modules.utvalg.UtvalgUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class exportImport {

	/**
	 * Separates the item XML, the report text and the optional selection XML inside an .itm file.
	 * String.split reads it as a regular expression, in which every character of this marker is
	 * literal, so none of the parts may contain it.
	 */
	private static final String SPLITTTEXT="SPLIT@@22@@HERE";
	
    /**
     * Loads the report whose id equals reportID through DBService and passes the model DBService
     * then holds to export(rapporterObject, String).
     */
    public static void export(String reportID,String path){
    	
    	DBService d=new DBService(rapporterObject.class);
    	d.hente(ModelObject.DATA_EQUAL, reportID);
    	export((rapporterObject) d.getModel(),path);
    	
    }
    public static rapporterObject imports( File file ) 
    {
        
        return imports( file.getAbsolutePath() );
    }
    
	/**
	 * Every entry ending in .report is extracted as the descriptor and every other entry as the
	 * compiled file; if there are several of either, the last one in zip order is kept. The
	 * descriptor text becomes a rapporterObject through parseInfo, and the other file's absolute
	 * path is stored in xml.
	 */
	public static rapporterObject imports(String path){
		File descriptor=null;File jasper=null;
		
		File report=new File(path);
		try{
			
			ZipFile zf=new ZipFile(report);
			
			Enumeration entries = zf.entries();
			while(entries.hasMoreElements()){
				String zipEntryName = ((ZipEntry)entries.nextElement()).getName();
				// The type is the text after the last dot; with no dot, lastIndexOf gives -1 and
				// the whole name is used, e.g. "readme" gives type "readme".
				int i=zipEntryName.lastIndexOf(".");
				String type=zipEntryName.substring(i+1,zipEntryName.length());
				if(type.equalsIgnoreCase("report")){
					// getTempFileForEntry throws for a name that resolves outside the extraction
					// directory, before any bytes are written.
					File target=getTempFileForEntry(zipEntryName);
					copyInputStream(zf.getInputStream(zf.getEntry(zipEntryName)),
				           new BufferedOutputStream(new FileOutputStream(target)));
					descriptor=target;
				}else{
					File target=getTempFileForEntry(zipEntryName);
					copyInputStream(zf.getInputStream(zf.getEntry(zipEntryName)),
							new BufferedOutputStream(new FileOutputStream(target)));
					jasper=target;
				}
			}
				
				zf.close();
			
		}catch (IOException e) {
			e.printStackTrace();
		}
		
		String info=FileUtil.getFil(descriptor.getAbsolutePath());
		rapporterObject o=parseInfo(info);
		// Only the descriptor copy is removed; the extracted compiled file stays on disk because
		// its path is returned in xml.
		descriptor.delete();
		
		if(jasper!=null){  o.setXml(jasper.getAbsolutePath());  }
		return o;	
	}
	
	public static void saveReportToDatabase(rapporterObject ro){
		
		/*
		 * Save to the Rapporter table
		 */
		
		DBService d=new DBService(rapporterObject.class);
		// When a record with this id already exists, dbkey follows the stored record: a null
		// stored dbkey keeps the new object's dbkey null, otherwise the id itself becomes the key.
		if(d.hente(ModelObject.DATA_EQUAL, ro.getRapporterid())){
			if(((rapporterObject)d.getModel()).getDbkey()==null){
				ro.setDbkey(null);
			}else{
				ro.setDbkey(ro.getRapporterid());
			}
		}
		d.lagre(ro);
		/*
		 * save the File
		 */
		
		if(ro.getXml()==null){
			// Without xml there is nothing for the file column, so only the row written by lagre
			// is stored.
			return;
		}
		jData jdata=new jData();
		try{
			// The file column receives the default-charset bytes of the xml string, and the
			// string's character count is passed as the stream length.
			InputStream rep=new ByteArrayInputStream(ro.getXml().getBytes());
			String sq="UPDATE rapporter set Fil=? where RAPPORTERID=?";
    		PreparedStatement  pstmt  =jdata.conn.prepareStatement(sq);
    		pstmt.setBinaryStream(1, rep, ro.getXml().length());
    		pstmt.setString(2, ro.getRapporterid());
    		pstmt.executeUpdate();
		}catch(SQLException exx){
			exx.printStackTrace();
		}finally{
			// The jData connection is closed whether or not the update succeeded.
			jdata.close();
		}
		
		
	}
	public static void saveReportToDatabase(String source){
		saveReportToDatabase(parseInfo(source));
	}
	
	/**
	 * Reads the stream to its end in 4096-byte chunks and decodes each chunk with the default
	 * charset; an IOException gives null. The stream is not closed here.
	 */
	public static String parseISToString(InputStream is){
					 	 
 	    try {
			StringBuffer out = new StringBuffer();
			   byte[] b = new byte[4096];
			   for (int n; (n = is.read(b)) != -1;) {
			       out.append(new String(b, 0, n));
			   }
			return out.toString();
			
 	    }catch (IOException ex) {
			ex.printStackTrace();
		}
		return null;
	}
	/**
	 * Each .itm entry saves its report, and any selection, as soon as it is read, and it records
	 * the old selection id mapped to the new one in hm. The .grp entry is only parsed and held in
	 * rg, because entries can come in any order. The group is saved after the loop, once its
	 * items' ids have been rewritten. Every path returns null, and failures are printed.
	 */
	public static ReportGroup importGroup(File source) {
		
		try{
			ZipFile zf=new ZipFile(source);
			ReportGroup rg=null;
			HashMap hm=new HashMap();
			XML2BeanMapper beanMapper =
		         new ClassAttributeXMLBeanMapper();
			Enumeration entries = zf.entries();
			while(entries.hasMoreElements()){
				rapporterObject o=null;
				UtvalgObject u=null;
				ReportGroupItem rgi=null;
				ZipEntry f=((ZipEntry)entries.nextElement());
				String zipEntryName = f.getName();
				int i=zipEntryName.lastIndexOf(".");
				String type=zipEntryName.substring(i+1,zipEntryName.length());
				
				if(type.equalsIgnoreCase("itm")){
					
					String contents=parseISToString(zf.getInputStream(f));
					String[] sourceData=contents.split(SPLITTTEXT);
					//only item and report: the item has no Utvalg of its own
					if(sourceData.length==2){
						o=parseInfo(sourceData[1]);
						saveReportToDatabase(o);
					}else{
						o=parseInfo(sourceData[1]);
						// hm later stores u.getId() as read after saveReportUtvalg, so the group
						// item points to whatever id that save leaves on the object.
						u=(UtvalgObject) beanMapper.createObject(sourceData[2], UtvalgObject.class);u.setId(null);//ret id så tom db noen problemer
						saveReportToDatabase(o);
						UtvalgUtil.saveReportUtvalg(u,o.getRapporterid());
					}
					rgi=(ReportGroupItem) beanMapper.createObject(sourceData[0], ReportGroupItem.class);
					// An item without its own selection maps its id to the same id as text, e.g.
					// -1 maps to "-1", so the parseInt below gives -1 back.
					if(u!=null)
						hm.put(rgi.getUtvalgid(),u.getId());
					else
						hm.put(rgi.getUtvalgid(),rgi.getUtvalgid()+"");
					
				}else if(type.equalsIgnoreCase("grp")){
					
					rg=(ReportGroup) beanMapper.createObject(parseISToString(zf.getInputStream(f)), ReportGroup.class);
					rg.setId(0);//ret id så tom db noen problemer. giving new id when saving
				}
					
			}
			//lagre reportgroup
			if(rg!=null){
				// Each item's utvalgid needs a key in hm, so its .itm file must be in the same
				// archive. Otherwise hm.get gives null, parseInt throws, and the catch block ends
				// the import before the group is saved.
				for(int i=0;i<rg.getReportGroupItemList().size();i++){
					Integer oldID=rg.getReportGroupItem(i).getUtvalgid();
					Integer newID=Integer.parseInt((String)hm.get(oldID));
					rg.getReportGroupItem(i).setUtvalgid(newID);
					
				}
				ReportGroupUtil.saveReportGroup(rg);
			}
			
			zf.close();
			return null;
		}catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
		
		
	}
	
	/**
	 * Saves every .utvalg entry as a selection attached to reportID, each with its id cleared. Any
	 * exception returns false, and selections saved before it stay saved.
	 */
	public static boolean importUtvalg(File f,String reportID){
		
		try{
			File descriptor=null;
			ZipFile zf=new ZipFile(f);
			Enumeration entries = zf.entries();
			while(entries.hasMoreElements()){
				String zipEntryName = ((ZipEntry)entries.nextElement()).getName();
				int i=zipEntryName.lastIndexOf(".");
				String type=zipEntryName.substring(i+1,zipEntryName.length());
				if(type.equalsIgnoreCase("utvalg")){
					File target=getTempFileForEntry(zipEntryName);
					copyInputStream(zf.getInputStream(zf.getEntry(zipEntryName)),
					           new BufferedOutputStream(new FileOutputStream(target)));
					descriptor=target;
						String utvalgXML=FileUtil.getFil(descriptor);
					XML2BeanMapper beanMapper =
				         new ClassAttributeXMLBeanMapper();
					UtvalgObject b=(UtvalgObject) beanMapper.createObject(utvalgXML, UtvalgObject.class);
					b.setId(null);//ret id så tom db noen problemer
					UtvalgUtil.saveReportUtvalg(b,reportID);
					descriptor.delete();
				}
				
		}
			zf.close();
			return true;
		}catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		
	}
	
	/**
	 * Writes group.grp with the group XML, then one itemN.itm per item. Each item file holds the
	 * item XML, the report text and, when utvalgid is not -1, the selection XML, joined by
	 * SPLITTTEXT. A write failure returns false before any zip is created.
	 */
	public static boolean export(ReportGroup rg,String path){

		List l=rg.getReportGroupItemList();
		String[] rgi=new String[l.size()];
		StringBuffer[] r=new StringBuffer[l.size()];
		String[] u=new String[l.size()];
		List list=new ArrayList();
		BufferedWriter out = null;
		XML2BeanMapper beanMapper =
	         new ClassAttributeXMLBeanMapper();
		//Saving Group Profile As .grp
		File groupFile=FileUtil.getTempFile("group.grp");
		ReportGroupItem rgitem=null;
		
    	try {
		    // The old temp file is deleted first because the writer opens in append mode and would
		    // otherwise add to its old content.
		    if(groupFile.exists()){groupFile.delete();}
			out = new BufferedWriter(new FileWriter(groupFile,true));
			out.write(beanMapper.writeXML(rg));
			out.close();
			list.add(groupFile.getName());	
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
    	
    	//save itm files
    	for(int i=0;i<l.size();i++){
    		rgitem=(ReportGroupItem)l.get(i);
    		rgi[i]=beanMapper.writeXML(rgitem);
    		r[i]=exportReport(reportUtil.getReportObject(rgitem.getReportid()));
    		// -1 marks an item with no selection, which leaves only two parts in its .itm file.
    		if(rgitem.getUtvalgid()!=-1){
    			u[i]=exportUtvalg(UtvalgUtil.getUtvalg(rgitem.getUtvalgid()));
    		}else{
    			u[i]=null;
    		}
    	}
    	for (int i = 0; i < r.length; i++) {
    		// Files are numbered by list position, e.g. the third item becomes item2.itm;
    		// importGroup relies only on the .itm extension, not on these names.
    		File f=FileUtil.getTempFile("item"+i+".itm");
			try {
			    if(f.exists()){f.delete();}
				out = new BufferedWriter(new FileWriter(f,true));
				out.write(rgi[i]);
				out.write(SPLITTTEXT);
				out.write(r[i].toString());
				if(u[i]!=null){
					out.write(SPLITTTEXT);
					out.write(u[i]);
				}
				out.close();
				list.add(f.getName());
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

    	boolean result=createZipFile(list,new File(path));
    	deleteFiles(list);
    	return result;
	}
	
	/**
	 * Rebuilds a rapporterObject from lines made by exportReport, setting each property by its key
	 * name through a JGoodies PresentationModel. The flags issuberport, kilde, synlig and system
	 * are true only when the decoded value is "1", e.g. "MQ==" decodes to "1". The beskrivelse
	 * line is skipped because it is written unencoded. A line that throws, such as one without a
	 * colon, is skipped and the rest still load.
	 */
	public static rapporterObject parseInfo(String txt){
		rapporterObject object=new rapporterObject();
		PresentationModel model = new PresentationModel(object);
		// split drops trailing empty strings, so the final ";\n" adds no extra element. Base64
		// contains no colon, so y[1] holds the whole value.
		String b[]=txt.split(";\n");
		int ant=b.length;
		int teller=0;
		// The do-while runs at least once: empty text splits into one empty string, and that
		// string fails at y[1] and is skipped.
		do{
			try{
				String verdi=b[teller];
				String[] y=verdi.split(":");
				String type=y[0];
				String verdi2="";
				if(!type.equalsIgnoreCase("beskrivelse")){
					verdi2=decode(y[1]);
					if(type.equals("issuberport") || type.equals("kilde") ||type.equals("synlig") ||type.equals("system") ||type.equals("issuberport") ||type.equals("issuberport")){

						if(verdi2.equalsIgnoreCase("1")){
							model.getModel(type).setValue(true);
						}else{
							model.getModel(type).setValue(false);
						}
					}else{
						model.getModel(type).setValue(verdi2);
					}
				}else{verdi2=y[1];}
			}catch(Exception ex){
				
			}
		}while(ant!=++teller);
		
		return object; 
	}
	
	/**
	* Copy an InputStream to an OutputStream.
	* The passed streams will be closed.
	*/
		public final static void copyInputStream (InputStream in, OutputStream out)
			throws IOException {
			// The loop ends when read returns -1; a zero-length read writes nothing.
			byte[] buffer = new byte[1024];
			int len;
		
			while( (len=in.read(buffer)) >= 0)
				out.write(buffer, 0, len);
		
			in.close();
			out.close();

	}
	
	/**
	 * Exports a report and it's corresponding objects
	 * 
	 * @param r The report object to be exported
	 * @param path The path to backup the report to
	 */
	public static void  export(rapporterObject r,String path){

		
		// The random UUID name gives each export its own temp file. The compiled report file from
		// reportUtil is added only when it exists and is not empty.
		StringBuffer b=exportReport(r);
		
		File f = FileUtil.getTempFile(UUID.randomUUID().toString()+".report");
		try {
		    BufferedWriter out = null;;
			// The file is also removed at JVM exit, in addition to deleteFiles below.
			f.deleteOnExit();
			out = new BufferedWriter(new FileWriter(f,true));
			out.write(b.toString());
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		File u = reportUtil.getReportFile(r.getRapporterid());
		
		List list=new ArrayList();
    	list.add(f.getName());
    	if(u.exists()&& u.length()!=0){
    		list.add(u.getName());
    	}
    	
    	createZipFile(list,new File(path));
    	deleteFiles(list);
    	
	}
    /**
     * Works like the single-report export, plus one utvalgN.utvalg file per selection, which
     * importUtvalg reads back. It returns false when a write fails and the zip result otherwise.
     */
    public static boolean export(rapporterObject r,UtvalgObject[] u, String path){
	        	
	        	
	        	StringBuffer b=exportReport(r);
	        	
	        	File f = FileUtil.getTempFile(UUID.randomUUID().toString()+".report");
	        	try {
	        	    BufferedWriter out = null;;
	        	    if(f.exists()){f.delete();}
	        		out = new BufferedWriter(new FileWriter(f,false));
	        		out.write(b.toString());
	        		out.close();
	        	} catch (Exception e) {
	        		e.printStackTrace();
	        		return false;
	        	}
	        	
	            // All selections are serialised before any selection file is written, so utvalg[i]
	            // matches u[i] by position.
	            String[] utvalg=new String[u.length];
	            for(int i=0;i<u.length;i++){
	            	utvalg[i]=exportUtvalg(u[i]);
	            }
	        	
	        	File g = reportUtil.getReportFile(r.getRapporterid());
	        	
	        	List list=new ArrayList();
	        	list.add(f.getName());
	        	
	        	
	        	if(g.exists()&& g.length()!=0){
	        		list.add(g.getName());
	        	}
	        	try {
		        	for(int i=0;i<utvalg.length;i++){
		        		File ut = FileUtil.getTempFile("utvalg"+i+".utvalg");
		        		if(ut.exists()){ut.delete();}
		        		BufferedWriter out = null;
		        		out = new BufferedWriter(new FileWriter(ut,true));

		        		out.write(utvalg[i]);
		        		out.close();
		        		// Only non-empty selection files are listed for the zip.
		        		if(ut.exists()&& ut.length()!=0){
			        		list.add(ut.getName());
			        	}
		        	}
		        	
		        }
	        	catch (Exception e) {e.printStackTrace();return false;}
	        	
	        	boolean a=createZipFile(list,new File(path));
	        	deleteFiles(list);
	        	
	        	return a;
	            	
	}
    
    /**
     * Writes the report fields in the .report text format.
     * @param r the report to write
     */
	private static StringBuffer exportReport(rapporterObject r) {
		// Values are Base64-encoded, so a ";" or ":" inside a field such as the SQL cannot break
		// the split in parseInfo. The flags are written as encoded "1" or "0".
		StringBuffer b=new StringBuffer();
		
		
		b.append("beskrivelse:"+r.getNavn()+";\n");
		b.append("felter:"+encode((r.getFelter()))+";\n");
		b.append("rapporterid:"+encode((r.getRapporterid()))+";\n");
		b.append("filpath:"+encode((r.getFilpath()))+";\n");
		b.append("menyid:"+encode(r.getMenyid())+";\n");
		b.append("navn:"+encode(r.getNavn())+";\n");
		b.append("reportsql:"+encode(r.getReportsql())+";\n");
		b.append("subreport:"+encode(r.getSubreport())+";\n");
		b.append("tabell:"+encode(r.getTabell())+";\n");
		b.append("type:"+encode(r.getType())+";\n");
		if(r.getIssuberport()){
			b.append("issuberport:"+encode("1")+";\n");
		}else{
			b.append("issuberport:"+encode("0")+";\n");
		}
		if(r.getKilde()){
			b.append("kilde:"+encode("1")+";\n");
		}else{
			b.append("kilde:"+encode("0")+";\n");
		}
		if(r.getSynlig()){
			b.append("synlig:"+encode("1")+";\n");
		}else{
			b.append("synlig:"+encode("0")+";\n");
		}
		if(r.getSystem()){
			b.append("system:"+encode("1")+";\n");
		}else{
			b.append("system:"+encode("0")+";\n");
		}
		b.append("defaultwhere:"+encode(r.getDefaultwhere())+";\n");
		
		return b;
	}
	
	/**
	 * Uses the same mapper class that importGroup and importUtvalg use to read the XML back.
	 */
	private static String exportUtvalg(UtvalgObject u ) {
		XML2BeanMapper beanMapper =
	         new ClassAttributeXMLBeanMapper();
	return beanMapper.writeXML(u);}
	
	/**
	 * Encodes the default-charset bytes of b. A null b makes getBytes throw, which is caught, so
	 * the field is written with an empty value.
	 */
	private static String encode(String b) {
		try {
			return new String(Base64.encodeBytes(b.getBytes()));
		} catch (Exception e) {
		
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Returns "" when decoding fails, so a broken value loads as empty text and parseInfo keeps
	 * going.
	 */
	private static String decode(String b) {
		try {
			return new String(Base64.decode(b));
		} catch (Exception e) {
		
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * Creates a Zipfile from the given temp files
	 * @param filer A list containing Temp Filenames to zip
	 * @param f The zip file to create
	 * @return boolean if the zip file was created
	 */
	private static boolean createZipFile(List filer,File f) {

		// Each name is resolved again through FileUtil.getTempFile and stored under its bare file
		// name, so the archive has no folders. An IOException returns false.
		Object[] filenames=filer.toArray();
		byte[] buf = new byte[1024];	 
		try {
			String outFilename =f.getAbsolutePath();
			ZipOutputStream out = new ZipOutputStream(new FileOutputStream(outFilename));
	 
			for (int i = 0; i < filenames.length; i++) {
				File tempFile=FileUtil.getTempFile((String)filenames[i]);
				FileInputStream in = new FileInputStream(tempFile);
				out.putNextEntry(new ZipEntry(tempFile.getName()));
				int len;
				while ((len = in.read(buf)) > 0) { out.write(buf, 0, len); }
					out.closeEntry();
					in.close();
			}	
			out.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * Resolves the entry name through FileUtil.getTempFile and canonicalises it. It then compares
	 * the result with the canonical parent that getTempFile gives for the name's last part alone.
	 * A name such as "../x.report" resolves outside that directory and throws IOException.
	 */
	private static File getTempFileForEntry(String entryName) throws IOException {
		File target=FileUtil.getTempFile(entryName).getCanonicalFile();
		File base=FileUtil.getTempFile(new File(entryName).getName()).getCanonicalFile().getParentFile();
		if(base==null){
			throw new IOException("Invalid zip entry: "+entryName);
		}
		String basePath=base.getPath();
		// The separator is appended so that a sibling directory whose name starts with the same
		// text fails the prefix test.
		if(!basePath.endsWith(File.separator)){
			basePath=basePath+File.separator;
		}
		if(!target.getPath().startsWith(basePath)){
			throw new IOException("Invalid zip entry: "+entryName);
		}
		return target;
	}
	/**
	 * Deletes each listed name as resolved by FileUtil.getTempFile; a failure on one name is
	 * printed and the remaining names are still tried.
	 */
	private static void deleteFiles(List filer){
		Object[] filenames=filer.toArray();
		for (int i = 0; i < filenames.length; i++) {
			try{
				File b =FileUtil.getTempFile((String)filenames[i]);
				b.delete();
		}catch(Exception e){e.printStackTrace();}
		}
	}
}
