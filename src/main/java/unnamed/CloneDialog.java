/*
 * Builds and shows a dialog for cloning an APK under a new package name, and holds the code that
 * rewrites the archive. The constructor proposes a name derived from mask, fills the signing-key
 * spinner and gives the confirm button to CloneNameConfirmListener. That listener calls
 * startClone, which names the output file and starts RepackThread with a progress dialog. cloneApk
 * streams every entry from the source archive to the destination, rewrites only resources.arsc and
 * AndroidManifest.xml, and copies the other entries unchanged.
 */
package unnamed;

import android.content.DialogInterface;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import bin.MtVip;
import bin.emh.mt.pro.R;
import bin.mt.plus.App;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CloneDialog {
	/**
	 * The dialog is shown from the constructor itself; the instance is passed as this to the
	 * confirm listener, which later calls startClone on it.
	 */
	CloneDialog(final File file, final String mask,
	    final SelectableFileList host) {
		final View layout = host.host.inflate(R.layout.layout0043);

		final CheckBox debugBox = (CheckBox) layout.findViewById(R.id.id004b);
		final Spinner keySpinner = (Spinner) layout.findViewById(R.id.id0161);
		final EditText nameEdit = (EditText) layout.findViewById(R.id.id006f);

		// Without an active license the name field is made non-editable and non-focusable, so the
		// confirm listener falls back to the name proposed below.
		if (LicenseManager.isActive()) {
			nameEdit.setSelection(nameEdit.length());
		} else {
			final TextInputLayout til =
			    (TextInputLayout) layout.findViewById(R.id.id017f);
			til.o(til.o() + new String(new char[] {'(', 'V', 'I', 'P', ')'}));
			nameEdit.setKeyListener(null);
			nameEdit.setFocusable(false);
		}

		String newName = "";

		// The proposal is mask with its last character stepped forward. Digits 0-8 and the letters
		// A-Y and a-y move to the next character, '9' becomes 'a', and anything else, including
		// 'z' and 'Z', becomes '0'. For example, "com.app1" gives "com.app2" and "com.app9" gives
		// "com.appa". An empty mask leaves the proposal empty, which the listener rejects unless a
		// licensed user types a name.
		if (mask.length() > 0) {
			final char[] letters = mask.toCharArray();
			int code = letters[letters.length - 1];

			if ((code >= '0' && code < '9') || (code >= 'A' && code < 'Z')
			    || (code >= 'a' && code < 'z')) {
				code++;
				letters[letters.length - 1] = (char) code;
			} else {
				if (code == '9') {
					letters[letters.length - 1] = 'a';
				} else {
					letters[letters.length - 1] = '0';
				}
			}

			newName = new String(letters);
		}

		nameEdit.setText(newName);

		// The confirm listener reads the selected key from this spinner only when the button is
		// pressed.
		SignatureKeys.populateSpinner(keySpinner);

		// The neutral button's listener is set on the button after show() rather than through the
		// builder, so pressing it opens SignDialog without closing this dialog. The negative
		// button has no listener and only dismisses.
		host.host.dialogBuilder().setView(layout)
		    .setPositiveButton(R.string.string01ca,
		        new CloneNameConfirmListener(this, nameEdit, newName,
		            mask, keySpinner, host, file, debugBox))
		    .setNegativeButton(R.string.string0052, null)
		    .setNeutralButton(R.string.string0131, null).show()
		    .getButton(DialogInterface.BUTTON_NEUTRAL)
		    .setOnClickListener(new ConfirmDialogClickListener2(host));
	}

	/**
	 * Copies the APK entry by entry and renames the package in the manifest
	 * and in the resource table. On failure the output is deleted.
	 */
	static void cloneApk(final File file, final File newFile,
	    final Uri newUri, final String oldPackage, final String newPackage,
	    final EntryProgressCallback callback) throws Exception {
		ZipReader zip = null;
		ZipWriter out = null;

		try {
			// A source path that maps to a document URI is opened through that URI with the app
			// context; otherwise the file is read directly.
			final Uri srcUri = DocumentPaths.getDocumentUri(file.getPath());

			if (srcUri == null) {
				zip = new ZipReader(file);
			} else {
				zip = new ZipReader(srcUri, App.instance);
			}

			final int total = zip.size();

			// Output goes to newUri when one is given, else to newFile; the failure cleanup
			// deletes whichever of them exists.
			if (newUri == null) {
				out = new ZipWriter(newFile);
			} else {
				out = new ZipWriter(newUri, App.instance);
			}

			// The archive comment is carried over, and compressed entries use level 9.
			out.setComment(zip.comment);
			out.setLevel(9);
			out.compactMode = true;

			final Enumeration<ZipEntryItem> entries = zip.entries();
			int count = 0;

			while (entries.hasMoreElements()) {
				final ZipEntryItem entry = entries.nextElement();

				// Directory entries are not written to the output; they only advance count,
				// without a progress report.
				if (entry.isDirectory()) {
					count++;
					continue;
				}

				if (entry.getName().equals("resources.arsc")) {
					callback.onEntry(entry.path);

					final ArscFile arsc = ArscFile.parse(zip.read(entry));

					// Only the package whose id is 127 gets newPackage as its name; other packages
					// are left as they are.
					for (final ResPackage pkg : arsc.packages()) {
						if (pkg.getId() == 127) {
							pkg.setName(newPackage);
						}
					}

					// The writer's method is set before each rewritten entry: 0 (stored) here, so
					// the table is written uncompressed, and 8 (deflate) for the manifest.
					out.method = 0;
					out.putNextEntry(entry);

					final ByteOutput buffer = new ByteOutput();
					arsc.writeTo(buffer);
					buffer.writeTo(out);
					out.closeEntry();
				} else if (entry.getName().equals("AndroidManifest.xml")) {
					callback.onEntry(entry.path);

					final ManifestXml manifest;

					try {
						// A manifest that fails to parse is copied unchanged; the continue also
						// skips count and the progress report for that entry.
						manifest = ManifestXml.parse(zip.read(entry));
					} catch (final IOException e) {
						// An unreadable manifest is copied unchanged
						out.copyEntry(entry, zip);
						continue;
					}

					// The manifest's binary data is turned into XML text here, edited with regular
					// expressions below, and then encoded back.
					manifest.xml = MtVip.decompileXml(manifest.data, null, null);
					manifest.hellBin();

					final String xml = manifest.xml;

					// A null result aborts the clone with an IOException whose message depends on
					// errorCode; every code other than 1, 2 and 3 shares one message.
					if (xml == null) {
						switch (manifest.errorCode) {
						case 1:
							throw new IOException(
							    App.instance.getString(R.string.string0200));

						case 2:
							throw new IOException(
							    App.instance.getString(R.string.string01ff));

						case 3:
							throw new IOException(
							    App.instance.getString(R.string.string008b));

						default:
							throw new IOException(
							    App.instance.getString(R.string.string008c));
						}
					}

					// Only the first package attribute is switched from oldPackage to newPackage.
					String text = xml.replaceFirst(
					    "package=\"" + oldPackage + "\"",
					    "package=\"" + newPackage + "\"");

					// Declared permissions
					final HashMap<String, String> renamed = new HashMap<>();
					// Each declared permission name is renamed. A name starting with oldPackage
					// gets newPackage as its prefix, and any other name gets newPackage plus "_"
					// in front. With "com.a" renamed to "com.b", "com.a.READ" becomes "com.b.READ"
					// and "x.READ" becomes "com.b_x.READ". The map records each old name against
					// its new one for the uses-permission pass.
					Matcher matcher = Pattern
					    .compile("<permission[^>]*?android:name=\"(.*?)\"")
					    .matcher(text);
					StringBuilder sb = new StringBuilder(text.length());
					int pos = 0;

					while (matcher.find()) {
						final String name = matcher.group(1);
						// Text from pos up to the captured name is copied as is, so only the name
						// inside each tag changes.
						sb.append(text.substring(pos, matcher.start(1)));

						final String newName;

						if (name.startsWith(oldPackage)) {
							newName = newPackage
							    + name.substring(oldPackage.length());
						} else {
							newName = newPackage + "_" + name;
						}

						sb.append(newName);
						renamed.put(name, newName);
						pos = matcher.end(1);
					}

					text = sb.append(text.substring(pos)).toString();

					// Used permissions that are not system ones
					matcher = Pattern
					    .compile("<uses-permission[^>]*?android:name=\"(.*?)\"")
					    .matcher(text);
					sb = new StringBuilder(text.length());
					pos = 0;

					while (matcher.find()) {
						final String name = matcher.group(1);

						// Because && binds tighter than ||, a name that was renamed above is
						// rewritten even under a system prefix. Renamed names take their mapped
						// value; the rest follow the prefix-or-underscore rule. Unmatched names
						// leave pos alone, so their text is copied with the next chunk.
						if (!name.startsWith("android.")
						    && !name.startsWith("com.android.")
						    || renamed.containsKey(name)) {
							sb.append(text.substring(pos, matcher.start(1)));

							if (renamed.containsKey(name)) {
								sb.append(renamed.get(name));
							} else if (name.startsWith(oldPackage)) {
								sb.append(newPackage);
								sb.append(name.substring(oldPackage.length()));
							} else {
								sb.append(newPackage);
								sb.append("_");
								sb.append(name);
							}

							pos = matcher.end(1);
						}
					}

					sb.append(text.substring(pos));
					text = sb.toString();

					// Provider authorities
					matcher = Pattern
					    .compile("<provider[^>]*?android:authorities=\"(.*?)\"")
					    .matcher(text);
					// setLength(0) reuses the builder; its earlier content is already in text.
					sb.setLength(0);
					pos = 0;

					while (matcher.find()) {
						// An authorities value may hold several entries separated by ';'. Each
						// entry is renamed by the same rule and rejoined with ';', so
						// "com.a.files;other" becomes "com.b.files;com.b_other".
						final String[] authorities = matcher.group(1).split(";");
						sb.append(text.substring(pos, matcher.start(1)));

						boolean first = true;

						for (final String authority : authorities) {
							if (first) {
								first = false;
							} else {
								sb.append(";");
							}

							if (authority.startsWith(oldPackage)) {
								sb.append(newPackage);
								sb.append(authority.substring(oldPackage.length()));
							} else {
								sb.append(newPackage);
								sb.append("_");
								sb.append(authority);
							}
						}

						pos = matcher.end(1);
					}

					text = sb.append(text.substring(pos)).toString();

					// Relative component names get the old package in front
					matcher = Pattern
					    .compile("<(?:application|activity|service|receiver|activity-alias)[^>]*?android:name=\"(\\..*?)\"")
					    .matcher(text);
					// Names starting with '.' resolve against the manifest's package, which is now
					// newPackage. Inserting oldPackage in front, so that ".Main" becomes
					// "com.a.Main", keeps them pointing to the original classes. pos is set to the
					// match start, not its end, so the original name follows the inserted prefix.
					sb = new StringBuilder(text.length());
					pos = 0;

					while (matcher.find()) {
						final int start = matcher.start(1);
						sb.append(text.substring(pos, start));
						sb.append(oldPackage);
						pos = start;
					}

					text = sb.append(text.substring(pos)).toString();

					// An activity-alias targetActivity that starts with '.' gets oldPackage in
					// front in the same way.
					matcher = Pattern
					    .compile("<activity-alias[^>]*?android:targetActivity=\"(\\..*?)\"")
					    .matcher(text);
					sb = new StringBuilder(text.length());
					pos = 0;

					while (matcher.find()) {
						final int start = matcher.start(1);
						sb.append(text.substring(pos, start));
						sb.append(oldPackage);
						pos = start;
					}

					text = sb.append(text.substring(pos)).toString();

					final ByteOutput buffer = new ByteOutput();

					try {
						// The text is encoded back to binary with the manifest's original resource
						// map and header flags; encoder failures are logged and rethrown as
						// IOException.
						final XmlEncoder encoder = new XmlEncoder(new XmlParser());
						encoder.resourceMap = manifest.resourceMap;
						encoder.flags = manifest.header.flags;
						encoder.encode(text).writeTo(buffer);
					} catch (final XmlEncodeException e) {
						ErrorLog.report(e);
						throw new IOException(e);
					}

					out.method = 8;
					out.putNextEntry(entry);
					buffer.writeTo(out);
					out.closeEntry();
				} else {
					// onEntry gets null for copied entries and the entry path only for the two
					// rewritten ones.
					callback.onEntry(null);
					out.copyEntry(entry, zip);
				}

				count++;
				callback.onProgress(count, total);
			}

			out.close();
			zip.release();
		} catch (final Exception e) {
			// Both streams are closed and set to null so the finally block does not close them
			// again. Any partial output, whether a file or a document, is then deleted before the
			// exception is rethrown.
			IoUtils.closeQuietly(zip);
			IoUtils.closeQuietly(out);
			zip = null;
			out = null;

			if (newFile != null && newFile.exists()) {
				newFile.delete();
			}

			if (newUri != null && DocumentFiles.exists(App.instance, newUri)) {
				DocumentFiles.delete(App.instance, newUri);
			}

			throw e;
		} finally {
			IoUtils.closeQuietly(zip);
			IoUtils.closeQuietly(out);
		}
	}

	final void startClone(final File file, final SelectableFileList host,
	    final SignatureKey key, final String mask,
	    final String newName, final boolean keepDebug) {
		// The output sits beside the source with "_clone" inserted before the last dot: "app.apk"
		// gives "app_clone.apk", and a name without a dot gets "_clone" appended. The chosen
		// package name does not affect the file name.
		final String origName = file.getName();
		final int extPos = origName.lastIndexOf('.');
		final String newNameFull;

		if (extPos == -1) {
			newNameFull = origName + '_' + 'c' + 'l' + 'o' + 'n' + 'e';
		} else {
			newNameFull = origName.substring(0, extPos) + '_' + 'c' + 'l'
			    + 'o' + 'n' + 'e' + origName.substring(extPos);
		}

		final File newFile = new File(file.getParentFile(), newNameFull);

		// The progress dialog is shown before the thread starts, and both the thread and the
		// completion listener receive it.
		final ProgressDialogHelper pdh =
		    new ProgressDialogHelper(host.host.activity)
		        .setTitleRes(R.string.string0205)
		        .setMessageRes(R.string.string0205).show();

		final CloneCompletionListener doListener =
		    new CloneCompletionListener(this, pdh, host, newFile);

		new RepackThread(this, file, doListener, keepDebug, mask, newName,
		    newFile, key, pdh, host).start();
	}
}
