/*
 * Prints a listing of the instruction array inherited from DumpBase, one line per instruction.
 * dump walks program from index 0 and reads a three-char header for each instruction: opcode,
 * operand and signed offset. describeEntry and lookupName turn the opcode into a label taken from
 * table. Two opcodes carry inline character data that is printed after the header. All labels and
 * separators are built at class load by decodeChars and decodeString.
 */
package unnamed;

import java.io.PrintWriter;
import java.util.Hashtable;

public class BytecodeDumper extends DumpBase {

  /**
   * Maps opcode characters, boxed as Integer, to their printed labels; it is filled once in the
   * static block and read by lookupName.
   */
  static Hashtable table = new Hashtable();

  /**
   * Separators and fallback text used by dump, describeEntry and lookupName are picked by array
   * position, so reordering the entries changes the output.
   */
  private static String [] dictionary = 
  {
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars(""))
  };
  
  static {
    
    table.put(new Integer('8'), decodeString(decodeChars("")));
    table.put(new Integer('='), decodeString(decodeChars("")));
    table.put(new Integer('/'), decodeString(decodeChars("")));
    table.put(new Integer('E'), decodeString(decodeChars("")));
    table.put(new Integer('^'), decodeString(decodeChars("")));
    table.put(new Integer('$'), decodeString(decodeChars("")));
    table.put(new Integer('.'), decodeString(decodeChars("")));
    table.put(new Integer('['), decodeString(decodeChars("")));
    table.put(new Integer('|'), decodeString(decodeChars("")));
    table.put(new Integer('A'), decodeString(decodeChars("")));
    table.put(new Integer('*'), decodeString(decodeChars("")));
    table.put(new Integer('+'), decodeString(decodeChars("")));
    table.put(new Integer('?'), decodeString(decodeChars("")));
    table.put(new Integer('N'), decodeString(decodeChars("")));
    table.put(new Integer('G'), decodeString(decodeChars("")));
    table.put(new Integer('\\'), decodeString(decodeChars("")));
    table.put(new Integer('('), decodeString(decodeChars("")));
    table.put(new Integer(')'), decodeString(decodeChars("")));
    table.put(new Integer('#'), decodeString(decodeChars("")));
    table.put(new Integer('P'), decodeString(decodeChars("")));
  }
  
  public BytecodeDumper()
  {
  }

  /**
   * Characters below 0x20 or above 0x7f are written as their decimal code, so a newline prints as
   * "10" while 'a' prints as itself.
   */
  String escapeChar(char c)
  {
    if ((c < 0x20) || (c > 0x7f)) {
	return "" + (int) c;
    }

    return "" + c;
  }

  public void dump(PrintWriter fout)
  {
    // Print out the bytecodes
    int p, n, i;
    short m;

    p = 0;
    // Each pass reads a three-char header and then any inline data, so program must hold at least
    // p+3 entries at every header or the reads throw ArrayIndexOutOfBoundsException.
    while (p < programLength) {
      char c = program[p];

      // Grab the operand
      n = program[ p + 1];
      
      // The offset is signed
      m = (short)program[ p + 2];
      // The cast to short sign-extends the offset, so an offset char of 0xFFFE at p=10 becomes -2
      // and the printed target is 8.
      i = m;
      
      fout.print ("" + p + dictionary[4] + describeEntry(p) + dictionary[2]);
      // A zero offset prints a fixed dictionary entry instead of a target index.
      if (i == 0) {
        fout.print (dictionary[5]);
      } else {
        fout.print ("" + (p + i));
      }

      // p must move past the header before the switch, because the inline data for '[' and 'A'
      // starts right after it.
      p += 3;
      switch(c){
	case '[': 
	  fout.print (dictionary[1]);
	  // i is reused as the loop counter because the offset is no longer needed; each of the n
	  // entries is a low/high pair, printed as one character when both ends are equal.
	  for(i = 0; i < n; i++) 
	  {
	    char j,k;
	    j = program[p++];
	    k = program[p++];
	    if(j == k) 
            {
              fout.print (escapeChar(j));
            } 
	    else
            {
	      fout.print (escapeChar(j) + "" + 
                       escapeChar(k));
            }
	  }
	  fout.print ("");
	  break;
	case 'A': 
	  fout.print(dictionary[3]);
	  // Counts down n times and prints n literal characters; when n is zero nothing is read.
	  for(i = n; i-- != 0;) 
	  {
	    char k = program[p++];
	    fout.print (escapeChar(k));
	  }
	  fout.print ("");
	  break;
	default: 
	  break;
	}
      fout.println ("");
    }
  }

  /**
   * Builds the label for the opcode at index i, then appends its operand as a decimal number.
   */
  String describeEntry (int i)
  {
    char t = program[i];
    char j = program[i+1];

    return lookupName (t) + dictionary[0] + (int)j;
  }

  String lookupName (char t)
  {
    String res = (String) table.get (new Integer (t));
    // Opcodes not found in table fall back to dictionary[6].
    if (res == null) { res = dictionary[6]; }
    return res;
  }
  /**
   * A one-character input is XORed with 0x2B here and then with the first key value 0x58 in
   * decodeString; longer inputs get only the key, and the array returned by toCharArray is changed
   * in place.
   */
  private static char[] decodeChars(String in)
  {
    char[] s = in.toCharArray();
    // a one-character string carries an extra mask
    if (s.length == 1)
      s[0]^=0x2B;
    return s;
  }
  // XOR every character with a five-value repeating key
  private static String decodeString(char [] s)
  {
    // The key position is i%5, so characters 0 and 5 both use 0x58; the result is interned, so
    // equal strings share one instance.
    for(int i=0;i<s.length;i++)
    {
      int r,t;
      r=i%5;
      switch(r){
      case 0: t=0x58; break;
      case 1: t=0x65; break;
      case 2: t=0x56; break;
      case 3: t=0x61; break;
      default: t=0x2B; break;
      }
      s[i]^=t;
    }
    return (new String(s)).intern();
  }

}
