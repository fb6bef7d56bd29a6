/*
 * Wraps one COM type library handle, sorting its type infos by kind into arrays of model objects
 * and emitting Java or IDL text from them. Each getter walks the library twice: it first counts
 * entries of one kind to size the array, then fills it in library order. Interface, dispinterface
 * and coclass wrappers are cached by GUID in three maps, while Enum, Alias and record wrappers are
 * built anew. Library attributes are read once in the constructor; the file path and documentation
 * are fetched lazily and kept. getImportLibs returns the libraries the per-type walk records
 * besides this one, and printJava and printIDL use that list before emitting types in a fixed
 * order.
 */
package com.obtenex.comtlb;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.ComLib;
import com.obtenex.comjni.Documentation;
import com.obtenex.comjni.ITypeInfo;
import com.obtenex.comjni.ITypeLib;
import com.obtenex.comjni.TLibAttr;
import com.obtenex.util.Guid;
import com.obtenex.util.Map;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

public class TypeLib {
    /**
     * Library attributes are fetched once here, so tAttr reflects the library as it was at
     * construction. filePath may be null and is then resolved on demand by getFilePath.
     */
    TypeLib(ITypeLib tlb, String filePath) throws ComJniException {
        this.tlb = tlb;
        tAttr = this.tlb.getLibAttr();
        this.filePath = filePath;
    }

    public String getFilePath() throws ComJniException {
        if (filePath == null) {
            // With no path given at construction, it is resolved once through ComLib from this
            // library's GUID, major and minor version and LCID, then cached in filePath for later
            // calls.
            filePath = ComLib.queryPathOfRegTypeLib(getGuid(), tAttr.getMajorVerNum(), tAttr.getMinorVerNum(), tAttr.getLCID());
        }
        return filePath;
    }

    public int getLCID() {
        return tAttr.getLCID();
    }

    public ITypeLib getTypeLib() {
        return tlb;
    }

    public Interface[] getInterfaces() throws ComJniException {
        return getInterfaces(false);
    }

    /**
     * Returns the interfaces of this typelib. Unless skipDual is set, the dual
     * interfaces of the dispinterfaces come first, followed by the plain
     * interface entries until the array is full.
     */
    public Interface[] getInterfaces(boolean skipDual) throws ComJniException {
        // The array size is fixed before filling: one slot per TKIND_INTERFACE entry plus, unless
        // skipDual, one per dual dispinterface.
        int nintrf = 0;
        int totalCount = tlb.getTypeInfoCount();
        for (int i = 0; i<totalCount; i++) {
            if (tlb.getTypeInfoType(i) == 3) // TKIND_INTERFACE
                ++nintrf;
        }
        Dispatch[] dispis = null;
        if (!skipDual) {
            dispis = getDisps();
            for (int i = 0; i<dispis.length; i++) {
                if (dispis[i].isDual()) {
                    ++nintrf;
                }
            }
        }
        Interface[] intrf = new Interface[nintrf];
        int cur = 0;
        // Dual interfaces are placed first. For example, with two dual dispinterfaces and three
        // plain interfaces the array has five slots: 0 and 1 hold the duals, and 2 to 4 hold the
        // plain ones in library order.
        if (!skipDual) {
            for (int i = 0; i<dispis.length; i++) {
                if (dispis[i].isDual()) {
                    intrf[cur++] = dispis[i].getDualInterface();
                }
            }
        }
        totalCount = tlb.getTypeInfoCount();
        for (int i = 0; i<totalCount; i++) {
            if (tlb.getTypeInfoType(i) == 3) { // TKIND_INTERFACE
                intrf[cur++] = wrapInterface(tlb.getTypeInfo(i));
            }
            // Ends the walk once every slot is filled, since all counted entries are then placed.
            // With no slots at all it stops after the first entry.
            if (cur == intrf.length) {
                break;
            }
        }
        return intrf;
    }

    /**
     * Wrappers come from wrapCoClass, so a GUID already in mCoClassMap yields the stored CoClass
     * rather than a new one.
     */
    public CoClass[] getCoClasses() throws ComJniException {
        int nclass = 0;
        int totalCount = tlb.getTypeInfoCount();
        for (int i = 0; i < totalCount; i++) {
            if (tlb.getTypeInfoType(i) == 5) // TKIND_COCLASS
                ++nclass;
        }
        CoClass[] tinfos = new CoClass[nclass];
        nclass = 0;
        totalCount = tlb.getTypeInfoCount();
        for (int i = 0; i < totalCount; i++) {
            if (tlb.getTypeInfoType(i) == 5) // TKIND_COCLASS
                tinfos[nclass++] = wrapCoClass(tlb.getTypeInfo(i));
        }
        return tinfos;
    }

    /**
     * Unlike the interface, dispatch and coclass getters, this builds a fresh Enum wrapper for
     * each match on every call, with no cache.
     */
    public Enum[] getEnums() throws ComJniException {
        int nenum = 0;
        int totalCount = tlb.getTypeInfoCount();
        for (int i = 0; i < totalCount; i++) {
            if (tlb.getTypeInfoType(i) == 0) // TKIND_ENUM
                ++nenum;
        }
        Enum[] enums = new Enum[nenum];
        nenum = 0;
        totalCount = tlb.getTypeInfoCount();
        for (int i = 0; i < totalCount; ++i) {
            if (tlb.getTypeInfoType(i) == 0) // TKIND_ENUM
                enums[nenum++] = new Enum(tlb.getTypeInfo(i), this);
        }
        return enums;
    }

    public RecordUnionBase[] getRecordsAndUnions() throws ComJniException {
        int nRecUni = 0;
        int totalCount = tlb.getTypeInfoCount();
        for (int i = 0; i < totalCount; i++) {
            // TKIND_RECORD or TKIND_UNION
            if (tlb.getTypeInfoType(i) == 1 ||
                tlb.getTypeInfoType(i) == 7)
                ++nRecUni;
        }
        // Records and unions share one array. The cast relies on TypeInfo.wrapTypeInfo returning a
        // RecordUnionBase for both kinds.
        RecordUnionBase[] recUnis = new RecordUnionBase[nRecUni];
        nRecUni = 0;
        totalCount = tlb.getTypeInfoCount();
        for (int i = 0; i<totalCount; ++i) {
            if (tlb.getTypeInfoType(i) == 1 ||
                tlb.getTypeInfoType(i) == 7)
                recUnis[nRecUni++] = (RecordUnionBase) TypeInfo.wrapTypeInfo(tlb.getTypeInfo(i), this);
        }
        return recUnis;
    }

    public Alias[] getAliases() throws ComJniException {
        int nAlias = 0;
        int totalCount = tlb.getTypeInfoCount();
        for (int i = 0; i < totalCount; i++) {
            if (tlb.getTypeInfoType(i) == 6) // TKIND_ALIAS
                ++nAlias;
        }
        // Like enums, aliases are wrapped anew on each call.
        Alias[] aliases = new Alias[nAlias];
        nAlias = 0;
        totalCount = tlb.getTypeInfoCount();
        for (int i = 0; i < totalCount; ++i) {
            if (tlb.getTypeInfoType(i) == 6) // TKIND_ALIAS
                aliases[nAlias++] = new Alias(tlb.getTypeInfo(i), this);
        }
        return aliases;
    }

    public Dispatch[] getDisps() throws ComJniException {
        return getDisps(false);
    }

    /**
     * Returns the dispinterfaces of this typelib. If skipDual is set, dual
     * dispinterfaces are left out.
     */
    public Dispatch[] getDisps(boolean skipDual) throws ComJniException {
        // The count pass tests the dual flag bit in the type attributes, while the fill pass asks
        // the wrapper's isDual. The array is sized from the first pass, so both tests must pick
        // the same entries.
        int nDisp = 0;
        int totalCount = tlb.getTypeInfoCount();
        for (int i = 0; i < totalCount; i++) {
            if (tlb.getTypeInfoType(i) == 4) { // TKIND_DISPATCH
                if (!skipDual)
                    ++nDisp;
                else {
                    if ((tlb.getTypeInfo(i).getTypeAttr().getTypeFlags() & 0x40) == 0) // TYPEFLAG_FDUAL
                        ++nDisp;
                }
            }
        }
        Dispatch[] disps = new Dispatch[nDisp];
        nDisp = 0;
        totalCount = tlb.getTypeInfoCount();
        for (int i = 0; i < totalCount; ++i) {
            if (tlb.getTypeInfoType(i) == 4) { // TKIND_DISPATCH
                Dispatch disp = wrapDispatch(tlb.getTypeInfo(i));
                // With skipDual false every dispinterface is kept; with it true, only the non-dual
                // ones are kept.
                if (!skipDual || !disp.isDual())
                    disps[nDisp++] = disp;
            }
        }
        return disps;
    }

    /**
     * uuid is always added and the rest only when set. For example, lib flags 6 set bits 2 and 4,
     * adding control and hidden but not restricted. An LCID of 0 and empty help strings add
     * nothing.
     */
    public Attributes getAttributes() throws ComJniException {
        Attributes res = new Attributes();
        res.add(new Attribute("uuid", tAttr.getGuid()));
        VersionNumber vn = new VersionNumber(tAttr.getMajorVerNum(), tAttr.getMinorVerNum());
        if (!vn.isEmpty())
            res.add(new Attribute("version", vn));
        int tmp = tAttr.getLCID();
        if (tmp != 0)
            res.add(new Attribute("lcid", tmp));
        short lflags = tAttr.getLibFlags();
        if ((lflags & 2) != 0) // LIBFLAG_FCONTROL
            res.add(new Attribute("control"));
        if ((lflags & 4) != 0) // LIBFLAG_FHIDDEN
            res.add(new Attribute("hidden"));
        if ((lflags & 1) != 0) // LIBFLAG_FRESTRICTED
            res.add(new Attribute("restricted"));
        Documentation doc = getDocumentation();
        if (doc.docString.length() > 0)
            res.add(new Attribute("helpstring", doc.docString));
        if (doc.helpFile.length() > 0)
            res.add(new Attribute("helpfile", doc.helpFile));
        if (doc.helpContext != 0)
            res.add(new Attribute("helpcontext", doc.helpContext));
        return res;
    }

    public Guid getGuid() {
        return tAttr.getGuid();
    }

    public String getName() throws ComJniException {
        // Reads the cached documentation, so only the first call reaches the library.
        return getDocumentation().name;
    }

    public String getDocumentationString() throws ComJniException {
        return getDocumentation().docString;
    }

    public short getVerMajor() {
        return tAttr.getMajorVerNum();
    }

    public short getVerMinor() {
        return tAttr.getMinorVerNum();
    }

    /**
     * Marks this library visited by GUID before any recursion, so a later call on the same library
     * returns at once and cycles between libraries end. The type walk runs only when recurse is
     * true.
     */
    void recursGetTypeInfos(JavaCodeConfig cfg, Map typeInfos, Map visitedLibs, boolean recurse) throws ComJniException {
        Guid myguid = getGuid();
        if (visitedLibs.get(myguid) != null)
            return;
        visitedLibs.put(myguid, this);
        if (recurse)
            getTypeInfos(cfg, typeInfos, visitedLibs, recurse);
    }

    void getTypeInfos(JavaCodeConfig cfg, Map typeInfos, Map visitedLibs, boolean recurse) throws ComJniException {
        // Interfaces here include duals taken from dispinterfaces, and only non-dual
        // dispinterfaces follow, so each dual type is walked once, as an interface. The shared
        // typeInfos and visitedLibs maps pass through to every wrapper.
        Interface[] intrfIds = getInterfaces();
        for (int i = 0; i < intrfIds.length; ++i) {
            intrfIds[i].recursGetTypeInfos(cfg, typeInfos, visitedLibs, recurse);
        }
        Dispatch[] disps = getDisps(true);
        for (int i = 0; i < disps.length; ++i) {
            disps[i].recursGetTypeInfos(cfg, typeInfos, visitedLibs, recurse);
        }
        CoClass[] clss = getCoClasses();
        for (int i = 0; i < clss.length; ++i) {
            clss[i].recursGetTypeInfos(cfg, typeInfos, visitedLibs, recurse);
        }
    }

    public Dispatch[] getSourceDisps() throws ComJniException {
        return getSourceDisps(getCoClasses());
    }

    /**
     * Gathers the source dispinterfaces of all given coclasses into one map keyed by GUID and
     * returns its values in the map's entry order. doPrintJava passes the coclass array it already
     * built rather than fetching it again.
     */
    Dispatch[] getSourceDisps(CoClass[] coclasses) throws ComJniException {
        Map srcDisp = new Map() {
            public int compare(Object obj1, Object obj2) {
                return ((Guid)obj1).compare((Guid)obj2);
            }
        };
        for (int i = 0; i < coclasses.length; ++i) {
            Dispatch disps[] = coclasses[i].getSourceDisps();
            for (int j = 0; j < disps.length; ++j) {
                srcDisp.put(disps[j].getGuid(), disps[j]);
            }
        }
        Dispatch[] res = new Dispatch[srcDisp.size()];
        for (int i = 0; i < res.length; ++i) {
            res[i] = (Dispatch) srcDisp.entryAt(i).getValue();
        }
        return res;
    }

    /**
     * Drops each entry of disps whose GUID appears in srcDisps and keeps the rest in order. For
     * example, disps A, B, C with B among the sources gives A, C. If nothing is dropped, the input
     * array itself is returned, not a copy.
     */
    public Dispatch[] removeSourceDisps(Dispatch[] disps, Dispatch[] srcDisps) {
        Vector vdisps = new Vector();
        Map srcMap = new Map() {
            public int compare(Object obj1, Object obj2) {
                return ((Guid)obj1).compare((Guid)obj2);
            }
        };
        for (int i = 0; i < srcDisps.length; ++i)
            srcMap.put(srcDisps[i].getGuid(), srcDisps[i]);
        for (int i = 0; i < disps.length; ++i) {
            if (srcMap.get(disps[i].getGuid()) != null)
                continue;
            vdisps.addElement(disps[i]);
        }
        if (vdisps.size() == disps.length)
            return disps;
        Dispatch[] res = new Dispatch[vdisps.size()];
        vdisps.copyInto(res);
        return res;
    }

    public TypeLib[] getImportLibs(JavaCodeConfig cfg, boolean recurse) throws ComJniException {
        Map typeInfos = new Map() {
            public int compare(Object obj1, Object obj2) {
                return ((Guid)obj1).compare((Guid)obj2);
            }
        };
        Map libs = new Map() {
            public int compare(Object obj1, Object obj2) {
                return ((Guid)obj1).compare((Guid)obj2);
            }
        };
        // Seeding the visited map with this library makes recursGetTypeInfos stop at once if the
        // walk reaches it again. Removing it afterwards leaves only the other recorded libraries
        // in the result.
        libs.put(getGuid(), this);
        getTypeInfos(cfg, typeInfos, libs, recurse);
        libs.removeKey(getGuid());
        TypeLib[] res = new TypeLib[libs.size()];
        for (int i = 0; i < libs.size(); ++i) {
            res[i] = (TypeLib) libs.entryAt(i).getValue();
        }
        return res;
    }

    /**
     * Emits Java in a fixed order: records and unions, enums, interfaces, plain dispinterfaces,
     * source dispinterfaces with event handlers, then coclasses. Any type whose GUID cfg excludes
     * is skipped.
     */
    void doPrintJava(JavaCodeConfig cfg) throws ComJniException, IOException {
        if (cfg.isVerbose()) {
            cfg.outStream.println("Typelibrary " + getName() + "...");
        }
        // The library's own LCID is applied only when the user has not set one.
        if (!cfg.isLcidUserDefined()) {
            cfg.setLCID(getLCID(), false);
        }
        // isDispPreferred decides which form a dual type takes. When true, duals are left out of
        // the interfaces here; when false, they are left out of the dispinterfaces below. Either
        // way each dual is printed once.
        Interface intrfIds[] = getInterfaces(cfg.isDispPreferred());
        RecordUnionBase[] recordsUnions = getRecordsAndUnions();
        for (int i = 0; i<recordsUnions.length; ++i) {
            if (!cfg.excludeType(recordsUnions[i].getGuid()))
                recordsUnions[i].printJava(cfg);
        }
        Enum[] enums = getEnums();
        for (int i = 0; i<enums.length; i++) {
            if (!cfg.excludeType(enums[i].getGuid()))
                enums[i].printJava(cfg);
        }
        for (int i = 0; i<intrfIds.length; ++i) {
            if (!cfg.excludeType(intrfIds[i].getGuid())) {
                intrfIds[i].printJava(cfg, false);
                intrfIds[i].printJava(cfg, true);
            }
        }
        Dispatch disps[] = getDisps(!cfg.isDispPreferred());
        CoClass[] coclasses = getCoClasses();
        // Source dispinterfaces are removed from the plain list, so they are printed only by the
        // event loop below.
        Dispatch[] srcDisps = getSourceDisps(coclasses);
        disps = removeSourceDisps(disps, srcDisps);
        for (int i = 0; i<disps.length; ++i) {
            if (!cfg.excludeType(disps[i].getGuid())) {
                disps[i].printJava(cfg, 1);
                disps[i].printJava(cfg, 2);
            }
        }
        // Both options are switched off while source dispinterfaces are printed and restored
        // afterwards, so coclasses and any later library see the caller's settings again.
        boolean bOpt = cfg.isOptArgOverloads();
        boolean bLcid = cfg.isIgnoreLCID();
        cfg.setIgnoreLCID(false);
        cfg.setOptArgOverloads(false);
        for (int i = 0; i<srcDisps.length; ++i) {
            if (!cfg.excludeType(srcDisps[i].getGuid())) {
                srcDisps[i].printJava(cfg, 3);
                srcDisps[i].printJava(cfg, 4);
                srcDisps[i].printJavaEventHandler(cfg);
            }
        }
        cfg.setOptArgOverloads(bOpt);
        cfg.setIgnoreLCID(bLcid);
        for (int i = 0; i<coclasses.length; ++i) {
            if (!cfg.excludeType(coclasses[i].getGuid()))
                coclasses[i].printJava(cfg);
        }
    }

    public void printJava(JavaCodeConfig cfg) throws ComJniException, IOException {
        // Package names are assigned to this library and to every import before any code is
        // generated.
        cfg.setLibPkgName(this, false);
        TypeLib[] libs = getImportLibs(cfg, cfg.isRecursive());
        for (int i = 0; i<libs.length; ++i) {
            cfg.setLibPkgName(libs[i], false);
        }
        doPrintJava(cfg);
        // Imports are printed only in recursive mode. A library named stdole is skipped, and
        // closeAll runs once after all libraries are done.
        if (cfg.isRecursive()) {
            for (int i = 0; i<libs.length; ++i) {
                // skip stdole typelibrary
                if (libs[i].getName().equals("stdole"))
                    continue;
                libs[i].doPrintJava(cfg);
            }
        }
        cfg.closeAll();
    }

    /**
     * Writes the attributes, the library header, importlib lines carrying each import's file path
     * and forward declarations, then the definitions. getInterfaces includes the dual forms of
     * dispinterfaces while getDisps(true) drops dual dispinterfaces, so each dual appears only as
     * an interface.
     */
    public void printIDL(JavaCodeConfig cfg, PrintWriter out) throws ComJniException {
        Attributes attrs = getAttributes();
        attrs.printlnIDL(out, "");
        out.println("library " + getName());
        out.println('{');
        // Imports are gathered with recurse false, and each one's path comes from getFilePath,
        // which may query ComLib.
        TypeLib[] libs = getImportLibs(cfg, false);
        out.println("// Imported TLBs");
        for (int i = 0; i<libs.length; i++) {
            out.println("  importlib(\"" + libs[i].getFilePath() + "\");");
        }
        out.println();
        out.println("// Forward declaration of all types defined in this TLB");
        Interface[] intfIds = getInterfaces();
        for (int i = 0; i<intfIds.length; ++i) {
            out.println("  interface " + intfIds[i].getName() + ";");
        }
        Dispatch disps[] = getDisps(true);
        for (int i = 0; i<disps.length; ++i) {
            out.println("  dispinterface " + disps[i].getName() + ";");
        }
        Enum[] enums = getEnums();
        for (int i = 0; i<enums.length; i++) {
            enums[i].printIDL(out);
        }
        Alias[] aliases = getAliases();
        for (int i = 0; i<aliases.length; i++) {
            aliases[i].printIDL(out);
        }
        for (int i = 0; i<intfIds.length; ++i) {
            intfIds[i].printIDL(out);
        }
        for (int i = 0; i<disps.length; ++i) {
            disps[i].printIDL(out);
        }
        CoClass[] coclasses = getCoClasses();
        for (int i = 0; i<coclasses.length; ++i) {
            coclasses[i].printIDL(out);
        }
        out.println("};");
    }

    Documentation getDocumentation() throws ComJniException {
        // Fetched on first use and cached; getName, getDocumentationString and getAttributes all
        // read this one object.
        if (mDocumentation == null)
            mDocumentation = tlb.getDocumentation();
        return mDocumentation;
    }

    /**
     * Looks up the wrapper by the type's GUID and builds and stores one only on a miss. Repeated
     * listings therefore share one CoClass per stored GUID.
     */
    public CoClass wrapCoClass(ITypeInfo tinfo) throws ComJniException {
        Guid guid = tinfo.getTypeAttr().getGuid();
        CoClass mtinfo = (CoClass) mCoClassMap.get(guid);
        if (mtinfo == null) {
            mtinfo = new CoClass(tinfo, this);
            mCoClassMap.put(guid, mtinfo);
        }
        return mtinfo;
    }

    /**
     * Caching here keeps isDual and getDualInterface answers tied to one Dispatch object per GUID
     * across getInterfaces, getDisps and the type walk.
     */
    public Dispatch wrapDispatch(ITypeInfo tinfo) throws ComJniException {
        Guid guid = tinfo.getTypeAttr().getGuid();
        Dispatch mtinfo = (Dispatch) mDispatchMap.get(guid);
        if (mtinfo == null) {
            mtinfo = new Dispatch(tinfo, this);
            mDispatchMap.put(guid, mtinfo);
        }
        return mtinfo;
    }

    /**
     * Dual interfaces from dispinterfaces and plain interface entries both pass through here when
     * getInterfaces wraps them, keyed by GUID like the other caches.
     */
    public Interface wrapInterface(ITypeInfo tinfo) throws ComJniException {
        Guid guid = tinfo.getTypeAttr().getGuid();
        Interface mtinfo = (Interface) mInterfaceMap.get(guid);
        if (mtinfo == null) {
            mtinfo = new Interface(tinfo, this);
            mInterfaceMap.put(guid, mtinfo);
        }
        return mtinfo;
    }

    final ITypeLib tlb;
    /**
     * Holds GUID, version, LCID and flags read at construction; getters read these without calling
     * the library again.
     */
    final TLibAttr tAttr;
    String filePath;
    /**
     * Stays null until getDocumentation first runs.
     */
    Documentation mDocumentation = null;

    /**
     * The three caches order GUID keys with null before any GUID and two nulls equal, so a null
     * key is never passed to Guid.compare.
     */
    Map mCoClassMap = new Map() {
        public int compare(Object obj1, Object obj2) {
            return (obj1 == null)? (obj2 == null? 0 : -1)
                : (obj2 == null)? 1 : ((Guid)obj1).compare((Guid)obj2);
        }
    };
    Map mDispatchMap = new Map() {
        public int compare(Object obj1, Object obj2) {
            return (obj1 == null)? (obj2 == null? 0 : -1)
                : (obj2 == null)? 1 : ((Guid)obj1).compare((Guid)obj2);
        }
    };
    Map mInterfaceMap = new Map() {
        public int compare(Object obj1, Object obj2) {
            return (obj1 == null)? (obj2 == null? 0 : -1)
                : (obj2 == null)? 1 : ((Guid)obj1).compare((Guid)obj2);
        }
    };
}
