package unnamed;

/** The generators of a table, by position. */
public class GeneratorTable {

    private final Generator[] generators;

    public GeneratorTable(Generator... generators) {
        this.generators = generators;
    }

    public int size() {
        return generators.length;
    }

    public Generator get(int index) {
        return generators[index];
    }
}
