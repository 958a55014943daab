/*
 * Exercises FileUtils' stream, file and path helpers in temporary folders. It writes a stream or
 * text to a path whose parent folders do not exist yet, reads the bytes back, makes a temp file
 * from a stream, wraps objects in object or byte streams, and splits paths. Where the tests expect
 * it, null input is answered with null, and reading a missing file raises FileNotFoundException.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilsTest {

    /**
     * Encodes as UTF-8 so the bytes compared later do not depend on the platform's default
     * charset.
     */
    private static ByteArrayInputStream stream(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void copiesAStreamIntoANewFolderAndReadsItBack(@TempDir Path folder) throws Exception {
        // The folders new and sub do not exist yet, so the write has to create them before it can
        // create the file.
        File target = folder.resolve("new/sub/data.bin").toFile();
        File written = FileUtils.writeStreamToFile(stream("stream bytes"), target.getPath(), null);
        assertEquals(target, written);
        assertEquals("stream bytes", new String(FileUtils.readBytes(target), StandardCharsets.UTF_8));
        assertArrayEquals("abc".getBytes(), FileUtils.readAllBytes(stream("abc")));
        assertNull(FileUtils.readAllBytes(null));
        assertThrows(FileNotFoundException.class, () -> FileUtils.readBytes(folder.resolve("missing").toFile()));
    }

    @Test
    void writesATextFileIntoANewFolderOrTheWorkingDirectory(@TempDir Path folder) throws Exception {
        File target = folder.resolve("texts/note.txt").toFile();
        assertEquals(target, FileUtils.writeTextFile("some text", target.getPath(), null));
        assertEquals("some text", Files.readString(target.toPath()));
        // A bare name has no parent folder, so this write lands in the working directory, and the
        // finally block deletes the file so a later run starts without it.
        File bare = new File("no-parent.txt");
        try {
            assertEquals(bare, FileUtils.writeTextFile("x", bare.getPath(), null), "a path with no parent");
            assertEquals("x", Files.readString(bare.toPath()));
        } finally {
            bare.delete();
        }
    }

    @Test
    void makesATempFileFromAStream() throws Exception {
        File temp = FileUtils.createTempFileFrom(stream("temporary"), "helper");
        assertTrue(temp.getName().startsWith("helper"));
        assertEquals("temporary", Files.readString(temp.toPath()));
        // With a null prefix, createTempFileFrom is expected to answer null instead of a file.
        assertNull(FileUtils.createTempFileFrom(stream("x"), null), "the hidden prefix alone is too short");
        temp.delete();
    }

    @Test
    void objectStreamsCarryACopy() throws Exception {
        assertEquals(Arrays.asList(1, 2), FileUtils.toObjectInputStream(Arrays.asList(1, 2)).readObject());
        assertTrue(FileUtils.toByteArrayInputStream("x").available() > 0);
        // A plain Object cannot be serialized, so the helper is expected to return null rather
        // than throw.
        assertNull(FileUtils.toObjectInputStream(new Object()), "not serializable");
    }

    @Test
    void pathPiecesWithTheHiddenSeparatorsBlank() {
        assertEquals("folder" + File.separator + "file.txt", FileUtils.getParentAndName(new File("/top/folder/file.txt")));
        assertEquals(FileUtils.getParentAndName(new File("/file.txt")), FileUtils.getParentAndName(new File("file.txt")), "no parent reads as the root");
        assertEquals("a/b/c", FileUtils.lastSegment("a/b/c"));
        assertEquals(File.separator + "a/b", FileUtils.lastTwoSegments("a/b"));
        assertEquals("a/b/c", FileUtils.getFileName("a/b/c"));
        assertEquals("a/b/c", FileUtils.stripLastSegment("a/b/c"));
        assertTrue(FileUtils.isRelativePath("some/relative"));
        assertFalse(FileUtils.isRelativePath(new File("/abs/path").getAbsolutePath()));
        assertNull(FileUtils.stripKnownPrefix(null));
        assertEquals("jar:file:/x!/y", FileUtils.stripKnownPrefix("jar:file:/x!/y"), "the hidden prefixes are found at 0");
    }
}
