/*
 * Feeds a fixed series of enter and exit events for <a><b/><c><b/></c></a> through the handler
 * that a Wrapper builds from a path expression and two generators. The callback records begin and
 * end around each match and, for each generator, the element its visitor is shown. Each test then
 * compares the recorded list with the elements the path should select. RootFrame parses the path
 * and rejects attribute steps and malformed syntax with ExpressionException.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class WrapperTest {

    private final Translator translator = new Translator();
    private final List<String> calls = new ArrayList<String>();
    /**
     * Two separate anonymous instances, so visitorFor can tell them apart by identity.
     */
    private final Generator first = new Generator() {};
    private final Generator second = new Generator() {};

    /** Records begin, end, and the entering event each child visitor sees. */
    private final Callback callback = new Callback() {
        public void begin(GeneratorTable table) {
            calls.add("begin");
        }

        public void end(GeneratorTable table) {
            calls.add("end");
        }

        public Visitor visitorFor(Generator generator) {
            String which = generator == first ? "first" : "second";
            return new Visitor(null, false, null) {
                public void enter(Context context, Stacker stacker, int id, int token, Tap tapping) {
                    calls.add(which + " sees " + translator.nameOf(token) + id);
                }
            };
        }
    };

    /** Feeds the events of <a><b/><c><b/></c></a>, each element numbered in document order. */
    private List<String> feed(String path) throws Exception {
        Wrapper wrapper = new Wrapper(new Wrapper.RootFrame(path, translator, new Options()), new GeneratorTable(first, second));
        Visitor handler = wrapper.createHandler(callback);
        handler.reset(translator);
        int id = 0;
        // "+" marks an element start and "-" its end. Ids are assigned only on starts, so a is 1,
        // the first b is 2, c is 3 and the inner b is 4.
        for (String event : "+a +b -b +c +b -b -c -a".split(" ")) {
            int token = translator.tokenFor(event.substring(1));
            if (event.startsWith("+")) {
                handler.enter(new Context(), new Stacker(), ++id, token, new Tap());
            } else {
                handler.exit(new Context(), token, new Tap());
            }
        }
        // The wrapper's toString must give back the path text it was built from.
        assertEquals(path, wrapper.toString());
        return calls;
    }

    @Test
    void beginsAndEndsAroundTheChildPath() throws Exception {
        assertEquals(List.of("begin", "first sees b2", "second sees b2", "end"), feed("a/b"));
    }

    @Test
    void anAnyDepthStepMatchesEachElement() throws Exception {
        assertEquals(List.of("begin", "first sees b2", "second sees b2", "end",
                "begin", "first sees b4", "second sees b4", "end"), feed("//b"));
        calls.clear();
        // Only the b inside c, id 4, matches "a//c/b", and the alternative x names no element in
        // this input.
        assertEquals(List.of("begin", "first sees b4", "second sees b4", "end"), feed("a//c/b | x"));
    }

    @Test
    void aMatchInsideAMatchDoesNotBeginAgain() throws Exception {
        assertEquals(List.of("begin", "first sees a1", "second sees a1", "end"), feed("//*"));
    }

    @Test
    void refusesAttributeEndsAndMalformedPaths() {
        assertThrows(ExpressionException.class, () -> new Wrapper.RootFrame("a/@id", translator, new Options()));
        assertThrows(ExpressionException.class, () -> new Wrapper.RootFrame("a | b/@id", translator, new Options()));
        for (String malformed : new String[] {"", "a/", "a//", "a||b", "a[1]", "@"}) {
            assertThrows(ExpressionException.class, () -> new Wrapper.RootFrame(malformed, translator, new Options()), malformed);
        }
    }
}
