/*
 * Describes one dispinterface property read from a VarDesc, and emits it as an IDL line, as Java
 * getter and setter members, or as an event switch case. Java names are built from the configured
 * get or set prefix plus the capitalised property name. Flag bit 1 marks the property read-only,
 * which suppresses the setter.
 */
package com.obtenex.comtlb;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.VarDesc;
import com.obtenex.util.Map;

import java.io.PrintWriter;

/**
 * A property description.
 */

public class DispProp extends VDesc {
  DispProp(VarDesc varDesc, TypeInfo parent) {
    super(varDesc,parent);
  }

  public TDesc getTDesc() throws ComJniException {
    // Builds a new TDesc around the element type on each call, with this property as its owner.
    return new TDesc(getVarDesc().getElemDesc().getTDesc(),this);
  }

  public boolean isReadOnly() {
    return (getFlags() & 1) != 0;
  }

  void recursGetTypeInfos(JavaCodeConfig config,Map hash,Map phash,boolean isStruct) 
                        throws ComJniException {
    getTDesc().recursGetTypeInfos(config,hash,phash,isStruct);
  }

  void printIDL(PrintWriter out) throws ComJniException {
    out.print("    ");
    TDesc td = getTDesc();
    getAttributes().printIDL(out);
    td.printIDL(out,false);
    out.println(getName() + ";");
  }

  // kinds 1 and 3 emit declarations only, 2 emits the dispatch implementation,
  // any other kind emits stub bodies
  void printJava(PrintWriter out,JavaCodeConfig config,int invkind) 
                                 throws ComJniException {
    // Kinds 3 and 4 get no throws clause on the generated members.
    String super1 = (invkind == 3 || invkind == 4) ? "" 
                                            : "throws com.obtenex.comjni.ComJniException ";
    JType jt = getTDesc().getJType(config,0,true);   
    out.print("  public ");
    jt.printJavaType(config,out,true);   
    out.print(" " + getJavaName(config,true) + "() " + super1);
    if (invkind == 3 || invkind == 1) {
     out.println(";");
    }
    else if (invkind == 2) {
      out.println("  {");
      // The generated getter fetches a Variant by member id and converts it. It releases the
      // Variant unless the converted value is that same Variant object, which can happen when the
      // Java type is itself a Variant.
      out.println("    com.obtenex.comjni.Variant _vrv = " +
                  "invokeGet(" + getMemberId() + ");");
      out.print("    ");
      jt.printJavaType(config,out,true);
      out.println(" rv = " + jt.getVDispRV("_vrv") + ";");
      if (jt instanceof JTypeVariant) {
        out.println("    if(_vrv != rv) _vrv.release();");
      }
      else {
        out.println("    _vrv.release();");          
      }
      out.println("    return rv;");
      out.println("  }");
    }
    else {
      out.println("  {");
      out.println("    return " + jt.getRVDefaultValue() + ";");
      out.println("  }");
    }
    // Read-only properties stop here, so only the getter is emitted.
    if (isReadOnly()) {
      return;
    }
    out.print("  public void " + 
               getJavaName(config,false) + 
               "(");
    jt.printJavaType(config,out,true);
    out.print(" rhs) " + super1);
    if (invkind == 3 || invkind == 1) {
     out.println(";");
    }
    else if (invkind == 2) {
      out.println("  {");
      out.print("    com.obtenex.comjni.Variant v = ");
      // The generated setter wraps rhs in a new Variant, sends it with invokePut, then releases
      // it.
      jt.printVCtor(config,out,"rhs",true,true);
      out.println(";");
      out.println("    invokePut(" + getMemberId() + ",v);");
      out.println("    v.release();");
      out.println("  }");
    }
    else {
      out.println("  {}");
    }
  }

  void printJavaEvent(PrintWriter out,JavaCodeConfig config) throws ComJniException {
    // Each event case only prints the getter-style name and reports S_OK.
    out.println("      case " + getMemberId() + ":" );
    out.println("        System.out.println(\"Event " + 
                      getJavaName(config,true) + " called\");");    
    out.println("      return  com.obtenex.comjni.enums.HResult.S_OK;");
  }

  /**
   * Example: name "count" with prefix "get" gives "getCount" before checkMethodName. An empty name
   * throws at charAt(0).
   */
  String getJavaName(JavaCodeConfig config,boolean isGetter) 
                  throws ComJniException {
    String tmpName = getName();
    String prefixName;
    if (isGetter) {
      prefixName = config.getPropGetPrefix();
    }
    else {
      prefixName = config.getPropSetPrefix();
    }
    return config.checkMethodName(prefixName + 
                      Character.toUpperCase(tmpName.charAt(0)) + 
                      tmpName.substring(1,tmpName.length()));
  }

}
