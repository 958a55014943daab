/*
 * Rewrites text by turning each marked block into a call-form snippet, and can put a fixed block
 * of lines in front of the result. Both string tables are filled during class initialization,
 * before any static method runs. Each entry passes through stringToChars and then charsToString,
 * which apply per-character XOR transforms. translate looks for the marker in encodedStrings[8],
 * wraps each block's token between encodedStrings[10] and encodedStrings[9], and copies the text
 * between blocks. translateLinkMap prefixes every scriptStrings entry to that output, and main
 * builds sample input from encodedStrings and prints its translation.
 */
package tormedor.utility;

public class ToolTipMaker{
    //Start Obfuscation//
    static String[] scriptStrings;
    /**
     * Initialized before the static block below because static initializers run in textual order.
     * translate reads index 8 as the marker, 10 as the text before a token and 9 as the text after
     * it, while main reads indices 0 to 7.
     */
    private static String[] encodedStrings=
    {
      charsToString(stringToChars("")),
      charsToString(stringToChars("")),
      charsToString(stringToChars("")),
      charsToString(stringToChars("")),
      charsToString(stringToChars("")),
      charsToString(stringToChars("")),
      charsToString(stringToChars("")),
      charsToString(stringToChars("")),
      charsToString(stringToChars("")),
      charsToString(stringToChars("")),
      charsToString(stringToChars(""))
    };
    //End Obfuscation//

    public ToolTipMaker(){
    }

  static
    {
        // Entries written as bare literals go in unchanged; the others go through the same two
        // transforms as encodedStrings.
        scriptStrings=new String[]
            {
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   "",
                   charsToString(stringToChars("")),
                   "",
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   "",
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   "",
                   "",
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   "",
                   "",
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   "",
                   "",
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   "",
                   "",
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   "",
                   "",
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   "",
                   "",
                   "",
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   "",
                   "",
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   charsToString(stringToChars("")),
                   "",
                   "",
                   "",
                   charsToString(stringToChars("")),
                   charsToString(stringToChars(""))
               };
       }

  	public static void main(String[] args){
	// Holds twelve entries, with index 6 placed between each of the others; the loop adds a
	// newline after each one, so the joined text ends with a newline.
	String[] lines={encodedStrings[7], encodedStrings[6], encodedStrings[4], encodedStrings[6], encodedStrings[2], encodedStrings[6], encodedStrings[0], encodedStrings[6], encodedStrings[3], encodedStrings[6], encodedStrings[5], encodedStrings[1]};

          StringBuffer buf=new StringBuffer();
          for (int i=0; i<lines.length;i++){
          	buf.append(lines[i]);
          	buf.append("\n");
          }
          String text=buf.toString();

	// Only the translated form is printed; the scriptStrings prefix from translateLinkMap is not
	// added here.
	System.out.println(ToolTipMaker.translate(text));
}

	static String tokenToArgs(String token){
		// Turns a multi-line token into one comma-separated argument list, for example "x\ny\n"
		// becomes "x,y,".
		return token.replace('\n', ',');
	}

	// Rewrites every marked block into its call form, keeping the text between blocks.
	static String translate(String text)
	{

		int i = text.indexOf(encodedStrings[8], 0);
		// Returns the input unchanged if the marker is absent or has no characters, so an empty
		// marker cannot produce matches.
		if (i == -1 || encodedStrings[8].length() == 0) return text;
		// Text before the first marker is copied as it stands.
		StringBuffer buffer = new StringBuffer(text.substring(0, i));

		int j = i;

		// Each pass rewrites one block, and the loop ends when no marker follows the end of the
		// current block.
		while (i != -1)
		{

			// The search starts at j + 5, so the token always begins five characters after the
			// marker starts, whatever the marker's length.
			int k = text.indexOf("", j + 5);
			String token = text.substring(j + 5, k);
			buffer.append(encodedStrings[10]);
			// The token sits between the opening text and the closing text, with its newlines
			// already turned into commas.
			buffer.append(tokenToArgs(token));
			buffer.append(encodedStrings[9]);
			// Skips past two more delimiter hits after the token ends, leaving k on the last one
			// so that k + 1 is the first character after the block.
			k = text.indexOf("", text.indexOf("", k + 1) + 1);
			// The search resumes after the block so that its own text is not matched again.
			i = text.indexOf(encodedStrings[8], k + 1);
			j = i;
			if (j != -1) {
				// Copies the plain text between this block and the next marker.
				buffer.append(text.substring(k + 1, j));
			}
			else
			{
				// With no further marker, the rest of the input is copied through to its end.
				buffer.append(text.substring(k + 1, text.length()));
			}
		}
		return buffer.toString();
	}

  public static String translateLinkMap(String text){

          // Only the caller's text is translated; the prefixed scriptStrings lines are added
          // afterwards, so any markers inside them are kept as they are.
          String s=translate(text);
          StringBuffer buf=new StringBuffer();
          for (int i=0; i<scriptStrings.length; i++){
          	// A newline follows every entry, so the translated text begins on a fresh line after
          	// the last one.
          	buf.append(scriptStrings[i]+"\n");
          }
          buf.append(s);
          return buf.toString();
  }

	/**
	 * Decodes the char array in place by XOR-ing each character with
	 * a five-value key chosen by its index, and returns it as an
	 * interned String.
	 *
	 * @param cs The encoded char array
	 * @return The decoded String
	 */

    private static String charsToString(char[] cs) {
        // Overwrites the caller's array; stringToChars always hands over a fresh copy, so no
        // shared string data is changed.
        int n = 0;
        while (n < cs.length) {
            // The key repeats every five indices: for example, index 6 gives 6 % 5 = 1 and uses
            // 91, while index 4 falls through every test and uses 10.
            cs[n] = (char) (cs[n] ^ (n % 5 != 0
                ? (n % 5 != 1
                    ? (n % 5 != 2
                        ? (n % 5 != 3
                            ? 10
                            : 69)
                        : 122)
                    : 91)
                : 85));
            n++;
        }
        // Interning returns one shared instance for equal results, so equal table entries are the
        // same object.
        return new String(cs).intern();
    }

    /**
	 * Returns the characters of the String; a single character is
	 * first XOR-ed with 10.
	 *
	 * @param str The String object
	 * @return The char array with the value of the String
	 */

    private static char[] stringToChars(String str) {
        char[] cs = str.toCharArray();
        int length;
        // The body runs only once: it either returns for lengths 0 and 2 or more, or the length is
        // 1 and the loop condition fails.
        do {
            length = cs.length;
            if (length >= 2 || length == 0) {
                return cs;
            }
        } while (length == 0);
        // Only a one-character array reaches this line, and it is XOR-ed with 10 before
        // charsToString applies its own key of 85 to index 0.
        cs[0] = (char) (cs[0] ^ 10);
        return cs;
    }


}
