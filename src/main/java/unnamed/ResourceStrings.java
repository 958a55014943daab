/*
 * Builds a resource bundle whose key/value table is created once, when the class is initialized,
 * by passing each string literal through two character transforms. prepareChars turns a literal
 * into a char array. Only when that array holds exactly one character does it XOR that character
 * with 0x4c in place. decodeChars then XORs every character with a key chosen by its position
 * modulo 5 and returns the interned result. getContents hands the finished table to
 * ListResourceBundle, which builds its lookup map from it on the first key lookup; neither helper
 * keeps any state, so the rows do not depend on one another.
 */
package unnamed;

import java.util.ListResourceBundle;

/**
 * Lookups by key go through the inherited ListResourceBundle methods; this class only supplies the
 * table they read.
 */
public class ResourceStrings extends ListResourceBundle {

    /**
     * Each inner array is one key/value pair, key first. ListResourceBundle throws
     * NullPointerException if either element is null and, on a duplicate key, keeps the later row.
     * Both elements of a row are evaluated left to right during static initialization, so an
     * exception thrown by either helper here would surface as an ExceptionInInitializerError on
     * first use of the class.
     */
    public static final Object[][] contents = {
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))},
            {decodeChars(prepareChars("")), decodeChars(prepareChars(""))}
    };

    /**
     * Called by ListResourceBundle when it first needs its lookup map; the returned rows are read
     * once into that map.
     */
    @Override
    public Object[][] getContents() {
        // Returns the shared static table itself rather than a copy, so every instance sees the
        // same strings; changes made to the array after the lookup map is built do not show up in
        // lookups.
        return contents;
    }

    // Strings shorter than two characters get their first character masked.
    private static char[] prepareChars(String s) {
        // toCharArray yields a new array, so masking it in place below leaves the string literal
        // itself unchanged.
        char[] chars = s.toCharArray();
        char[] current = chars;
        int length;
        char[] result;
        // In effect the body runs at most once. The length test below either returns or falls
        // through, and the while condition length == 0 is false whenever control reaches it,
        // because a zero length has already returned.
        do {
            length = current.length;
            result = chars;
            // Arrays of length zero, or of two or more characters, come back untouched, so for
            // example a two-character input keeps both characters as they were. Only a
            // one-character array goes on to the mask.
            if (length >= 2 || length == 0) {
                return result;
            }
            chars = result;
            current = result;
        } while (length == 0);
        result = chars;
        // current, chars and result all refer to the same array at this point, so the returned
        // array carries the change. decodeChars later XORs this same character with 63, the key
        // for index 0, so its net mask is 0x4c ^ 0x3f, which is 0x73.
        current[0] ^= 0x4c;
        return result;
    }

    // XORs every character with a five-entry rolling key and interns the result.
    private static String decodeChars(char[] chars) {
        // limit fixes the stop point at the original length. index both counts the characters
        // already transformed and selects the key for the next one.
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int checkEnd;
        // checkEnd picks the first step of the outer loop. For a single character it is 0, so that
        // character is transformed before any end test. For every other length the end test runs
        // first, which lets a zero-length array return at once without reading an element.
        if (length == 1) {
            checkEnd = 0;
        } else {
            checkEnd = 1;
        }

        // Passes alternate between an end test (checkEnd set) and transforming one character
        // (checkEnd clear). The array is therefore walked from index 0 to limit - 1, and each
        // position is changed exactly once. For a length of 3 the order is test, transform 0,
        // test, transform 1, test, transform 2, test and return.
        while (true) {
            if (checkEnd != 0) {
                // Once index reaches limit, every character has been transformed. The array is
                // turned into a String and interned, so equal results from different rows share
                // one instance.
                if (limit <= index) {
                    return new String(buffer).intern();
                }
                // Clearing the flag sends the next pass into the transform step; continue skips
                // straight back to the top of the outer loop.
                checkEnd = 0;
                continue;
            }

            char[] target = buffer;
            // position starts equal to index, so the character transformed is always the one whose
            // key index % 5 selects.
            int position = index;

            while (true) {
                char c = target[position];
                int key;
                // The key repeats every five positions. Index 0 uses 63, index 6 gives 6 % 5 = 1
                // and uses 18, and index 9 gives 4 and takes the default branch with 76.
                switch (index % 5) {
                    case 0:
                        key = 63;
                        break;
                    case 1:
                        key = 18;
                        break;
                    case 2:
                        key = 46;
                        break;
                    case 3:
                        key = 112;
                        break;
                    default:
                        key = 76;
                        break;
                }

                // The XOR is done in place on the array passed in, which prepareChars created, so
                // no literal is altered. Every key is below 128, so the XOR changes only the low
                // seven bits of the 16-bit char, and the cast back to char loses nothing. Applying
                // the same key a second time would restore the original character.
                target[position] = (char) (c ^ key);
                index++;
                // After one character, a non-empty array re-arms the end test and leaves the inner
                // loop, so the outer loop checks for the end before the next character.
                if (limit != 0) {
                    checkEnd = 1;
                    break;
                }
                target = buffer;
                position = limit;
            }
        }
    }
}
