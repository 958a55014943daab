/*
 * Checks entries by trying to resolve each one with PathResolver against a base resolver that is
 * built from messages[2] on first use. A ResolveException becomes a ValidationException whose text
 * puts the entry between messages[1] and messages[0]. The messages table is filled at class load
 * by a five-key position XOR. raiseError reports errors as a LoadException carrying a localized
 * message.
 */
package unnamed;

import java.util.Hashtable;

import org.xml.sax.InputSource;

public class ResourceValidator extends BaseProcessor {

    /**
     * Created on the first validateEntry call and reused as the base for every later entry.
     */
    private PathResolver resolver = null;

    private static String[] messages = {"", "", ""};

    static {
        // All three messages use the same key cycle, selected by position modulo 5, and are
        // interned after decoding.
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= (i % 5) == 0 ? 43 :
                        (i % 5) == 1 ? 32 :
                        (i % 5) == 2 ? 86 :
                        (i % 5) == 3 ? 114 : 98;
        }
        messages[0] = new String(chars).intern();
        chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= (i % 5) == 0 ? 43 :
                        (i % 5) == 1 ? 32 :
                        (i % 5) == 2 ? 86 :
                        (i % 5) == 3 ? 114 : 98;
        }
        messages[1] = new String(chars).intern();
        chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= (i % 5) == 0 ? 43 :
                        (i % 5) == 1 ? 32 :
                        (i % 5) == 2 ? 86 :
                        (i % 5) == 3 ? 114 : 98;
        }
        messages[2] = new String(chars).intern();
    }

    public ResourceValidator()
            throws LoadException {
        super(null, null, false);
    }

    public ResourceValidator(InputSource source, Hashtable attributes, boolean entityResolverDefined)
            throws LoadException {
        super(source, attributes, entityResolverDefined);
    }

    protected void raiseError(String errorMessage, Hashtable attributes)
            throws LoadException {
        // The error text becomes the only argument of the localized format.
        throw new LoadException(formatMessage(LocalizedMessages.messageIndexUpperB, 0, new Object[]{errorMessage}));
    }

    /**
     * An empty entry only ensures the base resolver exists. The new resolver is discarded; only
     * whether it throws matters.
     */
    protected void validateEntry(String entry)
            throws ValidationException {

        try {
            if (resolver == null) {
                resolver = new PathResolver(messages[2]);
            }
            if (entry.length() != 0) {
                new PathResolver(resolver, entry);
            }
        } catch (PathResolver.ResolveException e) {
            throw new ValidationException(new StringBuffer(messages[1]).append(entry).append(messages[0]).toString());
        }
    }

    public int compareStrings(String entry1, String entry2) {
        // Returns 0 for equal strings and -1 otherwise, never a positive value, so it tests
        // equality rather than order.
        return entry1.equals(entry2) ? 0 : -1;
    }
}
