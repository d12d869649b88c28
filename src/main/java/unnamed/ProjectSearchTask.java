/*
 * Candidate classes are collected while the project's monitor is held, then matched one by one
 * outside it, so the lock lasts only as long as the list is built. Name searches (types 1 to 3)
 * ask an ItemFilter about each ClassSource, while string, smali and number searches load the
 * ClassDef and scan it in matchesContent. Progress goes to the UI thread only when the whole
 * percent changes. Both the result and any error reach the UI thread after callback.reset() has
 * cleared the progress state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.regex.Pattern;

import bin.mt.plus.BaseActivity;

import org.jf.baksmali.BaksmaliOptions;
import org.jf.dexlib2.ReferenceType;
import org.jf.dexlib2.iface.ClassDef;
import org.jf.dexlib2.iface.Method;
import org.jf.dexlib2.iface.MethodImplementation;
import org.jf.dexlib2.iface.instruction.Instruction;
import org.jf.dexlib2.iface.instruction.NarrowLiteralInstruction;
import org.jf.dexlib2.iface.instruction.ReferenceInstruction;
import org.jf.dexlib2.iface.instruction.WideLiteralInstruction;
import org.jf.dexlib2.iface.reference.StringReference;

/**
 * The Dex++ class search, run on its own thread. It goes through the classes of a folder (edited
 * smali files and dex classes, optionally only those of an earlier result) and keeps those that
 * match; the result goes to the search page as a new result set. Search types, as in the dialog's
 * spinner: 0 strings, 1 class name, 2 method name, 3 field name, 4 smali code, 5 number.
 */
final class ProjectSearchTask implements Runnable {
    private final DexProject project;
    private final String keyword;
    private final String path;
    private final long number;
    private final int type;
    private final boolean includeSub;
    private final boolean matchCase;
    private final boolean regex;
    private final boolean exact;
    private final DialogCallbacks callback;
    private final HashSet<String> included;

    private ProjectSearchTask(DexProject project, String keyword, String path, long number, int type, boolean includeSub,
                              boolean matchCase, boolean regex, boolean exact, DialogCallbacks callback, HashSet<String> included) {
        this.project = project;
        this.keyword = keyword;
        this.path = path;
        this.number = number;
        this.type = type;
        this.includeSub = includeSub;
        this.matchCase = matchCase;
        this.regex = regex;
        this.exact = exact;
        this.callback = callback;
        this.included = included;
    }

    /**
     * Starts a search. {@code path} is relative ("" or ending with "/"); {@code included}, when
     * not null, limits the search to these class paths.
     */
    static void start(DexProject project, String keyword, String path, long number, int type, boolean includeSub,
                      boolean matchCase, boolean regex, boolean exact, DialogCallbacks callback, HashSet<String> included) {
        // Each call starts a new plain thread that nothing joins; the result comes back only
        // through the callback.
        new Thread(new ProjectSearchTask(project, keyword, path, number, type, includeSub, matchCase, regex, exact,
                callback, included)).start();
    }

    @Override
    public void run() {
        final BaseActivity ui = callback.owner.plus;
        try {
            // Drops one trailing slash, so "smali/a/" becomes "smali/a"; an empty path stays empty
            // and selects project.root below.
            String folder = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
            ArrayList<ClassSource> sources = new ArrayList<>();
            HashSet<String> added = new HashSet<>();
            synchronized (project) {
                // Edited files first, so their dex originals are skipped.
                project.collectDirEntries(sources, folder, includeSub, added, included);
                EditorState node = folder.isEmpty() ? project.root : project.root.findNode(folder);
                project.collectClassEntries(sources, folder, node, includeSub, added, included);
            }
            // A malformed regex throws here, before any class is read, and lands in the catch
            // below, which shows it as an error. The keyword is lowercased once, so matchesText
            // only has to lowercase each value.
            Pattern pattern = regex ? Pattern.compile(keyword, matchCase ? 0 : Pattern.CASE_INSENSITIVE) : null;
            String text = matchCase ? keyword : keyword.toLowerCase();
            ItemFilter filter = null;
            // For types 0, 4 and 5 the filter stays null and each class is matched by its content
            // instead.
            if (type == 1)
                filter = new ClassNameFilter(matchCase, keyword, exact);
            else if (type == 2)
                filter = new MethodNameFilter(matchCase, keyword, exact);
            else if (type == 3)
                filter = new FieldNameFilter(matchCase, keyword, exact);
            final ArrayList<String> found = new ArrayList<>();
            int count = sources.size();
            int lastPercent = -1;
            for (int i = 0; i < count; i++) {
                // A double back press on the progress dialog stops the search.
                if (callback.canGoBack())
                    break;
                // With 250 classes, i = 5 gives 2 and i = 7 still gives 2, so only changes are
                // posted: at most 100 posts per search. The value is a final local so the lambda
                // can capture it.
                final int percent = i * 100 / count;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    ui.runOnUiThread(() -> callback.goTo(percent));
                }
                ClassSource source = sources.get(i);
                boolean match;
                if (filter != null) {
                    match = filter.matches(source);
                } else {
                    ClassDef classDef;
                    try {
                        classDef = source.getClassDef();
                    } catch (Exception e) {
                        // A class whose definition cannot be loaded is logged and skipped; the
                        // search goes on with the next one.
                        ErrorLogger.log(e);
                        continue;
                    }
                    match = classDef != null && matchesContent(classDef, pattern, text);
                }
                if (match)
                    found.add(source.getPath());
            }
            // Read again after the loop so that a back press during the last class still drops the
            // partial list rather than pushing it.
            final boolean cancelled = callback.canGoBack();
            ui.runOnUiThread(() -> {
                callback.reset();
                if (!cancelled)
                    callback.push(new FolderSnapshot(keyword, path, found));
            });
        } catch (final Throwable e) {
            ErrorLogger.log(e);
            ui.runOnUiThread(() -> {
                callback.reset();
                ui.showError(e, false);
            });
        }
    }

    private boolean matchesContent(ClassDef classDef, Pattern pattern, String text) throws Exception {
        // Smali search disassembles the whole class into one text and matches that text once; it
        // is the slowest type.
        if (type == 4) {
            StringBuilder smali = new StringBuilder();
            SmaliWriter.write(smali, classDef, new BaksmaliOptions());
            return matchesText(smali.toString(), pattern, text);
        }
        for (Method method : classDef.getMethods()) {
            MethodImplementation impl = method.getImplementation();
            // Abstract and native methods have no code to scan.
            if (impl == null)
                continue;
            for (Instruction insn : impl.getInstructions()) {
                // Number search: a wide literal must equal the number exactly, and a narrow
                // literal matches either as a signed int or as its unsigned 32-bit value.
                if (type == 5) {
                    if (insn instanceof WideLiteralInstruction && ((WideLiteralInstruction) insn).getWideLiteral() == number)
                        return true;
                    if (insn instanceof NarrowLiteralInstruction) {
                        int literal = ((NarrowLiteralInstruction) insn).getNarrowLiteral();
                        // A hex value like 0xFFFFFFFF also finds the int -1.
                        if (literal == number || (literal & 0xFFFFFFFFL) == number)
                            return true;
                    }
                } else if (insn instanceof ReferenceInstruction
                        && ((ReferenceInstruction) insn).getReferenceType() == ReferenceType.STRING) {
                    // Only for type 0: a string constant the code loads is tested, and the first
                    // match ends the scan of the class.
                    String value = ((StringReference) ((ReferenceInstruction) insn).getReference()).getString();
                    if (matchesText(value, pattern, text))
                        return true;
                }
            }
        }
        // No method contained a matching literal or string, so the class is not added to the
        // result.
        return false;
    }

    private boolean matchesText(String value, Pattern pattern, String text) {
        // With a regex, find() accepts a match anywhere in the value, and case is handled by the
        // pattern's flags.
        if (pattern != null)
            return pattern.matcher(value).find();
        return (matchCase ? value : value.toLowerCase()).contains(text);
    }
}
