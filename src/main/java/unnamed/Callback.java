package unnamed;

/** Told when the stream enters and leaves a part that matches; gives the child visitor of each generator. */
public interface Callback {

    void begin(GeneratorTable table);

    void end(GeneratorTable table);

    Visitor visitorFor(Generator generator);
}
