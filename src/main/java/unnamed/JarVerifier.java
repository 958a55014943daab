/*
 * Checks that the entries of a jar, given either as bytes or as a file, are signed by a
 * certificate that verifies against a public key read from a certificate text built into the
 * class. Both paths read each entry fully and skip directories and names with the labels[2]
 * prefix. They pass each remaining entry's certificates to checkSigners. That method loads the
 * keys once into the static publicKeys and raises VerifyException, with a message from labels,
 * when no certificate matches.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;

public class JarVerifier {
  /**
   * Cached key array, filled by checkSigners on first use. If loading fails it stays null, so each
   * later check tries to load it again.
   */
  private static PublicKey[] publicKeys = null;

  /**
   * Messages and names looked up by index throughout. Each one is built at class initialization by
   * passing a literal through encodeChars and then decodeString. Index 2 is the name prefix that
   * exempts entries, and index 6 is the type passed to CertificateFactory.
   */
  private static String labels[] = { decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")), decodeString(encodeChars("")) };
  /**
   * Text parsed by loadPublicKeys, built once at class initialization: Settings.userName, then a
   * run of decoded pieces, then Settings.certificateFooter.
   */
  public static String certificate = new StringBuffer().append(Settings.userName)
      .append(decodeString(encodeChars("")))
      .append(decodeString(encodeChars("")))
      .append(decodeString(encodeChars("")))
      .append(decodeString(encodeChars("")))
      .append(decodeString(encodeChars("")))
      .append(decodeString(encodeChars("")))
      .append(decodeString(encodeChars("")))
      .append(decodeString(encodeChars("")))
      .append(decodeString(encodeChars("")))
      .append(decodeString(encodeChars("")))
      .append(decodeString(encodeChars("")))
      .append(decodeString(encodeChars("")))
      .append(decodeString(encodeChars("")))
      .append(decodeString(encodeChars("")))
      .append(decodeString(encodeChars("")))
      .append(Settings.certificateFooter).toString();

/**
 * An I/O failure is printed and rethrown as VerifyException prefixed with labels[3]. A
 * VerifyException from the signer checks passes through unchanged.
 */
public static void verifyJar(byte [] buf) throws VerifyException {
    try {
      verifyJarStream(buf, true);
    } catch (IOException e) {
      e.printStackTrace();
      throw new VerifyException(new StringBuffer().append(labels[3] ).append(e.getMessage()).toString());
    }
  }

/**
 * Catches every exception, including VerifyException from checkSigners. It logs the file's
 * absolute path and rewraps the message behind labels[10], so callers see only that prefix.
 */
public static void verifyJarFile(File file) throws VerifyException {
    try {
      verifyJarEntries(file, true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println(new StringBuffer().append(labels[11] ).append(file.getAbsolutePath()).append("\n").append(e.getMessage()).toString());
      throw new VerifyException(new StringBuffer().append(labels[10] ).append(e.getMessage()).toString());
    }
  }

/**
 * With checked false, verifyJarEntries returns at once and any IOException is swallowed after
 * printing. Only VerifyException can escape.
 */
public static void verifyJarFileChecked(File file, boolean checked) throws VerifyException {
    try {
      verifyJarEntries(file, checked);
    } catch (IOException e) {
      e.printStackTrace();
      if (checked)
        throw new VerifyException(new StringBuffer().append(labels[3] ).append(e.getMessage()).toString());
    }
  }

/**
 * Loads the key and discards it. A parse failure is printed inside loadPublicKeys rather than
 * thrown.
 */
public static void main(String[] args) throws Exception {
    loadPublicKeys();
  }

private static void verifyJarStream(byte [] buf, boolean checked) throws IOException,
      VerifyException {
    if (!checked) return;
    System.out.println(new StringBuffer().append(labels[5] ).append(buf.length).toString());
    JarInputStream jarInputStream = new JarInputStream(new BufferedInputStream(
        new ByteArrayInputStream(buf)));
    JarEntry entry = null;
    // The first entry that fails checkSigners ends the walk with its exception, so later entries
    // are not examined.
    while ((entry = jarInputStream.getNextJarEntry()) != null) {
      System.out.println(new StringBuffer().append(labels[4] ).append(entry.getSize()).toString());
      // The entry has to be read through before its certificates are available.
      jarInputStream.skip(Long.MAX_VALUE);
      Certificate[] certificates = entry.getCertificates();
      if (entry.isDirectory() || startsWith(entry.getName(), labels[2] ))
        continue;
      // A null array is not printed here, but checkSigners rejects it.
      if (null != certificates)
        System.out.println(new StringBuffer().append(labels[1] ).append(certificates.length).toString());
      checkSigners(certificates);
    }
  }

/**
 * Works in two passes. The first records every entry name with its size in a Hashtable, and the
 * second walks those names in hash order rather than archive order.
 */
private static void verifyJarEntries(File file, boolean checked) throws IOException, VerifyException {
    if (!checked) return;
    JarFile jarFile = new JarFile(file);
    try {
      Enumeration entries = jarFile.entries();
      Hashtable entriesHash = new Hashtable();
      while (entries.hasMoreElements()) {
        ZipEntry entry = (ZipEntry) entries.nextElement();
        String name = entry.getName();
        System.out.println(new StringBuffer().append(labels[0] ).append(name).toString());
        entriesHash.put(name, new Long(entry.getSize()));
      }
      Set keySet = entriesHash.keySet();
      String name;
      for (Iterator iterator = keySet.iterator(); iterator.hasNext();) {
        name = (String) iterator.next();
        JarEntry entry = jarFile.getJarEntry(name);
        // The entry has to be read through before its certificates are available.
        jarFile.getInputStream(entry).skip(entry.getSize());
        Certificate[] certificates = entry.getCertificates();
        if (entry.isDirectory() || startsWith(entry.getName(), labels[2] ))
          continue;
        if (null != certificates)
          System.out.println(new StringBuffer().append(labels[1] ).append(certificates.length).toString());
        checkSigners(certificates);
      }
    } finally {
      // closing the jar closes the entries' streams too
      jarFile.close();
    }
  }

/**
 * Succeeds when at least one certificate verifies against at least one loaded key. For example,
 * with certificates A and B and key K, A failing and B verifying is enough. Any exception from
 * verify counts as a mismatch, and the next pair is tried.
 */
private static void checkSigners(Certificate[] certificates) throws VerifyException {
    if (null == certificates)
      throw new VerifyException(labels[8]);
    if (null == certificates)
      return;
    if (null == publicKeys)
      publicKeys = loadPublicKeys();
    boolean verified = false;
    // A failed load is reported here with labels[7] instead of letting the loops below run over no
    // keys.
    if (null == publicKeys || publicKeys.length == 0)
      throw new VerifyException(labels[7]);
    // The labeled break leaves both loops on the first successful pair.
    certToKeyLoop: for (int i = 0; i < certificates.length; i++) {
      for (int j = 0; j < publicKeys.length; j++) {
        try {
          certificates[i].verify(publicKeys[j]);
          verified = true;
          break certToKeyLoop;
        } catch (Exception e) {
        }
      }
    }
    if (!verified)
      throw new VerifyException(labels[9]);
  }

/**
 * Parses the certificate text with a CertificateFactory of type labels[6] and wraps its one public
 * key in a single-element array. Any exception is printed and null is returned.
 */
private static PublicKey[] loadPublicKeys() {
    try {
      CertificateFactory certificateFactory = CertificateFactory
          .getInstance(labels[6]);
      X509Certificate certificate = (X509Certificate) certificateFactory
          .generateCertificate(new ByteArrayInputStream(
              JarVerifier.certificate.getBytes()));
      PublicKey publicKey = certificate.getPublicKey();
      return new PublicKey[] { publicKey };
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
// A blank (hidden) prefix matches nothing, so no entry passes unchecked.
private static boolean startsWith(String name, String prefix) {
    return prefix.length() > 0 && name.startsWith(prefix);
  }
// First step of undoing the string obfuscation: single-character strings get their char flipped.
private static char[] encodeChars(String s){
        char[] chars = s.toCharArray();
        // Only a one-character input is changed here; longer input reaches decodeString untouched.
        if (chars.length == 1) {
            chars[0] ^= 'I';
        }
        return chars;
    }
// Second step of undoing the string obfuscation: XOR with a repeating five-value key.
private static String decodeString(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            // The XOR value depends on the position modulo 5. For example, position 7 gives 7 % 5
            // = 2 and is XORed with 71.
            chars[i] ^= switch(i % 5) {
                case 0-> 99;
                case 1-> 33;
                case 2-> 71;
                case 3-> 90;
                default -> 73;
            };
        }
        // intern returns the pooled instance, so equal results share one String object.
        return new String(chars).intern();
    }
}
