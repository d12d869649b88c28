/*
 * Moves an extraction on to the next archive volume. It warns on a CRC mismatch for the part just
 * read, derives the next volume's file name from the current one, reloads the loader's headers
 * from that file and reopens the entry stream on its first file header. One of two naming schemes
 * is chosen from the main and mark headers. It returns false when no name can be derived or the
 * new volume has no file header.
 */
package unnamed;

public final class VolumeNameResolver {
	private static boolean isAsciiDigit(char c) {
		return c >= '0' && c <= '9';
	}
	
	public static boolean nextVolume(StreamLoader loader, EntryStream entry) {
		FileHeader header = entry.entry;
		// A bad CRC is only printed, not thrown; the check is skipped for unpack versions below
		// 0x14 and when the stored CRC is -1.
		if (header.unpackVersion >= 0x14 && header.fileCrc != -1 && entry.checksumValue != ~header.fileCrc)
			System.err.println("Data Bad CRC");

		int ver = (loader.mainHeader.isNewNumbering() && !loader.markHeader.oldFormat) ? 0 : 1;
		String oldName = loader.volume.getPath();

		String nextName = null;

		// The last run of digits is incremented with carry: "part09.rar" becomes "part10.rar" and
		// "part99.rar" becomes "part100.rar"; a name with no digits, or whose digits start the
		// name, gives null.
		if (ver == 0) {
			// increment the last group of digits in the name
			int len = oldName.length();
			int i = len;
			while (--i >= 0 && !isAsciiDigit(oldName.charAt(i)));
			int rpos = i + 1;
			while (--i >= 0 && isAsciiDigit(oldName.charAt(i)));
			if (i >= 0) {
				int lpos = i + 1;
				StringBuilder result = new StringBuilder(len);
				result.append(oldName, 0, lpos);

				char[] oldNum = new char[rpos - lpos];
				oldName.getChars(lpos, rpos, oldNum, 0);

				i = oldNum.length;
				// One past '9' is ':', which marks a carry into the next digit to the left.
				while (--i >= 0 && ++oldNum[i] == ':')
					oldNum[i] = '0';
				if (i < 0)
					result.append('1');

				result.append(oldNum);
				result.append(oldName, rpos, len);

				nextName = result.toString();
			}
		} else {
			// old style extension: .rar -> .r00 -> .r01 ...
			int len = oldName.length();
			if (len > 4 && oldName.charAt(len-4) == '.') {
				StringBuilder result = new StringBuilder();
				result.append(oldName, 0, len-3);
				if (isAsciiDigit(oldName.charAt(len-2)) && isAsciiDigit(oldName.charAt(len-1))) {
					char[] oldNum = new char[3];
					oldName.getChars(len-3, len, oldNum, 0);
					int i = 2;
					while (++oldNum[i] == ':')
						oldNum[i--] = '0';
					result.append(oldNum);
				} else {
					result.append("r00");
				}
				nextName = result.toString();
			}
		}

		if (nextName == null)
			return false;

		// readHeaders replaces the loader's headers and resets its cursor, so the next call
		// returns the new volume's first file header.
		loader.readHeaders(loader.volume.resolve(nextName));
		header = loader.getNextFileHeader();
		if (header == null)
			return false;
		entry.open(header);
		return true;
	}
}
