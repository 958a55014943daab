/*
 * Static helpers that copy bytes between streams, files and memory, create missing parent folders
 * before writing, make temp files, serialize objects into readable in-memory streams, and cut path
 * strings into segments. The strings table is built once at class load by passing each literal
 * through toCharsXor and then xorDecode, and its entries supply log text, markers, the temp-file
 * suffix and the tokenizer delimiters used by the other methods. Static initializers run in source
 * order, so the table exists before the static block chooses tempDir, which createTempFileFrom
 * later reads. Most write helpers print any exception and return null.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.EmptyStackException;
import java.util.Stack;
import java.util.StringTokenizer;

public class FileUtils {

	/**
	 * Holds the system property's value, or null when the property name is blank or unset; tempDir
	 * follows it, and a null tempDir makes File.createTempFile use the platform default folder.
	 */
	private static String tempDirName;

	private static File tempDir;
	
	/**
	 * Entries are reached only by index: 0 is the temp-file suffix, 4 and 5 feed
	 * printLoadedResource, 6, 7, 9 and 11 are the markers tried by stripKnownPrefix, 10 is its
	 * error text, 12 holds the tokenizer delimiters, and the rest are log prefixes.
	 */
	private static String strings[] = {
			xorDecode(toCharsXor("")),
			xorDecode(toCharsXor("")),
			xorDecode(toCharsXor("")),
			xorDecode(toCharsXor("")),
			xorDecode(toCharsXor("")),
			xorDecode(toCharsXor("")),
			xorDecode(toCharsXor("")),
			xorDecode(toCharsXor("")),
			xorDecode(toCharsXor("")),
			xorDecode(toCharsXor("")),
			xorDecode(toCharsXor("")),
			xorDecode(toCharsXor("")),
			xorDecode(toCharsXor("")),
			xorDecode(toCharsXor("")),
			xorDecode(toCharsXor("")) };
			
	static {

		// a blank (hidden) property name names no folder: temp files go to the platform's default
		String tempDirProperty = xorDecode(toCharsXor(""));
		// The length test comes first because System.getProperty throws IllegalArgumentException
		// for an empty key.
		tempDirName = tempDirProperty.length() == 0 ? null : System.getProperty(tempDirProperty);
		tempDir = tempDirName == null ? null : new File(tempDirName);

	}
	
	/**
	 * Two markers first force a false result; otherwise both slash kinds become the platform
	 * separator and the name counts as relative when getAbsolutePath changes it. On Unix "a/b"
	 * becomes "/cwd/a/b" and gives true, while "/a/b" stays equal and gives false. A null name
	 * throws NullPointerException.
	 */
	public static boolean isRelativePath(String fileName) {

		if (startsWith(fileName, "") || startsWith(fileName, "")) {

			return false;
		}

		String sanitaryFileName = fileName.replace('\\',File.separatorChar);
		sanitaryFileName = sanitaryFileName.replace('/',File.separatorChar);

		File file = new File(sanitaryFileName);

		String absolutePath = file.getAbsolutePath();

		System.out.println( strings[13] + sanitaryFileName + strings[14] + absolutePath );
			
		if (absolutePath.equals( sanitaryFileName )) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Tries markers 11, 9, 6 and 7 in that order and returns the text after the first occurrence
	 * of the first marker found anywhere in the input, not only at its start. A marker four
	 * characters long found at index 2 yields the substring from index 6. Null input returns null,
	 * and input with no marker throws IllegalArgumentException.
	 */
	public static String stripKnownPrefix(String atFile) {

		if (atFile == null) {

			return null;
		}

		int index = -1;

		if ((index = atFile.indexOf(strings[11])) != -1) {

			return atFile.substring(index + strings[11].length(), atFile.length());

		} else if ((index = atFile.indexOf(strings[9])) != -1) {

			return (atFile.substring(index + strings[9].length(), atFile.length()));

		} else if ((index = atFile.indexOf(strings[6])) != -1) {

			return (atFile.substring(index + strings[6].length(), atFile.length()));

		} else if ((index = atFile.indexOf(strings[7])) != -1) {

			return (atFile.substring(index + strings[7].length(), atFile.length()));

		} else {

			throw new IllegalArgumentException(strings[10] + atFile);

		}
	}


	/**
	 * The FileInputStream is opened before the try, so a missing file throws before anything needs
	 * closing. Bytes are copied one at a time until read returns -1, and an empty file gives a
	 * zero-length array. toByteArray still works after the ByteArrayOutputStream is closed.
	 */
	public static byte[] readBytes(File sourceFile) throws FileNotFoundException, IOException
	{

		ByteArrayOutputStream contents = new ByteArrayOutputStream();

		BufferedInputStream instream = new BufferedInputStream(new FileInputStream(sourceFile));

		int c = 0;

		byte[] bytes = null;

		try {
			while ((c = instream.read()) != -1) {
				contents.write(c);
			}

			contents.flush();

			contents.close();
		} finally {
			instream.close();
		}

		bytes = contents.toByteArray();

		return bytes;
	}


	/**
	 * The result comes from File.getParent, which is null for a bare name such as "a.txt" and
	 * "dir" for "dir/a.txt".
	 */
	private static String getParentPath(String filePath) {

		int cutPoint = -1;

		cutPoint = lastIndexOf(filePath, "");

		if (cutPoint == -1) {

			cutPoint = lastIndexOf(filePath, "");
		}

		return new File(filePath).getParent();
	}


	/**
	 * Creates any missing parent folders and then copies the stream into the file byte by byte,
	 * closing both the file and the caller's stream. A failed mkdirs is only logged; the
	 * FileOutputStream then throws, and the method returns null. With a null stream the File
	 * object is returned and nothing is written.
	 */
	public static File writeStreamToFile(InputStream stream, String filePath,String dirCode) {

		try {

			File targetFile = new File(filePath);

			File autoBuild = null;

			// Starts as true so the log line appears only when mkdirs was tried and failed.
			boolean built = true;

			String parent = getParentPath(filePath);

			if ( parent != null ) {

				// null when the path has no parent directory

				autoBuild = new File(parent);

				if (!autoBuild.exists()) {
					// may fail if directory is write protected
					built = autoBuild.mkdirs();
				}
			}

			if (!built) {
				System.out.println(strings[2] + filePath);
			}            	

			int c = 0;

			if (stream != null) {

				BufferedInputStream instream = new BufferedInputStream(stream);
				OutputStream outstream = new BufferedOutputStream(new FileOutputStream(targetFile));

				try {
					while ((c = instream.read()) != -1) {
						outstream.write(c);
					}

					outstream.flush();
				} finally {
					outstream.close();
					stream.close();
				}
			}

			return targetFile;

		} catch (Exception e) {

			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Returns null for a null stream or on an IOException. An empty stream gives a zero-length
	 * array, and the caller's stream is closed after a full read.
	 */
	public static byte[] readAllBytes( InputStream inStream ) {

		try {

			if (inStream != null) {

				int c = 0;

				BufferedInputStream instream = new BufferedInputStream(inStream);
				OutputStream outstream = new ByteArrayOutputStream();

				while ((c = instream.read()) != -1) {
					outstream.write(c);
				}

				outstream.flush();
				outstream.close();
				inStream.close();

				// The cast holds because outstream was created as a ByteArrayOutputStream.
				return ( (ByteArrayOutputStream) outstream).toByteArray();
			}

		} catch (IOException iox) {
			iox.printStackTrace();
		}

		return null;
	}


	/**
	 * mkdirs and createNewFile run only when a parent is named and missing; otherwise FileWriter
	 * creates the file itself. Null or empty contents skip writing, so an existing file is left as
	 * it is. FileWriter uses the platform default charset.
	 */
	public static File writeTextFile(String fileContentsString, String filePath,String dirCode) {

		try {

			File targetFile = new File(filePath);

			String parent = getParentPath(filePath);

			boolean successful = false;

			// null when the path has no parent directory
			File autoBuild = parent == null ? null : new File( parent );
			// may fail if directory is write protected
			if (autoBuild != null && !autoBuild.exists()) {
				successful = autoBuild.mkdirs();
				if (!successful) {
					System.out.println(strings[2] + filePath);
				}
				// createNewFile returns false when the file already exists; that case is only
				// logged.
				successful = targetFile.createNewFile();
				if (!successful) {
					System.out.println(strings[3] + filePath);
				}
			}

			if (fileContentsString != null && fileContentsString.length() > 0) {
				FileWriter fileWriter = new FileWriter(targetFile);
				try {
					fileWriter.write(fileContentsString);
					fileWriter.flush();
				} finally {
					fileWriter.close();
				}
			}

			return targetFile;

		} catch (Exception e) {

			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Serializes obj into memory and wraps the bytes. The ObjectInputStream constructor reads the
	 * stream header at once, so the next readObject returns a deserialized copy of obj. An object
	 * that cannot be serialized raises NotSerializableException, which is caught, so the method
	 * returns null.
	 */
	public static ObjectInputStream toObjectInputStream( Object obj ) {

		try {

			ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();

			ObjectOutputStream objOut = new ObjectOutputStream(bytesOut);

			objOut.writeObject(obj);

			objOut.flush();
			objOut.close();

			return new ObjectInputStream(new ByteArrayInputStream( bytesOut.toByteArray() ));

		} catch (Exception e) {

			e.printStackTrace();
		}

		return null;

	}

	/**
	 * Same serialization as toObjectInputStream, but the caller gets the raw bytes, header
	 * included, and must wrap them in an ObjectInputStream itself.
	 */
	public static ByteArrayInputStream toByteArrayInputStream( Object obj ) {

		try {

			ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();

			ObjectOutputStream objOut = new ObjectOutputStream(bytesOut);

			objOut.writeObject(obj);

			objOut.flush();
			objOut.close();

			return new ByteArrayInputStream( bytesOut.toByteArray() );

		} catch (Exception e) {

			e.printStackTrace();
		}

		return null;
	}

	/**
	 * File.createTempFile throws IllegalArgumentException when the prefix is shorter than three
	 * characters; like a failed mkdirs, that ends in a null return.
	 */
	public static File createTempFileFrom(InputStream inStream, String baseFileName) {

		try {

			File targetFile = null;
			boolean created;

			if (tempDir != null && !tempDir.exists()) {

				if (!(created = tempDir.mkdirs())) {

					System.out.println(strings[1] + tempDir.getAbsolutePath());

				}
			}

			if (baseFileName == null) {
				targetFile = File.createTempFile("", strings[0], tempDir);
			} else {
				targetFile = File.createTempFile("" + baseFileName, strings[0], tempDir);
			}

			// Registered before the copy, so even a file left half-written by a failed copy is
			// removed when the JVM exits normally.
			targetFile.deleteOnExit();

			int c = 0;

			BufferedInputStream instream = new BufferedInputStream(inStream);
			OutputStream outstream = new BufferedOutputStream(new FileOutputStream(targetFile));

			try {
				while ((c = instream.read()) != -1) {
					outstream.write(c);
				}

				outstream.flush();
			} finally {
				outstream.close();
				// The caller's stream is closed here as well.
				inStream.close();
			}

			return targetFile;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}


	/**
	 * Joins the last part of the parent path with the file name: on Unix "/a/b/c.txt" gives
	 * "b/c.txt". With no parent, grandParent stays null and the text "null" comes before the
	 * separator.
	 */
	public static String getParentAndName(File file) {

		String child = file.getName();

		String parent = file.getParent();

		StringTokenizer tok = new StringTokenizer(parent == null ? "" : parent, File.separator);

		String grandParent = null;

		while (tok.hasMoreTokens()) {

			grandParent = tok.nextToken();
		}

		return grandParent + File.separator + child;
	}

	/**
	 * Tokens are pushed in order, so the first pop gives the last segment. For segments a, b, c
	 * the result is b, the separator, then c. A single segment gets an empty string before the
	 * separator, and a path with no tokens throws EmptyStackException from the first pop.
	 */
	public static String lastTwoSegments(String path) {

		StringTokenizer tok = new StringTokenizer(path, strings[12]);

		Object next = null;

		Stack stack = new Stack();

		while (tok.hasMoreTokens()) {

			stack.push(tok.nextToken());
		}

		String one = (String) stack.pop();
		String two = null;
		try
		{
			two = (String) stack.pop();
		}
		catch ( EmptyStackException emx )
		{
			two = "";
		}
		return two + File.separator + one;
	}


	/**
	 * Keeps only the last token and returns null when the path has no tokens.
	 */
	public static String lastSegment(String path) {

		StringTokenizer tok = new StringTokenizer(path, strings[12]);

		String next = null;

		while (tok.hasMoreTokens()) {

			next = tok.nextToken();
		}

		return next;
	}


	
	/**
	 * Strips strings[4] through stripKnownPrefix and prints it; an IllegalArgumentException from
	 * there propagates to the caller.
	 */
	public static void printLoadedResource(String[] list) throws Exception {

		String atPath = stripKnownPrefix(strings[4]);

		System.out.println(strings[5]  + atPath );

	}

	/**
	 * When the marker is absent, idx is -1, so the substring starts at 0 and the whole path comes
	 * back.
	 */
	public  static  String getFileName( String path ) {

		int idx = lastIndexOf(path, "");

		return path.substring( idx + 1, path.length() );
	}

	/**
	 * Returns the text before the last marker, without the marker, or the path unchanged when
	 * there is no marker.
	 */
	public  static  String stripLastSegment( String path ) {

		int idx = lastIndexOf(path, "");

		if ( idx == -1 ) {
			return path;
		}

		return path.substring(0, idx);
	}

	// A blank (hidden) marker or separator matches nothing.
	private static boolean startsWith(String text, String marker) {
		return marker.length() > 0 && text.startsWith(marker);
	}

	private static int lastIndexOf(String text, String marker) {
		// String.lastIndexOf with an empty marker returns the text length, which callers would
		// take as a found position; the guard reports -1 instead.
		return marker.length() == 0 ? -1 : text.lastIndexOf(marker);
	}

	/**
	 * toCharArray returns a new array, so xorDecode can change it in place; only a one-character
	 * string gets its lowest bit flipped.
	 */
	private static char[] toCharsXor(String s)
	{
		char[] chars = s.toCharArray();
		
		// single-character strings get an extra mask on their only char
		if ( chars.length == 1 )
		{
			chars[0] ^= 0x1;
		}
		
		return chars;
	}
	
	/**
	 * Each char is XORed with one of five keys chosen by its position modulo 5. The result is
	 * interned, so equal results share one instance.
	 */
	private static String xorDecode(char[] chars)
	{
		for ( int i = 0; i < chars.length; i++ )
		{
			chars[i] ^= ( i % 5 ) == 0 ? 0x5e :
				  ( i % 5 ) == 2 ? 0x70 :
				  ( i % 5 ) == 1 ? 0x7D :
				  ( i % 5 ) == 3 ? 0x45 : 0x1; 
		}
		
		return new String(chars).intern();
	}
}
