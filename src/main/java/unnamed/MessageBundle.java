/*
 * Supplies a fixed table of key/value message pairs to Java's ListResourceBundle lookup. Each key
 * and value is built once, during class initialization, by passing a string literal through
 * toMaskedChars and then fromMaskedChars, which XOR its characters with fixed constants and intern
 * the result. getContents hands that shared static table to the ListResourceBundle machinery,
 * which builds its key lookup from it.
 */
package unnamed;

import java.util.ListResourceBundle;

/** Message repository */
public class MessageBundle extends ListResourceBundle {

  /**
   * Returns the shared static array itself rather than a copy; ListResourceBundle calls this when
   * it first needs its lookup table.
   */
  public Object[][] getContents() {
    return contents;
  }
  
  /**
   * Each row must be a two-element {key, value} pair, as ListResourceBundle expects; rows are
   * evaluated top to bottom when the class is initialized.
   */
  public static final Object[][] contents = {
	  {fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))},
{fromMaskedChars(toMaskedChars("")), fromMaskedChars(toMaskedChars(""))}
  };
  
  /**
   * Produces the array that fromMaskedChars transforms; toCharArray gives a fresh copy, so the
   * in-place changes here and in fromMaskedChars never touch the literal.
   */
  private static char[] toMaskedChars(String s) {
		final char[] chars = s.toCharArray();
		// Only single-char strings get this extra mask
		if (chars.length < 2) {
			// A zero-length array has no first character to mask, so it is returned unchanged.
			if (chars.length == 0) {
				return chars;
			}
		    // Only one-character strings reach this line; for example 'A' (0x41) becomes 0x41 ^
		    // 0x4D = 0x0C, and XOR with the same key again would restore it.
		    chars[0] = (char) (chars[0] ^ 0x4D);
		    return chars;
		}
		return chars;
	}

	/**
	 * XORs each character in place with a key chosen by its index modulo 5, then builds a String
	 * from the result; continuing the example above, 0x0C at index 0 uses key 0x74 and becomes
	 * 0x78, 'x'.
	 */
	private static String fromMaskedChars(char[] a) {
		int key;
		for (int i = 0, c = a.length; i < c; i++) {
			// The keys repeat every five characters; for instance, index 7 gives 7 % 5 = 2, so key
			// 0x1F is used.
			switch (i % 5) {
			case 0:
				key = 0x74;
				break;
			case 1:
				key = 0x77;
				break;
			case 2:
				key = 0x1F;
				break;
			case 3:
				key = 0x1C;
				break;
			default:
				key = 0x4D;
			}
			// The keys fit in one byte, so only the low eight bits of each character change, and
			// the cast back to char keeps the full 16-bit value.
			a[i] = (char) (a[i] ^ key);
		}
		String result = new String(a);
		// Interning returns one canonical instance per distinct value, so rows that decode to
		// equal text share a single String object.
		return result.intern();
	}
	
}
