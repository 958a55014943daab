/*
 * Pairs a parsed RootFrame expression with a GeneratorTable and hands out visitors that walk it.
 * CountingVisitor tracks nesting depth through enter and exit. When matches() first holds, it
 * calls callback.begin and replays that same enter call to one child visitor per generator. When
 * exit returns to the depth where this began, it calls callback.end, and only one such span is
 * open at a time.
 */
package unnamed;

public class Wrapper {

    protected RootFrame root;

    protected GeneratorTable table;

    public Wrapper(RootFrame root, GeneratorTable table) {
        this.root = root;
        this.table = table;
    }

    public Visitor createHandler(Callback callback) {
        return new CountingVisitor(this.root, callback);
    }

    public GeneratorTable getTable() {
        return this.table;
    }

    public Expression getRoot() {
        return this.root;
    }

    public String toString() {
        return this.root.toString();
    }

    public static class RootFrame extends Expression {
        private static String[] strings;
        public RootFrame( String input, Translator translator, Options options )
        throws ExpressionException {
            // If the trimmed input starts with either prefix, the original untrimmed input is
            // parsed. Otherwise strings[1] is prepended first.
            super( input.trim().startsWith("") || input.trim().startsWith("") ? input : strings[1]+input, translator, options );
            int count = branches.length;
            // a branch whose last item has kind 2 is rejected
            for (int i=0; i<count; ++i) {
                // Only the last item of each branch is checked. A branch with no items gives index
                // -1, which throws ArrayIndexOutOfBoundsException rather than ExpressionException.
                if (branches[i].items[branches[i].items.length - 1].node.kind == 2) {
                    throw new ExpressionException(strings[0]);
                }
            }
        }
        static {
            // Class initialization finishes before any constructor runs, so strings is filled by
            // the time the constructor reads it.
            strings = new String[2];
            strings[0] = decode("");
            strings[1] = decode("");
        }

        /**
         * Same position-keyed XOR scheme as in ModifierLookup, with its own five keys. It works on
         * the fresh array from toCharArray, so the argument string is left unchanged.
         */
        private static String decode(String encoded) {
            char[] chars = encoded.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                char key;
                switch (i % 5) {
                    case 0 : key = 11; break;
                    case 1 : key = 34; break;
                    case 2 : key = 16; break;
                    case 3 : key = 21; break;
                    default: key = 93; break;
                }
                chars[i] ^= key;
            }
            return new String(chars).intern();
        }
    }

    /**
     * Inner class, so table here is the enclosing Wrapper's table.
     */
    protected class CountingVisitor extends Visitor {
        protected int depth;
        protected int startDepth;
        protected Callback callback;
        public CountingVisitor( RootFrame root, Callback callback ) {
            super( root, false, table );
            this.callback = callback;
        }
        public void exit(Context context, int token, Tap tapping) throws Exception {
            super.exit(context, token, tapping);
            // leaving the level at which the callback was begun ends it
            if (depth-- == startDepth) {
                startDepth = -1;
                this.callback.end(table);
            }
        }
        public void reset(Translator translator) throws Exception {
            super.reset(translator);
            depth = 0;
            startDepth = -1;
        }
        public void enter(Context context, Stacker stacker, int id, int token,
                      Tap tapping) throws Exception {
            super.enter(context, stacker, id, token, tapping);
            ++depth;
            // Runs after super.enter and the increment, so startDepth records this node's own
            // depth. Matches nested inside an open span are ignored until it ends.
            if (startDepth == -1 && matches()) {
                startDepth = depth;
                this.callback.begin(table);
                int size = table.size();
                for ( int i=0; i<size; ++i ) {
                    Generator generator = table.get( i );
                    // Each child gets the same arguments as this enter, in table order from 0 to
                    // size - 1.
                    Visitor child = this.callback.visitorFor( generator );
                    child.enter( context, stacker, id, token, tapping );
                }
            }
        }
    }

}
