/*
 * Wraps a coclass entry of a type library, using its list of implemented types and each entry's
 * flag bits to pick a default interface and event-source dispinterfaces, and to produce IDL
 * attributes. The constructor registers the coclass with its default interface, if there is one.
 * printJava writes a Java proxy class. Its superclass, creation IID, constructors and listener
 * methods come from getDefaultType, isCreatable and getSourceDisps. printIDL writes the coclass
 * block, and recursGetTypeInfos walks the parent library and every implemented type, using a guid
 * map so each coclass is visited once.
 */
package com.obtenex.comtlb;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.ITypeInfo;
import com.obtenex.comjni.IUnknown;
import com.obtenex.util.Guid;
import com.obtenex.util.Map;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * A COM Coclass
 */

public class CoClass extends TypeInfo {

  CoClass(ITypeInfo typeInfo, TypeLib parent) throws ComJniException {
    super(typeInfo, parent);
    // Runs in the constructor, so the implemented-type flags must already be readable once super
    // has stored the type info and parent.
    IFBase def = getDefaultType();
    if (def != null) {
      def.addCoclass(this);
    }
  } 

  public int getImplTypeCount() {
    return getTypeAttr().getImplTypeCount();    
  }

  /**
   * One slot per implemented entry, in type-library order. printIDL relies on these indexes lining
   * up with getImplTypeAttributes(i).
   */
  public TypeInfo[] getImplTypes() throws ComJniException {
    int n = getImplTypeCount();
    TypeInfo[] tis = new TypeInfo[n];
    for(int i = 0; i < n; i++) {
      tis[i] = getRefTypeInfo(getTypeInfo().getRefTypeOfImplType(i));
    }
    return tis;
  }

  public TypeInfo getImplType(int i) throws ComJniException {
    return getRefTypeInfo(getTypeInfo().getRefTypeOfImplType(i));
  }

  public int getImplTypeFlags(int i) throws ComJniException {
    return getTypeInfo().getImplTypeFlags(i);
  }

  public Attributes getAttributes() throws ComJniException {
    Attributes a = super.getAttributes();
    // mark coclasses that cannot be created (creatable flag 2 not set)
    if ((getTypeFlags() & 2) == 0) {
      a.add(new Attribute("noncreatable"));
    }
    return a;
  }

  /**
   * Each flag bit adds one attribute, and bits combine. For example, flags 3 yields "default" and
   * "source", while flags 0 yields an empty set.
   */
  public Attributes getImplTypeAttributes(int i) throws ComJniException {
    int flags = getTypeInfo().getImplTypeFlags(i);
    Attributes a = new Attributes();
    if ((flags & 1) != 0) {
      a.add(new Attribute("default"));
    }
    if ((flags & 2) != 0) {
      a.add(new Attribute("source"));
    }
    if ((flags & 4) != 0) {
      a.add(new Attribute("restricted"));
    }
    if ((flags & 8) != 0) {
      a.add(new Attribute("defaultvtable"));
    }
    return a;
  }

  public int getTypeKind() {
    return 5;
  }

  public boolean isCreatable() throws ComJniException {
    return (getTypeFlags() & 2) != 0;
  }

  /**
   * Only entries without bit 2 (source) are considered. An entry with bit 8 but not bit 1 is
   * returned at once, and otherwise the last entry with bit 1 wins. Example: flags [1, 3, 8]
   * records index 0, skips index 1 as a source, and returns index 2 immediately. Flags [1, 1]
   * gives index 1. Returns null when no entry qualifies.
   */
  public IFBase getDefaultType() throws ComJniException {
    int idef = -1;
    int n = getImplTypeCount();
    for(int i = 0; i < n; i++) {
      int implFlags = getImplTypeFlags(i);
      if (((implFlags & 1) != 0) && 
            ((implFlags & 2) == 0)) {
        idef = i;
        
      }
      else if (((implFlags & 8) != 0) && 
            ((implFlags & 2) == 0)) {
        return (IFBase) getImplType(i);
      }
    }
    if (idef > -1) {
      return (IFBase) getImplType(idef);
    }
    return null;
  }

  /**
   * Keeps source entries that are dispinterfaces and not dual, so a dual outgoing interface gets
   * no listener methods in printJava. With no matches the result is an empty array, not null.
   */
  public Dispatch[] getSourceDisps() throws ComJniException {
    Vector v = new Vector();
    int n = getImplTypeCount();
    for(int i = 0; i < n; i++) {
      if ((getImplTypeFlags(i) & 2) != 0) {
        IFBase eif = (IFBase) getImplType(i);
        if (eif.isDispInterface() && !eif.isDual()) {
          v.addElement(eif);
        }
      }
    }
    Dispatch[] ads = new Dispatch[v.size()];
    v.copyInto(ads);
    return ads;
  }

  /**
   * The first pass records the last entry flagged both default and source, and notes whether any
   * source entry has bit 8 without bit 1. A default source wins. Otherwise a second pass returns
   * the first bit-8 source that resolves to a Dispatch. Example: flags [10, 3] returns index 1.
   * Returns null if nothing matches.
   */
  public IFBase getDefaultSource() throws ComJniException {
    int idispatch = -1;
    boolean found = false;
    int n = getImplTypeCount();
    for(int i = 0; i < n; i++) {
      int implFlags = getImplTypeFlags(i);
      if (((implFlags & 1) != 0) && 
            ((implFlags & 2) != 0)) {
        idispatch = i;
        
      }
      else if (((implFlags & 8) != 0) && 
            ((implFlags & 2) != 0)) {
        found = true;
      }
    }
    if (idispatch > -1) {
      return (IFBase) getImplType(idispatch);
    }
    else if (found) {
      n = getImplTypeCount();
      for(int i = 0; i < n; i++) {
        int implFlags = getImplTypeFlags(i);
        if (((implFlags & 8) != 0) && 
             ((implFlags & 2) != 0)) {
           TypeInfo ti = getImplType(i);
           if (ti instanceof Dispatch) {
             return (Dispatch) ti;
           }
         }
      }
    }
     return null;
  }

  /**
   * Returns Java source text, not a value. It uses a Dispatch variant when the default interface
   * is dual, otherwise Unknown, and a null object becomes pointer 0. Example: lvarName "v", byRef
   * false gives "com.obtenex.comjni.Variant.jniSetUnknown(v,0,<ptr
   * expr>,com.obtenex.comjni.VarType.UNKNOWN)".
   */
  String getJavaJniVSetEventDisp(JavaCodeConfig config,String lvarName,
                                 String rtLong,boolean byRef) 
      throws ComJniException {
   String vTypeStr = "Unknown";
   String vType = "com.obtenex.comjni.VarType.UNKNOWN";
   IFBase df = getDefaultType();
   if (df != null && df.isDual()) {
     vTypeStr = "Dispatch";
     vType = "com.obtenex.comjni.VarType.DISPATCH";
   } 
   String cast = "((com.obtenex.comjni.IUnknown)" + rtLong + ")";
   String addRefPtr = cast + " == null ? 0 : " + cast + ".getAddRefPtr()";
   if (byRef) {
     return "com.obtenex.comjni.Variant.jniSetRef" +
          vTypeStr + "(" + lvarName + "," + addRefPtr + ")";
   }
   return "com.obtenex.comjni.Variant.jniSet" + 
        vTypeStr + "(" + lvarName + ",0," + addRefPtr +"," + vType + ")";
  }

  /**
   * Emits text that reads an IUnknown pointer out of the variant and wraps it through the
   * generated convertComPtrTo method, passing false for releaseComPtr.
   */
  String getJavaJniVGetEventDisp(JavaCodeConfig config,String vvalue,int errnum) 
                            throws ComJniException {
    String parm1 = vvalue;
    String parm2 = "false";
    return config.getFullTypeName(this,7) + 
           ".convertComPtrTo" + config.getNakedTypeName(this,
                                   1) + 
           "(com.obtenex.comjni.Variant.jniGetUnknown(" +
            parm1 + ")," + parm2 + ")";
  }

  void printJava(JavaCodeConfig config) throws ComJniException, IOException {
    if (config.isVerbose()) {
      config.outStream.println("  coclass\t" + getName());        
    }
    PrintWriter out = config.createPrintWriter(this,7);
    out.println("package " + config.getPkgName(this,7) + ";");
    out.println();
    String tname = config.getNakedTypeName(this,7);
    out.println("// coclass " + getName());
    out.print("public class " + tname);
    String creatorClass;
    // The superclass and interface come from the default type. Without one, the class falls back
    // to the IUnknown wrapper types.
    IFBase df = getDefaultType();
    if (df != null) {
      out.println(" extends " + config.getFullTypeName(df,2) +
              " implements " + 
              config.getFullTypeName(df,1) + " {");
      // coCreateInstance requests IDispatch for dispinterfaces, and for dual interfaces when
      // dispatch is preferred. Otherwise it requests the default interface's own IID.
      if ((df.isDual() && config.isDispPreferred()) || df.isDispInterface()) {
        creatorClass = config.getFullTypeName(IDispatch.IID,1) + ".IID";
      }
      else {
        creatorClass = config.getFullTypeName(df,1) + ".IID";
      }
    }
    else {
      out.println(" extends " + config.getFullTypeName(IUnknown.IID,2) +
                      " implements " + 
                      config.getFullTypeName(IUnknown.IID,1) + " {");
      creatorClass = config.getFullTypeName(IUnknown.IID,1) + ".IID";
    }
    Guid g = getGuid();
    if (!g.isGuidNull()) {
      config.printGuidCTor(out,"ClassID",g);
    }
    String iunkName = config.getFullTypeName(IUnknown.IID,1);
    String super1 = "throws com.obtenex.comjni.ComJniException";
    // The generated factories return null for a zero pointer or a null unknown instead of
    // constructing a wrapper.
    out.println("  public static " + tname + " get" + tname + 
                "FromComPtr(int comPtr,boolean bAddRef) " + super1 +
                " { return comPtr == 0 ? null : new " + tname + 
                "(comPtr,bAddRef); }");
    out.println("  public static " + tname + " get" + tname + 
                "FromComPtr(int comPtr) " + super1 +
                " { return comPtr == 0 ? null : new " + tname + 
                "(comPtr); }");
    out.println("  public static " + tname + " get" + tname + 
                "FromUnknown(" + iunkName + " unk) " + super1 +
                " { return unk == null ? null : new " + tname + 
                "(unk); }");

    // Passes useQI true to the superclass. This is the form the text from getJavaJniVGetEventDisp
    // calls.
    out.println("  public static " + tname + " convertComPtrTo" + tname + 
                "(int comPtr,boolean releaseComPtr) " + super1 +
                " { return comPtr == 0 ? null : new " + tname + 
                "(comPtr,true,releaseComPtr); }");

    // constructors

    out.println("  protected " + tname + 
                "(int comPtr,boolean bAddRef)" + super1 + 
                " { super(comPtr,bAddRef); }");
    out.println("  protected " + tname + 
                "(int comPtr)" + super1 +
                " { super(comPtr); }");
    out.println("  protected " + tname + 
                "(" + iunkName + " unk) " + super1 +
                "{ super(unk); }");
    out.println("  protected " + tname + 
                "(int comPtr,boolean useQI,boolean releaseComPtr)" + super1 +
                " {  super(comPtr,useQI,releaseComPtr); }");

    // Public constructors are emitted only when the creatable flag is set. Both pass false as
    // bAddRef, so the pointer from coCreateInstance is not given an extra reference.
    if (isCreatable()) {
      out.println("  public " + tname + "(short Context) " + super1 + "{ ");
    out.println("    super(com.obtenex.comjni.ComLib.coCreateInstance(ClassID," +
          creatorClass + ",Context),false);");
    out.println("  }");
      out.println("  public " + tname + "() " + super1 + "{ ");
    out.println("    super(com.obtenex.comjni.ComLib.coCreateInstance(ClassID," +
          creatorClass + "),false);");
    out.println("  }");
    }
    // Each source dispinterface gets a vector of event proxies plus add and remove methods. Adding
    // advises a new proxy and stores it. Removing unadvises the first proxy whose listener is the
    // same object (compared by reference) and throws IllegalArgumentException if there is none.
    Dispatch[] ds = getSourceDisps();
    for(int i = 0; i < ds.length; i++) {
      Dispatch d = ds[i];
      String dname = config.getNakedTypeName(d,3);
      String listener = config.getFullTypeName(d,3);
      String eventDispProxy = 
            config.getFullTypeName(d,5);
      String evec = dname + "EventHandlers";
      out.println("  java.util.Vector " + evec + " = new java.util.Vector();");
      out.println("  public void add" + dname + 
           "Listener(" + listener + " listener) throws com.obtenex.comjni.ComJniException {");
      out.println("    " + eventDispProxy + " eHandler = new " + 
                eventDispProxy + "(listener);");
      out.println("    eHandler.advise(this,listener.DIID);");
      out.println("    " + evec + ".addElement(eHandler);");
      out.println("  }");
      out.println("  public void remove" + dname + 
                 "Listener(" + listener + " listener) throws com.obtenex.comjni.ComJniException {");
      out.println("    for(int i = 0; i < " + evec + ".size(); i++){");
      out.println("      if(((" + eventDispProxy + ")" + evec + ".elementAt(i)).listener == listener){");
      out.println("        ((" + eventDispProxy + ")" + evec + ".elementAt(i)).unAdvise(this);");
      out.println("        " + evec + ".removeElementAt(i);");
      out.println("        return;");
      out.println("      }");
      out.println("    }");
      out.println("    throw new IllegalArgumentException();");
      out.println("  }");
    }
    out.println("}");
    out.close();
  }

  void printIDLDecl(PrintWriter out) throws ComJniException {
    out.print("coclass " + getName());
  }

  /**
   * Writes the coclass attributes, then one line per implemented type prefixed by its own flag
   * attributes.
   */
  void printIDL(PrintWriter out) throws ComJniException {
    out.println();
    getAttributes().printlnIDL(out,"  ");
    out.println("  coclass " + getName() + "{");
    TypeInfo[] tis = getImplTypes();
    for(int i = 0; i < tis.length; i++) {
      out.print("    ");
      getImplTypeAttributes(i).printIDL(out);
      out.print(" ");
      tis[i].printIDLDecl(out);
      out.println(";");
    }
    out.println("  };");
  }

  boolean isComObj() throws ComJniException {
    return true;
  }

  void recursGetTypeInfos(JavaCodeConfig config,Map hash,Map phash,boolean isStruct) 
                        throws ComJniException {
    Guid guid = getGuid();
    // The guid is stored before recursing, so cycles back to this coclass through the parent or
    // its interfaces stop here.
    if (hash.get(guid) != null) {
      return;
    }
    hash.put(guid,this);
    getParent().recursGetTypeInfos(config,hash,phash,isStruct);
    TypeInfo[] ifs = getImplTypes();
    for(int i = 0; i < ifs.length; i++) 
      ifs[i].recursGetTypeInfos(config,hash,phash,isStruct);
  }

  JType getJType(JavaCodeConfig config,int nLevel,boolean refOnly) throws ComJniException {
    IFBase df = getDefaultType();
    boolean isDual = df == null ? false : df.isDual();
    // The level is decremented before it is passed, so JTypeCoClass receives nLevel - 1. The dual
    // flag comes from the default interface and is false when there is none.
    return new JTypeCoClass(--nLevel,config.getPkgName(this,7),
             config.getNakedTypeName(this,7),isDual);
  }

}
