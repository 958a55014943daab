package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the enter and exit events of a stream of elements and tells whether
 * the element just entered ends a path of its expression (at any depth, where
 * anywhere is set). reset(translator) starts it afresh, before the first event.
 */
public class Visitor {

    protected final Expression expression;
    protected final GeneratorTable generators;
    private final boolean anywhere;
    private final List<String> path = new ArrayList<String>();
    private Translator translator;

    public Visitor(Expression expression, boolean anywhere, GeneratorTable generators) {
        this.expression = expression;
        this.anywhere = anywhere;
        this.generators = generators;
    }

    public void reset(Translator translator) throws Exception {
        this.translator = translator;
        path.clear();
    }

    public void enter(Context context, Stacker stacker, int id, int token, Tap tapping) throws Exception {
        path.add(translator.nameOf(token));
    }

    public void exit(Context context, int token, Tap tapping) throws Exception {
        path.remove(path.size() - 1);
    }

    public boolean matches() {
        for (int start = 0; start < (anywhere ? path.size() : 1); start++) {
            if (expression.matches(path.subList(start, path.size()))) {
                return true;
            }
        }
        return false;
    }
}
