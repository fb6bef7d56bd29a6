/*
 * Generates Java source text for parameters, return values and record fields whose type is a COM
 * interface, held as IDispatch or IUnknown according to asDisp. Each print or get method emits a
 * code fragment: a Variant constructor, an assignment out of a Variant, or a record field
 * accessor. Pointers in the emitted code become typed wrappers through the interface's generated
 * JCW class. Reference depths 0 and 1 get interface-specific code, and most deeper cases are
 * passed to JType.
 */
package com.obtenex.comtlb;

import com.obtenex.comjni.Variant;

import java.io.PrintWriter;

class JTypeCom extends JType
{
    String typeName;
    String packageName;
    boolean asDisp;

    /**
     * A negative refDepth is clamped to 0, so it is handled as a plain value.
     */
    JTypeCom(int refDepth,String pkgName,String typeName,boolean asDisp)
    {
        super(refDepth < 0 ? 0 : refDepth);
        this.packageName = pkgName;
        this.typeName = typeName;
        this.asDisp = asDisp;
    }

    // VT_DISPATCH or VT_UNKNOWN
    protected short getVt(){
        return asDisp ? (short)9 : (short)13;
    }
    protected String getTypeName(){
        // For example, package "a.b" and type "IFoo" give "a.b.IFoo". The record field accessors
        // use this as the Java type.
        return packageName + "." + typeName;
    }

    /**
     * At depth 0 or 1, var and isRef are ignored. With asDisp set and refDepth 1, the result is
     * "new com.obtenex.comjni.Variant((com.obtenex.comjni.IDispatch)null,true)". The cast on null
     * picks one Variant constructor overload.
     */
    String getVCtorDefault(Variant var,boolean isRef)
    {
        if(refDepth <= 1){
            String voptId = "new com.obtenex.comjni.Variant(";
            String typeCast = "(" + (asDisp ? "com.obtenex.comjni.IDispatch" : "com.obtenex.comjni.IUnknown") + ")";
            voptId += typeCast + "null" + (refDepth == 1 ? ",true)" : ",false)");
            return voptId;
        }
        return super.getVCtorDefault(var,isRef);

    }
    void printVCtor(JavaCodeConfig config,PrintWriter out,String src,boolean isRef,boolean isScalar){
        if(refDepth <= 1){
            String typeCast = "(" + (asDisp ? "com.obtenex.comjni.IDispatch" : "com.obtenex.comjni.IUnknown") + ")";
            // A single interface value is wrapped directly, and the by-reference flag follows
            // isRef.
            if(refDepth == 0 || (refDepth == 1 && isRef)){
                out.print( "new com.obtenex.comjni.Variant(" + typeCast + src + "," + (isRef?"true":"false") + ")");
            } else {
                // Depth 1 without isRef means src is a holder array. A scalar passes element 0 by
                // reference.
                if(isScalar){
                    out.print("new com.obtenex.comjni.Variant(" + typeCast + src + "[0],true)");
                } else {
                    String arrayCast = "(" + (asDisp ? "com.obtenex.comjni.IDispatch[]" : "com.obtenex.comjni.IUnknown[]") + ")";
                    // The emitted code decides at run time. A non-null array of length 1 becomes a
                    // by-reference Variant of element 0. A null array or any other length goes to
                    // wrapCStyleArray.
                    out.print(src + " != null && " + src + ".length == 1 ? " +
                              "new com.obtenex.comjni.Variant(" + typeCast + src + "[0],true) "
                              + " : com.obtenex.comjni.Variant.wrapCStyleArray(" + arrayCast + src + ")");
                }
            }

        } else{
            super.printVCtor(config,out,src,isRef,isScalar);
        }
    }
    String getComPtrMethod(){
        // For example, package "a.b" and type "IFoo" give "a.b.jcw.IFooJCW.getIFooFromComPtr".
        return packageName + ".jcw." + typeName + "JCW.get" + typeName + "FromComPtr";
    }
    String getConvertComPtrMethod(){
        return packageName + ".jcw." + typeName + "JCW.convertComPtrTo" + typeName;
    }

    /**
     * Depth 2 goes to JType and depth 1 is handled here. Any other depth emits nothing.
     */
    void printVAssign(JavaCodeConfig config,PrintWriter out,String dest,String src,boolean isRetVal,boolean isScalar)
    {
        if(refDepth == 2)
            super.printVAssign(config,out, dest, src,isRetVal,isScalar);
        else if(refDepth == 1)
        {
            if (!isScalar && !isRetVal)
            {// out parm array
                // For an out-parameter array of length 1, the detached pointer fills element 0. A
                // longer array reads dest.length pointers and wraps each one. A null or empty
                // array is left unchanged.
                out.println("if("+dest+" != null && "+dest+".length == 1)"+dest+"[0] = "+getComPtrMethod()+"("+src+".detachUnknownPtr(),false);");
                out.println("else if(" +  dest + " != null && " +  dest + ".length > 1){");
                out.println("  int[] __vInt = " +  src + ".getCStyleUnknownArrayValues("+dest+".length);" );
                out.println("  for(int __vCur = 0; __vCur < __vInt.length;__vCur++)"+dest+"[__vCur] = "+getComPtrMethod()+"(__vInt[__vCur],false);");
                out.println("}");
            } else  {
                // A return value is assigned directly, and other results go into element 0 of the
                // holder array.
                out.println(dest + (isRetVal ? "" : "[0]") + "= "+ getComPtrMethod()+"(" + src + ".detachUnknownPtr(),false);");
            }
        }
    }
    String getVDispGet(String dest,String src){
        // Unlike printVAssign, this uses convertComPtrTo<Name> and passes true as the second
        // argument.
        return dest + "[0]= "+ getConvertComPtrMethod()+"(" + src + ".detachUnknownPtr(),true)";
    }
    String getVDispRV(String src){
        return getConvertComPtrMethod()+"(" + src + ".detachUnknownPtr(),true)";
    }
    // record field wrapper methods
    void printRecFieldGetMethod(JavaCodeConfig config,PrintWriter out,String attName,int attFlags) 
    {
        if(refDepth == 0)
        {
            // The depth 0 getter reads one int at buffer and wraps it as an interface pointer.
            JType.printRecFieldStart(config, out,getTypeName(), JType.getPropertyName(config,attName,true), null, attFlags);
            out.println("  return "+ getComPtrMethod()+"(com.obtenex.comjni.NativeMemory.jniGetInt(buffer),true);");
            out.println("}");
        }
        else if(refDepth == 1)
        {
            // The depth 1 getter takes a count, reads that many ints from buffer, and wraps each
            // one.
            JType.printRecFieldStart(config, out,getTypeName()+"[]", JType.getPropertyName(config,attName,true), "int cnt",attFlags);
            out.println("  int[] _v = new int[cnt];");
            out.println("  com.obtenex.comjni.NativeMemory.jniGetInts(buffer,_v,true);");
            out.println("  "+getTypeName()+"[] rv = new "+getTypeName()+"[cnt];");
            out.println("  for(int i = 0; i < cnt; i++){");
            out.println("    rv[i] = "+getComPtrMethod()+"(_v[i],true);");
            out.println("  }");
            out.println("  return rv;");
            out.println("}");
        }
        else
            super.printRecFieldGetMethod(config, out,attName, attFlags);
    }
    void printRecFieldSetMethod(JavaCodeConfig config,PrintWriter out,String attName,int attFlags) 
    {
        if(refDepth == 0)
        {
            JType.printRecFieldStart(config, out,null, JType.getPropertyName(config,attName,false), getTypeName()+" rhs", attFlags);
            // A null rhs stores 0.
            out.println("  com.obtenex.comjni.NativeMemory.jniSetComPtr(buffer,rhs == null ? 0 : rhs.getPtr(),true,true);");
            out.println("}");
        }
        else if(refDepth == 1)
        {
            JType.printRecFieldStart(config, out,null, JType.getPropertyName(config,attName,false), getTypeName()+"[] rhs", attFlags);
            out.println("  int[] _v = null;");
            // A null or empty rhs passes a null int array to jniSetComPtrs.
            out.println("  if(rhs != null && rhs.length > 0) {");
            out.println("    _v = new int[rhs.length];");
            out.println("    for(int i = 0; i < _v.length; i++)_v[i] = rhs[i].getPtr();");
            out.println("  }");
            out.println("  com.obtenex.comjni.NativeMemory.jniSetComPtrs(buffer,_v,true,true);");
            out.println("}");
        }
        else
            super.printRecFieldSetMethod(config, out,attName, attFlags);
    }
}
