/*
 * Runs the Android half of the build in one of two modes picked by args[0]. In main mode it
 * unpacks each AAR, copies its jar contents into target/classes, rewrites each library's res/ into
 * res-aapt1 with macros inlined, merges the manifests and runs aapt over every resource folder.
 * TypeSwap then exchanges resource types 01 and 03 in the aapt output, and only after that does
 * writeLibraryRs read the swapped R.txt. Stamp files in each unpacked folder let later runs skip
 * unpacking, extraction and rewriting. In test mode only classes of AARs absent from aar/main
 * reach test-classes.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;
import java.util.zip.CRC32;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * The Android part of the Maven build, run as {@code java build/AarStep.java}.
 * <p>
 * main: unpacks the AARs that Maven copied to target/aar/main, puts their classes into
 * target/classes, rewrites their res/ for Debian's aapt (v1), merges the manifests, runs
 * {@code aapt package} (R.java of the app and of each package in r.packages, resources.ap_), and
 * writes each library's R from its R.txt with the final ids.
 * test: puts the classes of the test-only AARs into target/test-classes.
 */
public class AarStep {
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String TOOLS_NS = "http://schemas.android.com/tools";
    /**
     * Resource folders whose vNN qualifier exceeds this are dropped by tooNew: values-v29 stays,
     * values-v30 goes.
     */
    static final int MAX_API = 29;

    public static void main(String[] args) throws Exception {
        // args are the mode and the target folder; main mode also takes the app package, a
        // colon-separated list of extra R packages, and the framework jar passed to aapt -I.
        Path target = Paths.get(args[1]);
        if (args[0].equals("test")) {
            // Test AARs that share a file name with a main AAR are skipped, since their classes
            // already went to target/classes.
            Set<String> main = new HashSet<>();
            File[] mainAars = target.resolve("aar/main").toFile().listFiles();
            if (mainAars != null) for (File f : mainAars) main.add(f.getName());
            File[] aars = target.resolve("aar/test").toFile().listFiles((d, n) -> n.endsWith(".aar"));
            // Without an aar/test folder there is nothing to add.
            if (aars == null) return;
            Arrays.sort(aars);
            for (File aar : aars) {
                if (main.contains(aar.getName())) continue;
                Path dir = unpack(aar, target.resolve("aar/unpacked"));
                extractClasses(dir, target.resolve("test-classes"));
            }
            return;
        }
        String appPackage = args[2];
        String rPackages = args[3];
        String framework = args[4];
        Path base = target.getParent();
        File[] aars = target.resolve("aar/main").toFile().listFiles((d, n) -> n.endsWith(".aar"));
        // Sorted order decides which library wins a duplicate macro, which library first fills a
        // merged manifest element, and which jar's copy of an entry is written last.
        Arrays.sort(aars);
        List<Path> libs = new ArrayList<>();
        for (File aar : aars) {
            Path dir = unpack(aar, target.resolve("aar/unpacked"));
            extractClasses(dir, target.resolve("classes"));
            libs.add(dir);
        }
        // macros are defined in one library and used in several
        Map<String, String> macros = new HashMap<>();
        // All macros are gathered before any rewrite, so a macro defined in one library can be
        // inlined in another; a later library overwrites an earlier macro of the same name.
        for (Path lib : libs) collectMacros(lib.resolve("res"), macros);
        List<String> resDirs = new ArrayList<>();
        for (Path lib : libs) {
            Path res = lib.resolve("res");
            // A library with no res/, or with only empty folders, adds no -S folder.
            if (!Files.isDirectory(res) || isEmpty(res)) continue;
            Path out = lib.resolve("res-aapt1");
            // The marker is written only after a full rewrite, and unpack wipes the folder when
            // the AAR changes, so the rewrite runs once per unpack and an interrupted one is
            // redone.
            if (!Files.exists(lib.resolve(".res-aapt1"))) {
                deleteTree(out);
                rewriteRes(res, out, macros);
                Files.writeString(lib.resolve(".res-aapt1"), "");
            }
            resDirs.add(out.toString());
        }
        Path merged = target.resolve("merged-manifest/AndroidManifest.xml");
        // Library content only fills gaps; attributes the app manifest already has are kept.
        mergeManifests(base.resolve("src/main/AndroidManifest.xml"), libs, appPackage, merged);

        Path gen = target.resolve("generated-sources/aapt");
        // The generated folder is cleared so R files of packages no longer present do not linger.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path symbols = target.resolve("aar/symbols");
        Files.createDirectories(symbols);
        // -m writes R.java under gen, --output-text-symbols writes R.txt into symbols,
        // --extra-packages also emits R for each package in the colon list, and --auto-add-overlay
        // lets later -S folders add resources the earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", merged.toString(), "-I", framework, "-J", gen.toString(),
                "-F", target.resolve("resources.ap_").toString(),
                "--output-text-symbols", symbols.toString(), "--extra-packages", rPackages,
                "-S", base.resolve("src/main/res").toString()));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString());
        }
        // stderr is merged into stdout and read to the end before waitFor, so a full pipe buffer
        // cannot stall aapt.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        for (String line : output.split("\n")) {
            // Overlay warnings and blank lines are dropped; every other line is echoed, and a
            // nonzero exit still fails the build after the output is shown.
            if (line.contains("nothing matches overlay file") || line.isBlank()) continue;
            System.out.println("aapt: " + line);
        }
        if (rc != 0) throw new IllegalStateException("aapt failed with " + rc);
        // TypeSwap edits resources.ap_, the R.java files aapt wrote, and R.txt in place, so
        // writeLibraryRs below reads already swapped ids.
        TypeSwap.apply(target.resolve("resources.ap_"), gen, symbols.resolve("R.txt"));
        writeLibraryRs(libs, symbols.resolve("R.txt"), gen, appPackage, rPackages);
    }

    // ---------------------------------------------------------------- AARs

    static Path unpack(File aar, Path root) throws IOException {
        // An AAR named foo-1.0.aar unpacks into root/foo-1.0.
        Path dir = root.resolve(aar.getName().replaceAll("\\.aar$", ""));
        Path stamp = dir.resolve(".unpacked");
        // The folder is reused when the stamp is no older than the AAR; otherwise it is wiped,
        // which also drops the .res-aapt1 and .extracted-* markers, so every later step is redone.
        if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).toMillis() >= aar.lastModified()) return dir;
        deleteTree(dir);
        Files.createDirectories(dir);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(aar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves dir, such as ../x, are skipped.
                if (!out.startsWith(dir)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // The stamp is written last, so an unpack that fails midway leaves no stamp and is
        // repeated.
        Files.writeString(stamp, "");
        return dir;
    }

    static void extractClasses(Path dir, Path classes) throws IOException {
        // The stamp name carries the destination folder name, as in .extracted-classes or
        // .extracted-test-classes, so one AAR can feed both trees independently.
        Path stamp = dir.resolve(".extracted-" + classes.getFileName());
        // Both stamp and destination must exist: if the destination folder is gone, the classes
        // are copied again even though the stamp remains.
        if (Files.exists(stamp) && Files.exists(classes)) return;
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        // classes.jar comes first, then each jar in libs/ in directory order.
        if (Files.isDirectory(dir.resolve("libs")))
            try (DirectoryStream<Path> s = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) { s.forEach(jars::add); }
        for (Path jar : jars) {
            try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    String n = e.getName();
                    // Jar manifests and .SF/.RSA signature files are left out, so the shared tree
                    // gets no manifest or signatures from any library.
                    if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith(".SF") || n.endsWith(".RSA")) continue;
                    Path out = classes.resolve(n).normalize();
                    if (!out.startsWith(classes)) continue;
                    Files.createDirectories(out.getParent());
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        Files.writeString(stamp, "");
    }

    // ---------------------------------------------------------------- resources for aapt v1

    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);

    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (var files = Files.walk(res)) {
            for (Path f : (Iterable<Path>) files.filter(x -> x.toString().endsWith(".xml"))::iterator) {
                if (!f.getParent().getFileName().toString().startsWith("values")) continue;
                Matcher m = MACRO.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
    }

    /**
     * Splits the folder name on dashes and looks for a vNN part: drawable-night-v31 gives true,
     * while values-v29 and layout-land give false.
     */
    static boolean tooNew(String dirName) {
        for (String q : dirName.split("-")) {
            if (q.matches("v\\d+") && Integer.parseInt(q.substring(1)) > MAX_API) return true;
        }
        return false;
    }

    /**
     * Copies each resource folder into out, skipping those tooNew rejects. Non-XML files are
     * copied unchanged, while XML is edited as text with string replacements, not parsed.
     */
    static void rewriteRes(Path res, Path out, Map<String, String> macros) throws IOException {
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res)) {
            for (Path d : dirs) {
                String name = d.getFileName().toString();
                if (!Files.isDirectory(d) || tooNew(name)) continue;
                // values folders hold definitions and get declaration rewrites; other folders get
                // reference rewrites.
                boolean values = name.startsWith("values");
                Path od = out.resolve(name);
                Files.createDirectories(od);
                try (DirectoryStream<Path> files = Files.newDirectoryStream(d)) {
                    for (Path f : files) {
                        Path of = od.resolve(f.getFileName());
                        if (!f.toString().endsWith(".xml")) { Files.copy(f, of, StandardCopyOption.REPLACE_EXISTING); continue; }
                        String s = Files.readString(f);
                        // Macro references are inlined in every XML file before values files lose
                        // the macro definitions.
                        s = inlineMacros(s, macros);
                        if (values) {
                            s = MACRO.matcher(s).replaceAll("");
                            // The opening of each <id name=...> tag becomes the equivalent <item
                            // type="id" name=...> form.
                            s = s.replaceAll("<id\\s+name=", "<item type=\"id\" name=");
                            s = dropAndroidAttrFormats(s);
                            // A dimen whose text ends in %, e.g. <dimen name="w">50%</dimen>,
                            // becomes <item type="dimen" format="fraction" name="w">50%</item>.
                            s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\">([^<]*%)</dimen>",
                                    "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                            // A self-closing declaration of android:lStar becomes a local float
                            // attr named android_lStar.
                            s = s.replaceAll("<attr\\s+name=\"android:lStar\"\\s*/>", "<attr name=\"android_lStar\" format=\"float\"/>");
                        } else {
                            // "@id/x references become "@+id/x, which also declares the id where
                            // no values file does.
                            s = s.replace("\"@id/", "\"@+id/");
                        }
                        // Every android:lStar attribute use, in any folder, is removed together
                        // with its leading whitespace.
                        s = s.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
                        Files.writeString(of, s);
                    }
                }
            }
        }
    }

    /**
     * Finds each opening <attr ...> tag and, when it names an android: attribute, deletes its
     * format="..." part: <attr name="android:textColor" format="color"/> becomes <attr
     * name="android:textColor"/>. Other attr tags pass through unchanged.
     */
    static String dropAndroidAttrFormats(String s) {
        Matcher m = Pattern.compile("<attr\\b[^>]*>").matcher(s);
        StringBuilder b = new StringBuilder();
        while (m.find()) {
            String tag = m.group();
            if (tag.contains("name=\"android:")) tag = tag.replaceAll("\\s+format=\"[^\"]*\"", "");
            // quoteReplacement stops a $ or backslash in the tag from being read as a group
            // reference.
            m.appendReplacement(b, Matcher.quoteReplacement(tag));
        }
        m.appendTail(b);
        return b.toString();
    }

    static String inlineMacros(String s, Map<String, String> macros) {
        // Files with no macro reference are returned as is, without running the regex.
        if (!s.contains("@macro/")) return s;
        Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
        StringBuilder b = new StringBuilder();
        while (m.find()) {
            String v = macros.get(m.group(1));
            // substring(7) drops the seven-character @macro/ prefix before the next lookup.
            for (int i = 0; v != null && v.startsWith("@macro/") && i < 5; i++) v = macros.get(v.substring(7));
            m.appendReplacement(b, Matcher.quoteReplacement(v == null ? m.group() : v));
        }
        m.appendTail(b);
        return b.toString();
    }

    // ---------------------------------------------------------------- manifest merge

    static void mergeManifests(Path app, List<Path> libs, String appPackage, Path out) throws Exception {
        // Namespace awareness is needed for the getAttributeNS calls and TOOLS_NS checks below.
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        DocumentBuilder db = f.newDocumentBuilder();
        Document doc = db.parse(app.toFile());
        Element root = doc.getDocumentElement();
        // Null when the app manifest has no application element; library application content is
        // then dropped.
        Element application = child(root, "application");
        List<Element> removals = new ArrayList<>();
        // tools:node="remove" marks are read from the app manifest before merging, so library
        // content aimed at a marked element is skipped and the marked elements are removed at the
        // end.
        collectRemovals(root, removals);
        for (Path lib : libs) {
            Path m = lib.resolve("AndroidManifest.xml");
            if (!Files.exists(m)) continue;
            // ${applicationId} placeholders are replaced in the raw text before parsing.
            String text = Files.readString(m).replace("${applicationId}", appPackage);
            Document ld = db.parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
            Element lroot = ld.getDocumentElement();
            // The library's package attribute resolves its relative names such as .Foo.
            String libPackage = lroot.getAttribute("package");
            for (Element e : children(lroot)) {
                // Library uses-sdk elements are ignored, so only the app's remains.
                if (e.getTagName().equals("uses-sdk")) continue;
                if (e.getTagName().equals("application")) {
                    if (application == null) continue;
                    NamedNodeMap attrs = e.getAttributes();
                    for (int i = 0; i < attrs.getLength(); i++) {
                        Attr a = (Attr) attrs.item(i);
                        if (TOOLS_NS.equals(a.getNamespaceURI())) continue;
                        // An application attribute is copied only where the app has none with that
                        // namespace and local name; tools: attributes never cross.
                        if (!application.hasAttributeNS(a.getNamespaceURI(), a.getLocalName()))
                            application.setAttributeNS(a.getNamespaceURI(), a.getName(), qualify(a, libPackage));
                    }
                    for (Element c : children(e)) mergeInto(doc, application, c, libPackage, removals);
                } else {
                    mergeInto(doc, root, e, libPackage, removals);
                }
            }
        }
        // Removal runs after all merging; an element already detached is skipped.
        for (Element r : removals) if (r.getParentNode() != null) r.getParentNode().removeChild(r);
        // tools: attributes are stripped from the whole result, including those on imported
        // library elements.
        stripTools(root);
        Files.createDirectories(out.getParent());
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(doc), new StreamResult(out.toFile()));
    }

    /**
     * Walks the tree depth first, collecting every element whose tools:node is remove.
     */
    static void collectRemovals(Element e, List<Element> removals) {
        if ("remove".equals(e.getAttributeNS(TOOLS_NS, "node"))) removals.add(e);
        for (Element c : children(e)) collectRemovals(c, removals);
    }

    /**
     * Only an android:name value starting with a dot gains the library package: .Foo in com.lib
     * gives com.lib.Foo; other values pass unchanged.
     */
    static String qualify(Attr a, String libPackage) {
        String v = a.getValue();
        if (ANDROID_NS.equals(a.getNamespaceURI()) && a.getLocalName().equals("name") && v.startsWith(".")) return libPackage + v;
        return v;
    }

    /**
     * Merges one library element into parent. An element with the same tag and the same resolved
     * android:name absorbs the missing attributes and, recursively, the children. An identical
     * intent-filter is dropped, and anything else is imported with its names qualified. An empty
     * name never matches, so such elements are always appended.
     */
    static void mergeInto(Document doc, Element parent, Element libElement, String libPackage, List<Element> removals) {
        String name = libElement.getAttributeNS(ANDROID_NS, "name");
        if (name.startsWith(".")) name = libPackage + name;
        Element same = null;
        for (Element c : children(parent)) {
            if (!c.getTagName().equals(libElement.getTagName())) continue;
            if (libElement.getTagName().equals("intent-filter")) {
                // Intent-filters carry no name, so they match only by deep node equality, and an
                // exact duplicate is dropped.
                if (c.isEqualNode(libElement)) return;
                continue;
            }
            String cn = c.getAttributeNS(ANDROID_NS, "name");
            if (!name.isEmpty() && name.equals(cn)) { same = c; break; }
        }
        if (same != null) {
            // A match marked tools:node="remove" takes nothing from the library, since it is
            // deleted later.
            for (Element r : removals) if (r == same) return;
            NamedNodeMap attrs = libElement.getAttributes();
            for (int i = 0; i < attrs.getLength(); i++) {
                Attr a = (Attr) attrs.item(i);
                if (TOOLS_NS.equals(a.getNamespaceURI())) continue;
                if (!same.hasAttributeNS(a.getNamespaceURI(), a.getLocalName()))
                    same.setAttributeNS(a.getNamespaceURI(), a.getName(), qualify(a, libPackage));
            }
            // Children merge recursively, so two activities with the same name combine their
            // meta-data and intent-filters.
            for (Element c : children(libElement)) mergeInto(doc, same, c, libPackage, removals);
            return;
        }
        // Unmatched elements, named or not, are deep-imported into the app document with relative
        // names qualified.
        if (libElement.getTagName().equals("intent-filter") || name.isEmpty() || libElement.getTagName().equals("queries")) {
            parent.appendChild(qualifyTree((Element) doc.importNode(libElement, true), libPackage));
            return;
        }
        parent.appendChild(qualifyTree((Element) doc.importNode(libElement, true), libPackage));
    }

    /**
     * Prefixes relative android:name values with the library package throughout the imported
     * subtree, leaving action and category names as they are.
     */
    static Element qualifyTree(Element e, String libPackage) {
        String n = e.getAttributeNS(ANDROID_NS, "name");
        if (n.startsWith(".") && !e.getTagName().equals("action") && !e.getTagName().equals("category"))
            e.setAttributeNS(ANDROID_NS, "android:name", libPackage + n);
        for (Element c : children(e)) qualifyTree(c, libPackage);
        return e;
    }

    /**
     * Attributes are visited from the end because removing one shifts the NamedNodeMap indexes
     * after it.
     */
    static void stripTools(Element e) {
        NamedNodeMap attrs = e.getAttributes();
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            if (TOOLS_NS.equals(a.getNamespaceURI())) e.removeAttributeNode(a);
        }
        for (Element c : children(e)) stripTools(c);
    }

    /**
     * Returns the first direct child element with the tag, or null.
     */
    static Element child(Element e, String tag) {
        for (Element c : children(e)) if (c.getTagName().equals(tag)) return c;
        return null;
    }

    /**
     * Returns direct element children only, in document order, skipping text and comments. The
     * list is a fresh copy, so callers can change the tree while looping over it.
     */
    static List<Element> children(Element e) {
        List<Element> out = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) out.add((Element) n);
        return out;
    }

    // ---------------------------------------------------------------- library R classes

    static void writeLibraryRs(List<Path> libs, Path appSymbols, Path gen, String appPackage, String rPackages) throws IOException {
        Map<String, String> finalIds = new HashMap<>();
        Map<String, String> finalArrays = new HashMap<>();
        for (String line : Files.readAllLines(appSymbols)) {
            // An R.txt line has four space-separated fields (type, class, name, value), e.g. int
            // id title 0x7f080001. The limit of 4 keeps a whole array body such as { 0x7f030001,
            // 0x7f030002 } in the value, and the key is class/name.
            String[] p = line.split(" ", 4);
            if (p.length < 4) continue;
            if (p[0].equals("int[]")) finalArrays.put(p[1] + "/" + p[2], p[3]);
            else finalIds.put(p[1] + "/" + p[2], p[3]);
        }
        // aapt already wrote R for the app package and the extra packages, so those are skipped
        // here.
        Set<String> own = new HashSet<>(Arrays.asList(rPackages.split(":")));
        own.add(appPackage);
        // TreeMaps sort packages, classes and fields by name, so the output is stable, and
        // libraries sharing a package fold into one R.
        Map<String, TreeMap<String, TreeMap<String, String>>> byPackage = new TreeMap<>();
        for (Path lib : libs) {
            Path rtxt = lib.resolve("R.txt");
            Path manifest = lib.resolve("AndroidManifest.xml");
            // A library lacking R.txt or a manifest, or with an empty R.txt, gets no R.
            if (!Files.exists(rtxt) || !Files.exists(manifest) || Files.size(rtxt) == 0) continue;
            // The package is read with a regex from the raw manifest text.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            if (!m.find() || own.contains(m.group(1))) continue;
            TreeMap<String, TreeMap<String, String>> types = byPackage.computeIfAbsent(m.group(1), k -> new TreeMap<>());
            for (String line : Files.readAllLines(rtxt)) {
                String[] p = line.split(" ", 4);
                if (p.length < 4) continue;
                String key = p[1] + "/" + p[2];
                String decl;
                if (p[0].equals("int[]")) {
                    // Arrays take the app's final values, or an empty array when the app's R.txt
                    // lacks the key.
                    String v = finalArrays.getOrDefault(key, "{ }");
                    decl = "public static final int[] " + p[2] + " = " + v.replace("{", "{ ").replace("}", " }") + ";";
                } else {
                    // Ints take the app's final value; a missing key gives 0, except styleable
                    // indexes, which keep the library's own value.
                    decl = "public static final int " + p[2] + " = " + finalIds.getOrDefault(key, p[1].equals("styleable") ? p[3] : "0") + ";";
                }
                types.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2], decl);
            }
        }
        for (var e : byPackage.entrySet()) {
            StringBuilder b = new StringBuilder("/* written by build/AarStep.java from the library's R.txt with the app's final ids */\n");
            b.append("package ").append(e.getKey()).append(";\n\npublic final class R {\n");
            for (var t : e.getValue().entrySet()) {
                b.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String d : t.getValue().values()) b.append("    ").append(d).append('\n');
                b.append("  }\n");
            }
            b.append("}\n");
            // The file goes under gen by package path: com.lib.ui gives gen/com/lib/ui/R.java.
            Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, b.toString());
        }
    }

    // ---------------------------------------------------------------- files

    static boolean isEmpty(Path dir) throws IOException {
        // True when the tree holds no regular file, even if it has subfolders.
        try (var s = Files.walk(dir)) { return s.noneMatch(Files::isRegularFile); }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (var s = Files.walk(p)) {
            // Reverse path order puts children before their parents, so each folder is already
            // empty when it is deleted.
            for (Path x : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(x);
        }
    }

    // ---------------------------------------------------------------- attr and anim type ids

    /**
     * The code names anims by the id 0x7f01.... (type 01), but aapt v1 requires the attr type to
     * be type 01. aapt gives anim type 03 (public.xml pins anims there); this swaps the two type
     * ids everywhere: in resources.arsc, in every compiled XML of resources.ap_, in the R sources
     * and in R.txt.
     */
    static final class TypeSwap {
        /**
         * The two type ids to exchange; the type id is the second-highest byte of an id shaped
         * 0xPPTTEEEE.
         */
        static final int A = 0x01, B = 0x03;

        /**
         * Swaps only ids whose top byte is 0x7f: 0x7f010005 gives 0x7f030005 and 0x7f030002 gives
         * 0x7f010002, while 0x01010000 and 0x7f020001 come back unchanged.
         */
        static int swap(int v) {
            if ((v >>> 24) != 0x7f) return v;
            int t = (v >>> 16) & 0xff;
            return t == A ? (v & 0xff00ffff) | (B << 16) : t == B ? (v & 0xff00ffff) | (A << 16) : v;
        }

        static void apply(Path apk, Path gen, Path rtxt) throws IOException {
            // The zip is written to a sibling temp file and moved over the original only after
            // every entry is written.
            Path out = apk.resolveSibling("resources.ap_.tmp");
            try (ZipFile zip = new ZipFile(apk.toFile()); ZipOutputStream zos = new ZipOutputStream(Files.newOutputStream(out))) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    byte[] data = zip.getInputStream(e).readAllBytes();
                    java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                    // resources.arsc is patched as a table; other .xml entries are patched only
                    // when longer than 8 bytes with 0x0003 as their first 16-bit value, and
                    // everything else is copied byte for byte.
                    if (e.getName().equals("resources.arsc")) arsc(b);
                    else if (e.getName().endsWith(".xml") && data.length > 8 && b.getShort(0) == 0x0003) xml(b);
                    ZipEntry n = new ZipEntry(e.getName());
                    n.setMethod(e.getMethod());
                    // STORED entries need size, compressed size and CRC set before putNextEntry;
                    // deflated entries get these from the stream.
                    if (e.getMethod() == ZipEntry.STORED) {
                        CRC32 crc = new CRC32();
                        crc.update(data);
                        n.setSize(data.length);
                        n.setCompressedSize(data.length);
                        n.setCrc(crc.getValue());
                    }
                    zos.putNextEntry(n);
                    zos.write(data);
                    zos.closeEntry();
                }
            }
            Files.move(out, apk, StandardCopyOption.REPLACE_EXISTING);
            // The same swap is then made as text in R.txt and in every .java file under gen.
            List<Path> texts = new ArrayList<>(List.of(rtxt));
            try (var files = Files.walk(gen)) { files.filter(f -> f.toString().endsWith(".java")).forEach(texts::add); }
            // Matches 0x7f01xxxx and 0x7f03xxxx with four lowercase hex digits and flips the type
            // digit; each match is replaced once, so nothing is swapped back.
            Pattern ids = Pattern.compile("0x7f0([13])([0-9a-f]{4})");
            for (Path t : texts) {
                Matcher m = ids.matcher(Files.readString(t));
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, "0x7f0" + (m.group(1).equals("1") ? "3" : "1") + m.group(2));
                m.appendTail(sb);
                Files.writeString(t, sb.toString());
            }
        }

        /**
         * at points to a typed value laid out as a 16-bit size, one byte, the type byte at at+3
         * and 32-bit data at at+4. Only types 0x01, 0x02, 0x07 and 0x08 have their data swapped;
         * other data stays even if it looks like an app id.
         */
        static void value(java.nio.ByteBuffer b, int at) {
            int type = b.get(at + 3) & 0xff;
            if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) b.putInt(at + 4, swap(b.getInt(at + 4)));
        }

        static void arsc(java.nio.ByteBuffer b) {
            // Walks the top-level chunks after the table header; each chunk starts with a 16-bit
            // type, a 16-bit header size and a 32-bit total size, and a 0x0200 chunk with 0x7f at
            // offset 8 goes to pkg.
            int pos = b.getShort(2) & 0xffff;
            while (pos < b.limit()) {
                int type = b.getShort(pos) & 0xffff, size = b.getInt(pos + 4);
                if (type == 0x0200 && b.getInt(pos + 8) == 0x7f) pkg(b, pos);
                pos += size;
            }
        }

        static void pkg(java.nio.ByteBuffer b, int start) {
            int header = b.getShort(start + 2) & 0xffff, end = start + b.getInt(start + 4);
            // the type names: name i belongs to type id i + 1
            int pool = start + b.getInt(start + 8 + 4 + 256);
            // The pool's string offsets follow its header; exchanging entries 0 and 2 moves the
            // names of types 1 and 3 along with their ids.
            int offsets = pool + (b.getShort(pool + 2) & 0xffff);
            int oa = b.getInt(offsets + 4 * (A - 1)), ob = b.getInt(offsets + 4 * (B - 1));
            b.putInt(offsets + 4 * (A - 1), ob);
            b.putInt(offsets + 4 * (B - 1), oa);
            // Each inner 0x0201 or 0x0202 chunk has its type id byte at offset 8 swapped; only
            // 0x0201 chunks also hold entries to patch.
            for (int pos = start + header; pos < end; pos += b.getInt(pos + 4)) {
                int type = b.getShort(pos) & 0xffff;
                if (type != 0x0201 && type != 0x0202) continue;
                int id = b.get(pos + 8) & 0xff;
                b.put(pos + 8, (byte) (id == A ? B : id == B ? A : id));
                if (type == 0x0202) continue;
                // The entry count is at +12, the entries' start at +16, and a 32-bit offset table
                // follows the header; an offset of -1 means no entry.
                int count = b.getInt(pos + 12), entries = pos + b.getInt(pos + 16);
                int offs = pos + (b.getShort(pos + 2) & 0xffff);
                for (int i = 0; i < count; i++) {
                    int off = b.getInt(offs + 4 * i);
                    if (off == -1) continue;
                    int entry = entries + off, esize = b.getShort(entry) & 0xffff, flags = b.getShort(entry + 2);
                    // With flag 0x0001 clear the entry is simple, and its typed value follows its
                    // esize-byte header.
                    if ((flags & 0x0001) == 0) { value(b, entry + esize); continue; }
                    // Otherwise it is a map entry: the parent id at +8 is swapped, then each of
                    // the n 12-byte items holds a 32-bit key id, also swapped, and a typed value.
                    b.putInt(entry + 8, swap(b.getInt(entry + 8)));
                    int n = b.getInt(entry + 12);
                    for (int m = 0, map = entry + esize; m < n; m++, map += 12) {
                        b.putInt(map, swap(b.getInt(map)));
                        value(b, map + 4);
                    }
                }
            }
        }

        static void xml(java.nio.ByteBuffer b) {
            // Walks the chunks after the file header; a 0x0180 chunk holds a run of 32-bit ids,
            // and each one is swapped.
            for (int pos = b.getShort(2) & 0xffff; pos < b.limit(); pos += b.getInt(pos + 4)) {
                int type = b.getShort(pos) & 0xffff, header = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4);
                if (type == 0x0180) {
                    for (int at = pos + header; at < pos + size; at += 4) b.putInt(at, swap(b.getInt(at)));
                } else if (type == 0x0102) {
                    // In a 0x0102 chunk the extension after the header gives attribute start, size
                    // and count at +8, +10 and +12, and each attribute's typed value lies 12 bytes
                    // in.
                    int ext = pos + header;
                    int attrStart = b.getShort(ext + 8) & 0xffff, attrSize = b.getShort(ext + 10) & 0xffff, count = b.getShort(ext + 12) & 0xffff;
                    for (int i = 0; i < count; i++) value(b, ext + attrStart + i * attrSize + 12);
                } else if (type == 0x0104) {
                    // In a 0x0104 chunk the typed value follows a 4-byte field after the header.
                    value(b, pos + header + 4);
                }
            }
        }
    }
}
