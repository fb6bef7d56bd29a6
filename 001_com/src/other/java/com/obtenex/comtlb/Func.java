/*
 * Wraps one function description from a COM type library, together with the type info that owns
 * it, and turns it into IDL text and generated Java source. Parameter data comes from
 * getParamDescs, which pairs each element description with a unique name taken from the owning
 * type info. Each caller rebuilds that array instead of caching it. getOptionalArgCount finds how
 * many trailing optional parameters exist. The public print methods use that count to emit one
 * Java method per allowed number of optional arguments, either as a vtable call or as a dispatch
 * invoke. printJavaDispEvent emits a switch case that forwards an incoming event to a listener.
 */
package com.obtenex.comtlb;

import com.obtenex.comjni.ComJniException;

import java.io.PrintWriter;

public class Func
{

	//====================================================================================
	TypeInfo parent;
	/**
	 * Raw description from which every kind, flag, offset and element description is read; Func
	 * keeps no other state.
	 */
	FuncDesc fDesc;

	//--------------------------------------------------------------------------
	Func(com.obtenex.comjni.FuncDesc _fDesc,TypeInfo _parent)
	{
		parent = _parent;
		fDesc = _fDesc;
	}

	//--------------------------------------------------------------------------
	public Attributes getAttributes()
		throws ComJniException
	{
		Attributes ret = new Attributes();
		
		//check for dispid: dispatch and dual interface
		boolean dIdNeed = false;
		// A member id attribute is added only for members of a Dispatch parent or of an Interface
		// that reports itself dual; other interfaces get none.
		if(getParent() instanceof com.obtenex.comtlb.Dispatch) 
			dIdNeed = true;
		else if(getParent() instanceof com.obtenex.comtlb.Interface && ((com.obtenex.comtlb.Interface)getParent()).isDual() )
			dIdNeed = true;
		if(dIdNeed)
			ret.add(new Attribute("id",getMemberId(),true));
			
			
		//find out what attributes it is
		switch(getInvokeKind())
		{
		// Invoke kind 1 adds nothing, kinds 2, 4 and 8 map to the property attributes below, and
		// any other value also adds nothing.
		case 1:
			//no attribute
			break;
		case 2:
			ret.add(new Attribute("propget"));
			break;
		case 4:
			ret.add(new Attribute("propput"));
			break;
		case 8:
			ret.add(new Attribute("propputref"));
			break;
		}
		
		//documentation. we are interested in a few attributes only
		com.obtenex.comjni.Documentation doc = getDocumentation();
		// Empty strings and a zero help context count as absent, so only documentation entries
		// that are present become attributes.
		if(doc.docString.length() > 0)
			ret.add(new Attribute("helpstring",doc.docString));
		if(doc.helpFile.length() > 0)
			ret.add(new Attribute("helpfile",doc.helpFile));
		if(doc.helpContext != 0)
			ret.add(new Attribute("helpcontext",doc.helpContext));
			
		//function flags
		int flags = getFlags();
		// Each set bit of the function flags adds its own attribute independently, so one function
		// can carry several of them.
		if((flags & 0x40) != 0)
			ret.add(new Attribute("hidden"));
		if((flags & 0x1) != 0)
			ret.add(new Attribute("restricted"));
		if((flags & 0x400) != 0)
			ret.add(new Attribute("nonbrowsable"));
			
		if((flags & 0x2) != 0)
			ret.add(new Attribute("source"));
		if((flags & 0x4) != 0)
			ret.add(new Attribute("source"));
		if((flags & 0x8) != 0)
			ret.add(new Attribute("requestedit"));
		if((flags & 0x10) != 0)
			ret.add(new Attribute("displaybind"));
		if((flags & 0x20) != 0)
			ret.add(new Attribute("defaultbind"));
		if((flags & 0x1000) != 0)
			ret.add(new Attribute("immediatebind"));
			
		if((flags & 0x80) != 0)
			ret.add(new Attribute("usesgetlasterror"));
		if((flags & 0x100) != 0)
			ret.add(new Attribute("defaultcollelem"));
		if((flags & 0x200) != 0)
			ret.add(new Attribute("uidefault"));
		
		
		
		//variable argument list
		if(hasVarArgs())
			ret.add(new Attribute("vararg"));
		return ret;
	}
	
	
	//--------------------------------------------------------------------------
	/**
	 * virtual call id -> offset in VTbl 
	 */
	public int getVTblOffs()
	{
		// Offset stored in the description, written unchanged into the generated vtblCall.
		return fDesc.getOVft();
	}

	//--------------------------------------------------------------------------
	public boolean hasVarArgs()
	{
		// A parameter-optional count of -1 is the marker treated here as a variable argument list.
		return fDesc.getCParamsOpt() == -1;
	}
	
	//--------------------------------------------------------------------------
	public int getMemberId()
	{
		return fDesc.getMemid();
	}

	//--------------------------------------------------------------------------
	public int getFuncKind()
	{
		return fDesc.getFuncKind();
	}

	//--------------------------------------------------------------------------
	public int getInvokeKind()
	{
		return fDesc.getInvKind();
	}

	//--------------------------------------------------------------------------
	public int getFlags()
	{
		return fDesc.getFuncFlags();
	}

	//--------------------------------------------------------------------------
	public com.obtenex.comjni.Documentation getDocumentation()
		throws ComJniException
	{
		return fDesc.getDocumentation();
	}

	//--------------------------------------------------------------------------
	public String getName()
		throws ComJniException
	{
		// Asks the owning type info for a single name; element 0 of the result is the member's own
		// name.
		return ((String[])getParent().getTypeInfo().getNames(getMemberId(),1))[0];
	}
	
	//--------------------------------------------------------------------------
	/**
	 * return type description
	 */
	public com.obtenex.comtlb.TDesc getRetValDesc()
	{
		// Wraps the return element's type description and links it back to this function.
		return new com.obtenex.comtlb.TDesc(fDesc.getElemDescFunc().getTDesc(),this);
	}
	
	//--------------------------------------------------------------------------
	/**
	 * param count
	 */
	public int getParamCount()
	{
		return fDesc.getParamCount();
	}

	//--------------------------------------------------------------------------
	/**
	 * count optional params
	 */
	public int getOptionalArgCount(JavaCodeConfig config)
		throws ComJniException
	{
		com.obtenex.comtlb.FuncArg[] fa = getParamDescs();
		boolean setGet = isPropPut();
		// Counting starts at the last parameter and walks backwards, so only the optional
		// parameters at the tail are counted; a trailing retval is skipped first because it
		// becomes the Java return value.
		int idx = fa.length-1;
		
		//skip return value
		if(idx >= 0 && fa[idx].isRetVal())
			idx--;
		
		int optionalC = 0;
		// Example: for (a, optional b, optional c, retval r), r is skipped, c and b are counted,
		// and a stops the count, giving 2. An ignored LCID is passed over without ending the
		// count.
		for(;idx >= 0; idx--)
		{
			//check lcid
			if(fa[idx].isLCID() && config.isIgnoreLCID())
				continue;
			// For a property put, the last parameter (the assigned value) is passed over even when
			// it is required, so the optionals before it still count.
			if(fa[idx].isOptional())
			{
				optionalC++;
				continue;
			}
			
			//the last arg of a propput is the assigned value
			if(setGet && idx >= fa.length-1)
				continue;
			
			//non optional
			return optionalC;
		}
		// If no required parameter is met, the loop runs out and the full count is returned; an
		// empty parameter list gives 0.
		return optionalC;
	}
	
	
	//--------------------------------------------------------------------------
	/**
	 * get param descriptions as an array
	 */
	public com.obtenex.comtlb.FuncArg[] getParamDescs()
		throws ComJniException
	{
		// Holds one FuncArg per declared parameter, retval and LCID included; callers do their own
		// filtering.
		com.obtenex.comtlb.FuncArg[] ret = new com.obtenex.comtlb.FuncArg[getParamCount()];
		com.obtenex.comjni.ElemDesc[] eds = fDesc.getElemDescParam();
		// One more name than there are parameters is requested because index 0 holds the function
		// name. The code allows the returned array to be shorter than that.
		String[] names = parent.getTypeInfo().getNames(getMemberId(),ret.length+1);
		
		//parameter names.
		com.obtenex.util.SortedVector vecNames = new com.obtenex.util.SortedVector()
		{
			public int compare(Object o1, Object o2)
			{
				return ((String)o1).compareTo((String)o2);
			}
		}; 
		for(int i = 0; i < ret.length; i++)
		{
			// A parameter without a returned name becomes rhs. A null or empty name becomes arg
			// plus its 1-based position, e.g. arg3 for the third parameter.
			String paramName = (i+1) < names.length?names[i+1]:"rhs";
			if(paramName == null || paramName.length() == 0)
				paramName = "arg"+(i+1);
			//now check for the name uniqueness
			while(!vecNames.add(paramName))
			{
				// Appends a until the sorted set accepts the name: two parameters named x become x
				// and xa, and a third becomes xaa.
				paramName += "a";
			}
			// eds is indexed in step with ret, so it must hold at least getParamCount entries.
			ret[i] = new com.obtenex.comtlb.FuncArg(paramName,eds[i],this);
		}
		return ret;
	}

	//--------------------------------------------------------------------------
	public com.obtenex.comtlb.TypeInfo getParent()
	{
		return parent;
	}
	
	//--------------------------------------------------------------------------
	public com.obtenex.comjni.FuncDesc getFuncDesc()
	{
		return fDesc;
	}
	
	//--------------------------------------------------------------------------
	void recursGetTypeInfos(JavaCodeConfig config,com.obtenex.util.Map type2tlb,com.obtenex.util.Map tlb2type,boolean dispV)
		throws ComJniException
	{
		// Visits the return type first and then each parameter, all sharing the same two maps, so
		// the types found through any of them accumulate together.
		getRetValDesc().recursGetTypeInfos(config,type2tlb,tlb2type,dispV);
		com.obtenex.comtlb.FuncArg[] fa = getParamDescs();
		for(int i = 0; i < fa.length; i++)
			fa[i].recursGetTypeInfos(config,type2tlb,tlb2type,dispV);
	}
	
	//--------------------------------------------------------------------------
	void printIDL(PrintWriter pw)
		throws ComJniException
	{
		// Emits one indented IDL declaration ending in ");" with commas only between parameters.
		pw.print("    ");
		getAttributes().printIDL(pw);

		getRetValDesc().printIDL(pw,false);
		pw.print(getName()+"(");
		com.obtenex.comtlb.FuncArg[] args = getParamDescs();
		for(int i = 0; i < args.length ;i++)
		{
			args[i].printIDL(pw);
				if(i<args.length-1)
					pw.print(", ");
		}
		pw.println(");");
	}
	
	//--------------------------------------------------------------------------
	private void printJavaVTbl(PrintWriter pw,JavaCodeConfig config,int optionalArgC,boolean printBody)
		throws ComJniException
	{
		// Emits one Java method that calls the function through its vtable slot. optionalArgC is
		// how many optional parameters appear in the signature; the rest are passed their
		// defaults.
		String space = "  ";
		pw.print(space+"public ");
		com.obtenex.comtlb.FuncArg[] fa = getParamDescs();
		
		//a trailing retval param becomes the java return value
		JType rDescRV = null;
		int endParamIdx = fa.length;
		// Only a retval in the very last position becomes the return type; endParamIdx then
		// excludes it from the parameter list.
		if(fa.length > 0 && fa[fa.length-1].isRetVal() )
		{
			rDescRV = fa[fa.length-1].getJType(config,0,true);
			endParamIdx--;
		}
		if(rDescRV == null)
		{
			pw.print("void");
		}
		else
			rDescRV.printJavaType(config,pw,true);
		String funcName = getJavaName(config);
		pw.print(" "+funcName+"(");
		int outputC = 0;
		//count output params
		int optArgPrinted = 0;
		// In the signature pass, ignored LCIDs are dropped and the counter lets only the first
		// optionalArgC optionals through; e.g. with optionalArgC 1 and optionals b and c, b is
		// printed and c is not.
		for(int i = 0; i < endParamIdx; i++)
		{
			//system param that's ignored being not generated
			if(fa[i].isLCID() && config.isIgnoreLCID())
				continue;
			if(fa[i].isOptional())
			{
				if(optArgPrinted++ >= optionalArgC)
					continue;
			}
			
			// A comma goes before every printed parameter after the first.
			if(outputC++ >0)
				pw.print(',');
			fa[i].getJType(config,0,false).printJavaType(config,pw,false);
			pw.print(' '+config.checkParamName(fa[i].getName()));
		}
		pw.print(") throws com.obtenex.comjni.ComJniException");
		if(!printBody)
		{
			pw.println(";");
			return;
		}
		pw.println(" {");
		printJavaNoParam(pw,config,fa,optionalArgC);
		if(rDescRV != null)
		{
			pw.print("   ");
			rDescRV.printRVDeclare(config,pw);
			pw.println(";");
		}
		// _v gets an entry for every parameter, including ignored LCIDs and omitted optionals, so
		// _v[i] matches fa[i].
		pw.println("    com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[]{");
		//in params
		optArgPrinted = 0;
		// Repeats the signature filter with a fresh counter. LCIDs get the configured lcid
		// constant, omitted optionals get their default Variant, and all others get a Variant
		// built from the Java parameter.
		for(int i = 0; i < endParamIdx; i++)
		{
			//system param that's ignored being not generated
			if(fa[i].isLCID() && config.isIgnoreLCID())
			{
				pw.print("      new com.obtenex.comjni.Variant("+config.lcid+")");
			}
			else if(fa[i].isOptional() && optArgPrinted++ >= optionalArgC)
			{
				com.obtenex.comjni.Variant importance = fa[i].getDefaultValueV();
				pw.print("      "+fa[i].getJType(config,0,false).getVCtorDefault(importance,false));
			}
			else
			{
				pw.print("     ");
				fa[i].getJType(config,0,false).printVCtor(config,pw,config.checkParamName(fa[i].getName()),false,false);
			}
			
			// Comparing with fa.length-1 rather than endParamIdx-1 leaves a comma after the last
			// input when a retval entry follows.
			if(i<fa.length-1)
				pw.println(",");
			else
				pw.println();
		}
		
		int outParmC = rDescRV==null?fa.length:fa.length-1;
		//return value 
		if(rDescRV != null)
		{
			pw.print("     ");
			// The retval entry is built from the rv variable declared above and lands last, at
			// index fa.length-1.
			rDescRV.printVCtor(config,pw,"rv",true,false);
		}
		pw.println("    };");
		
		//function call
		pw.println("    vtblCall("+getVTblOffs()+",_v,"+config.getFullTypeName(getParent(),1)+".IID);");
		
		//out params
		optArgPrinted = 0;
		// Uses the same filter, so only parameters that appear in the signature are assigned back
		// from _v[i].
		for(int i = 0; i < endParamIdx; i++)
		{
			//system param that's ignored being not generated
			if(fa[i].isLCID() && config.isIgnoreLCID())
				continue;
			
			if(fa[i].isOptional())
			{
				if(optArgPrinted++ >= optionalArgC)
					continue;
			}
			
			pw.print("   ");
			fa[i].getJType(config,0,false).printVAssign(config,pw,config.checkParamName(fa[i].getName()),"_v["+i+"]",false,false);
		}
		//return
		if(rDescRV != null)
		{
			pw.print("   ");
			// Reads the return value from the last slot, where the retval Variant was placed.
			rDescRV.printVAssign(config,pw,"rv","_v["+(fa.length-1)+"]",true,false);
		}
		//release
		pw.println("    for(int i = 0; i < _v.length; i++) _v[i].release();");
		//ret val
		if(rDescRV != null)
			pw.println("    return rv;");
		pw.println("  }");
	}
	
	/**
	 * With optional-argument overloads enabled, emits optArgC+1 methods taking from 0 up to
	 * optArgC optionals; otherwise it emits one method taking all of them. For example, 2 trailing
	 * optionals give three overloads.
	 */
	void printJavaVTbl(PrintWriter pw,JavaCodeConfig config,boolean printBody)
		throws ComJniException
	{
		int optArgC = getOptionalArgCount(config);
		int startC = config.isOptArgOverloads()?0:optArgC;
		for(int optIdx = startC; optIdx <= optArgC; optIdx++)
			printJavaVTbl(pw,config,optIdx,printBody);
	}
	
	void printJavaDisp(PrintWriter pw,JavaCodeConfig config,int appendix)
		throws ComJniException
	{
		//count optional args
		int optArgC = getOptionalArgCount(config);
		int startC = optArgC;
		// Overloads are produced only for appendix 1 or 2 with the overload option set; any other
		// appendix gets one method that exposes every optional parameter.
		if(appendix == 1 || appendix == 2)
		{
			startC = config.isOptArgOverloads()?0:optArgC;
		}
		for(int optIdx = startC; optIdx <= optArgC; optIdx++)
			printJavaDisp(pw,config,optIdx,appendix);
	}

	
	private void printJavaNoParam(PrintWriter writer,JavaCodeConfig config,com.obtenex.comtlb.FuncArg[] fa,int optionalArgC)
		throws ComJniException
	{
		//print only when needed
		int n = 0;
		// Set only when an optional parameter beyond the first optionalArgC has vt 12; the scan
		// stops at the first such parameter and skips ignored LCIDs as the signature loop does.
		boolean need = false;
		for(int i = 0; i < fa.length; i++)
		{
			if(fa[i].isLCID() && config.isIgnoreLCID())
				continue;
			if(fa[i].isOptional())
			{
				if(n++ >= optionalArgC)
				{
					need = fa[i].getVt() == 12;
					if(need)
						break;
				}
			}
		}
		if(need)
			writer.println("    com.obtenex.comjni.Variant noParam = com.obtenex.comjni.Variant.createNoParam();");
	}
	
	void printJavaDisp(PrintWriter writer,JavaCodeConfig config,int optionalArgC,int appendix)
		throws ComJniException
	{
		// appendix selects the output: 1 and 3 print a declaration only, 2 prints a body that
		// calls invoke, and any other value prints a stub returning the type's default. 3 and 4
		// drop the throws clause and keep a trailing retval as an ordinary parameter.
		String appExceptionLine = (appendix == 3 || appendix == 4)?"":"throws com.obtenex.comjni.ComJniException ";
		writer.print("  public ");
		com.obtenex.comtlb.FuncArg[] fa = getParamDescs();
		
		// The return type comes from the return element, not from a retval parameter. A type that
		// is not automation compliant, here or in any parameter, aborts generation with a
		// RuntimeException.
		JType rDescRV = getRetValDesc().getJType(config,0,true);
		if(!rDescRV.isAutomationCompliant())
			throw new RuntimeException("method "+getJavaName(config)+" is not automation compliant");
		rDescRV.printJavaType(config,writer,true);
		
		writer.print(" "+getJavaName(config)+"(");
		
		int outputC = 0;
		//count output params
		int optArgPrinted = 0;
		for(int i = 0; i < fa.length; i++)
		{
			//system param that's ignored being not generated
			if(fa[i].isLCID() && config.isIgnoreLCID())
				continue;
			if(fa[i].isOptional())
			{
				if(optArgPrinted++ >= optionalArgC)
					continue;
			}
			
			//a special case for retVal
			if(i == fa.length-1 && fa[i].isRetVal() && 
				appendix != 3 && appendix != 4)
				continue;
				
			boolean printPrefix = outputC++ > 0;
			if(printPrefix)
				writer.print(',');
			JType jT = fa[i].getJType(config,0,false);
			if(!jT.isAutomationCompliant())
				throw new RuntimeException("method "+getJavaName(config)+" is not automation compliant");
			jT.printJavaType(config,writer,false);
			writer.print(' '+config.checkParamName(fa[i].getName()));
		}
		writer.print(") "+appExceptionLine);
		if(appendix == 3 || appendix == 1)
		{
			writer.println(";");
		}
		else if(appendix != 2)
		{
			writer.println("  {");
			// When getRVDefaultValue returns null, the stub body stays empty.
			String rv = rDescRV.getRVDefaultValue();
			if(rv != null)
			{
				writer.println("    return "+rv+";");
			}
			writer.println("  }");
		}
		else
		{
			writer.println(" {");
			
			printJavaNoParam(writer,config,fa,optionalArgC);
			
			// _v[0] holds the last parameter and _v[fa.length-1] the first.
			writer.println("    com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[]{");
			//in params, in reverse order; optArgPrinted counts the optional args down from the last one
			for(int i = fa.length-1; i >= 0; i--)
			{
				//system param that's ignored being not generated
				if(fa[i].isLCID() && config.isIgnoreLCID())
				{
					writer.print("      new com.obtenex.comjni.Variant("+config.lcid+")");
				}
				else
				{
					if(fa[i].isOptional() )
					{
						// Example: with 3 optionals and optionalArgC 1, the counter starts at 3,
						// so the third and second optionals get defaults and the first uses its
						// parameter.
						if(optArgPrinted-- <= optionalArgC)
						{
							writer.print("      ");
							fa[i].getJType(config,0,false).printVCtor(config,writer,config.checkParamName(fa[i].getName()),false,true);
						}
						else
						{
							com.obtenex.comjni.Variant importance = fa[i].getDefaultValueV();
							writer.print("      "+fa[i].getJType(config,0,false).getVCtorDefault(importance,true));
						}
					}
					else
					{
						writer.print("      ");
						fa[i].getJType(config,0,false).printVCtor(config,writer,config.checkParamName(fa[i].getName()),false,true);
					}
				}
				if(i > 0)
					writer.println(",");
				else
					writer.println();
			}
			writer.println("    };");
			//call itself
			int invKind = getInvokeKind();
			// Kinds with bit 4 or 8 set pass a named-argument array containing DispId.PROPERTYPUT;
			// all other kinds pass null.
			if((invKind & 4) == 0 &&
				(invKind & 8) == 0 )
			{
				writer.println("    com.obtenex.comjni.Variant _vrv = invoke("+getMemberId()+","+config.lcid+","+invKind+",_v,null);");
			}
			else
			{
				writer.println("    com.obtenex.comjni.Variant _vrv = invoke("+getMemberId()+","+config.lcid+","+invKind+",_v,new int[]{com.obtenex.comjni.enums.DispId.PROPERTYPUT});");
			}
				
			
			//bridge for out params
			int optArgIdx = 0;
			// fi is the _v index of parameter i. Only by-reference parameters (refDepth 1) that
			// appear in the signature are copied back, and a null from getVDispGet skips the copy.
			for(int i = 0,fi = fa.length-1; i < fa.length; i++,fi--)
			{
				//system param that's ignored being not generated
				if(fa[i].isLCID() && config.isIgnoreLCID())
					continue;
				if(fa[i].isOptional())
				{
					if(optArgIdx++ >= optionalArgC)
						continue;
				}
				
				JType jType = fa[i].getJType(config,0,false);
				if(jType.refDepth == 1)
				{
					String body = jType.getVDispGet(config.checkParamName(fa[i].getName()),"_v["+fi+"]");
					if(body != null)
						writer.println("   "+body+";");
				}
			}
			//release
			for(int i = 0,fi = fa.length-1; i < fa.length; i++,fi--)
			{
				//system param that's ignored being not generated
				if(fa[fi].isLCID() && config.isIgnoreLCID())
				{
					// Here i walks _v and fi is its parameter. LCID entries and defaulted
					// optionals are always released, while a supplied argument of vt 12 is not;
					// optArgIdx starts at the total optional count and counts down.
					writer.println("    _v["+i+"].release();");
					continue;
				}
				if(fa[fi].isOptional())
				{
					if(optArgIdx-- > optionalArgC)
					{
						writer.println("    _v["+i+"].release();");
						continue;
					}
				}
				if(fa[fi].getVt() != 12)
					writer.println("    _v["+i+"].release();");
			}
			
			//return something
			if(rDescRV instanceof JTypeVariant)
			{
				// A Variant return hands _vrv itself to the caller unreleased. A void return
				// releases it if invoke returned one. Any other type converts it into rv, releases
				// it and returns rv.
				writer.println(" return _vrv;");
			}
			else if(rDescRV instanceof JTypeVoid)
			{
				writer.println("    if(_vrv!=null)_vrv.release();");
			}
			else
			{
				writer.print("    ");
				rDescRV.printJavaType(config,writer,true);
				writer.println(" rv =  "+rDescRV.getVDispRV("_vrv")+";");
				writer.println("    _vrv.release();");
				writer.println("    return rv;");
			}
			writer.println("  }");
		}
	}
	
	//--------------------------------------------------------------------------
	void printJavaDispEvent(PrintWriter pw,JavaCodeConfig config,String indent)
		throws ComJniException
	{
		// Emits one case of a switch on the member id. The emitted code uses dbg, listener and
		// retvalPtr, which the enclosing generated method must declare.
		pw.println(indent+"case "+getMemberId()+": {");
		pw.println(indent+"  "+"if(dbg) System.err.println(\"Event "+getJavaName(config)+" called\");");
		com.obtenex.comtlb.FuncArg[] fa = getParamDescs();
		int fip = fa.length-1;
		// The listener call below passes arg0, arg1 and so on in order, so each declaration
		// receives its 0-based position p.
		for(int p = 0; p < fa.length; p++)
			fa[p].printJavaDispEventDeclare(pw,config,indent+"  ",p);

		pw.println(indent+"  try{");
		pw.print(indent+"    ");
		TDesc rV = getRetValDesc();
		JType rvt = rV.getJType(config,0,false);
		// Any return vt other than 24 counts as returning a value. It is written through retvalPtr
		// only when that pointer is non-zero.
		boolean isReturning = rV.getVt() != 24;
		//ret val 
		if(isReturning)
		{
			rvt.printJavaType(config,pw,true);
			pw.print(" retVal = ");
		}
		pw.print("listener."+getJavaName(config)+"(");
		for(int i = 0; i < fa.length; i++)
		{
			if(i > 0)
				pw.print(",");
			pw.print("arg"+i);
		}
		pw.println(");");
		
		if(isReturning)
		{
			//set ret val
			pw.println(indent+"    if(retvalPtr != 0){");
			pw.println(indent+"      "+rV.getJavaJniVSetEventDisp(config,"retvalPtr","retVal",false)+";");
			pw.println(indent+"    }");
		}
		//catch exception and complete handling of the event
		pw.println(indent+"  } catch(Exception e) {");
		pw.println(indent+"    if(dbg) {System.err.print(\"Caught exception while handling event: \"); e.printStackTrace(System.err);}");
		// A listener exception makes the case return E_FAIL before any output parameter is written
		// back.
		pw.println(indent+"    return com.obtenex.comjni.enums.HResult.E_FAIL;");
		pw.println(indent+"  }");
		//set parameteres if they were defined in the event call
		fip = fa.length;
		for(int i = 0; i < fa.length; i++)
			fa[i].printJavaDispEventSetOutParm(pw,config,indent+"  ",i);
		pw.println(indent+"  return  com.obtenex.comjni.enums.HResult.S_OK;");
		
		pw.println(indent+"}");
	}
	
	//--------------------------------------------------------------------------
	boolean isPropPut()
	{
		// True for invoke kinds 4 and 8; getOptionalArgCount uses it to exclude the assigned
		// value.
		switch(getInvokeKind())
		{
		case 4:
		case 8:
			return true;
		default:
			return false;
		} 
	}
	
	String getJavaName(JavaCodeConfig config)
		throws ComJniException
	{
		String funcName = getName();
		// Property get, put and putref names go through their own naming rules in config; every
		// other kind uses the method naming rule.
		switch(getInvokeKind())
		{
		case 2:
			return config.getPropGetName(funcName);
		case 4:
			return config.getPropSetName(funcName);
		case 8:
			return config.getPropSetRefName(funcName);
		default:
			return config.getMethodName(funcName);
		}
	}
	
}
