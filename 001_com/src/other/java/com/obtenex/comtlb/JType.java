package com.obtenex.comtlb;

import com.obtenex.comjni.Variant;
import com.obtenex.util.EnumToString;

import java.io.PrintWriter;

/*
encapsulates the differences between the Java types, and the COM types.
It is responsible for printing the conversion code and the declarations,
and for initializing stuff
*/
abstract class JType
{
  /**
   * Shared prefix for generated Variant constructor calls; callers append arguments and the
   * closing parenthesis.
   */
  static final String vCTor = "new com.obtenex.comjni.Variant(";

  /**
  * The number of '*'s, i.e. the depth of the indirection that this type represents
  */
  int refDepth;

  JType(int depth){refDepth=depth;}

  /**
  * the name of this type in java.
  */
  protected abstract String getTypeName();

  protected String getVGet()
  {
    return null;
  }

  protected int getUseVt()
  {
    return 0;
  }

  /**
   * The VarType of this type.
   */
  protected abstract short getVt();

 /**
   * returns true if the single, legal value is of a variant is
   * stored as the single cell inside an array.
   * only if the refdepth is 1 & makes sense (used only for params)
   */
  protected boolean getArray1Support()
  {
    return false;
  }

  //used by the sub classes to calculate the correct default value
  String getDefaultValue(Variant defVal)
  {
      if(defVal != null)
      {
        // Any failure while converting the default value falls back to "null" rather than aborting
        // generation.
        try {return defVal.getObject().toString();}
        catch(Exception e) {return "null";}
      }
      else return "null";
  }

  String getDefaultDeclare(Variant defVal)
  {
    // The cast gives a bare "null" the declared type, for example "(String)null".
    return "("+getTypeName()+")"+getDefaultValue(defVal);
  }

  String getRVDefaultValue()
  {
    return getDefaultDeclare(null);
  }

  void printJavaType(JavaCodeConfig cfg,PrintWriter p,boolean rv)
  {
    // Depth 0, or depth 1 for a return value, prints the bare type; depth 1 elsewhere is a
    // one-cell array used as an out parameter; deeper levels become NativeMemory.
    if(refDepth != 0 && (refDepth != 1 || !rv))
    {
      if(refDepth == 1) p.print(getTypeName()+"[]");
      else p.print("com.obtenex.comjni.NativeMemory");
    }
    else p.print(getTypeName());
  }


  /**
  *Print the declaration of the return value
  */
  void printRVDeclare(JavaCodeConfig cfg,PrintWriter p)
  {
    printJavaType(cfg,p,true);
    p.print(" rv");
    //pointers are always initialized to a new NativeMemory
    if(refDepth>1)   p.print(" =  new com.obtenex.comjni.NativeMemory()");
    else              p.print(" = "+getRVDefaultValue());
  }


  //if the depth < 2 then we are a simple type
  //we just return "new Variant(x,byRef)"
  String getVCtorDefault(Variant def,boolean vRef)
  {
    if(refDepth <= 1)
    {
      String scnd = "";
      // A nonzero getUseVt adds the VarType constant as an extra constructor argument.
      if(getUseVt() != 0)
      {
        scnd = ","+
               EnumToString.toString(varTypeClass==null ? 
		 (varTypeClass=classForName("com.obtenex.comjni.enums.VarType")) :
		 varTypeClass,getUseVt());
      }
      // Depth 1 marks the Variant as by-reference via the trailing "true".
      return vCTor+getDefaultDeclare(def)+scnd+","+
             (refDepth == 1 ? "true" : "false")+")";
    }
    else return vCTor+"new com.obtenex.comjni.NativeMemory())";
  }

  static Class varTypeClass;
  //call to construct a Variant. the value is defValue & the Variant
  //is printed to p.
  //single-cell arrays are wrapped directly unless showError is set.
  void printVCtor(JavaCodeConfig cfg,PrintWriter p,String defValue,boolean direct,boolean showError)
  {
    String sec = "";
    // The VarType class is loaded by reflection once and cached in the static field; every lookup
    // path here fills it the same way.
    String vTypeString = EnumToString.toString(varTypeClass == null  ? 
	  (varTypeClass=classForName("com.obtenex.comjni.enums.VarType")) : varTypeClass,getVt());
	
    if(getUseVt() != 0)
	{
	  sec = ","+EnumToString
                      .toString(varTypeClass == null  ? 
		(varTypeClass=classForName("com.obtenex.comjni.enums.VarType")) : varTypeClass,getUseVt());
    }
    if(refDepth>1)
      p.print("com.obtenex.comjni.Variant.createPPVoidWrapper("+defValue+")");
    else if(refDepth != 0 && !direct)
    {
      // With no array support, or when showError is set, only cell 0 is wrapped; a null array
      // becomes a null NativeMemory Variant of the type's VarType.
      if(showError || !getArray1Support())
      {
        p.print(defValue+"==null ? "+
                "new com.obtenex.comjni.Variant((com.obtenex.comjni.NativeMemory)null,"+vTypeString+") : "+
                "new com.obtenex.comjni.Variant("+defValue+"[0]"+sec+",true)");

      }
      else
      {
        // An array of exactly one element is wrapped as that element; any other length, or null,
        // is passed as a C-style array.
        p.print(defValue+" != null && "+defValue+".length == 1 ? "+
                  "new com.obtenex.comjni.Variant("+defValue+"[0]"+sec+",true) "+
                  " : com.obtenex.comjni.Variant.wrapCStyleArray("+defValue+sec+")");
      }
    }
    else
      p.print("new com.obtenex.comjni.Variant("+defValue+sec+","+
        ( direct ? "true" : "false")+")");
  }

  //get the code for reading a value from a Variant & putting it into
  //the first cell of a destination array.
  //returns null if there is no code.
  //example:   dest[0] = srcV.getInt()
  String getVDispGet(String dest,String srcV)
  {
    String str = getVGet();
    // An empty or null getter name means no simple conversion exists, so null is returned to the
    // caller.
    if(str != null && str.length() > 0)
      return dest+"[0] = "+srcV+"."+getVGet()+"()";
    return null;
  }

  //returns an expression that is the valie of the passed Variant
  //expression. returns null if there is no simple expression that can do that.
  String getVDispRV(String srcV)
  {
    String str = getVGet();
    if(str != null && str.length() > 0)
      return srcV+"."+getVGet()+"()";
    return null;
  }

  //converts from a V* some Variant to the correct java type.
  //give the direct flag for arrays; to say if it is to be assigned directly,
  //or stored into the array
  void printVAssign(JavaCodeConfig cfg,PrintWriter p,String defValue,String srcV,boolean direct,boolean showError)
  {
    // Depth 0 prints nothing: a plain value needs no copy-back from the Variant.
    if(refDepth>1)
      p.println(srcV+".getPPVoidReturnValue("+defValue+");" );
    else if(refDepth==1)
    {
      if(direct)
  	p.println(defValue+"="+srcV+"."+getVGet()+"();");
      else if(showError || !getArray1Support())
  	p.println("if("+defValue+" != null)"+defValue+"[0]"+"="+srcV+"."+getVGet()+"();");
      else
      {
  	// Mirrors printVCtor: a one-element array gets cell 0, otherwise the values are copied back as
  	// a C-style array.
  	p.println("if("+defValue+" != null && "+defValue+
                    ".length == 1)"+
                defValue+"[0] = "+srcV+"."+getVGet()+"(); else "
                +srcV+".getCStyleArrayValues("+defValue+");");
      }
    }
  }

  void printRecFieldMethods(JavaCodeConfig cfg,PrintWriter p,String name,int offset)
  {
    printRecFieldSetMethod(cfg,p,name,offset);
    printRecFieldGetMethod(cfg,p,name,offset);
  }

  void printRecFieldGetMethod(JavaCodeConfig cfg,PrintWriter p,String name,int offset)
  {
    // nothing by default!
  }

  void printRecFieldSetMethod(JavaCodeConfig cfg,PrintWriter p,String name,int offset)
  {
    // nothing by default!
  }

  static void printRecFieldStart(JavaCodeConfig cfg,PrintWriter p,String rvType,String name,String args,int offset)
  {
    p.println("public "+(rvType == null ? "void" : rvType)+" "+name+"("+
              (args == null ? "" : args)+
              ") throws com.obtenex.comjni.ComJniException {");
    // The generated accessor throws NullPointerException when the record has no buffer, then
    // advances to the field offset; a zero offset adds no line.
    p.println("  int buffer = getBuffer();");
    p.println("  if(buffer == 0) throw new NullPointerException();");
    if(offset != 0)
      p.println("  buffer += "+offset+";");
  }

  static String getPropertyName(JavaCodeConfig cfg,String property,boolean get)
  {
      return getPropertyName(cfg,property,get ? 0 : 1);
  }

  static String getPropertyName(JavaCodeConfig cfg,String property,int type)
  {
    String prevName = null;
    switch(type)
    {
      case 0:
        prevName = cfg.getPropGetPrefix();
        break;
      case 1:
        prevName = cfg.getPropSetPrefix();
        break;
      case 2:
        prevName = "replace";
        break;
      case 3:
        prevName = "attach";
        break;
      case 4:
        prevName = "alloc";
        break;
      case 5:
        prevName = "free";
        break;
      default:
    }
    // The prefix is joined to the property with its first letter upper-cased, for example "get"
    // and "count" give "getCount"; an unknown type leaves the prefix null, which concatenates as
    // "null".
    return cfg.checkMethodName(prevName+Character.toUpperCase(property.charAt(0))+
              property.substring(1,property.length()));
  }

  boolean isAutomationCompliant()
  {
    return true;
  }

  static Class classForName(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch(ClassNotFoundException e)
    {
      // A missing runtime class is fatal here, so it is rethrown as an Error rather than a checked
      // exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
