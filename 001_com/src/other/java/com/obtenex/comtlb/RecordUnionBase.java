/*
 * Generates one Java class per type-library record or union. The class extends
 * com.obtenex.comjni.UDT, declares BufferSize from the type's instance size, and gets one set of
 * accessors per field through RecordField. Subclasses supply getCfgType, the display name and,
 * optionally, getRecordInfo. A non-null record info adds a lazily cached static IRecordInfo and
 * create, copy and destroy methods built on it. The class also provides the JTypeRecord and
 * Variant conversion expressions that other generators place around values of this type.
 */
package com.obtenex.comtlb;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IRecordInfo;
import com.obtenex.comjni.ITypeInfo;
import com.obtenex.util.Map;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.PrintWriter;

public abstract class RecordUnionBase extends TypeInfo
{
    RecordUnionBase(ITypeInfo ref,TypeLib tl) 
        throws ComJniException
    {
        super(ref,tl);
    }
    abstract int getCfgType();
    abstract String getNativeTypeDisplayName();
    /**
     * The default null omits the record-info members from the generated class, so JTypeRecord
     * falls back to raw memory copies.
     */
    IRecordInfo getRecordInfo(){return null;}
    
    void printJava(JavaCodeConfig config) 
        throws ComJniException, IOException
    {
        if(config.isVerbose())
            config.outStream.println(getNativeTypeDisplayName() + "\t"+getName());
        int cfgType = getCfgType();
        // The writer returned here is closed once the closing brace is written.
        PrintWriter out = config.createPrintWriter(this,cfgType);
        out.println("package "+config.getPkgName(this,cfgType)+";");
        out.println();
        out.println("// "+getNativeTypeDisplayName()+" "+getName());
        String typeName = config.getNakedTypeName(this,cfgType);
        config.getFullTypeName(this,getCfgType());
        String superName = "com.obtenex.comjni.UDT";
        String jniExceptionName = "throws com.obtenex.comjni.ComJniException";
        out.println("public class "+typeName + " extends " +superName + "{");
        config.printGuidCTor(out,"CLSID",getGuid());
        // The emitted constructors and the copy code built by JTypeRecord use BufferSize.
        out.println("  public static final int BufferSize = " + typeInfo.getTypeAttr().getInstanceSize()+";");
        if(getRecordInfo() != null){
            // The emitted code creates the IRecordInfo on first use, inside synchronized static
            // methods. discardStaticRecordInfo releases it and clears the field, so the next get
            // creates it again.
            out.println("  private static com.obtenex.comjni.IRecordInfo gRecordInfo = null;");
            out.println("  public static synchronized com.obtenex.comjni.IRecordInfo getStaticRecordInfo() " + jniExceptionName + "{");
            out.println("    if(gRecordInfo == null)gRecordInfo = createRecordInfo();");
            out.println("    return gRecordInfo;");
            out.println("  }");
            out.println("  public static synchronized void discardStaticRecordInfo() " + jniExceptionName + "{");
            out.println("    if(gRecordInfo != null){gRecordInfo.release();gRecordInfo = null;}");
            out.println("  }");
            out.println("  public static com.obtenex.comjni.IRecordInfo createRecordInfo() " + jniExceptionName + "{");
            // The lookup uses the parent library's GUID, major and minor version and LCID,
            // together with this type's CLSID.
            out.println("    return com.obtenex.comjni.ComLib.getRecordInfoFromGuids("
                        + config.getGuidCTor(parent.getGuid())+","
                        + parent.tAttr.getMajorVerNum() + ","
                        + parent.tAttr.getMinorVerNum() + ","
                        + parent.tAttr.getLCID()
                        + ",CLSID);\n"
                        +"  }");
            // recordCreate and both recordCreateCopy variants return null when the native call
            // yields 0.
            out.println("  public static "+ typeName+" recordCreate()" + jniExceptionName + "{\n" +
                        "    int nm = getStaticRecordInfo().recordCreate();\n" +
                        "    return nm == 0 ? null : new "+typeName+"(nm);\n" +
                        "  }");
            out.println("  public static "+ typeName+" recordCreateCopy(" + typeName +" src)" + jniExceptionName + "{\n"+
                "    int nm = getStaticRecordInfo().recordCreateCopy(src.getBuffer());\n" +                    
                        "    return nm == 0 ? null : new "+typeName+"(nm);\n" +
                        "  }");
            out.println("  public static "+ typeName+" recordCreateCopy(int src)" + jniExceptionName + "{\n"+
                "    int nm = getStaticRecordInfo().recordCreateCopy(src);\n" +                    
                        "    return nm == 0 ? null : new "+typeName+"(nm);\n" +
                        "  }");                        
            // After the native destroy, the emitted method calls initializeBuffer(0,BufferSize) on
            // this instance.
            out.println("  public void recordDestroy()" + jniExceptionName + "{\n"+
                        "    getRecordInfo().recordDestroy(getBuffer());\n"+
                        "    initializeBuffer(0,BufferSize);\n"+
                        "  }");
            out.println("  public void recordCopy("+typeName+" src)" + jniExceptionName + "{\n" +
                        "    getRecordInfo().recordCopy(src.getBuffer(),getBuffer());\n" +
                        "  }");
            out.println("  public void recordCopy(int src)" + jniExceptionName + "{\n" +
                        "    getRecordInfo().recordCopy(src,getBuffer());\n" +
                        "  }");
            out.println("  public com.obtenex.comjni.IRecordInfo getRecordInfo() " + jniExceptionName + "{");
            out.println("    return getStaticRecordInfo();");
            out.println("  }");
        }
        // The no-argument constructor allocates BufferSize bytes. The int constructor wraps
        // existing memory at address nm.
        out.println("  public " + typeName + "(){ super(BufferSize); }");
        out.println("  public " + typeName + "(int nm){ super(nm,BufferSize); }");
        RecordField[] fields = getFields();

        for(int i = 0; i < fields.length;i++)
        {
            // Each field is rendered into its own buffer before it reaches out. A field that
            // throws then contributes only a comment line, plus a stack trace in a block comment
            // when verbose, and the class still completes.
            CharArrayWriter sw = new CharArrayWriter();
            PrintWriter swo = new PrintWriter(sw);
            try{
                fields[i].printJava(swo,config);
                swo.flush();
                swo.close();
                out.write(sw.toCharArray());
            } catch(Throwable t){
                out.println("  // unable to create wrapper for field " + fields[i].getName()+"; exception occurred");
                if(config.isVerbose()){
                    config.outStream.println("    Error processing field " + fields[i].getName());
                    out.println("/*");
                    t.printStackTrace(out);
                    out.println("*/");
                }
            }
        }
        out.println("}");
        out.close();
    }
    int getFieldCount(){
        return getTypeAttr().getVarCount();
    }
    RecordField[] getFields()
        throws ComJniException
    {
        // One RecordField is built per variable index, from 0 up to the type attribute's variable
        // count.
        RecordField[] rv = new RecordField[getFieldCount()];
        for(int i = 0; i < rv.length;i++)
            rv[i] = new RecordField(getTypeInfo().getVarDesc(i),this);
        return rv;
    }    

    String getJavaJniVGetEventDisp(JavaCodeConfig config,String varExp,int refDepth)
        throws ComJniException
    {
        // The emitted code passes the value from jniGetRecord to the generated class's int
        // constructor.
        return "new " + config.getFullTypeName(this,getCfgType())+"(com.obtenex.comjni.Variant.jniGetRecord("+varExp+"))";
    }
    String getJavaJniVSetEventDisp(JavaCodeConfig config,String vardest,String src,boolean deepCopy)
        throws ComJniException
    {
        // A null source passes 0 as the buffer address, and deepCopy picks the flag passed to
        // jniSetRecord.
        String srcExp = src + " == null ? 0 : " + src + ".getBuffer()";
        String cVExp = "com.obtenex.comjni.Variant.jniSetRecord("+vardest+","+ config.getFullTypeName(this,getCfgType())+".getStaticRecordInfo().getPtr(),"+srcExp+","+(deepCopy ? "true" : "false")+",true)";
        return cVExp;

    }

    void recursGetTypeInfos(JavaCodeConfig config,Map types,Map uruTypes,boolean inc) 
        throws com.obtenex.comjni.ComJniException 
    {
        // Collection is delegated entirely to the parent type library.
        getParent().recursGetTypeInfos(config, types, uruTypes, inc);


    }

    boolean isComObj() throws ComJniException
    {
        return false;
    }
    JType getJType(JavaCodeConfig config,int refDepth,boolean pointer)
        throws ComJniException
    {
        // Every depth gets a JTypeRecord carrying the generated class's full name.
        return new JTypeRecord(this,refDepth,config.getFullTypeName(this,getCfgType()));
    }    
}
