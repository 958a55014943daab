/*
 * Checks that ToolTipMaker.translate returns text with no marked blocks unchanged, that
 * translateLinkMap puts one newline per script string before the body, and that main finishes
 * after printing thirteen newlines.
 */
package tormedor.utility;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class ToolTipMakerTest {

    @Test
    void translateKeepsTextWithoutMarkedBlocks() {
        assertEquals("plain <b>text</b>\n", ToolTipMaker.translate("plain <b>text</b>\n"));
        // With three script strings, for example, the expected result is three newlines followed
        // by "body".
        assertEquals("\n".repeat(ToolTipMaker.scriptStrings.length) + "body", ToolTipMaker.translateLinkMap("body"));
    }

    @Test
    void mainEndsAndPrints() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            ToolTipMaker.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals("\n".repeat(13), printed.toString());
    }
}
