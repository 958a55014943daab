/*
 * Parses its input once into branches of items and keeps the text for toString. matches tests a
 * path of element names, from the root, against each branch, using a recursive search that
 * backtracks over the positions any-depth steps may skip.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A path expression: alternatives separated by '|', each a branch of steps
 * separated by '/' (a child) or '//' (a descendant at any depth). A step is an
 * element name, '*' for any element, or '@name' for an attribute (kind 2). A
 * branch without a leading '/' starts at the root, as one with it does.
 */
public class Expression {

    public static final int ELEMENT = 1;
    public static final int ATTRIBUTE = 2;

    public static class Node {
        public final int kind;
        public final String name;

        Node(int kind, String name) {
            this.kind = kind;
            this.name = name;
        }

        boolean matches(String elementName) {
            return kind == ELEMENT && (name.equals("*") || name.equals(elementName));
        }
    }

    public static class Item {
        public final Node node;
        public final boolean anyDepth;

        Item(Node node, boolean anyDepth) {
            this.node = node;
            this.anyDepth = anyDepth;
        }
    }

    public static class Branch {
        public final Item[] items;

        Branch(Item[] items) {
            this.items = items;
        }
    }

    protected final Branch[] branches;
    protected final Translator translator;
    protected final Options options;
    private final String text;

    public Expression(String input, Translator translator, Options options) throws ExpressionException {
        this.text = input;
        this.translator = translator;
        this.options = options;
        // The limit of -1 keeps empty alternatives, so "a|" yields two alternatives and the empty
        // one fails as a malformed step.
        String[] alternatives = input.split("\\|", -1);
        branches = new Branch[alternatives.length];
        for (int i = 0; i < alternatives.length; i++) {
            branches[i] = parseBranch(alternatives[i].trim());
        }
    }

    private static Branch parseBranch(String branch) throws ExpressionException {
        List<Item> items = new ArrayList<Item>();
        // A single leading '/' is skipped, while "//" is left in place so the first step becomes
        // any-depth: "/a/b" starts at position 1.
        int position = branch.startsWith("/") && !branch.startsWith("//") ? 1 : 0;
        while (true) {
            boolean anyDepth = branch.startsWith("//", position);
            if (anyDepth) {
                position += 2;
            }
            int end = branch.indexOf('/', position);
            // Trace of "a//b": the step "a" ends at 1, and position stays at 1 because "//"
            // follows; the next pass sets any-depth, moves to 3 and reads "b".
            String step = branch.substring(position, end == -1 ? branch.length() : end);
            boolean attribute = step.startsWith("@");
            String name = attribute ? step.substring(1) : step;
            // The name must be "*" or made only of word characters, dots, colons and hyphens, so
            // an empty step, as in "a/" or "a///b", is rejected.
            if (!name.matches("\\*|[\\w.:-]+")) {
                throw new ExpressionException("malformed step '" + step + "' in '" + branch + "'");
            }
            items.add(new Item(new Node(attribute ? ATTRIBUTE : ELEMENT, name), anyDepth));
            if (end == -1) {
                return new Branch(items.toArray(new Item[0]));
            }
            // At "//" the position stays on the slash so that the next pass sees it and marks the
            // step as any-depth.
            position = branch.startsWith("//", end) ? end : end + 1;
        }
    }

    /** Tells whether the path of element names, from the root, ends a branch of the expression. */
    public boolean matches(List<String> path) {
        for (Branch branch : branches) {
            if (matches(branch.items, 0, path, 0)) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(Item[] items, int item, List<String> path, int depth) {
        // A match needs the whole path used up, so "a/b" does not match the path [a, b, c].
        if (item == items.length) {
            return depth == path.size();
        }
        // A child step tries only the position at depth, while an any-depth step tries each later
        // position in turn. An attribute node never matches an element name, so a branch with '@'
        // matches no path. For example, "//b" against [a, b] fails at "a", matches "b" at 1, and
        // ends with depth 2 equal to the size.
        for (int at = depth; at < path.size(); at++) {
            if (items[item].node.matches(path.get(at)) && matches(items, item + 1, path, at + 1)) {
                return true;
            }
            if (!items[item].anyDepth) {
                break;
            }
        }
        return false;
    }

    public String toString() {
        return text;
    }
}
