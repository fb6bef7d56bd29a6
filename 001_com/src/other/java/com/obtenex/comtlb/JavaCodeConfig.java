/*
 * Holds the options and naming rules for a generator that writes Java wrapper source from COM type
 * libraries. Library GUIDs map to Java package names, and interface or class GUIDs map to class
 * names. Identifiers that clash with Java keywords, reserved method names, registered package
 * names or wrapper locals get escaped, and output files are opened under the root folder. The
 * constructor registers the runtime's built-in interfaces, each marked excluded, so later lookups
 * resolve them to com.obtenex.comjni. Escaping depends on every package name registered so far, so
 * results can change as libraries are added.
 */
package com.obtenex.comtlb;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.ComLib;
import com.obtenex.comjni.Font;
import com.obtenex.comjni.FontEvents;
import com.obtenex.comjni.IAdviseSink;
import com.obtenex.comjni.IAsyncManager;
import com.obtenex.comjni.IBindCtx;
import com.obtenex.comjni.IConnectionPoint;
import com.obtenex.comjni.IConnectionPointContainer;
import com.obtenex.comjni.ICreateTypeInfo;
import com.obtenex.comjni.ICreateTypeInfo2;
import com.obtenex.comjni.ICreateTypeLib;
import com.obtenex.comjni.ICreateTypeLib2;
import com.obtenex.comjni.IDataObject;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IEnumConnectionPoints;
import com.obtenex.comjni.IEnumConnections;
import com.obtenex.comjni.IEnumFORMATETC;
import com.obtenex.comjni.IEnumMoniker;
import com.obtenex.comjni.IEnumSTATDATA;
import com.obtenex.comjni.IEnumString;
import com.obtenex.comjni.IEnumVARIANT;
import com.obtenex.comjni.IErrorInfo;
import com.obtenex.comjni.IFont;
import com.obtenex.comjni.IMoniker;
import com.obtenex.comjni.IPersist;
import com.obtenex.comjni.IPersistStream;
import com.obtenex.comjni.IPicture;
import com.obtenex.comjni.IRunningObjectTable;
import com.obtenex.comjni.ISequentialStream;
import com.obtenex.comjni.IStream;
import com.obtenex.comjni.ISupportErrorInfo;
import com.obtenex.comjni.ITypeInfo;
import com.obtenex.comjni.ITypeInfo2;
import com.obtenex.comjni.ITypeLib;
import com.obtenex.comjni.ITypeLib2;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.LCID;
import com.obtenex.comjni.Picture;
import com.obtenex.comjni.StdFont;
import com.obtenex.comjni.StdPicture;
import com.obtenex.util.Guid;
import com.obtenex.util.Map;
import com.obtenex.util.SortedVector;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;

/**
 * One instance carries the settings for a generation run, while the keyword sets and the
 * wrapped-library cache are static and shared by all instances.
 */
public class JavaCodeConfig {

  /**
   * Sink for progress messages and stack traces, so callers can redirect output by assigning
   * outStream.
   */
  public interface IOutStream {
    void println(String msg);
    void printStackTrace(Throwable e);
  }

  /**
   * Default sink: both methods write to standard output.
   */
  private class SystemOutAdapter implements IOutStream {
    public void println(String msg) {
      System.out.println(msg);
    }
    public void printStackTrace(Throwable e) {
      e.printStackTrace(System.out);
    }
  }

  public IOutStream outStream = new SystemOutAdapter();

  /**
   * Library id used for the runtime's built-in types; getLibPkgName never adds the package base to
   * it.
   */
  static Guid jniLibId = new Guid("75c898ae-be24-4d82-aed8-fb29f1f09734");
  /**
   * Names that must not be used as Java identifiers; every checkXxxName method consults this set
   * through findEqual, with entries compared by String.compareTo.
   */
  static SortedVector jKeyWords = new SortedVector() {
    public int compare(Object o1, Object o2) {
      return ((String)o1).compareTo((String)o2);
    }
  };

  /**
   * Only checkMethodName consults this set, so a COM method named getClass becomes getClass_,
   * while a field or parameter with that name is left as is.
   */
  static SortedVector jReservedMethodNames = new SortedVector() {
    public int compare(Object o1, Object o2) {
      return ((String)o1).compareTo((String)o2);
    }
  };

  /**
   * Only checkParamName consults this set, so a COM parameter called rv or cnt is renamed to _rv
   * or _cnt and cannot shadow these locals.
   */
  static SortedVector jWrapperLocals = new SortedVector() {
    public int compare(Object o1, Object o2) {
      return ((String)o1).compareTo((String)o2);
    }
  };

  /**
   * Runs once at class load, before any instance exists, so the three static sets are complete
   * whenever a check method is called.
   */
  static

  {
    jReservedMethodNames.add("clone");
    jReservedMethodNames.add("equals");
    jReservedMethodNames.add("finalize");
    jReservedMethodNames.add("getClass");
    jReservedMethodNames.add("hashCode");
    jReservedMethodNames.add("notify");
    jReservedMethodNames.add("notifyAll");
    jReservedMethodNames.add("toString");
    jReservedMethodNames.add("wait");
    jReservedMethodNames.add("isValid");
    jReservedMethodNames.add("vtblCall");
    jReservedMethodNames.add("detachPtr");
    jReservedMethodNames.add("getAddRefPtr");
    jReservedMethodNames.add("getPtr");

    jReservedMethodNames.add("getIDsOfNames");
    jReservedMethodNames.add("hasTypeInfo");
    jReservedMethodNames.add("invokeGet");
    jReservedMethodNames.add("invokePut");

    // Java keywords
    jKeyWords.add("assert");
    jKeyWords.add("abstract");
    jKeyWords.add("boolean");
    jKeyWords.add("break");
    jKeyWords.add("byte");
    jKeyWords.add("case");
    jKeyWords.add("catch");
    jKeyWords.add("char");
    jKeyWords.add("class");
    jKeyWords.add("const");
    jKeyWords.add("continue");
    jKeyWords.add("default");
    jKeyWords.add("do");
    jKeyWords.add("double");
    jKeyWords.add("enum");
    jKeyWords.add("else");
    jKeyWords.add("extends");
    jKeyWords.add("final");
    jKeyWords.add("finally");
    jKeyWords.add("float");
    jKeyWords.add("for");
    jKeyWords.add("goto");
    jKeyWords.add("if");
    jKeyWords.add("implements");
    jKeyWords.add("import");
    jKeyWords.add("instanceof");
    jKeyWords.add("int");
    jKeyWords.add("interface");
    jKeyWords.add("long");
    jKeyWords.add("native");
    jKeyWords.add("new");
    jKeyWords.add("package");
    jKeyWords.add("private");
    jKeyWords.add("public");
    jKeyWords.add("short");
    jKeyWords.add("static");
    jKeyWords.add("super");
    jKeyWords.add("switch");
    jKeyWords.add("synchronized");
    jKeyWords.add("this");
    jKeyWords.add("throw");
    jKeyWords.add("protected");
    jKeyWords.add("transient");
    jKeyWords.add("void");
    jKeyWords.add("volatile");
    jKeyWords.add("while");
    jKeyWords.add("throws");
    jKeyWords.add("try");
    jKeyWords.add("return");
    jKeyWords.add("strictfp");
    // literals treated as keywords too
    jKeyWords.add("true");
    jKeyWords.add("false");
    jKeyWords.add("null");

    // local variable names used in the generated wrappers
    jWrapperLocals.add("i");
    jWrapperLocals.add("_v");
    jWrapperLocals.add("rv");
    jWrapperLocals.add("noParam");
    jWrapperLocals.add("cnt");
    jWrapperLocals.add("__vInt");
    jWrapperLocals.add("__vCur");
  }

  /**
   * Every package name that has passed through checkLibName, including the package base with its
   * trailing dot. Method, field and parameter names equal to one of these are escaped, so the set
   * grows as libraries are registered.
   */
  SortedVector libNames = new SortedVector() {
    public int compare(Object o1, Object o2) {
      return ((String)o1).compareTo((String)o2);
    }
  };

  /**
   * Library GUID to package name without the package base; getLibPkgName adds the base on read.
   */
  Map libPkgMap = new Map() {
    public int compare(java.lang.Object o1, java.lang.Object o2) {
      return ((Guid)o1).compare((Guid)o2);
    }
  };

  /**
   * Type GUID to TypeName. Unlike libPkgMap, this comparator accepts null keys and orders them
   * before all others.
   */
  Map typeNameMap = new Map() {
    public int compare(java.lang.Object o1, java.lang.Object o2) {
      if (o1 == null)
        if (o2 == null)
          return 0;
        else
          return -1;
      if (o2 == null)
        return 1;
      return ((Guid)o1).compare((Guid)o2);
    }
  };

  /**
   * After setRootFolder this is empty or ends in a path separator, so createPrintWriter can append
   * the package folder directly.
   */
  String rootFolder = ""; // Root output folder
  String pBase = ""; // Package base
  /**
   * When set, createPrintWriter writes the path of each generated file here; closeAll flushes and
   * closes it.
   */
  PrintWriter listFile = null;
  String listFileName;
  boolean bOptArgs = true; // Generate optional argument overloaded functions
  boolean bMethodsToLower = true; // Lowercase first letter of methods
  boolean bRecursive = true; // Generate code for imported libraries
  boolean bDispPreferred = false;
  boolean bCoclassPreferred = false;
  boolean bVerbose = false;
  boolean bIgnoreLCID = true;
  /**
   * Set through setExtendBaseItf; it is a different value from the bBase parameter of
   * getLibPkgName, which shadows this field inside that method.
   */
  boolean bBase = true;
  /**
   * When true, getPropSetRefName yields a separate setRefXxx name instead of reusing the setXxx
   * name.
   */
  boolean bPutRef = false;
  boolean mLcidUserDefined = false;
  String mSetPrefix = "set";
  String mGetPrefix = "get";

  /**
   * Maps a type library name to a replacement package name; setLibPkgName consults it before
   * escaping.
   */
  private Hashtable libMap;
  int lcid = LCID.getLocalUserDefault();

  /**
   * libMap must be assigned before setLibPkgName runs, because that method reads it. Each
   * setTypeName call below uses TypeItf, which adds no suffix, and the two-argument TypeName
   * constructor, so every built-in type ends up marked excluded.
   */
  public JavaCodeConfig(String RootFolder, String PackageBase, Hashtable libMap) {
    this.libMap = libMap;
    setRootFolder(RootFolder);
    setPackageBase(PackageBase);

    // Goes through the libMap lookup and checkLibName like any other library, so
    // com.obtenex.comjni is also added to libNames.
    setLibPkgName(jniLibId, "com.obtenex.comjni");
    // Assign type names to the base interfaces
    setTypeName(IUnknown.IID, "IUnknown", jniLibId);
    setTypeName(IDispatch.IID, "IDispatch", jniLibId);
    setTypeName(IFont.IID, "IFont", jniLibId);
    setTypeName(Font.DIID, "Font", jniLibId);
    setTypeName(ITypeLib.IID, "ITypeLib", jniLibId);
    setTypeName(ITypeLib2.IID, "ITypeLib2", jniLibId);
    setTypeName(ITypeInfo.IID, "ITypeInfo", jniLibId);
    setTypeName(ITypeInfo2.IID, "ITypeInfo2", jniLibId);
    setTypeName(ICreateTypeLib.IID, "ICreateTypeLib", jniLibId);
    setTypeName(ICreateTypeLib2.IID, "ICreateTypeLib2", jniLibId);
    setTypeName(ICreateTypeInfo.IID, "ICreateTypeInfo", jniLibId);
    setTypeName(ICreateTypeInfo2.IID, "ICreateTypeInfo2", jniLibId);
    setTypeName(IPicture.IID, "IPicture", jniLibId);
    setTypeName(Picture.DIID, "Picture", jniLibId);
    setTypeName(FontEvents.DIID, "FontEvent", jniLibId);
    setTypeName(IEnumVARIANT.IID, "IEnumVARIANT", jniLibId);
    setTypeName(IEnumConnectionPoints.IID, "IEnumConnectionPoints", jniLibId);
    setTypeName(IEnumConnections.IID, "IEnumConnections", jniLibId);
    setTypeName(IConnectionPoint.IID, "IConnectionPoint", jniLibId);
    setTypeName(IConnectionPointContainer.IID, "IConnectionPointContainer", jniLibId);
    setTypeName(IAdviseSink.IID, "IAdviseSink", jniLibId);
    setTypeName(IAsyncManager.IID, "IAsyncManager", jniLibId);
    setTypeName(IBindCtx.IID, "IBindCtx", jniLibId);
    setTypeName(IDataObject.IID, "IDataObject", jniLibId);
    setTypeName(IEnumFORMATETC.IID, "IEnumFORMATETC", jniLibId);
    setTypeName(IEnumMoniker.IID, "IEnumMoniker", jniLibId);
    setTypeName(IEnumSTATDATA.IID, "IEnumSTATDATA", jniLibId);
    setTypeName(IEnumString.IID, "IEnumString", jniLibId);
    setTypeName(IMoniker.IID, "IMoniker", jniLibId);
    setTypeName(IPersist.IID, "IPersist", jniLibId);
    setTypeName(IPersistStream.IID, "IPersistStream", jniLibId);
    setTypeName(IRunningObjectTable.IID, "IRunningObjectTable", jniLibId);
    setTypeName(ISequentialStream.IID, "ISequentialStream", jniLibId);
    setTypeName(ISequentialStream.IID, "ISequentialStream", jniLibId);
    setTypeName(IStream.IID, "IStream", jniLibId);
    setTypeName(StdFont.ClassID, "StdFont", jniLibId);
    setTypeName(StdPicture.ClassID, "StdPicture", jniLibId);
    setTypeName(IErrorInfo.IID, "IErrorInfo", jniLibId);
    setTypeName(ISupportErrorInfo.IID, "ISupportErrorInfo", jniLibId);
  }

  /**
   * Convenience form with no package base and an empty library rename table.
   */
  public JavaCodeConfig(String RootFolder) {
    this(RootFolder, "", new Hashtable());
  }

  public boolean isExtendBaseItf() {
    return bBase;
  }
  public void setExtendBaseItf(boolean val) {
    bBase = val;
  }

  public boolean isVerbose() {
    return bVerbose;
  }
  public void setVerbose(boolean val) {
    bVerbose = val;
  }

  public boolean isDispPreferred() {
    return bDispPreferred;
  }
  public boolean isCoclassPreferred() {
    return bCoclassPreferred;
  }
  public void setDispPreferred(boolean val) {
    bDispPreferred = val;
  }
  public void setCoclassPreferred(boolean val) {
    bCoclassPreferred = val;
  }

  public boolean isRecursive() {
    return bRecursive;
  }

  public void setRecursive(boolean val) {
    bRecursive = val;
  }

  public boolean isMethodsToLower() {
    return bMethodsToLower;
  }

  public void setMethodsToLower(boolean val) {
    bMethodsToLower = val;
  }

  public boolean isOptArgOverloads() {
    return bOptArgs;
  }

  public void setOptArgOverloads(boolean val) {
    bOptArgs = val;
  }

  public boolean isIgnoreLCID() {
    return bIgnoreLCID;
  }

  public void setIgnoreLCID(boolean val) {
    bIgnoreLCID = val;
  }

  public void setPutRef(boolean val) {
    bPutRef = val;
  }

  public boolean isPutRef() {
    return bPutRef;
  }

  public String getListFileName() {
    return listFileName;
  }

  /**
   * Creates any missing parent folders, then opens the file for writing, which truncates an
   * existing file. listFileName changes only after the FileWriter opens successfully.
   */
  public void setListFileName(String val) throws IOException {
    String pathName = new File(val).getParent();
    // getParent returns null for a bare file name, and then no folder is created.
    if (pathName != null && pathName.length() > 0)
      new File(pathName).mkdirs();
    listFile = new PrintWriter(new FileWriter(val));
    listFileName = val;
  }

  /**
   * A null value becomes empty; otherwise a backslash is appended unless the value already ends in
   * a backslash or slash, e.g. out becomes out\ and out/ stays as is.
   */
  public void setRootFolder(String val) {
    rootFolder = val == null ? "" : val;
    if (rootFolder.length() > 0 && rootFolder.charAt(rootFolder.length() - 1) != '\\'
        && rootFolder.charAt(rootFolder.length() - 1) != '/')
      rootFolder += '\\';
  }

  public String getRootFolder() {
    return rootFolder;
  }

  public void setLibPkgName(Guid libId, String libName) {
    setLibPkgName(libId, libName, true);
  }

  /**
   * Returns null for a library that was never registered. Example: with pBase com.acme. and stored
   * name excel, the result is com.acme.excel; for jniLibId it stays com.obtenex.comjni.
   */
  public String getLibPkgName(Guid libId, boolean bBase) {
    String p = (String)libPkgMap.get(libId);
    if (p == null)
      return null;
    // The package base is prepended to every library except the runtime library, whose classes
    // always live in com.obtenex.comjni.
    if (bBase && pBase.length() > 0 && !libId.equals(jniLibId))
      p = pBase + p;
    return p;
  }

  public String getLibPkgName(Guid libId) {
    return getLibPkgName(libId, true);
  }

  /**
   * Trims the value and appends a dot, e.g. com.acme becomes com.acme., so getLibPkgName can
   * concatenate it directly. The result is also recorded in libNames through checkLibName.
   */
  public void setPackageBase(String val) {
    if (val == null)
      val = "";
    pBase = val.trim();
    if (pBase.length() > 0 && pBase.charAt(pBase.length() - 1) != '.')
      pBase += '.';
    pBase = checkLibName(pBase);
  }

  public String getPackageBase() {
    return pBase;
  }

  /**
   * A zero lcid falls back to the user default locale; the flag is stored as given, independent of
   * the value.
   */
  public void setLCID(int lcid, boolean bLCIDDefined) {
    this.lcid = lcid == 0 ? LCID.getLocalUserDefault() : lcid;
    mLcidUserDefined = bLCIDDefined;
  }

  public boolean isLcidUserDefined() {
    return mLcidUserDefined;
  }

  public String getPropGetPrefix() {
    return mGetPrefix;
  }
  public String getPropSetPrefix() {
    return mSetPrefix;
  }
  public void setPropGetPrefix(String val) {
    mGetPrefix = val;
  }
  public void setPropSetPrefix(String val) {
    mSetPrefix = val;
  }

  /**
   * Flushes and closes the list file if one was opened; the field keeps its reference afterwards.
   */
  void closeAll() {
    if (listFile != null) {
      listFile.flush();
      listFile.close();
    }
  }

  /**
   * The libMap rename is applied before the keyword check, so a replacement name is escaped too.
   * With bReplace false, the first name registered for a library id wins and later calls change
   * nothing.
   */
  void setLibPkgName(Guid libId, String libName, boolean bReplace) {
    String seName = (String)libMap.get(libName);
    if (seName != null)
      libName = seName;
    if (bReplace)
      libPkgMap.put(libId, checkLibName(libName));
    else if (libPkgMap.get(libId) == null)
      libPkgMap.put(libId, checkLibName(libName));
  }

  /**
   * Registers a wrapped library under its own GUID and name.
   */
  void setLibPkgName(TypeLib lib, boolean bReplace) throws ComJniException {
    setLibPkgName(lib.getGuid(), lib.getName(), bReplace);
  }

  /**
   * Adds a subpackage by kind: TypeHdlImpl gives .impl, TypeEnum gives .enums and TypeJCW gives
   * .jcw, e.g. com.acme.excel becomes com.acme.excel.enums. All other kinds use the library
   * package itself.
   */
  String getLibPkgName(Guid libId, int nameType) {
    String pn = getLibPkgName(libId);
    switch (nameType) {
      case TypeHdlImpl:
        pn += ".impl";
        break;
      case TypeEnum:
        pn += ".enums";
        break;
      case TypeJCW:
        pn += ".jcw";
        break;
    }
    return pn;
  }

  /**
   * A mapped type uses the library id from its mapping, so a built-in interface found inside
   * another library still resolves to the runtime package. An unmapped type uses its parent
   * library.
   */
  String getPkgName(TypeInfo ti, int nameType) {
    TypeName tn = (TypeName)typeNameMap.get(ti.getGuid());
    return getLibPkgName(tn == null ? ti.getParent().getGuid() : tn.libId, nameType);
  }

  /**
   * Turns the package into a relative folder path by replacing dots with backslashes.
   */
  String getFolderName(TypeInfo ti, int nameType) {
    return getPkgName(ti, nameType).replace('.', '\\');
  }

  /**
   * Replaces any earlier mapping for the GUID. The name is keyword-escaped here, once, and the
   * entry is always marked excluded.
   */
  public void setTypeName(Guid ifGuid, String typeName, Guid libId) {
    typeNameMap.put(ifGuid, new TypeName(checkTypeName(typeName, TypeItf), libId));
  }

  String getFullTypeName(TypeInfo ti, int nameType) throws ComJniException {
    return getPkgName(ti, nameType) + "." + getNakedTypeName(ti, nameType);
  }

  /**
   * A mapped name already includes the suffix for nameType; for an unmapped type, checkTypeName
   * escapes the type info's own name and adds the same suffix.
   */
  String getNakedTypeName(TypeInfo ti, int nameType) throws ComJniException {
    String tn = getNakedTypeName(ti.getGuid(), nameType);
    if (tn == null)
      tn = checkTypeName(ti.getName(), nameType); // not mapped, use the type info's own name
    return tn;
  }

  String getEventHandlerSuffix() {
    return "Adapter";
  }

  String getCOMEventImplSuffix() {
    return "HandlerImpl";
  }

  /**
   * Example: a type named Application yields ApplicationJCW for TypeJCW, ApplicationAdapter for
   * TypeHdl and ApplicationHandlerImpl for TypeHdlImpl; every other kind adds nothing.
   */
  String getSuffix(int nameType) {
    String suffix = "";
    switch (nameType) {
      case TypeJCW:
        suffix = "JCW";
      break;
      case TypeHdl:
        suffix = getEventHandlerSuffix();
      break;
      case TypeHdlImpl:
        suffix = getCOMEventImplSuffix();
      break;
    }
    return suffix;
  }

  // null if the ifGuid has not been mapped
  String getNakedTypeName(Guid ifGuid, int nameType) {
    TypeName tn = (TypeName)typeNameMap.get(ifGuid);
    return tn == null ? null : (tn.name + getSuffix(nameType));
  }

  // null if the ifGuid has not been mapped
  String getFullTypeName(Guid ifGuid, int nameType) {
    TypeName tn = (TypeName)typeNameMap.get(ifGuid);
    // The package comes from the library recorded in the mapping, which need not be the library
    // the type was found in.
    return tn == null ? null : getLibPkgName(tn.libId, nameType) + "." + tn.name + getSuffix(nameType);
  }

  /**
   * True for every GUID registered through setTypeName, since those entries are always created
   * excluded; false for any GUID that is not mapped.
   */
  boolean excludeType(Guid ifGuid) {
    TypeName tn = (TypeName)typeNameMap.get(ifGuid);
    return tn == null ? false : tn.exclude;
  }

  /**
   * Emits a public static Guid field declaration whose initializer is built by printGuidCTorRaw.
   */
  void printGuidCTor(PrintWriter jl, String suffix, Guid guid) {
    jl.print("  public static com.obtenex.util.Guid " + suffix + " = ");
    printGuidCTorRaw(jl, guid);
    jl.println(";");
  }

  /**
   * Expects guid.toString() to have one leading character followed by groups of 8, 4, 4, 4 and 12
   * hex digits, separated by single characters at indexes 9, 14, 19 and 24. The loop reads bytes
   * at positions 20, 22, 25, 27, 29, 31, 33 and 35: the extra increment after k == 1 skips the
   * separator at 24.
   */
  void printGuidCTorRaw(PrintWriter jl, Guid guid) {
    jl.print("new com.obtenex.util.Guid(");
    String g = guid.toString();
    jl.print("0x" + g.substring(1, 9));
    jl.print(",(short)0x" + g.substring(10, 14));
    jl.print(",(short)0x" + g.substring(15, 19));

    jl.print(",new char[]{");
    for (int k = 0, pos = 20; k < 8; ++k, pos += 2) {
      if (k > 0)
        jl.print(',');
      jl.print("0x" + g.substring(pos, pos + 2));
      if (k == 1)
        pos++;
    }
    jl.print("})");
  }

  /**
   * Builds the same constructor text as printGuidCTorRaw, but returns it as a string.
   */
  String getGuidCTor(Guid guid) {
    String gt = "new com.obtenex.util.Guid(";
    String g = guid.toString();
    gt += "0x" + g.substring(1, 9);
    gt += ",(short)0x" + g.substring(10, 14);
    gt += ",(short)0x" + g.substring(15, 19);

    gt += ",new char[]{";
    for (int k = 0, pos = 20; k < 8; ++k, pos += 2) {
      if (k > 0)
        gt += ',';
      gt += "0x" + g.substring(pos, pos + 2);
      if (k == 1)
        pos++;
    }
    return gt + "})";
  }

  /**
   * Creates the root folder, then the package folder beneath it, and throws IOException if either
   * cannot be created. The file is named after the naked type name for nameType, its path is
   * logged to the list file, and it is opened for writing, which overwrites an existing file.
   */
  PrintWriter createPrintWriter(TypeInfo ti, int nameType) throws IOException, ComJniException {
    // create root folder if not exists
    File rf = new File(rootFolder);
    if (!rf.isDirectory() && !rf.mkdirs())
      throw new IOException("Could not create  folder " + rootFolder);
    // create lib folder
    String libFolderName = rootFolder + getFolderName(ti, nameType);
    File libFile = new File(libFolderName);
    if (!libFile.isDirectory() && !libFile.mkdirs())
      throw new IOException("Could not create  folder " + libFile.getPath());

    libFolderName = libFile.getPath() + "\\" + getNakedTypeName(ti, nameType) + ".java";
    if (listFile != null) {
      listFile.println(libFolderName);
      listFile.flush();
    }
    return new PrintWriter(new FileWriter(libFolderName));
  }

  /**
   * nm must be non-empty, because charAt(0) throws otherwise. Example: with lowering on, Quit
   * becomes quit, while Wait becomes wait and then wait_ because wait is a reserved method name.
   */
  String getMethodName(String nm) {
    if (bMethodsToLower)
      nm = Character.toLowerCase(nm.charAt(0)) + nm.substring(1, nm.length());
    return checkMethodName(nm);
  }

  /**
   * Upper-cases the first letter after the prefix regardless of bMethodsToLower, e.g. name with
   * prefix get becomes getName.
   */
  String getPropGetName(String p) {
    return checkMethodName(mGetPrefix + Character.toUpperCase(p.charAt(0)) + p.substring(1, p.length()));
  }

  String getPropSetName(String p) {
    return checkMethodName(mSetPrefix + Character.toUpperCase(p.charAt(0)) + p.substring(1, p.length()));
  }

  /**
   * Example: with bPutRef on, font becomes setRefFont; with it off, the result is setFont, the
   * same as getPropSetName.
   */
  String getPropSetRefName(String p) {
    return bPutRef
      ? checkMethodName(mSetPrefix + "Ref" + Character.toUpperCase(p.charAt(0)) + p.substring(1, p.length()))
      : getPropSetName(p);
  }

  // returns the parameter name with an underscore prepended if the parameter
  // name, with leading underscores stripped, matches a keyword, a library name
  // or a wrapper local
  String checkParamName(String n) {
    String pn = n;
    for (; ;) {
      if (jKeyWords.findEqual(pn) != null || libNames.findEqual(pn) != null || jWrapperLocals.findEqual(pn) != null)
        return "_" + n; // if it is a reserved word - prepend an underscore
      if (pn.length() > 1 && pn.charAt(0) == '_')
        pn = pn.substring(1);
      else
        break;
    }
    return n;
  }

  // appends the folder suffix to the class name
  String checkTypeName(String tName, int nameType) {
    // Escaping comes before the suffix is added, e.g. class with TypeJCW gives class_JCW.
    if (jKeyWords.findEqual(tName) != null)
      tName += "_"; // if it is a reserved word - append an underscore
    return tName + getSuffix(nameType);
  }

  /**
   * Records the escaped form, so later method, field and parameter checks compare against the name
   * actually used as a package.
   */
  private String checkLibName(String tName) {
    if (jKeyWords.findEqual(tName) != null)
      tName += "_"; // if it is a reserved word - append an underscore
    libNames.add(tName);
    return tName;
  }

  // returns the methodname with an underscore appended if the methodname
  // collides with a Java keyword, method names of standard classes including
  // class methods or another library name.
  String checkMethodName(String mName) {
    // The escaped result is not checked again. Example: getClass becomes getClass_, and a name
    // equal to a registered package also gets an underscore.
    if (jKeyWords.findEqual(mName) != null)
      return mName + "_";
    if (jReservedMethodNames.findEqual(mName) != null)
      return mName + "_";
    if (libNames.findEqual(mName) != null)
      return mName + "_";
    return mName;
  }

  // returns the fieldname with an underscore appended if the fieldname
  // collides with a Java keyword or a library name.
  String checkFieldName(String fName) {
    // Unlike checkMethodName, reserved method names are allowed here, so a field named hashCode is
    // kept unchanged.
    if (jKeyWords.findEqual(fName) != null)
      return fName + "_";
    if (libNames.findEqual(fName) != null)
      return fName + "_";
    return fName;
  }

  /**
   * Loads the library file through ComLib, then wraps it through the cache, keyed by library id.
   */
  public static TypeLib wrapTypeLib(String fileName) throws ComJniException {
    return wrapTypeLib(ComLib.loadTypeLib(fileName), fileName);
  }

  public static TypeLib wrapTypeLib(ITypeLib lib) throws ComJniException {
    return wrapTypeLib(lib, null);
  }

  /**
   * Wrappers are cached by library id in a static map shared by all instances. A second call for
   * the same library returns the first wrapper, even when filePath differs, until resetTypeLibMap
   * clears the cache.
   */
  public static TypeLib wrapTypeLib(ITypeLib lib, String filePath) throws ComJniException {
    Guid libId = lib.getLibAttr().getGuid();
    TypeLib res = (TypeLib)sTypeLibMap.get(libId);
    if (res == null) {
      res = new TypeLib(lib, filePath);
      sTypeLibMap.put(libId, res);
    }
    return res;
  }

  public static void resetTypeLibMap() {
    sTypeLibMap.clear();
  }

  // wrapped TypeLibs keyed by library id
  static Map sTypeLibMap = new Map() {
    public int compare(java.lang.Object o1, java.lang.Object o2) {
      if (o1 == null)
        if (o2 == null)
          return 0;
        else
          return -1;
      if (o2 == null)
        return 1;
      return ((Guid)o1).compare((Guid)o2);
    }
  };

  ////////////////////////////
  // Type classification
  //
  static final int TypeItf = 1;
  /**
   * These kind codes select the suffix in getSuffix and the subpackage in getLibPkgName; TypeItf,
   * TypeEvt, TypeCoClass, TypeRecord and TypeUnion get neither.
   */
  static final int TypeJCW = 2;
  static final int TypeEvt = 3;
  static final int TypeHdl = 4;
  static final int TypeHdlImpl = 5;
  static final int TypeEnum = 6;
  static final int TypeCoClass = 7;
  static final int TypeRecord = 8;
  static final int TypeUnion = 9;
  //
  ////////////////////////////

  static class TypeName {
    /**
     * Stored already keyword-escaped by setTypeName and without a kind suffix, since registration
     * uses TypeItf; lookups add the suffix for the requested kind.
     */
    public final String name;
    public final boolean exclude;
    public final Guid libId;

    /**
     * Defaults exclude to true; this is the constructor setTypeName uses.
     */
    TypeName(String name, Guid libId) {
      this(name, libId, true);
    }

    TypeName(String name, Guid libId, boolean exclude) {
      this.name = name;
      this.libId = libId;
      this.exclude = exclude;
    }
  }

}
