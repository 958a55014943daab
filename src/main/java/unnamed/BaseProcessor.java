package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import org.xml.sax.InputSource;

/**
 * The base of a processor of entries. It takes no attributes of its own: each
 * attribute it is given goes to raiseError. checkEntries hands each entry that
 * is not equal (by compareStrings) to an earlier one to validateEntry.
 */
public abstract class BaseProcessor {

    private final MessageSource messages = new LocalizedMessages();

    protected BaseProcessor(InputSource source, Hashtable attributes, boolean entityResolverDefined) throws LoadException {
        if (attributes != null) {
            for (Enumeration names = attributes.keys(); names.hasMoreElements();) {
                raiseError(String.valueOf(names.nextElement()), attributes);
            }
        }
    }

    protected abstract void raiseError(String errorMessage, Hashtable attributes) throws LoadException;

    protected abstract void validateEntry(String entry) throws ValidationException;

    public abstract int compareStrings(String entry1, String entry2);

    /** Validates each entry once; returns how many entries were validated. */
    public int checkEntries(String[] entries) throws ValidationException {
        int checked = 0;
        next:
        for (int i = 0; i < entries.length; i++) {
            for (int j = 0; j < i; j++) {
                if (compareStrings(entries[i], entries[j]) == 0) {
                    continue next;
                }
            }
            validateEntry(entries[i]);
            checked++;
        }
        return checked;
    }

    protected String formatMessage(int messageIndex, int lpe, Object[] params) {
        return messages.formatMessage(Locale.getDefault(), messageIndex, lpe, params);
    }
}
