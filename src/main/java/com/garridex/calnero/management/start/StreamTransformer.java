package com.garridex.calnero.management.start;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class is designed to provide a simpler technique for
 * creating stream transformations.
 */
public abstract class StreamTransformer {

	/**
	 * Size of the blocks handed to processChunk().
	 */
	abstract int getBlockSize();

	/**
	 * Called when the stream transform process is starting.
	 *
	 * @param inStream Input Stream which should be read
	 * @param outStream The OutputStream which should
	 * have processed bytes written to it.
	 * @throws java.io.IOException
	 */
	void onStart(InputStream inStream, OutputStream outStream) throws IOException {}

	/**
	 * Called when we have finished processing
	 * @param inStream Input Stream which should be read
	 * @param outStream The OutputStream which should
	 * have processed bytes written to it.
	 * @throws java.io.IOException
	 */
	void onEnd(InputStream inStream, OutputStream outStream) throws IOException {}

	/**
	 * Called to obtain the number of bytes of the next chunk in the stream.
	 * By default returns getChunkSize().
	 *
	 * @param inStream Input Stream which should be read
	 * @param outStream The OutputStream which should
	 * have processed bytes written to it.
	 * @return The number of bytes which should be processed.
	 * @throws java.io.IOException
	 */
	int readChunkLength(InputStream inStream, OutputStream outStream) throws IOException {
		// Subclasses override this to read a length header from the stream; the default uses a
		// fixed size.
		return getChunkSize();
	}

	/**
	 * Returns the default number of bytes of a chunk.
	 * @return chunk size
	 */
	abstract int getChunkSize();

	/*
	 * Called after each chunk has been processed.
	 */
	void afterChunk(InputStream inStream, OutputStream outStream) throws IOException {

	}

	/**
	 * Called by transform(). Overriding methods should
	 * read the requested number of bytes from inStream, process
	 * them, and then write the result to outStream.
	 * Throwing EndOfStreamException ends the transformation;
	 * the default implementation does so immediately.
	 *
	 * @param inStream Input Stream which should be read
	 * @param outStream The OutputStream which should
	 * have processed bytes written to it.
	 * @param length Number of bytes that should be processed.
	 * @throws java.io.IOException
	 *
	 */
	void processChunk(InputStream inStream, OutputStream outStream, int length) throws IOException{
		throw new EndOfStreamException();
	}

	/**
	 * Reads up to length bytes, one at a time, into the buffer
	 * starting at offset.
	 *
	 * @param offset offset in array to put bytes
	 * @param length length to read from inputStream
	 * @return the number of bytes read, or -1 if the stream ended
	 *         before any byte was read
	 * @exception java.io.IOException thrown if there was a read error on the
	 *             input stream.
	 */

	protected int readBytes(InputStream inputStream, byte[] buffer, int offset, int length) throws IOException{
		// Reads one byte at a time, so a short underlying read never leaves a gap. The buffer must
		// hold offset + length bytes.
		for (int i = 0; i < length; i++) {
			int b = inputStream.read();
			//If EOF is reached
			if (b == -1) {
				//If we have not read any data
				if (i == 0) {
					return -1;
				}
				// EOF - return what we've got so far...
				return i;
			}
			else {
				// otherwise, write data at next offset in array
				buffer[i + offset] = (byte) b;
			}
		}

		//Return the number of bytes written to array
		return length;
	}

	/**
	 * Transforms the given InputStream into the OutputStream.
	 *
	 *
	 * @param inStream
	 * @param outStream
	 * @throws java.io.IOException
	 *
	 */
	public void transform(InputStream inStream, OutputStream outStream) throws IOException{
		// totalBytes is counted but never returned.
		int totalBytes = 0;
		int i;
		onStart(inStream, outStream);
		try{
			// The loop ends only when processChunk, or another hook, throws EndOfStreamException.
			// Any other IOException skips onEnd and propagates.
			while (true) {
				// First, try and read how many bytes we should need
				int chunkLength = readChunkLength(inStream, outStream);

				// Process the chunk block by block
				for (i = 0; (i + getBlockSize()) < chunkLength; i += getBlockSize()) {
					processChunk(inStream, outStream, getBlockSize());
					totalBytes += getBlockSize();
				}
				//Processes the final residue block
				if(i + getBlockSize() == chunkLength){
					processChunk(inStream, outStream, getBlockSize());
					totalBytes += getBlockSize();
				}else{
					processChunk(inStream, outStream, chunkLength - i );
					totalBytes += (chunkLength - i);
				}
				afterChunk(inStream, outStream);
			}
		}
		catch(EndOfStreamException wx){
			// Raised when the stream is finished
		}
		onEnd(inStream, outStream);
	}

	/**
	 * Simpler way to transform the bytes of a string
	 * via this interface.
	 *
	 * @param stringEnc
	 * @return the transformed bytes
	 * @throws java.io.IOException
	 */
	public byte[] transformString(String stringEnc)throws IOException{
		// newStr is unused. getBytes() uses the platform default charset.
		byte[] newStr = new byte[stringEnc.length()];
		byte[] data = stringEnc.getBytes();
		InputStream in = new ByteArrayInputStream(data);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		transform(in,out);
		//Returns the transformed bytes
		return out.toByteArray();
	}

	public byte[] transformStream(InputStream in)throws IOException{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		transform(in,out);
		return out.toByteArray();
	}
}
