/*
 * Looks up localized message text by numeric index and can fill in parameters with MessageFormat.
 * Each index constant takes the next value from a shared static counter and selects an entry in
 * messageKeys. That key is then looked up in a ResourceBundle whose base name is decoded at class
 * load. formatMessage loads the bundle lazily and keeps it in a field. setLocale and getLocale
 * only store and return the locale that formatMessage compares against.
 */
package unnamed;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class LocalizedMessages implements MessageSource 
{
  /**
   * Decoded once at class load; the bundle lookups in this class use bundleName instead.
   */
  public final static String resourceName = decodeString(decodeChars(""));

  /**
   * Compared by reference with the locale passed to formatMessage to decide whether the bundle
   * must be reloaded.
   */
  private Locale locale = null;
  private ResourceBundle bundle = null;
  private static String bundleName = decodeString(decodeChars(""));
  
  /**
   * Static initializers run in textual order, so messageIndexE gets 0, messageIndexZ gets 21 and
   * messageIndexUpperD gets 25.
   */
  private static int nextIndex = 0;


  public final static int messageIndexE = nextIndex++;
  public final static int messageIndexF = nextIndex++;
  public final static int messageIndexG = nextIndex++;
  public final static int messageIndexH = nextIndex++;
  public final static int messageIndexI = nextIndex++;
  public final static int messageIndexJ = nextIndex++;
  public final static int messageIndexK = nextIndex++;
  public final static int messageIndexL = nextIndex++;
  public final static int messageIndexM = nextIndex++;
  public final static int messageIndexN = nextIndex++;
  public final static int messageIndexO = nextIndex++;
  public final static int messageIndexP = nextIndex++;
  public final static int messageIndexQ = nextIndex++;
  public final static int messageIndexR = nextIndex++;
  public final static int messageIndexS = nextIndex++;
  public final static int messageIndexT = nextIndex++;
  public final static int messageIndexU = nextIndex++;
  public final static int messageIndexV = nextIndex++;
  public final static int messageIndexW = nextIndex++;
  public final static int messageIndexX = nextIndex++;
  public final static int messageIndexY = nextIndex++;
  public final static int messageIndexZ = nextIndex++;

  public final static int messageIndexUpperA = nextIndex++;
  public final static int messageIndexUpperB = nextIndex++;

  public final static int messageIndexUpperC = nextIndex++;
  public final static int messageIndexUpperD = nextIndex++;
  /**
   * Reads the counter without incrementing it, giving 26, which equals the number of entries in
   * messageKeys.
   */
  public final static int messageIndexUpperE = nextIndex;
  /**
   * Shares index 0 with messageIndexE.
   */
  public final static int messageIndexUpperF = 0;

  /**
   * Entry positions must line up with the index constants above, so a new index needs a key at the
   * matching position here.
   */
  public static final String [] messageKeys = 
  {
     decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars("")),
     decodeString(decodeChars(""))
  };

  public LocalizedMessages()
  {
  }

  public String formatMessage(Locale l, 
      int messageIndex, 
      int lpe, 
      Object [] params)
  {
    boolean cf = false;
    
    //if we are reloading
    if(bundle == null || (l!= locale))
    {
      // A bundle is fetched when none is loaded or when the given locale is a different object
      // from the stored one, even if the two are equal; getBundle throws MissingResourceException
      // instead of returning null, so the base-locale lookup runs only when l is null and nothing
      // is loaded yet.
      if(null != l)
        bundle = ResourceBundle.getBundle(bundleName, l);
      //let us fallback
      if( bundle == null)
        bundle = ResourceBundle.getBundle(bundleName);
    }
    // An out-of-range index such as 26 or -1 is replaced by messageIndexE; that text is still
    // built and formatted, then thrown as a RuntimeException instead of returned.
    if(messageIndex<0||messageIndex>=messageKeys.length)
    {
      messageIndex = messageIndexE;
      cf = true;
    }
    String s = messageKeys[messageIndex];
    // getString throws MissingResourceException when the bundle lacks the key.
    String content = bundle.getString(s);
    // With null params the bundle text is returned unformatted, so any placeholders stay as
    // written.
    if(params != null)
    {
      try
      {
        content = MessageFormat.format
		  (content, params);
      } 
      catch(Exception e)
      {
        // When formatting fails, the result is the text for messageIndexF, then a space, then the
        // unformatted text.
        String str = bundle.getString
	  (messageKeys[messageIndexF]);
	content = str+" "+bundle.getString(s);
      }
    }
    // The exception is thrown only after the content is built, so its message carries the
    // looked-up text.
    if(cf)
      throw new RuntimeException(content);
    return  content;
  }
      
  public Locale getLocale()
  {
    return locale;
  }
  /**
   * Only stores the value; formatMessage reads it for the reload test but never updates it.
   */
  public void setLocale(Locale l)
  {
    locale = l;
  }
  /**
   * A one-character input is XORed with 0x7D here and then with 0x11 in decodeString; longer
   * inputs get only the key.
   */
  private static char[] decodeChars(String in)
  {
    char[] s = in.toCharArray();
    // a one-character string carries an extra mask
    if (s.length == 1)
      s[0]^=0x7D;
    return s;
  }
  // XOR every character with a five-value repeating key
  private static String decodeString(char [] s)
  {
    // The key cycles through 0x11, 0x16, 0x69, 0x74 and 0x7D by i%5; the array is changed in place
    // and the result is interned.
    for(int i=0;i<s.length;i++)
    {
      int r,t;
      r=i%5;
      switch(r){
      case 0: t=0x11; break;
      case 1: t=0x16; break;
      case 2: t=0x69; break;
      case 3: t=0x74; break;
      default: t=0x7D; break;
      }
      s[i]^=t;
    }
    return (new String(s)).intern();
  }

}
