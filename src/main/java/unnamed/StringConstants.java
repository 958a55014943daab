/*
 * Holds public string constants that are built when the class initializes, each from text passed
 * through decodeChars and decodeString. Every constant except constantA appends
 * Settings.licenseText, so initializing this class also initializes Settings.
 */
package unnamed;

/**
 *  String constants, decoded when the class is loaded.
 */
public
class StringConstants
{
    public final static String constantA = 
      decodeString(decodeChars(""));
    /**
     * Settings.licenseText is read once during initialization, so these constants keep the value
     * it had at that moment.
     */
    public final static String constantB =
      decodeString(decodeChars("")) + Settings.licenseText;
    public final static String constantC =
      decodeString(decodeChars("")) + Settings.licenseText;
    public final static String constantD =
      decodeString(decodeChars("")) + Settings.licenseText;
    public final static String constantE =
      decodeString(decodeChars("")) + Settings.licenseText + "";
    /**
     * constantF is the only constant with decoded text on both sides of licenseText.
     */
    public final static String constantF =
      decodeString(decodeChars("")) + Settings.licenseText + 
      decodeString(decodeChars(""));
    public final static String constantG =
      decodeString(decodeChars("")) + Settings.licenseText + "";
    public final static String constantH =
      decodeString(decodeChars("")) + Settings.licenseText + "";
    
    // XOR every character with a five-value repeating key
    private static String decodeString(char [] s)
    {
        // The key cycles through 0x1E, 0x7D, 0x6F, 0x6C and 0x3E by i%5; the array is changed in
        // place and the result is interned.
        for(int i=0;i<s.length;i++)
        {
          int r,t;
          r=i%5;
          switch(r){
              case 0: t=0x1E; break;
              case 1: t=0x7D; break;
              case 2: t=0x6F; break;
              case 3: t=0x6C; break;
              default: t=0x3E; break;
          }
          s[i]^=t;
        }
        return (new String(s)).intern();
    }
    
    /**
     * A one-character input is XORed with 0x3E here and then with 0x1E in decodeString.
     */
    private static char[] decodeChars(String in)
    {
      char[] s = in.toCharArray();
      // a one-character string carries an extra mask
      if (s.length == 1)
        s[0]^=0x3E;
      return s;
    }
}
