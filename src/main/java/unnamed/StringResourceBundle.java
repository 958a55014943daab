/*
 * Supplies a fixed table of key/value string pairs to Java's ListResourceBundle lookup. Each key
 * and value is built once, during class initialization, by passing a string literal through two
 * static steps. prepareChars turns the literal into a char array and, only when its length is
 * exactly 1, XORs that single char with 93. decodeChars then XORs every position with a key picked
 * by index mod 5 and returns an interned String. Both steps edit the same array in place, so
 * decodeChars sees the char that prepareChars already changed, and getContents hands the finished
 * table to the bundle machinery.
 */
package unnamed;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle calls getContents the first time a key is looked up and builds its own map
 * from the pairs, so this subclass needs no lookup logic of its own.
 */
public class StringResourceBundle extends ListResourceBundle {
    /**
     * Filled by the static initializer before any getContents call. Each inner array is {key,
     * value}, and both are Strings once decoded. Being final fixes only the outer reference: the
     * row arrays themselves stay writable by any caller.
     */
    public static final Object [][] entries = {
            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            },

            {
                    decodeChars(prepareChars("")),
                    decodeChars(prepareChars(""))
            }
    };

    @Override
    public Object [][] getContents(){
        // Returns the shared array itself, not a copy, so a caller who edits it before the
        // bundle's first lookup changes what the bundle loads.
        return entries;
    }

    // Single-character strings get an extra XOR with 0x5D before decoding
    private static char [] prepareChars(String str){
        // toCharArray allocates a new array, so the in-place edits here and in decodeChars never
        // touch the string literal.
        char [] chars = str.toCharArray();
        char [] charsRef = chars;
        // Runs at most once because every path ends in break. It works as a block that leaves
        // arrays of length 0 and of length 2 or more unchanged.
        while(true){
            int l = charsRef.length;
            if(l >= 2){
                break;
            }
            if(l == 0){
                break;
            }
            // Reached only for length 1. chars and charsRef are the same array, so this reads and
            // writes one slot. Example: a char c becomes c ^ 93, and decodeChars then applies ^ 59
            // at index 0, so the net change is c ^ 102 (1011101 ^ 0111011 = 1100110).
            charsRef[0] = (char) (chars[0] ^ 93);
            break;
        }
        // Returns the same array it created, with its length unchanged.
        return charsRef;
    }

    // XORs every char with a repeating five-value key and interns the result
    private static String decodeChars(char [] chars){
        // Holds the XOR key for the current index, set fresh on each pass by the switch below.
        int m;
        int size = chars.length;
        int sizeRef = size;
        int sizeCounter = 0;
        char [] charsRef = chars;
        // next means "check whether finished before doing more work". For length 1 it starts
        // false, so index 0 is XORed before the first end check. For every other length the end
        // check runs first, which makes a zero-length array return at once with no XOR applied.
        boolean next = size != 1;
        char [] tmp = null;
        while(true){
            if(next){
                // Ends once sizeCounter reaches the array length, so each index from 0 to length-1
                // is XORed exactly once and in ascending order.
                if(sizeRef <= sizeCounter){
                    // intern() returns the pooled canonical String, so equal decoded texts share
                    // one instance.
                    return new String(charsRef).intern();
                }
                // Reassigns the same array on every pass; charsRef never refers to any other
                // array.
                charsRef = chars;
                next = false;
                continue;
            }
            m = 0;
            // The key repeats every 5 indices: index 0 gets 59, 1 gets 40, 2 gets 74, 3 gets 44
            // and 4 gets 93, then index 5 starts again at 59. Example: a 7-char array is XORed
            // with 59, 40, 74, 44, 93, 59, 40 in that order.
            switch(sizeCounter % 5){
                case 0: m = 59; break;
                case 1: m = 40; break;
                case 2: m = 74; break;
                case 3: m = 44; break;
                default: m = 93;
            }
            tmp = charsRef;
            // Compound ^= on a char narrows the result back to char implicitly. Both operands fit
            // in 16 bits, so no bits are lost. This changes the caller's array, so after the call
            // the input array holds the decoded chars.
            tmp[sizeCounter] ^= (char) m;
            sizeCounter++;
            // This line is reached only when sizeRef is above zero, so next is always true here.
            // That sends control back to the end check before the next XOR, which keeps the loop
            // from running past the last index.
            next = sizeRef != 0;
        }
    }
}
