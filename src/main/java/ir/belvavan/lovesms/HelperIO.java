/*
 * Provides stream-copy helpers, which G uses to extract the bundled database. The file-name and
 * mixed overloads open file streams and pass them to copyFile(InputStream, OutputStream), which
 * copies in 8 KB chunks and closes both streams itself. When that copy fails, the overloads that
 * take an output file name delete the partial file. The closeStream helpers skip null and only log
 * errors, so cleanup in finally blocks does not throw.
 */
package ir.belvavan.lovesms;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class HelperIO 
{

	public static void closeStream(InputStream stream) {
		if (stream == null) {
			return;
		}
		try {
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void closeStream(OutputStream stream) {
		if (stream == null) {
			return;
		}
		try {
			// Flushes before closing so buffered bytes reach the target; a failure in either step
			// is only logged.
			stream.flush();
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void closeChannel(FileChannel channel) {
		try {
			channel.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void copyFile(String inputFilename, String outputFilename) {
		InputStream fis = null;
		OutputStream fos = null;
		try {
			fis = new FileInputStream(inputFilename);
			fos = new FileOutputStream(outputFilename);
			// Example: a read error mid-copy returns false, so the half-written file at
			// outputFilename is deleted.
			if (!copyFile(fis, fos))
				new File(outputFilename).delete();

		} catch (FileNotFoundException e) {
			// If the input cannot be opened, fos is still null and no output file is created;
			// closeStream then skips it.
			e.printStackTrace();
		} finally {
			closeStream(fis);
			closeStream(fos);
		}
	}

	public static void copyFile(String inputFilename, OutputStream outputStream) {
		InputStream fis = null;
		try {
			fis = new FileInputStream(inputFilename);
			copyFile(fis, outputStream);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			closeStream(fis);
			// The caller's outputStream is closed here as well, so it cannot be written to after
			// this call.
			closeStream(outputStream);
		}
	}

	public static void copyFile(InputStream inputStr, String outputFilename) {
		OutputStream fos = null;
		try {
			fos = new FileOutputStream(outputFilename);
			if (!copyFile(inputStr, fos))
				new File(outputFilename).delete();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			closeStream(inputStr);
			closeStream(fos);
		}
	}

	/** Returns false when reading or writing fails, which leaves the output cut short. */
	public static boolean copyFile(InputStream inputStream, OutputStream outputStream) {
		// Each write uses LenRead because the last chunk can be shorter than the buffer, and read
		// returns -1 at the end. Example: a 20000-byte asset is copied as 8192, 8192 and 3616
		// bytes.
		byte buf[] = new byte[8192];
		int LenRead;
		try {
			while ((LenRead = inputStream.read(buf)) != -1) {

				outputStream.write(buf, 0, LenRead);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Closing in finally closes both streams on success and on failure; the wrapper
			// overloads then close them a second time in their own finally blocks.
			closeStream(inputStream);
			closeStream(outputStream);
		}
	}
}
