package unnamed;

/** A field of a GeneratorTable, handed a child visitor of its own when a matching part begins. */
public interface Generator {
}
