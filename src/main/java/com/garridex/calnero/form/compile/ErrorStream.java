package com.garridex.calnero.form.compile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

/**
 * Keeps its own growable byte buffer; the ByteArrayOutputStream passed to the super constructor
 * only receives output written through PrintStream methods not overridden here.
 */
public class ErrorStream  extends PrintStream{
	protected byte buf[];
	protected int count;
	/**
	 * Creates a new byte array output stream. The buffer capacity is
	 * initially 32 bytes, though its size increases if necessary.
	 */
	public ErrorStream() {
		super(new ByteArrayOutputStream());
		this.buf = new byte[32];
	}
	/**
	 * Writes the specified byte to this byte array output stream.
	 *
	 * @param   b   the byte to be written.
	 */
	public synchronized void write(int b) {
		int newcount = count + 1;
		if (newcount > buf.length) {
			// Doubles the capacity, or grows to the exact need if that is larger, so the cost of
			// growing is spread over many writes. Example: 32 bytes full plus 1 gives 64.
			byte newbuf[] = new byte[Math.max(buf.length << 1, newcount)];
			System.arraycopy(buf, 0, newbuf, 0, count);
			buf = newbuf;
		}
		buf[count] = (byte)b;
		count = newcount;
	}

	/**
	 * Writes <code>len</code> bytes from the specified byte array 
	 * starting at offset <code>off</code> to this byte array output stream. 
	 *
	 * @param   b     the data.
	 * @param   off   the start offset in the data.
	 * @param   len   the number of bytes to write.
	 */
	public synchronized void write(byte b[], int off, int len) {
		// The (off + len) < 0 test catches int overflow when both are large.
		if ((off < 0) || (off > b.length) || (len < 0) ||
			((off + len) > b.length) || ((off + len) < 0)) {
			throw new IndexOutOfBoundsException();
		} else if (len == 0) {
			return;
		}
		int newcount = count + len;
		if (newcount > buf.length) {
			byte newbuf[] = new byte[Math.max(buf.length << 1, newcount)];
			System.arraycopy(buf, 0, newbuf, 0, count);
			buf = newbuf;
		}
		System.arraycopy(b, off, buf, count, len);
		count = newcount;
	}

	/**
	 * Writes the complete contents of this byte array output stream to 
	 * the specified output stream argument, as if by calling the output 
	 * stream's write method using <code>out.write(buf, 0, count)</code>.
	 *
	 * @param      out   the output stream to which to write the data.
	 * @exception  IOException  if an I/O error occurs.
	 */
	public synchronized void writeTo(OutputStream out) throws IOException {
		out.write(buf, 0, count);
	}

	/**
	 * Resets the <code>count</code> field of this byte array output
	 * stream to zero, so that all currently accumulated output in the 
	 * output stream is discarded. The output stream can be used again, 
	 * reusing the already allocated buffer space.
	 */
	public synchronized void reset() {
		// The buffer keeps its size; later writes overwrite the old bytes.
		count = 0;
	}

	/**
	 * Creates a newly allocated byte array. Its size is the current 
	 * size of this output stream and the valid contents of the buffer 
	 * have been copied into it. 
	 *
	 * @return  the current contents of this output stream, as a byte array.
	 */
	public synchronized byte[] toByteArray() {
		byte newbuf[] = new byte[count];
		System.arraycopy(buf, 0, newbuf, 0, count);
		return newbuf;
	}

	/**
	 * Returns the current size of the buffer.
	 *
	 * @return  the value of the <code>count</code> field, which is the number
	 *          of valid bytes in this output stream.
	 */
	public int size() {
		return count;
	}

	/**
	 * Converts the buffer's contents into a string, translating bytes into 
	 * characters according to the platform's default character encoding.
	 *
	 * @return String translated from the buffer's contents.
	 */
	public String toString() {
		return new String(buf, 0, count);
	}

	/**
	 * Converts the buffer's contents into a string, translating bytes into 
	 * characters according to the specified character encoding.
	 *
	 * @param   enc  a character-encoding name.
	 * @return String translated from the buffer's contents.
	 */
	public String toString(String enc)
		throws UnsupportedEncodingException
	{
		return new String(buf, 0, count, enc);
	}

	/**
	 * Converts the buffer's contents into a string, using the
	 * <code>hibyte</code> parameter as the high byte of each character.
	 *
	 * @param   hibyte   the high byte of each resulting character.
	 * @return  String translated from the buffer's contents.
	 * @deprecated This method does not properly convert bytes into characters.
	 */
	public String toString(int hibyte) {
		// Uses the deprecated String(byte[], int hibyte, ...) constructor.
		return new String(buf, hibyte, 0, count);
	}


}
