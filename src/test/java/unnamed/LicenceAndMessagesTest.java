/*
 * Covers four small classes: JarVerifier refusing a jar built on the spot, UserHostId reading the
 * user and host of the running machine, LocalizedMessages formatting by index, and
 * ResourceValidator checking reference strings. The jar helper writes a manifest, one folder entry
 * and one text entry, and the verifier must refuse the result both as bytes and as a file.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.Locale;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LicenceAndMessagesTest {

    private static File jar(Path folder) throws Exception {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        File file = folder.resolve("made.jar").toFile();
        // Both streams sit in the try-with-resources block, so the jar is complete on disk before
        // the verifier reads it. Closing the JarOutputStream writes the jar's central directory.
        try (OutputStream out = new FileOutputStream(file); JarOutputStream jar = new JarOutputStream(out, manifest)) {
            jar.putNextEntry(new JarEntry("dir/"));
            jar.putNextEntry(new JarEntry("dir/data.txt"));
            jar.write("content".getBytes());
            jar.closeEntry();
        }
        return file;
    }

    @Test
    void aJarMadeHereIsRefusedByBytesAndByFile(@TempDir Path folder) throws Exception {
        File file = jar(folder);
        assertThrows(VerifyException.class, () -> JarVerifier.verifyJar(Files.readAllBytes(file.toPath())));
        assertThrows(VerifyException.class, () -> JarVerifier.verifyJarFile(file));
        assertThrows(VerifyException.class, () -> JarVerifier.verifyJarFileChecked(folder.resolve("missing.jar").toFile(), true));
        // With false as the second argument, the same jar is accepted without an exception,
        // whereas a missing file with true is refused.
        JarVerifier.verifyJarFileChecked(file, false);
    }

    @Test
    void userHostIdNamesThisMachine() throws Exception {
        UserHostId id = new UserHostId();
        assertEquals(System.getProperty("user.name"), id.user);
        assertEquals(InetAddress.getLocalHost().getHostName(), id.host);
        // combine puts the host before the user, so host "h1" and user "u1" give "h1u1", and parse
        // must turn that string back into an equal pair.
        assertEquals(id.host + id.user, id.combine());
        assertEquals(id.combine(), id.describe());
        assertEquals(id.combine(), UserHostId.parse(id.combine()).combine());
        assertNull(UserHostId.parse(null));
    }

    @Test
    void formatsMessagesFromTheBundle() {
        LocalizedMessages messages = new LocalizedMessages();
        // Both an index inside the table and a null locale give an empty string, while 99 and -1
        // fall outside the message table and throw.
        assertEquals("", messages.formatMessage(Locale.US, LocalizedMessages.messageIndexUpperB, 0, new Object[] {"param"}));
        assertEquals("", messages.formatMessage(null, 0, 0, null));
        assertThrows(RuntimeException.class, () -> messages.formatMessage(Locale.US, 99, 0, null), "index out of range");
        assertThrows(RuntimeException.class, () -> messages.formatMessage(Locale.US, -1, 0, null));
    }

    @Test
    void resourceValidatorChecksReferences() throws Exception {
        ResourceValidator validator = new ResourceValidator();
        assertEquals(2, validator.checkEntries(new String[] {"docs/page.html", "docs/page.html", "../img/a.png"}));
        assertEquals(1, validator.checkEntries(new String[] {""}), "an empty reference is not resolved");
        // A reference that cannot be parsed, such as an unclosed IPv6 bracket or an unescaped
        // space, raises ValidationException instead of being counted.
        assertThrows(ValidationException.class, () -> validator.checkEntries(new String[] {"http://[bad"}));
        assertThrows(ValidationException.class, () -> validator.checkEntries(new String[] {"a b"}));
        assertEquals(0, validator.compareStrings("a", "a"));
        assertEquals(-1, validator.compareStrings("a", "b"));
        assertEquals("", validator.formatMessage(0, 0, new Object[] {"x"}));

        Hashtable<String, String> attributes = new Hashtable<String, String>();
        attributes.put("unknown", "value");
        // An attribute name that the validator does not recognise makes the constructor throw
        // LoadException.
        assertThrows(LoadException.class, () -> new ResourceValidator(null, attributes, false));
    }
}
