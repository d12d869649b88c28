/*
 * Reads the block headers of one RAR volume into an ordered list and extracts file entries from
 * it. The constructor calls readHeaders, which closes any earlier reader, opens an ArchiveReader
 * on the volume and walks the blocks until an end-of-archive block, the end of the volume or a
 * zero-length read, seeking past each entry's packed data. getNextFileHeader steps through that
 * list with a shared cursor. extractFile resets the single shared EntryStream, feeds it to a
 * lazily created Unpacker and checks the CRC at the end. readHeaders can be called again to switch
 * to another volume, which clears the headers and the cursor.
 */
package unnamed;

import java.io.Closeable;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

/**
 * RAR archive reader.
 */
public final class StreamLoader implements Closeable {
    /**
     * Listener for archive extraction progress
     */
	public ProgressCallback5 progressCallback;

    /**
     * stream which is being used to read from archive
     */
	public ArchiveReader reader;

	/**
	 * Data stream used while extracting entries
	 */
	private final EntryStream extractor;

	/**
	 * Provides methods for unpacking data
	 */
	private Unpacker unpacker;

	/**
	 * current position in headers queue
	 */
	private int headerIndex;

	/**
	 * if headers of this archive are loaded
	 */
	private boolean headersRead;

	/**
	 * Volume whose headers are loaded now; readHeaders replaces it, and VolumeNameResolver derives
	 * the next volume's name from its path.
	 */
	ChildFile volume;

	/**
	 * MARK HEADER of current archive
	 */
	public MarkHeader markHeader = null;

	/**
	 * MAIN_HEAD of current archive
	 */
	public MainHeader mainHeader = null;

	/**
	 * archive headers
	 */
	final List<BaseBlock> headers = new ArrayList<BaseBlock>();

	/**
	 * Set once at construction and passed to every ArchiveReader that readHeaders opens.
	 */
	private String password;
	/**
	 * Sum of packSize over all file headers; readHeaders resets it to 0 and adds to it only after
	 * a parse completes without error.
	 */
	private long dataSize = 0;

	/**
	 * Constructs {@link StreamLoader} using {@code file} as storage.
	 * Headers (if available) are read by the constructor.
	 *
	 * @param file archive to read from
	 */
	public StreamLoader(ChildFile file) {
		this(file, "");
	}

	/**
	 * Constructs {@link StreamLoader} using {@code file} as storage, opened with {@code password}.
	 * Headers (if available) are read by the constructor.
	 *
	 * @param file archive to read from
	 * @param password password to use
	 */
	private StreamLoader(ChildFile file, String password) {
		this.password = password;
		// The one EntryStream is created before the headers are read and is reused for every
		// extraction.
		this.extractor = new EntryStream(this);
		// Parse errors are caught and logged inside readHeaders, so the constructor still returns
		// for a malformed volume.
		readHeaders(file);

	}

	/**
	 * Closes {@link #reader} and cleans up {@link #unpacker} if they are not null
	 */
	@Override
	@SneakyThrows
	public final void close() {
		// Only the reader's stream is closed and the reader dropped; the unpacker is cleaned up
		// but kept, so a later extractFile reuses it.
		if (reader != null) {
			reader.stream.close();
			reader = null;
		}
		if(unpacker != null)
			unpacker.cleanUp();
	}

	/**
	 * @return next {@link FileHeader} or null if there are no more file headers
	 */
	public final FileHeader getNextFileHeader() {
		// headerIndex moves past every block it inspects, including blocks that are not file
		// headers, so each file header is returned once until readHeaders resets the cursor.
		int n = headers.size();
		while (headerIndex < n) {
			BaseBlock fh = headers.get(headerIndex++);
			if (fh.getHeaderType() != HeaderType.FileHeader)
				continue;

			return (FileHeader) fh;
		}

		return null;

	}

	/**
	 * Package-private so VolumeNameResolver can load the next volume; each call discards the
	 * previous reader, headers, mark and main header and cursor.
	 */
	final void readHeaders(ChildFile file) {
		// initialize reading of archive
		this.volume = file;
		dataSize = 0;

		close();

		// This runs outside the try below, so an exception while opening the reader reaches the
		// caller instead of being logged.
		reader = new ArchiveReader(file, password);
		try {
			markHeader = null;
			mainHeader = null;
			headers.clear();
			headerIndex = 0;
			long pos = 0;
			long fileLength = volume.getSize();
			readLoop:
			while (true) {
				// Each block starts with a 7-byte base header, which BaseBlock decodes into the
				// type and flags used below.
				byte[] baseBlockBuffer = new byte[7];
				pos = reader.getPosition();

				// Past offset 20 with encrypted headers, the position moves forward by the
				// buffered byte count plus 8, for example 40 with 5 buffered gives 53, and then
				// the buffer is dropped and the cipher reset.
				if(mainHeader != null && mainHeader.isEncrypted() && pos > 20) {
					long rabc = pos + (reader.buffer.size() + 8);
					reader.setPosition(rabc);
					pos = reader.getPosition();
					reader.buffer.clear();
					reader.initCipher(null);
				}
				// Reaching the volume size ends the walk even without an end-of-archive block.
				if(pos >= fileLength) {
					break;
				}
				if(mainHeader != null && mainHeader.isEncrypted()) {
					// With encrypted headers each block is preceded by 8 bytes that are passed to
					// initCipher; a zero-length read there ends the walk.
					byte[] blockEncryptHeaderBuffer = new byte[8];
					if(reader.readFully(blockEncryptHeaderBuffer, blockEncryptHeaderBuffer.length) == 0) {
						break;
					}
					reader.initCipher(blockEncryptHeaderBuffer);
				}
				// A zero-length read is treated as the end of the data.
				if(reader.readFully(baseBlockBuffer, baseBlockBuffer.length) == 0) {
					break;
				}
				BaseBlock block = new BaseBlock(baseBlockBuffer);
				// The block's start offset is recorded so later skip targets, position plus header
				// size, are absolute file offsets.
				block.setPositionInFile(pos);
				// A type code that does not decode is reported as an encryption error.
				if (block.getHeaderType() == null) {
					throw new ArchiveException(ArchiveErrorType.rarEncryptedException);
				}
				switch (block.getHeaderType()) {
					case MarkHeader:
						markHeader = new MarkHeader(block);
						// An invalid mark header throws, and the catch below logs it and stops the
						// walk.
						if(!markHeader.isValid()) {
							throw new ArchiveException(ArchiveErrorType.badRarArchive);
						}
						headers.add(markHeader);
					break;
					case MainHeader:
						// The rest of the main header is 7 bytes with the extended flag and 6
						// without; either way it becomes mainHeader, which turns on the
						// encrypted-header steps at the top of the loop.
						if(block.hasExtendedMainHeader()) {
							byte[] mainHeaderBuffer = new byte[7];
							reader.readFully(mainHeaderBuffer, mainHeaderBuffer.length);
							MainHeader mainhead = new MainHeader(block, mainHeaderBuffer);
							headers.add(mainhead);
							mainHeader = mainhead;
						} else {
							byte[] mainHeaderBuffer = new byte[6];
							reader.readFully(mainHeaderBuffer, mainHeaderBuffer.length);
							MainHeader mainhead = new MainHeader(block, mainHeaderBuffer);
							headers.add(mainhead);
							mainHeader = mainhead;
						}
					break;
					case SignHeader:
						byte[] signHeaderBuffer = new byte[8];
						reader.readFully(signHeaderBuffer, signHeaderBuffer.length);
						SignHeader sign = new SignHeader(block, signHeaderBuffer);
						headers.add(sign);
					break;
					case AvHeader:
						byte[] avHeaderBuffer = new byte[7];
						reader.readFully(avHeaderBuffer, avHeaderBuffer.length);
						AvHeader av = new AvHeader(block, avHeaderBuffer);
						headers.add(av);
					break;
					case CommHeader:
						byte[] commentHeaderBuffer = new byte[6];
						reader.readFully(commentHeaderBuffer, commentHeaderBuffer.length);
						CommentHeader comm = new CommentHeader(block, commentHeaderBuffer);
						headers.add(comm);
						// The next block starts at the comment's position plus its header size;
						// nextPosition rejects a target that does not move forward.
						long abcdef = comm.getPositionInFile() + comm.getHeaderSize();
						reader.setPosition(nextPosition(pos, abcdef));
					break;
					case EndArcHeader: {
						// The tail is 4 bytes for a data CRC plus 2 for a volume number, so 0, 2,
						// 4 or 6 bytes are read.
						int endArchDataSize = 0;
						if(block.hasDataCrc())
							endArchDataSize += 4;
						if(block.hasVolumeNumber())
							endArchDataSize += 2;
						EndArcHeader e;
						if (endArchDataSize > 0) {
							byte[] endArchiveBuffer = new byte[endArchDataSize];
							reader.readFully(endArchiveBuffer, endArchiveBuffer.length);
							e = new EndArcHeader(block, endArchiveBuffer);
						} else {
							e = new EndArcHeader(block, null);
						}
						headers.add(e);
						// the end of archive header stops reading
						break readLoop;
					}
					default:
						// Other block types carry a 4-byte extension, so 7 + 4 header bytes have
						// been read, which the size sums below subtract.
						byte[] blockHeaderBufferSub = new byte[4];
						reader.readFully(blockHeaderBufferSub, blockHeaderBufferSub.length);
						BlockHeader blockHead = new BlockHeader(block, blockHeaderBufferSub);
						switch (blockHead.getHeaderType()) {
							case FileHeader:
							case NewSubHeader:
								// For example a header size of 50 leaves 50 - 7 - 4 = 39 bytes to
								// read; checkedSize rejects a negative result.
								int remainingSize = blockHead.getHeaderSize() - 7
										- 4;
								byte[] fileHeaderBuffer = new byte[checkedSize(remainingSize)];
								reader.readFully(fileHeaderBuffer, fileHeaderBuffer.length);
								FileHeader fh = new FileHeader(blockHead, fileHeaderBuffer);
								headers.add(fh);
								// The next block follows the packed data: position 100, header
								// size 50 and packSize 2000 give 2150.
								long fhAbcdef = fh.getPositionInFile() + fh.getHeaderSize() + fh.packSize;
								reader.setPosition(nextPosition(pos, fhAbcdef));
								break;
							case ProtectHeader:
								// skip the recovery record data
								remainingSize = blockHead.getHeaderSize() - 7
										- 4;
								byte[] protectHeaderBuffer = new byte[checkedSize(remainingSize)];
								reader.readFully(protectHeaderBuffer, protectHeaderBuffer.length);
								ProtectHeader ph = new ProtectHeader(blockHead, protectHeaderBuffer);
								// The protect header is parsed only to find where its recovery
								// data ends; it is never added to headers.
								long phAbcdef = ph.getPositionInFile() + ph.getHeaderSize() + ph.recoveryDataSize;
								reader.setPosition(nextPosition(pos, phAbcdef));
								break;
							case SubHeader:
								// Sub headers have 3 more bytes holding the subtype, which selects
								// a fixed or size-derived remaining length.
								byte[] subHeaderBufferSubSubtype = new byte[3];
								reader.readFully(subHeaderBufferSubSubtype, subHeaderBufferSubSubtype.length);
								SubBlockHeader subheader = new SubBlockHeader(blockHead, subHeaderBufferSubSubtype);
								switch (SubBlockType.fromCode(subheader.subType)) {
									case MAC_HEAD:
										byte[] macHeaderBuffer = new byte[8];
										reader.readFully(macHeaderBuffer, macHeaderBuffer.length);
										MacInfoHeader macHeader = new MacInfoHeader(subheader, macHeaderBuffer);
										headers.add(macHeader);
										break;
									case EA_HEAD:
										byte[] eaHeaderBuffer = new byte[10];
										reader.readFully(eaHeaderBuffer, eaHeaderBuffer.length);
										EaHeader eaHeader = new EaHeader(subheader, eaHeaderBuffer);
										headers.add(eaHeader);
										break;
									case UO_HEAD:
										// Here 7 + 4 + 3 = 14 bytes of the header have already
										// been read.
										remainingSize = subheader.getHeaderSize() - 7
												- 4 - 3;
										byte[] uoHeaderBuffer = new byte[checkedSize(remainingSize)];
										reader.readFully(uoHeaderBuffer, uoHeaderBuffer.length);
										NameValueChunk uoHeader = new NameValueChunk(subheader, uoHeaderBuffer);
										headers.add(uoHeader);
										break;
									// Unknown subtypes are neither stored nor skipped by a seek;
									// the next block is read from the current position.
									default:
										break;
								}
								break;
							// Any other block type throws, and the catch below logs it.
							default:
								System.out.println("Unknown Header");
								throw new ArchiveException(ArchiveErrorType.notRarArchive);

						}
				}
			}
			// Only reached when the walk ends without an exception.
			this.headersRead = true;
		} catch (Exception e) {
			// On failure headersRead becomes false, the headers collected so far stay in the list
			// and dataSize stays 0.
			ErrorLogger.log(e);
			this.headersRead = false;
			return;
		}
		for(BaseBlock hd : headers) {
			if (hd.getHeaderType() == HeaderType.FileHeader) {
				dataSize += ((FileHeader) hd).packSize;
			}
		}
	}

	/**
	 * Guards array sizes computed from header fields; a negative value means a header size smaller
	 * than the bytes already read.
	 */
	private static int checkedSize(int size) throws ArchiveException {
		if (size < 0)
			throw new ArchiveException(ArchiveErrorType.badRarArchive);
		return size;
	}

	/**
	 * Each skip must move strictly forward, so a zero or corrupt size cannot make the walk reread
	 * the same block.
	 */
	private static long nextPosition(long current, long target) throws ArchiveException {
		if (target <= current)
			throw new ArchiveException(ArchiveErrorType.badRarArchive);
		return target;
	}

	@SneakyThrows
	public final void extractFile(FileHeader hd, OutputStream os) {
		// Only headers from the volume loaded now are accepted, using the list's equality check.
		if (!headers.contains(hd)) {
			throw new ArchiveException(ArchiveErrorType.headerNotInArchive);
		}
		EntryStream dataIn;
		try {
			dataIn = this.extractor;

			// The shared stream is reset field by field so that nothing from a previous extraction
			// carries over before open is called.
			dataIn.output = os;

			dataIn.remaining = 0;
			dataIn.noChecksum = false;
			dataIn.closed = false;
			dataIn.zip64 = false;
			dataIn.eof = false;
			dataIn.compressionMethod = 0;
			dataIn.version = 0;
			dataIn.startOffset = 0L;
			dataIn.bytesWritten = 0L;
			dataIn.bytesRead = 0L;
			dataIn.position = 0L;
			dataIn.dataOffset = 0L;
			dataIn.checksumValue = -1L;
			dataIn.checksum = -1L;
			dataIn.headerOffset = -1L;
			dataIn.entry = null;
			dataIn.compressedBytes = 0L;
			dataIn.uncompressedSize = 0L;

			extractor.open(hd);
			// The running checksum starts at -1 for new-format archives and 0 for old-format ones;
			// this needs a mark header to have been read.
			extractor.checksum = (!markHeader.oldFormat) ? -1L : 0L;
			// The unpacker is created once, bound to the shared extractor and reused for later
			// entries.
			if (unpacker == null) {
				unpacker = new Unpacker(extractor);
			}
			// init is skipped for solid entries, which leaves the unpacker's earlier state in
			// place.
			if (!hd.isSolid())
				unpacker.init();
			unpacker.setDestSize(hd.unpackSize);
			try {
				unpacker.doUnpack(hd.unpackVersion, hd.isSolid());
				final FileHeader eh = extractor.entry;
				// The bitwise complement of the running checksum must equal the stored CRC;
				// entries split after this volume use checksumValue instead of checksum.
				if (~(eh.isSplitAfter() ? extractor.checksumValue : extractor.checksum) != eh.fileCrc)
					throw new ArchiveException(ArchiveErrorType.crcError);
			} catch (Exception e) {
				// On failure the unpacker is cleaned up; ArchiveExceptions pass through unchanged
				// and other exceptions are wrapped, as in the outer catch.
				unpacker.cleanUp();
                if (e instanceof ArchiveException)
                    throw (ArchiveException)e;
				throw new ArchiveException(e);
			}
		} catch (Exception e1) {
            if (e1 instanceof ArchiveException)
                throw (ArchiveException)e1;
			throw new ArchiveException(e1);
		}
	}
}
