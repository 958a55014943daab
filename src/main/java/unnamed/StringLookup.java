/*
 * Builds two fixed string-to-string tables once, while the class is being initialized, and answers
 * case-insensitive reads from them. Each key and value is stored as the output of decryptChars
 * followed by decryptString applied to a literal, not as the literal itself. One primary entry is
 * chosen from two alternatives by a JVM system property read during the same initialization. The
 * two lookup methods upper-case the caller's key before reading, so entries can only be reached
 * through upper-case keys. After initialization the shown code never writes to either table, and
 * both lookups return null for a key with no entry.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Holds only static state and static methods. The JVM runs the static initializer before the first
 * call to either lookup method, so callers never see the tables before they are filled.
 */
public class StringLookup {
    /**
     * Filled only by the static initializer and read only by lookupPrimary. The field starts as
     * null but is assigned before any static method can run. Hashtable rejects null keys and
     * values, so every decoded key and value must be non-null.
     */
    private static Hashtable primaryTable = null;
    /**
     * Read only by lookupSecondary and filled after primaryTable in the static initializer. It is
     * independent of the system-property check, so its contents are the same on every JVM.
     */
    private static Hashtable secondaryTable = null;

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private StringLookup() {
    }

    /**
     * Returns the primary value for a key, ignoring the case the caller used.
     */
    public static String lookupPrimary(String key) {
        // The key is upper-cased with the default locale before the Hashtable read. A key stored
        // with lower-case letters can therefore never be matched. A null key throws
        // NullPointerException at toUpperCase, and an absent key yields null rather than an
        // exception. The cast cannot fail, because only Strings are ever put into the table.
        return (String) primaryTable.get(key.toUpperCase());
    }

    /**
     * Same contract as lookupPrimary but reads secondaryTable: the key is upper-cased, an absent
     * key gives null, and a null key throws.
     */
    public static String lookupSecondary(String key) {
        // The upper-casing here must match the form of the stored keys, exactly as in
        // lookupPrimary.
        return (String) secondaryTable.get(key.toUpperCase());
    }

    static {
        // Runs once per class loader during class initialization. If any decode or put throws,
        // class initialization fails. Any later use of the class then fails with an error instead
        // of reaching a half-filled table.
        primaryTable = new Hashtable();
        // Each entry decodes its key and its value separately. decryptChars returns a fresh array
        // from toCharArray, which decryptString then overwrites in place. Hashtable.put replaces
        // an earlier value under an equal key, so the last put for a key wins.
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        // Decodes the name of the system property whose value picks between the two entries put
        // just below.
        String propertyName = decryptString(decryptChars(""));
        // System.getProperty throws IllegalArgumentException for a zero-length name, so that case
        // skips the call and uses "" directly. The default "" also stands in when the property is
        // unset. A security manager that forbids reading the property would throw here, failing
        // class initialization.
        String property = propertyName.length() == 0 ? "" : System.getProperty(propertyName, "");
        // The first branch is taken only when the property value neither equals the first decoded
        // string nor starts with the second. A match on either test sends control to the else
        // branch.
        if (!property.equals(decryptString(decryptChars("")))
                && !property.startsWith(decryptString(decryptChars("")))) {
            // Entry used when neither property test matched.
            primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        } else {
            // Entry used when the property value equals, or starts with, one of the two decoded
            // strings.
            primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        }
        // The remaining primary entries are added after the conditional one. A put here with the
        // same key as the chosen entry would replace it.
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        primaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));

        // The secondary table is built only after the primary one is complete; neither table
        // depends on the other's contents.
        secondaryTable = new Hashtable();
        // Entries are decoded exactly like the primary ones, so the same
        // decryptChars-then-decryptString path determines every secondary key and value.
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
        secondaryTable.put(decryptString(decryptChars("")), decryptString(decryptChars("")));
    }

    // Single-character input gets its first char XOR-ed with 0x43; an empty input is returned as it is.
    private static char[] decryptChars(String encoded) {
        // toCharArray yields a new array, so the in-place changes below and in decryptString never
        // alter the literal passed in.
        char[] chars = encoded.toCharArray();
        int length;
        do {
            // The loop body runs once in effect. A length of 0 or at least 2 returns immediately.
            // For length 1 the if fails and the while test is false, so control falls through to
            // the XOR.
            length = chars.length;
            // Arrays of two or more chars come back unchanged here; all of their transformation
            // happens in decryptString.
            if (length >= 2 || length == 0)
                return chars;
        } while (length == 0);
        // Only a one-char input reaches this line. Combined with decryptString, that char ends up
        // XOR-ed with 0x43 and then with 119. For example, 65 becomes 65 ^ 67 = 2, then 2 ^ 119 =
        // 117.
        chars[0] = (char) (chars[0] ^ 0x43);
        // The returned array is the same one that decryptString will modify in place.
        return chars;
    }

    // XOR every char with a five-element rolling key and intern the result.
    private static String decryptString(char[] chars) {
        // Works directly on the caller's array rather than a copy. Because decryptChars always
        // hands over a fresh array, no other code sees these changes.
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int keyPart;
            // The key repeats every five positions by index. Index 0 uses 119, 1 uses 6, 2 uses
            // 40, 3 uses 101, and 4 uses 67. Index 7, for example, gives 7 % 5 = 2, so it uses 40.
            switch (i % 5) {
                case 0:
                    keyPart = 119;
                    break;
                case 1:
                    keyPart = 6;
                    break;
                case 2:
                    keyPart = 40;
                    break;
                case 3:
                    keyPart = 101;
                    break;
                default:
                    keyPart = 67;
                    break;
            }
            // XOR with the same key part is its own inverse. For example, 65 ^ 119 = 54 and 54 ^
            // 119 = 65, so applying this step twice with the same index restores a char. The
            // result stays within the char range because both operands fit in 16 bits.
            chars[i] = (char) (chars[i] ^ keyPart);
            i++;
        }
        // Interning makes equal decoded strings share one instance across the whole JVM. It does
        // not change Hashtable behaviour, since lookups compare keys with equals.
        return new String(chars).intern();
    }
}
