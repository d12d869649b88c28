/*
 * Loads the editor's document in the background and hands the text to its edit view. onPreExecute
 * shows a progress dialog and attaches the back-key handler, doInBackground runs loadFile and
 * replaceText, and onSuccess, onError and onFinish update or close the editor and dismiss the
 * dialog. loadFile opens the URI directly, through storage access, through a temporary file, or
 * through the content resolver, then peeks at the first 64 KB to choose between binary XML
 * decoding and charset-detected text. Two back presses within two seconds set the cancelled flag
 * that the loading steps poll.
 */
package unnamed;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.KeyEvent;

import bin.MtVip;
import bin.emh.mt.pro.R;
import bin.mt.edit.TextEditor;
import bin.mt.plus.App;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public final class FileOpenTask extends BackgroundTask2 implements DialogInterface.OnKeyListener {
	/**
	 * Cleared after cancelling, so later key events are no longer consumed.
	 */
	private boolean canGoBack = true;

	private boolean cancelled;

	private final TextEditor editor;

	/**
	 * Time of the last back press that showed the warning toast; 0 at start, so the first press
	 * always warns.
	 */
	private long lastBackPress;

	private File resourceFile;

	private Uri uri;

	public FileOpenTask(TextEditor paramTextEditor) {
		editor = paramTextEditor;
		uri = editor.fileUri;
	}

	/**
	 * Reads the rest of the stream in 10 KB chunks into memory and decodes it in one go by the
	 * charset's name; returns null if cancelled is seen after a chunk.
	 */
	private String readText(InputStream inputStream, Charset charset) {
		try {
			byte[] bytesIn = new byte[10240];
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			while (true) {
				int size = inputStream.read(bytesIn);
				if (size == -1) {
					break;
				}

				byteArrayOutputStream.write(bytesIn, 0, size);
				if (cancelled) {
					return null;
				}
			}

			return byteArrayOutputStream.toString(charset.name());
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	private EditableText loadFile() {
		try {
			InputStream inputStream;
			File resDir = null;
			File inputFile = null;
			BufferedInputStream bufferedInputStream = null;
			// file: URIs are opened by path; every other scheme goes through the content resolver.
			if ("file".equals(uri.getScheme())) {
				String path = uri.getPath();
				inputFile = new File(path);
				// An unreadable file is first tried through a storage-access URI; without one,
				// root must be ready, otherwise a permission error is thrown, and the data is read
				// from a temporary file that PathUtils.moveFile fills.
				if (!inputFile.canRead()) {
					Uri docUri = StorageAccess.getUriForPath(inputFile.getPath());
					if (docUri == null) {
						PathUtils.initRoot();
						if (!PathUtils.isRootReady()) {
							String error = "Read file failed (Permission denied): " + inputFile.getPath();
							throw new IOException(error);
						}
						FileListConfig.prepareTempDirs();
						resDir = FileListConfig.createTempFile();
						boolean moveFlag = PathUtils.moveFile(inputFile, resDir);
						// On failure the temporary file is removed and the shell version string
						// becomes the error message.
						if (!moveFlag) {
							resDir.delete();
							String shellVersion = PathUtils.getShellVersion();
							throw new IOException(shellVersion);
						}
						FileInputStream fileInputStream = new FileInputStream(resDir);
						bufferedInputStream = new BufferedInputStream(fileInputStream, 65536);
					} else {
						InputStream inStream = StorageAccess.openInputStream(docUri);
						bufferedInputStream = new BufferedInputStream(inStream, 65536);
					}
				} else {
					FileInputStream fIn = new FileInputStream(inputFile);
					bufferedInputStream = new BufferedInputStream(fIn, 65536);
				}
			} else {
				inputStream = editor.getContentResolver().openInputStream(uri);
				bufferedInputStream = new BufferedInputStream(inputStream, 65536);
			}

			BufferedInputStream is = bufferedInputStream;
			try {
				// Mark limit and header buffer both span 65536 bytes, the buffer size, so reset
				// after the header read returns to the first byte.
				is.mark(65536);
				byte[] header = new byte[65536];
				int read = is.read(header);
				// An empty stream yields empty text with encoding index 0.
				if (read <= 0) {
					editor.encodingIndex = 0;
					return new EditableText("");
				}

				if (TextEditor.forceXmlCheck || editor.documentManager.searchText.toLowerCase().endsWith(".xml")) {
					if (read > 3) {
						// Bytes 2 and 3 form a little-endian 16-bit value; 0x08 then 0x00 give 8
						// and switch resource mode on. With 3 or fewer bytes resourceMode keeps
						// its previous value.
						short tag = (short) (((header[3] & 0xFF) << 8) | (header[2] & 0xFF));
						editor.resourceMode = (tag == 8);
					}
				}

				is.reset();
				if (editor.resourceMode) {
					File arscFile;
					editor.initEditListener();
					progressDialog.activity.runOnUiThread(new MessageUpdater(progressDialog));
					// A resources.arsc beside the file is looked for only when the input is a
					// local path; if it fails to parse, the error is logged and an empty
					// ResourceResolver is used.
					if (inputFile != null) {
						File parent = inputFile.getParentFile();
						arscFile = new File(parent, "resources.arsc");
						if (arscFile.exists()) {
							try {
								ResourceResolver resolver = new ResourceResolver(arscFile);
								editor.resourceFile = arscFile;
								resourceFile = arscFile;
								editor.arscResources = resolver;
							} catch (Throwable e) {
								ErrorLogger.log(e);
							}
						}
					}
					if (editor.arscResources == null) {
						editor.arscResources = new ResourceResolver();
					}
					BinaryXmlDecoder decoder = BinaryXmlDecoder.fromStream(is);
					if (cancelled) {
						return null;
					}
					try {
						File value;
						if (!App.settings.getBoolean("axml_id_2_name", true)) {
							value = null;
						} else {
							value = resourceFile;
						}
						decoder.decodedXml = MtVip.decompileXml(decoder.rawData, editor, value);
						decoder.hellBin();
					} catch (Exception e) {
						// an I/O failure caused by cancelling is not reported
						if (!(e instanceof IOException) || !cancelled) {
							throw e;
						}
						return null;
					}
					String xml = decoder.decodedXml;
					if (xml == null) {
						// Without decoded XML, decoder.status picks the message: 1, 2 and 3 each
						// have their own string, any other value a generic one.
						switch (decoder.status) {
							case 1: {
								String message = editor.getString(R.string.string0200);
								throw new Exception(message);
							}
							case 2: {
								String string = editor.getString(R.string.string01ff);
								throw new Exception(string);
							}
							case 3: {
								String string = editor.getString(R.string.string008b);
								throw new Exception(string);
							}
							default:
								String string = editor.getString(R.string.string008c);
								throw new Exception(string);
						}
					}
					editor.savedSpans = decoder.attributeDefs;
					editor.smoothScroll = decoder.stringPool.entries;
					editor.modified = decoder.flagged;
					editor.arscEntryCount = decoder.attributeCount;
					// The background thread waits here until editor.resourceItem exists, since the
					// next lines show and check it.
					while (editor.resourceItem == null) {
						try {
							this.wait();
							continue;
						} catch (Throwable ex) {
							continue;
						}
					}
					editor.resourceItem.setVisible(true);
					editor.resourceItem.setChecked(editor.arscResources != null && App.settings.getBoolean("axml_id_2_name", true));
					return new EditableText(xml);
				}

				// For plain text the encoding is guessed from the header bytes and its index kept
				// on the editor, where EncodingChoiceListener compares against it.
				EncodingNames encodingNames = new EncodingNames();
				encodingNames.detect(header, read);
				editor.encodingIndex = encodingNames.detectedIndex;
				Charset charset = encodingNames.getCharset();
				String text = readText(is, charset);
				if (cancelled || text == null) {
					return null;
				}
				return new EditableText(text);
			} finally {
				IoUtils.closeQuietly(is);
				if (resDir != null) {
					resDir.delete();
				}
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@Override
	public final void doInBackground() {
		EditableText text = loadFile();
		// loadFile returns null only after a cancel, so this check also keeps null out of
		// replaceText.
		if (!cancelled) {
			editor.editView.replaceText(text);
		}
	}

	@Override
	public final void onPreExecute() {
		showProgress(editor, R.string.string00da);
		cancelled = false;
		progressDialog.setOnKeyListener(this);
	}

	@Override
	public final void onError(Exception e) {
		ErrorLogger.log(e);
		editor.showError(e, false);
		editor.makeReadOnly();
	}

	@Override
	public final void onSuccess() {
		// A cancelled load closes the editor instead of showing partial content.
		if (cancelled) {
			editor.finish();
			return;
		}
		editor.updateView();
		FindReplaceController findReplaceManager;
		// Decoded binary XML whose name lacks .xml, which happens only when forceXmlCheck caused
		// the check, is still highlighted as XML if edit_high_light is on.
		if (editor.resourceMode) {
			
			String text = editor.documentManager.searchText;
			if (!text.toLowerCase().endsWith(".xml")) {
				findReplaceManager = editor.documentManager;
				if (findReplaceManager.prefs.getBoolean("edit_high_light", true)) {
					findReplaceManager.editView.setFileType("abc.xml", true);
				}
			}
		}
	}

	@Override
	public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
		if (canGoBack && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// A press more than 2000 ms after the last warning shows a toast; one within 2000
				// ms cancels. E.g. presses at 0 and 1500 ms cancel, presses at 0 and 2500 ms warn
				// twice.
				if (System.currentTimeMillis() - lastBackPress > 2000L) {
					editor.showToast(R.string.string022c);
					lastBackPress = System.currentTimeMillis();
				} else {
					editor.editView.markDirty();
					cancelled = true;
					canGoBack = false;
					if (editor.resourceMode) {
						LicenseSession.release();
					}
				}
				// Back presses are consumed while canGoBack holds, so they do not reach the
				// progress dialog's own handling.
				return true;
			}
		}
		return false;
	}

	@Override
	public final void onFinish() {
		dismissProgress();
	}

	// rethrows any throwable without declaring checked exceptions
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked, so the throwable leaves unwrapped; the RuntimeException
		// return type only lets callers write throw sneakyThrow(t).
		throw (T) thrown;
	}
}
