/*
 * Parses reference strings as java.net.URI and resolves one against another, turning both syntax
 * errors and resolution failures into the checked ResolveException, which carries only the
 * underlying message.
 */
package unnamed;

import java.net.URI;
import java.net.URISyntaxException;

/** A reference, resolved against a base reference. */
public class PathResolver {

    public static class ResolveException extends Exception {

        public ResolveException(String message) {
            super(message);
        }
    }

    private final URI uri;

    public PathResolver(String spec) throws ResolveException {
        uri = parse(spec);
    }

    /**
     * A ResolveException from parse passes straight through. Any IllegalArgumentException from
     * resolving is rethrown with the same message, so callers catch a single checked type.
     */
    public PathResolver(PathResolver base, String spec) throws ResolveException {
        try {
            uri = base.uri.resolve(parse(spec));
        } catch (IllegalArgumentException exception) {
            throw new ResolveException(exception.getMessage());
        }
    }

    private static URI parse(String spec) throws ResolveException {
        try {
            return new URI(spec);
        } catch (URISyntaxException exception) {
            throw new ResolveException(exception.getMessage());
        }
    }

    public String toString() {
        return uri.toString();
    }
}
