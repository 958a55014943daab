/*
 * Compiles regular expressions with BytecodeDumper and compares its printed program line by line,
 * then checks that an unclosed bracket or parenthesis fails at compile time. The dump helper
 * captures the output in a StringWriter and splits it into lines, so the expected strings hold no
 * line endings.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;

import org.apache.regexp.RESyntaxException;
import org.junit.jupiter.api.Test;

class BytecodeDumperTest {

    /** One line per instruction: offset, operand, next offset, then range ends or atom characters (the names and separators are hidden, so blank). */
    private static List<String> dump(String pattern) throws RESyntaxException {
        BytecodeDumper dumper = new BytecodeDumper();
        dumper.compile(pattern);
        StringWriter out = new StringWriter();
        dumper.dump(new PrintWriter(out, true));
        // Splitting on System.lineSeparator matches the ending that println writes, and
        // String.split drops the trailing empty string left by the last line ending.
        return Arrays.asList(out.toString().split(System.lineSeparator()));
    }

    @Test
    void dumpsACharacterClassProgram() throws Exception {
        List<String> lines = dump("a[b-d]+c|x");
        assertEquals(Arrays.asList("0028", "317a", "7112bd", "12018", "1507", "18021", "21024", "24135c", "28035", "31135x", "350"), lines);
    }

    @Test
    void dumpsALiteralRun() throws Exception {
        List<String> lines = dump("hello");
        assertEquals("0011", lines.get(0));
        assertEquals("3511hello", lines.get(1), "an atom of five characters");
        assertEquals(3, lines.size());
    }

    @Test
    void aMalformedPatternIsASyntaxError() {
        assertThrows(RESyntaxException.class, () -> new BytecodeDumper().compile("a[b"));
        assertThrows(RESyntaxException.class, () -> new BytecodeDumper().compile("(ab"));
    }
}
