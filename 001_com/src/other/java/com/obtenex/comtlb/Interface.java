/*
 * Models a COM interface read from a type library and turns it into IDL text, a Java interface
 * declaration or a Java wrapper class. Its type data comes from the ITypeInfo passed to the base
 * class. The base interface is the first implemented type, and Func objects are rebuilt from the
 * function descriptors on each getMethods call. recursGetTypeInfos gathers this interface, the
 * result of getParent(), its base chain and its methods' types into a map keyed by GUID. printJava
 * writes one output per call, chosen by the wrapper flag.
 */
package com.obtenex.comtlb;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.ITypeInfo;
import com.obtenex.comjni.IUnknown;
import com.obtenex.util.Guid;
import com.obtenex.util.Map;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Interface represents a described com Interface in a TypeLibrary
 */
public class Interface extends IFBase
{

  Interface (ITypeInfo tinfo, TypeLib tlb) throws ComJniException
  {
    super(tinfo,tlb);
  }

  void recursGetTypeInfos(JavaCodeConfig cfg,Map map,Map stats,boolean deep)
                          throws ComJniException
  {
    Guid guid = getGuid();
    // The GUID entry is stored before recursing, so a type that refers back to this interface, or
    // a repeated visit, returns at once instead of looping.
    if(map.get(guid) != null) return;
    map.put(guid,this);
    getParent().recursGetTypeInfos(cfg,map,stats,deep);
    Interface baseCls = getBaseInterface();
    if(baseCls != null) baseCls.recursGetTypeInfos(cfg,map,stats,deep);
    Func[] funcs = getMethods();
    for(int i=0;i<funcs.length;i++)
    {
      // A failure in one method is reported and skipped so the remaining methods still get
      // visited; when cfg is null the error is dropped without output.
      try
      {
        funcs[i].recursGetTypeInfos(cfg,map,stats,deep);
      }
      catch(Throwable e)
      {
        if(cfg != null)
        {
          cfg.outStream.println("    Error processing method "+funcs[i].getName()
                                +" of interface " + getName());
          if(cfg.isVerbose())
          {
            cfg.outStream.printStackTrace(e);
          }
        }
      }
    }
  }

  /**
   * Returns null when the type lists no implemented types; otherwise the referenced type of
   * implemented type 0 is resolved and cast to Interface.
   */
  public Interface getBaseInterface() throws ComJniException
  {
    return getTypeAttr().getImplTypeCount() == 0 ? null :
                                       (Interface)
                                       getRefTypeInfo(typeInfo.getRefTypeOfImplType(0));
  }


  public Attributes getAttributes() throws ComJniException
  {
    Attributes a = super.getAttributes();
    // "object" goes in at index 0 so it leads the attribute block printed above the interface in
    // IDL.
    a.insert(new Attribute("object"),0);
    return a;
  }
  public Func[] getMethods() throws ComJniException
  {
    // A count of zero yields an empty array, so callers can loop without a null check.
    short cnt = getTypeAttr().getFuncCount();
    Func[] arr = new Func[cnt];
    for(int i=0;i<cnt;i++)
    {
      arr[i] = new Func(typeInfo.getFuncDesc(i),this);
    }
    return arr;
  }
  public int getMethodCount()
  {
    return getTypeAttr().getFuncCount();
  }
  public int getTypeKind()
  {
    // TKIND_INTERFACE
    return 3;
  }
  void printIDLDecl(PrintWriter p) throws ComJniException
  {
    p.print("interface "+getName());
  }
  void printJava(JavaCodeConfig cfg,boolean wrapper) throws ComJniException,IOException
  {
    // 2 = wrapper class, 1 = interface declaration
    int type = wrapper ? 2 : 1;
    if(cfg.isVerbose())
      cfg.outStream.println((wrapper ? "  wrapper\t" : "  interface\t")+getName());
    // The type code selects both the writer and the package, so the declaration (1) and the
    // wrapper (2) are written as separate outputs.
    PrintWriter p = cfg.createPrintWriter(this,type);
    p.println("package "+cfg.getPkgName(this,type)+";");
    p.println();
    p.println("// interface "+getName()+(wrapper ? " Implementation" : " Declaration"));

    TypeInfo baseCls = getBaseInterface();
    // True only when the direct base is IUnknown or IDispatch itself, not some deeper descendant.
    boolean isComDerived = baseCls != null &&
                          (baseCls.getGuid().equals(IUnknown.IID) ||
                           baseCls.getGuid().equals(IDispatch.IID));
    //write class declaration
    if(wrapper)
    {
		String name=cfg.getNakedTypeName(this,type);
		String className=cfg.getFullTypeName(this,1);
		String nackedClassName=cfg.getNakedTypeName(this,1);
		String unknownClassName=cfg.getFullTypeName(IUnknown.IID,1);
		String exceptionClass = "throws com.obtenex.comjni.ComJniException";
      p.print("public class "+name);
      if(baseCls != null) p.print(" extends "+cfg.getFullTypeName(baseCls,type));
      // A root interface with no base extends the vtable wrapper class and, below, gets only the
      // simple comPtr factory and constructor.
      if(baseCls == null)
        p.print(" extends com.obtenex.comjni.jcw.IVTableJCW ");
      p.print(" implements "+className);
    	  // When the base is IUnknown or IDispatch, the wrapper also implements that base's
    	  // declared Java interface (type 1), not only its wrapper class.
    	  if(isComDerived) p.print(", "+cfg.getFullTypeName(baseCls,1));
      p.println(" {");

      if(baseCls == null)
      {
        p.println("  public static "+className+" get"+nackedClassName+"FromComPtr(int comPtr)  { return comPtr == 0 ? null : new "+name+"(comPtr); }");
        p.println("  protected "+name+"(int comPtr){ super(comPtr); }");
      }
      else
      {
        // int and bool version
        p.println("  public static "+className+" get"+nackedClassName+"FromComPtr(int comPtr,boolean bAddRef) "+exceptionClass+" { return comPtr == 0 ? null : new "+name+"(comPtr,bAddRef); }");

        // int version
        p.println("  public static "+className+" get"+nackedClassName+"FromComPtr(int comPtr) "+exceptionClass+" { return comPtr == 0 ? null : new "+name+"(comPtr); }");

        // from unknown
        p.println("  public static "+className+" get"+nackedClassName+"FromUnknown("+unknownClassName+" unk) "+exceptionClass+" { return unk == null ? null : new "+name+"(unk); }");

        p.println("  public static "+className+" convertComPtrTo"+nackedClassName+"(int comPtr,boolean releaseComPtr) "+exceptionClass+" { return comPtr == 0 ? null : new "+name+"(comPtr,true,releaseComPtr); }");

        // constructors
        p.println("  protected "+name+"(int comPtr,boolean bAddRef)"+exceptionClass+" { super(comPtr,bAddRef); }");

        p.println("  protected "+name+"(int comPtr)"+exceptionClass+" { super(comPtr,"+className+".IID); }");
        p.println("  protected "+name+"(int comPtr,com.obtenex.util.Guid guid) "+exceptionClass+" { super(comPtr,guid); }");
        p.println("  protected "+name+"("+unknownClassName+" unk) "+exceptionClass+"{ super(unk,"+className+".IID); }");
        p.println("  protected "+name+"("+unknownClassName+" unk,com.obtenex.util.Guid guid) "+exceptionClass+" { super(unk,guid); }");
        p.println("  protected "+name+"(int comPtr,boolean useQI,boolean releaseComPtr)"+exceptionClass+" { super(comPtr,"+className+".IID,releaseComPtr);}");
        p.println("  protected "+name+"(int comPtr,com.obtenex.util.Guid iid,boolean releaseComPtr)"+exceptionClass+" { super(comPtr,iid,releaseComPtr); }");
      }
    }
    else
    {
      String name=cfg.getNakedTypeName(this,type);
      p.print("public interface "+name);
      // A direct IUnknown or IDispatch base is extended only when isExtendBaseItf is set; any
      // other base is always extended.
      if(baseCls != null && (!isComDerived || cfg.isExtendBaseItf()))
        p.print(" extends "+cfg.getFullTypeName(baseCls,type));
      if(baseCls == null)
        p.print(" extends com.obtenex.comjni.IVTable ");
      p.println(" {");
        //the IID is at the top of the interface
      cfg.printGuidCTor(p,"IID",getGuid());
    }
    Func[] funcs = getMethods();

    for(int i=0;i<funcs.length;i++)
    {
      // Each method is rendered into a buffer and copied to p only after printJavaVTbl returns, so
      // an exception leaves no half-written method in the output, just the comment line below.
      CharArrayWriter c = new CharArrayWriter();
      PrintWriter p1 = new PrintWriter(c);
      try
      {
        funcs[i].printJavaVTbl(p1,cfg,wrapper);
        p1.flush();
        p1.close();
        p.write(c.toCharArray());
      }
      catch(Throwable e)
      {
        p.println("  // unable to create wrapper for function "+funcs[i].getName()+"; exception occurred");
        if(cfg.isVerbose())
        {
          cfg.outStream.println("    Error processing method "+funcs[i].getName());
          // The stack trace is wrapped in a block comment so it sits in the generated source as a
          // comment.
          p.println("/* ");
          e.printStackTrace(p);
          p.println("*/");
        }
      }
    }

    p.println("}");
    p.close();
  }


  JType getJType(JavaCodeConfig cfg,int ref,boolean bDefault)
                 throws ComJniException
  {
    // When the type is used as a default and coclasses are preferred, a single matching coclass
    // supplies the Java type instead.
    if(bDefault && cfg.isCoclassPreferred() )
    {
      CoClass clazz = getUniqueCoClass();
      if(clazz != null)
        return clazz.getJType(cfg,ref,bDefault);
    }
    // The interface is reached through a pointer, so one indirection level is absorbed: ref 1
    // gives depth 0, ref 2 gives depth 1.
    return new JTypeCom(ref-1,cfg.getPkgName(this,1),cfg.getNakedTypeName(this,1),isDual());
  }

  String getJavaJniVSetEventDisp(JavaCodeConfig cfg,String vArr,
                                 String itfClass,boolean isRef)
                                 throws ComJniException
  {
    String cast = "((com.obtenex.comjni.IUnknown)"+itfClass+")";
    // A null reference stores pointer 0; otherwise getAddRefPtr supplies the pointer placed in the
    // variant.
    String castPtr = cast+" == null ? 0 : "+cast+".getAddRefPtr()";
    return (isRef)
           ? "com.obtenex.comjni.Variant.jniSetRefUnknown("+vArr+","+castPtr+")"
           : "com.obtenex.comjni.Variant.jniSetUnknown("+vArr+",0,"+castPtr+",com.obtenex.comjni.VarType.UNKNOWNN)";
  }

  void printIDL(PrintWriter p) throws ComJniException
  {
    p.println();
    getAttributes().printlnIDL(p,"  ");
    p.print("  interface "+getName());
    TypeInfo base = getBaseInterface();
    // Without a base the IDL declaration prints no inheritance clause.
    if(base != null)
    {
      p.print(" : public ");
      p.print(base.getName());
    }
    p.println(" {");
    Func[] funcs = getMethods();
    for(int i=0;i<funcs.length;i++)
      funcs[i].printIDL(p);
    p.println("  };");
  }
}
