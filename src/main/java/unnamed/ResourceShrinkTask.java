/*
 * Rebuilds an APK-style zip archive on a background thread. It reads the resources.arsc table and
 * gives resource file paths listed there new generated names under "r/". When xmlOnly is set, it
 * also gives referenced entries of package 0x7f new names and patches the matching "@type/name"
 * strings in the binary XML files. The new archive is written to a temporary file or SAF document
 * in the source's directory and then passed to Extractor.extract. On any failure the error is
 * logged and shown, and the temporary output is always removed in the finally block.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import bin.mt.plus.App;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

final class ResourceShrinkTask implements Runnable {
	private final ShrinkListener listener;
	private final File sourceFile;
	private final boolean obfuscate;
	private final boolean xmlOnly;
	private final Handler handler;
	private final File tempFile;
	private final SignatureKey options;
	private final ProgressDialogHelper state;
	private final SelectableFileList context;

	ResourceShrinkTask(ShrinkListener listener, File sourceFile, boolean obfuscate, boolean xmlOnly_, Handler handler, File tempFile, SignatureKey options, ProgressDialogHelper state, SelectableFileList context) {
		this.listener = listener;
		this.sourceFile = sourceFile;
		this.obfuscate = obfuscate;
		this.xmlOnly = xmlOnly_;
		this.handler = handler;
		this.tempFile = tempFile;
		this.options = options;
		this.state = state;
		this.context = context;
	}

	@Override
	public final void run() {
		ShrinkListener listener = this.listener;
		File sourceFile = this.sourceFile;
		boolean obfuscate = this.obfuscate;
		boolean xmlOnly_ = this.xmlOnly;
		Handler handler = this.handler;
		File tempFile = this.tempFile;
		SignatureKey options = this.options;
		ProgressDialogHelper state = this.state;
		SelectableFileList context = this.context;

		// Exactly one of uri and tempFile2 ends up set: a SAF document when the parent directory
		// maps to a content Uri, otherwise a plain temp file. Later code and both cleanup paths
		// branch on which one is non-null.
		Uri uri = null;
		File tempFile2 = null;
		try {
			String parentDir = sourceFile.getParent();
			Uri dirUri = StorageAccess.getUriForPath(parentDir);
			if (dirUri != null) {
				uri = SafDocumentFile.createTempDocument(App.instance, dirUri);
			} else {
				File dir = sourceFile.getParentFile();
				tempFile2 = FileDeleter.prepareTempFile(dir);
			}
			ZipArchiveReader open = null;
			ZipArchiveWriter open2 = null;
			try {
				ProgressReporter progressReporter = new ProgressReporter2(listener, handler);
				Uri srcUri = StorageAccess.getUriForPath(sourceFile.getPath());
				if (srcUri == null) {
					open = new ZipArchiveReader(sourceFile);
				} else {
					open = new ZipArchiveReader(srcUri, App.instance);
				}
				int entryCount = open.getEntryCount();
				// hashMap maps original to new entry paths, hashMap2 maps old to new "@type/name"
				// references, hashSet holds referenced "type/name" keys, and hashSet2 holds the
				// names of XML entries that contain references.
				final HashMap<String, String> hashMap = new HashMap();
				final HashMap<String, String> hashMap2 = new HashMap();
				final HashSet hashSet = new HashSet();
				final HashSet hashSet2 = new HashSet();
				Enumeration<ArchiveEntry> entries = open.entries();
				while (true) {
					boolean hasMoreElements = entries.hasMoreElements();
					if (!hasMoreElements) {
						break;
					}
					ArchiveEntry nextElement = entries.nextElement();
					ArchiveEntry entry = nextElement;
					hasMoreElements = nextElement.isDirectory();
					if (hasMoreElements) {
						continue;
					}
					// Every file under res/ is first mapped to itself, so later steps can test
					// whether a path named in resources.arsc is really in the archive.
					// AndroidManifest.xml is not mapped, but it still goes on to the reference
					// scan.
					hasMoreElements = entry.getName().startsWith("res/");
					if (hasMoreElements) {
						hashMap.put(entry.getName(), entry.getName());
					} else {
						hasMoreElements = entry.getName().equals("AndroidManifest.xml");
						if (!hasMoreElements) {
							continue;
						}
					}
					// Only .xml entries are scanned, and only when xmlOnly is set.
					if (!xmlOnly_ || !entry.getName().endsWith(".xml")) {
						continue;
					}
					try {
						ZipArchiveReader reader = open;
						InputStream inputStream = reader.openStream(entry);
						BinaryXmlDecoder fromStream = BinaryXmlDecoder.fromStream(inputStream);
						int size = fromStream.stringPool.strings.size();
						int i = 0;
						boolean z2 = false;
						// A string such as "@drawable/icon" is stored as "drawable/icon", which is
						// the same form as the type/entry keys built when entries are renamed.
						while (i < size) {
							String str = fromStream.stringPool.get(i);
							boolean startsWith = str.startsWith("@");
							if (startsWith && str.contains("/")) {
								hashSet.add(str.substring(1));
								z2 = true;
							}
							i++;
						}
						if (z2) {
							String name = entry.getName();
							hashSet2.add(name);
						}
					} catch (IOException e) {
						// entries that cannot be parsed as binary XML are skipped
					}
				}
				byte[] bArr = null;
				ArchiveEntry entry2 = open.getEntry("resources.arsc");
				if (entry2 != null) {
					// The buffer is sized from the entry's declared size and filled in a loop,
					// because one read may return fewer bytes. A short read ends the task with an
					// IOException.
					bArr = new byte[(int) entry2.getSize()];
					InputStream inputStream = open.openStream(entry2);
					int i = 0;
					int read;
					while (i < bArr.length && (read = inputStream.read(bArr, i, bArr.length - i)) > 0) {
						i += read;
					}
					int length = bArr.length;
					if (i != length) {
						String msg = "Read resources.arsc error";
						IOException arsceError = new IOException(msg);
						throw arsceError;
					}
				} else {
					String msg2 = "resources.arsc not found";
					IOException notFound = new IOException(msg2);
					throw notFound;
				}
				ArscTable table;
				try {
					table = ArscTable.parse(bArr);
				} catch (Exception e) {
					throw new IOException(e);
				}
				ResourceNameGenerator idGen = new ResourceNameGenerator(obfuscate);
				final ResourceNameGenerator rawGen = new ResourceNameGenerator(obfuscate);
				final ResourceNameGenerator xmlGen = new ResourceNameGenerator(obfuscate);
				Iterator stringIter = table.strings.toList().iterator();
				while (stringIter.hasNext()) {
					StringPoolEntry2 stringEntry = (StringPoolEntry2) stringIter.next();
					String path = stringEntry.value;
					boolean startsWith = path.startsWith("res/");
					// Only string-pool paths that exist as files in the archive are renamed. A
					// value that merely begins with "res/" but has no matching entry is left as it
					// is.
					if (startsWith && hashMap.containsKey(path)) {
						String name;
						String lowerPath = path.toLowerCase();
						String xmlWithSuffix = null;
						// The .xml test ignores case, but the layout and menu test does not.
						// Layout and menu XML, and any other non-XML file, fall through to the
						// value-file check below.
						boolean isXml = lowerPath.endsWith(".xml");
						if (isXml) {
							boolean isLayout = path.startsWith("res/layout");
							if (!isLayout && !path.startsWith("res/menu")) {
								name = xmlGen.next();
								xmlWithSuffix = name + ".xml";
							}
						}
						if (xmlWithSuffix == null) {
							isXml = ResourceTypeChecker.isValueFile(path);
							if (isXml) {
								// Value files receive a bare generated name with no suffix, while
								// all other non-XML files get the ".aac" suffix.
								xmlWithSuffix = idGen.next();
							} else {
								name = rawGen.next();
								xmlWithSuffix = name + ".aac";
							}
						}
						// renamed resource files are moved under "r/"
						String newPath = "r/";
						name = newPath + xmlWithSuffix;
						stringEntry.setValue(name);
						// Overwriting the identity mapping means entries are renamed when they are
						// copied out to the new archive.
						hashMap.put(path, name);
					}
				}
				if (xmlOnly_) {
					Iterator iter = table.getPackages().iterator();
					ResourcePackage pkg;
					while (iter.hasNext()) {
						pkg = (ResourcePackage) iter.next();
						int pkgId = pkg.getId();
						// only the app's own package (id 0x7f) has its entry names rewritten
						if (pkgId == 127) {
							// The outer iterator is reused for the package's types, so the break
							// after this block is required. Without it, the outer loop would keep
							// running over types instead of packages.
							iter = pkg.getTypes().iterator();
							while (iter.hasNext()) {
								ResType type = (ResType) iter.next();
								// The shared generator is reset for each type, so entry naming
								// starts over from the same state in every type.
								idGen.prefix = '0';
								idGen.lastName = null;
								Iterator configIter = type.getConfigs().iterator();
								while (configIter.hasNext()) {
									ResConfig config = (ResConfig) configIter.next();
									Iterator entryIter = config.getEntries().iterator();
									while (entryIter.hasNext()) {
										ResEntry entry = (ResEntry) entryIter.next();
										String refPath = type.getName() + "/" + entry.getName();
										boolean containsRef = hashSet.contains(refPath);
										if (!containsRef) {
											// Entries whose "type/name" never showed up in a
											// scanned XML string are all given the same
											// placeholder name.
											entry.setName("Res_Unused");
										} else {
											String newName = idGen.next();
											entry.setName(newName);
											String oldRef = "@" + refPath;
											// For example, "@drawable/icon" is mapped to
											// "@drawable/" followed by the newly generated name.
											// This mapping is used to patch the XML files later.
											String newRef = "@" + type.getName() + "/" + newName;
											hashMap2.put(oldRef, newRef);
										}
									}
								}
							}
							break;
						}
					}
					table.release();
				}
				progressReporter.start();
				if (uri == null) {
					open2 = new ZipArchiveWriter(tempFile2);
				} else {
					open2 = new ZipArchiveWriter(uri, App.instance);
				}
				open2.useDescriptor = true;
				open2.setArchive(open.archive);
				// resources.arsc is written first and stored uncompressed
				open2.method = 0;
				open2.putEntry("resources.arsc");
				table.writeTo(open2);
				open2.closeEntry();
				open2.method = 8;
				open2.setLevel(9);
				// The count starts at 1 for the table already written. It also goes up for
				// directories and for the original resources.arsc, which are then skipped, so it
				// can reach entryCount.
				int progressCount = 1;
				Enumeration<ArchiveEntry> entryIter = open.entries();
				while (entryIter.hasMoreElements()) {
					ArchiveEntry nextElement = entryIter.nextElement();
					progressCount++;
					if (!nextElement.isDirectory() && !nextElement.getName().equals("resources.arsc")) {
						// The original name is captured before renaming, because hashSet2 holds
						// the names as they were before the rename.
						String oldName = nextElement.getName();
						boolean containsKey = hashMap.containsKey(oldName);
						if (containsKey) {
							String newName = (String) hashMap.get(oldName);
							nextElement.setName(newName);
						}
						progressReporter.report(progressCount, entryCount);
						if (xmlOnly_ && hashSet2.contains(oldName)) {
							ZipArchiveReader reader = open;
							InputStream inputStream = reader.openStream(nextElement);
							BinaryXmlDecoder fromStream2 = BinaryXmlDecoder.fromStream(inputStream);
							int size2 = fromStream2.stringPool.strings.size();
							int i2 = 0;
							// A string is replaced only when the whole value matches a recorded
							// reference key exactly.
							while (i2 < size2) {
								String value = fromStream2.stringPool.get(i2);
								int length2 = value.length();
								if (length2 > 0) {
									char c = value.charAt(0);
									if (c == '@') {
										boolean containsKey2 = hashMap2.containsKey(value);
										if (containsKey2) {
											String newRef = (String) hashMap2.get(value);
											fromStream2.stringPool.getEntry(i2).setValue(newRef);
										}
									}
								}
								i2++;
							}
							open2.putEntry(nextElement);
							byte[] extraData = fromStream2.toBytes();
							open2.write(extraData);
							open2.closeEntry();
						} else {
							open2.copyEntry(nextElement, open);
						}
					}
				}
				open2.close();
				open.closeArchive();
			} catch (IOException e) {
				// On an I/O failure, both archives are closed and any partial output is deleted.
				// The exception is then rethrown to the outer handler, which shows the error.
				IoUtils.close(open);
				IoUtils.close(open2);
				if (tempFile2 != null) {
					if (tempFile2.exists()) tempFile2.delete();
				}
				if (uri != null) {
					boolean exists = ApkSizeResolver.exists(App.instance, uri);
					if (exists) ApkSizeResolver.delete(App.instance, uri);
				}
				throw e;
			}
			int msgWhat = 1;
			// Message what 1 is posted before extraction begins, with both arguments set to 0.
			Message message = handler.obtainMessage(msgWhat, 0, 0);
			handler.sendMessage(message);
			ShrinkCallbackAdapter callback = new ShrinkCallbackAdapter(listener, handler);
			// Only one of tempFile2 and uri is non-null, and the extractor receives both.
			Extractor.extract(tempFile2, uri, tempFile, options, callback);
		} catch (Throwable e) {
			ErrorLogger.log(e);
			state.dismissDialog();
			context.host.showError(e);
			tempFile.delete();
		} finally {
			// This runs after success as well, so the intermediate archive never outlives the
			// task.
			if (tempFile2 != null) {
				if (tempFile2.exists()) tempFile2.delete();
			}
			if (uri != null) {
				boolean exists = ApkSizeResolver.exists(App.instance, uri);
				if (exists) ApkSizeResolver.delete(App.instance, uri);
			}
		}
	}
}
