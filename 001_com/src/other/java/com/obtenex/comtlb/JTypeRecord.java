/*
 * Generates Java source fragments for values whose type is a user-defined record, each backed by a
 * generated class that extends com.obtenex.comjni.UDT. Depths 0 and 1 get record-specific code
 * built on that class's constructors, its BufferSize and, when present, its recordCreate and
 * recordCreateCopy helpers. Most deeper cases go to JType. The RecordUnionBase held here supplies
 * getRecordInfo. A null result selects raw memory copies, and a non-null one selects record-info
 * copies in the emitted code.
 */
package com.obtenex.comtlb;

import java.io.PrintWriter;

class JTypeRecord extends JType
{
    String typeName; // fully qualified custom record name
    /**
     * getRecordInfo on this definition decides which copying code is emitted.
     */
    RecordUnionBase mRecordDef;
    JTypeRecord(RecordUnionBase recDef,int refDepth,String typeName) 
    {
        super(refDepth);
        mRecordDef = recDef;
        this.typeName = typeName;
    }
    protected String getTypeName(){
        return typeName;
    }    
    String getVDispGet(String dest,String src){
        // Only depth 0 yields a copy expression, and other depths return null.
        if(refDepth == 0){
            return dest + ".recordCopy("+src+".getRecord())";    
        }
        return null;
    }
    // 0x4024 is VT_BYREF | VT_RECORD
    String getVDispRV(String src){
        // A by-reference record wraps the Variant's record memory in place. Any other record is
        // copied through recordCreateCopy, which RecordUnionBase emits only when getRecordInfo is
        // non-null.
        return src+".getVt() == 0x4024 ? new "+getTypeName()+"("+src+".getRecord()) :  "+ getTypeName() +".recordCreateCopy("+src+".getRecord())";
    }    
    // VT_RECORD
    protected short getVt(){
        return 36;
    }
    void printJavaType(JavaCodeConfig config,PrintWriter out,boolean isRetVal) 
    {
        // Depths 0 and 1 both print the plain class name, not an array type.
        if(refDepth < 2)
            out.print(typeName);
        else
            super.printJavaType(config,out,isRetVal);
    }    

    void printRVDeclare(JavaCodeConfig config,PrintWriter out)
    {
        // At depth 1 the result variable is allocated in one of two ways. Without record info the
        // constructor allocates BufferSize bytes, and with record info recordCreate is used. Depth
        // 0 goes to JType.
        if(refDepth == 1){
            if(mRecordDef.getRecordInfo() == null)
                out.print(typeName+" rv = new "+typeName+"()");
            else
                out.print(typeName+" rv = " + typeName + ".recordCreate()");
        } else
            super.printRVDeclare(config, out);

    }        
    void printVCtor(JavaCodeConfig config,PrintWriter out,String src,boolean isRef,boolean isScalar){
        if(isScalar){
            // At depth 0 the Variant is built by value, and at depth 1 by reference.
            if(refDepth <= 1)
                out.print("new com.obtenex.comjni.Variant((com.obtenex.comjni.UDT)"+src+","+ (refDepth == 0 ? "false" : "true") +")");
            else
                super.printVCtor(config, out,src,isRef,/*isScalar=*/ true);
        } else {
            // For non-scalars, depth 0 uses createVTblRArg. Depth 1 passes the record's buffer
            // address, or 0 for null, to createByRefWrapper.
            if(refDepth == 0) 
                out.print("createVTblRArg(" + src + ")");
            else if(refDepth == 1)
                out.print("com.obtenex.comjni.Variant.createByRefWrapper("+src+" == null ? 0 : "+src+".getBuffer())");
            else
                super.printVCtor(config,out,src,isRef,isScalar);
        }
    }


    void printVAssign(JavaCodeConfig config,PrintWriter out,String dest,String src,boolean isRetVal,boolean isScalar){
        // Depths 0 and 1 emit nothing.
        if(refDepth > 1)
            super.printVAssign(config,out, dest, src, isRetVal,isScalar);

    }
    //WRAPPER STUFF
    void printRecFieldGetMethod(JavaCodeConfig config,PrintWriter out,String attName,int attFlags) 
    {        
        if(refDepth > 1)
            super.printRecFieldGetMethod(config, out,attName, attFlags);
        else if(refDepth == 0)
        {
            // The first getter returns a deep copy. Without record info it copies BufferSize bytes
            // into a new instance, and with record info it calls recordCreateCopy(buffer).
            JType.printRecFieldStart(config,out,getTypeName(),JType.getPropertyName(config,attName,true),null,attFlags);
            if(mRecordDef.getRecordInfo() == null){
                out.println("  "+ typeName +" rv  = new " + typeName + "();");
                out.println("  com.obtenex.comjni.NativeMemory.jniMemCopy(buffer,rv.getBuffer(),"+typeName+".BufferSize);");
                out.println("  return rv;");
            } else 
                out.println("  return "+ getTypeName() +".recordCreateCopy(buffer);"); 
            out.println("}");

            //non deep wrapper
            JType.printRecFieldStart(config,out,getTypeName(),JType.getPropertyName(config,attName,3),null,attFlags);
            // This second getter wraps the field's own memory without copying, so changes write
            // through.
            out.println("  return new "+getTypeName()+"(buffer);");
            out.println("}");
        }
        else
        {
            // At depth 1 the field holds a pointer. The emitted code dereferences it and then
            // steps over cnt records of BufferSize bytes each. With BufferSize 16, cnt 3 and
            // pointer P, the records are at P, P+16 and P+32. A zero pointer leaves every element
            // null.
            JType.printRecFieldStart(config,out,typeName +"[]",JType.getPropertyName(config,attName,true),"int cnt",attFlags);
            out.println("  "+typeName+"[] rv = new "+typeName+"[cnt];");
            out.println("  buffer = com.obtenex.comjni.NativeMemory.jniGetInt(buffer);");
            out.println("  for(int i = 0; i < cnt; i++){");
            out.println("    if(buffer == 0) break;");
            out.println("    rv[i] =  new "+getTypeName()+"(buffer);");
            out.println("    buffer += "+getTypeName()+".BufferSize;");
            out.println("  }");
            out.println("  return rv;");
            out.println("}");
            // This single-record getter returns null when the stored pointer is 0.
            JType.printRecFieldStart(config,out,typeName,JType.getPropertyName(config,attName,true),null,attFlags);
            out.println("  buffer = com.obtenex.comjni.NativeMemory.jniGetInt(buffer);");
            out.println("  if(buffer == 0) return null;");
            out.println("  return new "+getTypeName()+"(buffer);");
            out.println("}");
        }
    }

    void printRecFieldSetMethod(JavaCodeConfig config,PrintWriter out,String attName,int attFlags) 
    {
        if(refDepth > 1)
            super.printRecFieldSetMethod(config,out,attName,attFlags);
        else if(refDepth == 0){
            JType.printRecFieldStart(config,out,null,JType.getPropertyName(config,attName,false),getTypeName() + " rhs",attFlags);
            // Without record info the copy is a raw memory copy. With record info, the static
            // IRecordInfo's recordCopy is used.
            if(mRecordDef.getRecordInfo() == null)
                out.println("  com.obtenex.comjni.NativeMemory.jniMemCopy(rhs.getBuffer(),buffer,"+typeName+".BufferSize);");
            else
                out.println("  "+ getTypeName() + ".getStaticRecordInfo().recordCopy(rhs.getBuffer(),buffer);");
            out.println("}");
        } else {
            // Each of rhs.length records is copied into consecutive BufferSize slots at the
            // pointed-to memory. Nothing is copied if the pointer is 0.
            JType.printRecFieldStart(config,out,null,JType.getPropertyName(config,attName,false),typeName+"[] rhs",attFlags);
            out.println("  buffer = com.obtenex.comjni.NativeMemory.jniGetInt(buffer);");
            out.println("  for(int i = 0; i < rhs.length; i++){");
            out.println("    if(buffer == 0) break;");
            out.println("    com.obtenex.comjni.NativeMemory.jniMemCopy(rhs[i].getBuffer(),buffer,"+ typeName + ".BufferSize);");
            out.println("    buffer += "+getTypeName()+".BufferSize;");
            out.println("  }");
            out.println("}");
            //non deep wrapper
            JType.printRecFieldStart(config,out,null,JType.getPropertyName(config,attName,false),getTypeName() + " rhs",attFlags);
            // This setter repoints the field at rhs's buffer, or 0 for null, instead of copying
            // contents.
            out.println("  com.obtenex.comjni.NativeMemory.jniSetInt(buffer,rhs == null ? 0 : rhs.getBuffer());");
            out.println("}");
        }
    }

}
