package unnamed;

/** Settings of an expression; the expressions here take none. */
public class Options {
}
