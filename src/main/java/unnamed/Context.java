package unnamed;

/** Handed along with the events; the visitors here use nothing of it. */
public class Context {
}
