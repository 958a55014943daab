/*
 * Lays out and paints page headers and footers for printing, and computes the content rectangle
 * between them, in points at 72 per inch. Each instance holds settings for two slots (0 and 1);
 * unset values (negative numbers or null) fall back to the shared static `defaults` instance.
 * Paddings, paper size, page offset and the cached date are static and shared by every instance.
 * applyPageFormat or applyJobDefaults feed paper and paddings in, the row and content getters
 * place content, and paintPage draws the header and footer bands with page-number and date markers
 * expanded. Every setter announces its change to the registered property listeners, and static key
 * tables and key checks sit alongside.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

public
class PageLayout
{
   /**
    * Java 2D printing measures in points, so every inch-based setter and getter multiplies or
    * divides by this; for example 0.25 inch becomes 18 points.
    */
   private   static   final   int                   POINTS_PER_INCH          = 72;

   // --- Public constants for orientation
   public     static   final   int                   ORIENTATION_PORTRAIT     = 1;
   /**
    * These match PageFormat.PORTRAIT and PageFormat.LANDSCAPE, so they pass straight to and from
    * PageFormat; the layout code also treats 2, PageFormat.REVERSE_LANDSCAPE, as a third case.
    */
   public     static   final   int                   ORIENTATION_LANDSCAPE    = 0;

   // --- Public constants for border styles
   public     static   final   int                   BORDER_NONE              = 0;
   /**
    * BORDER_TOP draws one rule on the edge of the band that faces the content: below the header,
    * above the footer. BORDER_BOX draws all four sides, and any other value draws nothing.
    */
   public     static   final   int                   BORDER_TOP               = 1;
   public     static   final   int                   BORDER_BOX               = 2;

   // --- Public constants for alignment styles
   public     static   final   int                   ALIGN_LEFT               = 0;
   public     static   final   int                   ALIGN_CENTER             = 1;
   public     static   final   int                   ALIGN_RIGHT              = 2;

   // --- Public constant to indicate value is not set
   public     static   final   int                   NO_VALUE                 = -1;

   // --- Instance variables
   private                     double                marginLeft;
   /**
    * Per-instance margins in points. A negative value means unset, and the private getters then
    * read the same field from defaults; setMargin* store inches times 72.
    */
   private                     double                marginRight;
   private                     double                marginTop;
   private                     double                marginBottom;
   /**
    * Gap in points between the header band and the first row, and between the last row and the
    * footer band; negative means unset, which falls back to the default of 9 points.
    */
   private                     double                headerSpacing;
   private                     double                footerSpacing;
   /**
    * Orientation as a PageFormat value; NO_VALUE (-1) means unset, and resolvedOrientation then
    * returns the portrait default.
    */
   private                     int                   orientation;
   private                     double                scale;
   /**
    * Each two-slot array holds the item for slot 0 and slot 1; null means take the defaults entry.
    * An item may be a String, a JLabel or a JTextComponent, and painting ignores any other type.
    */
   private                     Object[]              headerLeftText;
   private                     Object[]              headerCenterText;
   private                     Object[]              headerRightText;
   private                     Object[]              footerLeftText;
   private                     Object[]              footerCenterText;
   private                     Object[]              footerRightText;
   /**
    * Border style per slot; -1 means unset and falls back to the defaults' BORDER_BOX.
    */
   private                     int[]                 headerBorders;
   private                     int[]                 footerBorders;
   /**
    * Font per slot for string items; null falls back to the defaults' 10-point plain font.
    */
   private                     Font[]                headerFonts;
   private                     Font[]                footerFonts;
   private                     long                  creationTime;

   // --- Source of header text/font objects, see PageFormatHolder
   private                     PageFormatHolder      pageSource;

   // --- Class: shared defaults
   public     static           PageLayout            defaults                 = new PageLayout();

   public     static           Object                lock                     = new Object();

   /**
    * Printer paddings in points, shared by all instances and given in portrait paper terms.
    * createPageFormat uses them as minimum margins and the layout math maps them by orientation;
    * applyJobDefaults refreshes them from a printer job.
    */
   private    static           double                defaultLeft;
   private    static           double                defaultRight;
   private    static           double                defaultTop;
   private    static           double                defaultBottom;

   /**
    * When true, getContentLeft and getContentTop shift the content origin by padding amounts that
    * depend on orientation and mode. Being static, it applies to every layout at once.
    */
   private    static           boolean               marginsEnabled;

   /**
    * One Date shared by all date markers. It is created lazily on first expansion and kept until
    * resetDate, so every page and slot of a run shows the same moment.
    */
   public     static           Date                  now                      = null;

   /**
    * Sixteen digit names; initCodeTable maps entry i to the value i. decodeDigits looks up one
    * character at a time, so only one-character names can ever match.
    */
   public static String codeNames[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

   /**
    * Maps each digit name to an Integer from 0 to 15; decodeDigits treats a missing entry as an
    * invalid digit.
    */
   public static Hashtable codeTable = new Hashtable();

   // --- Licensing key
   public static long licenseKey = 1;
   /**
    * Secondary key that isActivated compares with expectedKey(); checkKey may overwrite it.
    */
   public static long secretKey = 4394407462734848467L;

   /**
    * Set once in the static block from system properties. When true, applyJobDefaults keeps the
    * quarter-inch paddings instead of asking the printer.
    */
   public static boolean isRestricted;
   /**
    * Paper size in portrait points, shared by every instance. Both are zero until setPaperSize,
    * applyPageFormat or applyJobDefaults stores a value.
    */
   private static double paperHeight;
   private static double paperWidth;

   /**
    * paintPage adds this, minus one, to the page number before markers are expanded, so the
    * default of 1 leaves numbers unchanged.
    */
   public      static int pageOffset = 1;

   /**
    * Off-screen label used only for getFontMetrics, so the band heights can be measured before any
    * Graphics exists.
    */
   private JLabel measureLabel;

   /**
    * Each setter reports through this support object, with this layout as the event source.
    */
   private PropertyChangeSupport         listeners;

   /**
    * Table of texts kept in XOR-transformed form and decoded with xorDecode where they are used.
    * Most are property names for fireChange; 21 to 23 form the row-height diagnostic, 4 and 5 are
    * the page and date markers, and 28 is the font family. Each literal passes through
    * scrambleChars and charsToString when the class loads.
    */
   private static       String[]         strings                 = new String[]
   {
      charsToString( scrambleChars( "" ) ),                 // 0
      charsToString( scrambleChars( "" ) ),                 // 1
      charsToString( scrambleChars( "" ) ),                 // 2
      charsToString( scrambleChars( "" ) ),                 // 3
      charsToString( scrambleChars( "" ) ),                 // 4
      charsToString( scrambleChars( "" ) ),                 // 5
      charsToString( scrambleChars( "" ) ),                 // 6
      charsToString( scrambleChars( "" ) ),                 // 7
      charsToString( scrambleChars( "" ) ),                 // 8
      charsToString( scrambleChars( "" ) ),                 // 9
      charsToString( scrambleChars( "" ) ),                 // 10
      charsToString( scrambleChars( "" ) ),                 // 11
      charsToString( scrambleChars( "" ) ),                 // 12
      charsToString( scrambleChars( "" ) ),                 // 13
      charsToString( scrambleChars( "" ) ),                 // 14
      charsToString( scrambleChars( "" ) ),                 // 15
      charsToString( scrambleChars( "" ) ),                 // 16
      charsToString( scrambleChars( "" ) ),                 // 17
      charsToString( scrambleChars( "" ) ),                 // 18
      charsToString( scrambleChars( "" ) ),                 // 19
      charsToString( scrambleChars( "" ) ),                 // 20
      charsToString( scrambleChars( "" ) ),                 // 21
      charsToString( scrambleChars( "" ) ),                 // 22
      charsToString( scrambleChars( "" ) ),                 // 23
      charsToString( scrambleChars( "" ) ),                 // 24
      charsToString( scrambleChars( "" ) ),                 // 25
      charsToString( scrambleChars( "" ) ),                 // 26
      charsToString( scrambleChars( "" ) ),                 // 27
      charsToString( scrambleChars( "" ) ),                 // 28
   };

   /**
    * Runs after every static field initialiser above, so `strings` is ready here. It gives the
    * defaults instance a value for every setting, then derives marginsEnabled and isRestricted
    * from system properties.
    */
   static
   {
      defaults.marginLeft                 = 0;
      defaults.marginRight                = 0;
      defaults.marginTop                  = 0;
      defaults.marginBottom               = 0;
      // The default of 9 points is one eighth of an inch between each band and the content.
      defaults.footerSpacing              = 9;
      defaults.headerSpacing              = 9;
      defaults.scale                      = 1;
      defaults.orientation                = ORIENTATION_PORTRAIT;

      // One chained assignment writes the same decoded text into both slots, so they start out
      // equal.
      defaults.headerLeftText[0] = defaults.headerLeftText[1] = xorDecode( charsToString( scrambleChars( "" ) ) );
      defaults.headerCenterText[0]  = defaults.headerCenterText[1]  = xorDecode( charsToString( scrambleChars( "" ) ) );
      defaults.headerRightText[0]   = defaults.headerRightText[1]   = xorDecode( charsToString( scrambleChars( "" ) ) );

      defaults.footerLeftText[0] = defaults.footerLeftText[1] = xorDecode( charsToString( scrambleChars( "" ) ) );

      String bundleText;
      // Any failure here (missing bundle, missing key or too-short value) is caught, and the fixed
      // fallback text is used instead.
      try
      {  Locale l = Locale.getDefault();
         String d = charsToString( scrambleChars( "" ) );
         ResourceBundle rb = ResourceBundle.getBundle( xorDecode( d ), l );
         String k = charsToString( scrambleChars( "" ) );
         String s = rb.getString( xorDecode( k ) );
         // Drops the first and last characters of the bundle value; a value of length 7 keeps
         // characters 1 to 5. A value shorter than two characters makes substring throw, which
         // selects the fallback in the catch.
         bundleText = s.substring( 1, s.length() - 1 );
      }
      catch (Exception e)
      {  bundleText = xorDecode( charsToString( scrambleChars( "" ) ) );
      }

      // The default footer center is the bundle text followed by the marker that expandTokens
      // replaces with the page number, so the number follows that text when the footer is painted.
      defaults.footerCenterText[0] = defaults.footerCenterText[1] = bundleText + xorDecode( strings[4] );

      defaults.footerRightText[0] = defaults.footerRightText[1] = xorDecode( charsToString( scrambleChars( "" ) ) );

      defaults.headerBorders[0]           = defaults.headerBorders[1]            = BORDER_BOX;
      defaults.footerBorders[0]           = defaults.footerBorders[1]            = BORDER_BOX;
      // Both band fonts default to the family named by strings[28], plain, at 10 points.
      defaults.headerFonts[0]             = defaults.headerFonts[1]              = new Font( xorDecode( strings[28] ), Font.PLAIN, 10);
      defaults.footerFonts[0]             = defaults.footerFonts[1]              = new Font( xorDecode( strings[28] ), Font.PLAIN, 10);

      // systemProperty never returns null, so the equals and startsWith calls below cannot throw
      // NullPointerException.
      String firstProperty = systemProperty( xorDecode( charsToString( scrambleChars( "" ) ) ) );
      String secondProperty = systemProperty( xorDecode( charsToString( scrambleChars( "" ) ) ) );
      boolean secondMatches = startsWith( secondProperty, xorDecode( charsToString( scrambleChars( "" ) ) ) ) || secondProperty.equals( xorDecode( charsToString( scrambleChars( "" ) ) ) );

      // Margin adjustment is turned on only when both property checks pass and
      // PrintPreviewBean.mode is zero; every other combination leaves it off.
      if  (startsWith( firstProperty, xorDecode( charsToString( scrambleChars( "" ) ) ) ) && secondMatches)
      {  
         marginsEnabled = true;
         if  (PrintPreviewBean.mode != 0)
         {  marginsEnabled = false;
         }
      }
      else
         marginsEnabled = false;

      // A quarter inch on three sides is 18 points, and the bottom's 0.21 inch is 15.12 points.
      // applyJobDefaults resets the paddings to these same values before asking a printer.
      defaultLeft = POINTS_PER_INCH * .25;
      defaultRight = POINTS_PER_INCH * .25;
      defaultTop = POINTS_PER_INCH * .25;
      defaultBottom = POINTS_PER_INCH * .21;

      // isRestricted is true when either property lookup starts with its prefix.
      isRestricted = startsWith( systemProperty( xorDecode( charsToString( scrambleChars( "" ) ) ) ), xorDecode( charsToString( scrambleChars( "" ) ) ) )
         || startsWith( systemProperty( xorDecode( charsToString( scrambleChars( "" ) ) ) ), xorDecode( charsToString( scrambleChars( "" ) ) ) );
   }

   //
   // Constructors
   //

   /** Creates a `new' PageLayout object with no preset values,
       allowing all values to default to the `defaults' settings. */

   public PageLayout()
   {
      // The mode is read once, up front, and used only for the toggle at the end.
      int mode = PrintPreviewBean.mode;

      // -1 and NO_VALUE mark every numeric setting as unset, so the private getters fall back to
      // defaults. For the defaults instance itself, the static block overwrites these.
      marginLeft = -1;
      marginRight = -1;
      marginTop = -1;
      marginBottom = -1;
      headerSpacing = -1;
      footerSpacing = -1;
      orientation = NO_VALUE;
      scale = -1;
      // Each instance gets fresh two-slot arrays, so setting a slot on one layout never touches
      // another.
      headerLeftText = new Object[]{ null, null };
      headerCenterText = new Object[]{ null, null };
      headerRightText = new Object[]{ null, null };
      footerLeftText = new Object[]{ null, null };;
      footerCenterText = new Object[]{ null, null };;
      footerRightText = new Object[]{ null, null };;
      headerBorders = new int[]{ -1, -1 };
      footerBorders = new int[]{ -1, -1 };
      headerFonts = new Font[]{ null, null };;
      footerFonts = new Font[]{ null, null };;

      measureLabel = new JLabel();

      listeners = new PropertyChangeSupport(this);

      // Each construction while mode is nonzero flips the shared PageFormatHolder.toggled flag, so
      // the flag's value depends on how many layouts have been built.
      if  (mode != 0)
         PageFormatHolder.toggled = !PageFormatHolder.toggled;
   }

   /** Creates a new PageLayout object whose header contents come from `ps'. */

   public PageLayout(PageFormatHolder ps, long key)
   {
      // Runs the no-argument constructor first, so the unset markers and arrays exist before the
      // header source is attached.
      this();
      pageSource = ps;
      // Passes the key to checkKey, which may update the shared secondary key.
      checkKey( key );
   }

   /**
    * Builds the digit alphabet from codeNames, then parses codeString and stores the result as
    * licenseKey. The table is filled only while mode is zero. With a duplicate name the higher
    * index wins, because put replaces the earlier entry.
    */
   public static void initCodeTable( String codeString )
   {  
      for  (int i = 0;  i < 16  && PrintPreviewBean.mode == 0; i++)
         codeTable.put( codeNames[i], new Integer( i ) );

      setKey( parseCode( codeString ) );
   }

   /**
    * Turns a code string into a product of factors: upper-cases it, removes dashes, commas and
    * spaces, then reads consecutive 12-character groups. Characters left over after the last full
    * group are ignored. A null code, or one with no valid group, gives 1, which isValidKey
    * rejects.
    */
   private static long parseCode( String codeString )
   {
      if  (codeString == null)
         return 1;

      // Dashes and commas become spaces first, so the single loop below removes all three
      // separators; "ab-cd, ef" becomes "ABCDEF".
      String trimmed = codeString.toUpperCase().replace( '-', ' ' ).replace( ',', ' ' );
      int index;
      while ( (index=trimmed.indexOf( " " )) >= 0 )
         trimmed = trimmed.substring( 0, index ) + trimmed.substring( index + 1 );
      long key = 1;
      int end = 0;
      while ( true )
      {  if  (trimmed.length() < end + 12)
            break;
         // Each group splits into 6, 3 and 3 base-16 digits looked up in codeTable. The running
         // product is a long and wraps without error if many groups push it past that range.
         int n0 = decodeDigits( trimmed, end + 0, end + 6 );
         int n1 = decodeDigits( trimmed, end + 6, end + 9 );
         int n2 = decodeDigits( trimmed, end + 9, end + 12 );
         // A group counts only when the first number equals the product of the other two. Example:
         // n1 = 0x123 = 291 and n2 = 0x456 = 1110 need n0 = 323010; the factor is then
         // (291/256)*256 + (291%16)*16 + (1110/16)%16 = 256 + 48 + 5 = 309.
         if  (n1*n2 == n0)
            key *= ( (n1 / 256) * 256 + (n1 % 16) * 16 + (n2/16) % 16 );
         end += 12;
      }

      return key;
   }

   /**
    * Reads enc[start, end) as base-16 digits, looking up each character in codeTable; one unknown
    * character makes the whole field 0. Six digits reach at most 0xFFFFFF, so the int cannot
    * overflow.
    */
   private static int decodeDigits( String enc, int start, int end )
   {  int result = 0;
      while ( start < end )
      {  Object num = codeTable.get( enc.substring( start, start + 1 ) );
         if  (num == null)
            return 0;
         result = result * 16 + ((Integer)num).intValue();
         start++;
      }
      return result;
   }

   /**
    * Accepts a key greater than 1 that divides the expected constant exactly; the initial key of 1
    * and any non-positive key fail.
    */
   public static boolean isValidKey()
   {  long key = getKey();
      long expected = 4394407462734848467L;
      return (key > 1 && expected % key == 0);
   }

   /**
    * Unless key equals the first fixed value, the secondary key is set to the expected constant
    * whenever key differs from that constant. A key equal to the constant leaves the secondary key
    * as it was.
    */
   private static void checkKey( long key )
   {
      if  (key != -2943723732452240L)
      {  long expected = 4394407462734848467L;
         if  (key != expected)
            setSecondaryKey( expected );
      }
   }

   /**
    * True only when the license key passes isValidKey and the secondary key equals expectedKey().
    */
   public static boolean isActivated()
   {  return  isValidKey()  &&  getSecondaryKey() == expectedKey();
   }

   public static long expectedKey()
   {
      return 4394407462734848467L;
   }

   /**
    * With integer division, a / p * (p / a) is 1 only when a equals p (for positive values), and a
    * / quotient * (quotient / a) likewise tests a against quotient. The result is quotient * b
    * times the number of matches, and quotient * b is the constant rounded down to a multiple of
    * b. A zero a, b or quotient throws ArithmeticException.
    */
   public static long combineKeys(long a, long b)
   {
      long result;
      long p = 1087;
      long quotient = 4394407462734848467L / b;
      result = quotient * ( (a / p * (p / a)) + (a / quotient * (quotient / a)) );
      return result * b;
   }

   public static long getKey()
   {
      return licenseKey;
   }

   public static void setKey( long key )
   {
      PageLayout.licenseKey = key;
   }

   public static long getSecondaryKey()
   {
      return secretKey;
   }

   public static void setSecondaryKey( long key )
   {
      PageLayout.secretKey = key;
   }

   /**
    * Copies a PageFormat into this layout. Margins come from the imageable area: width 612 with
    * imageable x 72 and imageable width 468 gives a right margin of 612 - 468 - 72 = 72. The
    * margins fire no events, but the orientation fires one, and the paper size goes into the
    * shared statics, so every layout sees it.
    */
   public void applyPageFormat(PageFormat pageFormat)
   {
      marginLeft                          = pageFormat.getImageableX();
      marginTop                           = pageFormat.getImageableY();
      marginRight                         = pageFormat.getWidth() - pageFormat.getImageableWidth() - marginLeft;
      marginBottom                        = pageFormat.getHeight() - pageFormat.getImageableHeight() - marginTop;
      setOrientation(pageFormat.getOrientation());
      Paper paper = pageFormat.getPaper();
      setPaperSize(paper.getWidth(), paper.getHeight());
   }

   /**
    * Synchronized, so width and height are stored as a pair.
    */
   public static synchronized void setPaperSize( double width, double height )
   {
      paperWidth = width;
      paperHeight = height;
   }

   public static double getPaperWidth()
   {
      return paperWidth;
   }

   public static double getPaperHeight()
   {
      return paperHeight;
   }

   /**
    * Builds a PageFormat from the resolved margins and orientation. The margins describe the
    * content's sides, so for landscape they are turned onto the portrait paper: the content's top
    * becomes the paper's left, its bottom the paper's right, and so on. Each side is then raised
    * to at least its padding.
    */
   public PageFormat createPageFormat()
   {
      PageFormat pageFormat               = new PageFormat();
      Paper paper                         = new Paper();

      int o = resolvedOrientation();
      double left = getMarginLeft();
      double right = getMarginRight();
      double top = getMarginTop();
      double bottom = getMarginBottom();
      double printableLeft                = left;
      double printableRight               = right;
      double printableTop                 = top;
      double printableBottom              = bottom;

      if  (o == ORIENTATION_LANDSCAPE)
      {
         printableLeft = top;
         printableRight = bottom;
         printableTop = right;
         printableBottom = left;
      }
      // For reverse landscape (2) the turn goes the other way, so the content's bottom lands on
      // the paper's left.
      if  (o == 2)
      {
         printableLeft = bottom;
         printableRight = top;
         printableTop = left;
         printableBottom = right;
      }
      // Example: on paper 612 wide, left and right margins of 0 with 18-point paddings give an
      // imageable x of 18 and a width of 612 - 18 - 18 = 576.
      printableLeft = Math.max( defaultLeft, printableLeft );
      printableRight = Math.max( defaultRight, printableRight );
      printableTop = Math.max( defaultTop, printableTop );
      printableBottom = Math.max( defaultBottom, printableBottom );
      paper.setImageableArea
         (  printableLeft,
            printableTop,
            getPaperWidth() - printableLeft - printableRight,
            getPaperHeight() - printableTop - printableBottom
         );
      paper.setSize(getPaperWidth(), getPaperHeight());
      pageFormat.setPaper(paper);
      // The paper stays described in portrait terms; PageFormat applies the orientation when its
      // getters are called.
      pageFormat.setOrientation(o);

      return pageFormat;
   }

   /** Returns the x coordinate of the point where the contents should
       be rendered.  This x coordinate takes account of margins and
       paddings.
   */

   public double getContentX()
   {
      return getContentLeft();
   }

   /**
    * Returns the y of the first row on the page: the content top, plus the header height, the
    * header spacing and one more point when any header item has height. Example: content top 20,
    * header 14 and spacing 9 give 20 + 14 + 9 + 1 = 44. pageNumber selects slot 0 or 1.
    */
   public double getRowTop( int pageNumber )
   {
      double rowTop = getContentTop();
      if  (measureHeaderHeight( pageNumber ) > 0)
         rowTop += measureHeaderHeight( pageNumber ) + getHeaderSpacing() + 1;
      return rowTop;
   }

   /** Returns the width of the region where contents can be rendered.
   */

   public double getContentWidth()
   {
      return getUsableWidth();
   }

   /**
    * Returns the space between the first row's top and the footer's upper edge. If the bands and
    * margins leave no room, it prints both values to standard error and returns 0 rather than a
    * negative height.
    */
   public double getRowHeight( int pageNumber )
   {
      double y = getRowBottom( pageNumber ) - getRowTop( pageNumber );
      if  (y < 0)
      {
         System.err.println( xorDecode( strings[23] ) + getRowTop( pageNumber ) + xorDecode( strings[22] ) + getRowBottom( pageNumber ) );
         System.err.println( xorDecode( strings[21] ) );
         return 0;
      }
      return y;
   }

   /**
    * Returns the y, measured from the page top, above the footer band and its spacing; with no
    * footer item it is the bottom of the usable area.
    */
   private double getRowBottom( int pageNumber )
   {
      double y = getUsableHeight();
      if  (measureFooterHeight( pageNumber ) > 0)
         y -= measureFooterHeight( pageNumber ) + getFooterSpacing();
      return y;
   }

   /**
    * Returns the lowest usable y: the oriented paper height less the larger of bottom padding and
    * bottom margin, less one point. Example: portrait paper 792 high, padding 15.12 and margin 36
    * give 792 - 36 - 1 = 755.
    */
   private double getUsableHeight()
   {
      int o = resolvedOrientation();
      double bottomPadding                = getPaddingBottom(o);
      double bottomMargin                 = getMarginBottom();
      return getPaperHeightFor(o) - Math.max( bottomPadding, bottomMargin ) - 1;
   }

   /** Returns the x offset of the content area.  This offset takes
       account of margins and paddings.
   */

   private double getContentLeft()
   {
      int     mode  = PrintPreviewBean.mode;
      int            o  = resolvedOrientation();
      double      left  = getPaddingLeft(o);
      double marginLeft  = getMarginLeft();
      double     x  = Math.max( left, marginLeft );

      if  (isMarginsEnabled())
      {
         // Portrait with mode zero returns here. Portrait with any other mode falls through to the
         // else branch below and also subtracts defaultTop.
         if  (o == ORIENTATION_PORTRAIT)
         {
            x -= defaultLeft;
            if  (mode == 0)
               return x + 1;
         }

         // Landscape adds defaultTop and, for a nonzero mode, takes it off again, so only mode
         // zero shifts it; any other non-portrait orientation subtracts defaultTop.
         if  (o == ORIENTATION_LANDSCAPE)
         {
            x += defaultTop;
            if  (mode != 0)
               x -= defaultTop;
         }
         else
            x -= defaultTop;
      }

      // Every path adds exactly one point; the portrait, mode-zero path adds it in its early
      // return.
      x += 1;

      return x;
   }

   /**
    * Uses the same scheme as getContentLeft on the vertical axis, with a two-point final offset.
    * Example: portrait, mode zero, adjustment on, top margin 36 and padding 18 give 36 - 18 + 2 =
    * 20.
    */
   private double getContentTop()
   {
      int     mode     = PrintPreviewBean.mode;
      int            o  = resolvedOrientation();
      double     top  = getPaddingTop(o);
      double  margin  = getMarginTop();
      double y  = Math.max( top, margin );

      if  (isMarginsEnabled())
      {
         if  (o == ORIENTATION_PORTRAIT)
         {
            y -= defaultTop;
            if  (mode == 0)
               return y + 2;
         }

         // Landscape subtracts defaultLeft and, for a nonzero mode, adds defaultRight. Other
         // non-portrait orientations, and portrait with a nonzero mode after its subtraction, add
         // defaultRight.
         if  (o == ORIENTATION_LANDSCAPE)
         {
            y -= defaultLeft;
            if  (mode != 0)
               y += defaultRight;
         }
         else
            y += defaultRight;
      }

      y += 2;

      return y;
   }

   /**
    * Returns the oriented paper width less the larger of padding and margin on each side, less one
    * point. Example: portrait paper 612 wide with left 36 and right 18 gives 612 - 36 - 18 - 1 =
    * 557. The paint methods use this as the band width.
    */
   private double getUsableWidth()
   {
      int o = resolvedOrientation();
      double paddingLeft                  = getPaddingLeft(o);
      double marginLeft                   = getMarginLeft();
      double paddingRight                 = getPaddingRight(o);
      double marginRight                  = getMarginRight();

      return getPaperWidthFor(o) - Math.max( paddingLeft, marginLeft )
         - Math.max( paddingRight, marginRight ) - 1;
   }

   /**
    * After paintPage moves the origin to the content corner, this height is the y of the footer
    * band's bottom edge.
    */
   private double getUsableSpan()
   {
      return getUsableHeight() - getContentTop();
   }

   /**
    * Resolved value: this layout's orientation, or the defaults' portrait when unset.
    */
   public int getOrientationValue()
   {  return resolvedOrientation();
   }

   /**
    * Resolved value: this layout's scale, or the defaults' 1 when unset.
    */
   public double getScaleValue()
   {  return resolvedScale();
   }

   /**
    * Resets the paddings to the quarter-inch values, then asks the printer for its limits unless
    * the job is null or isRestricted is set. It offers a portrait page with no margins on the
    * current paper size, and validatePage shrinks the imageable area to what the printer can
    * reach. The resulting gaps become the four paddings, and the returned size becomes the shared
    * paper size.
    */
   public static synchronized void applyJobDefaults(PrinterJob printerJob)
   {
      defaultLeft = POINTS_PER_INCH * .25;
      defaultRight = POINTS_PER_INCH * .25;
      defaultTop = POINTS_PER_INCH * .25;
      defaultBottom = POINTS_PER_INCH * .21;
      // A null job keeps the reset paddings and leaves the paper size unchanged.
      if  (printerJob == null)
         return;

      if  (isRestricted)
         return;

      PageFormat pageFormat               = new PageFormat();
      Paper paper                         = new Paper();

      double printableLeft                = 0;
      double printableRight               = 0;
      double printableTop                 = 0;
      double printableBottom              = 0;
      paper.setImageableArea
         (  printableLeft,
            printableTop,
            getPaperWidth() - printableLeft - printableRight,
            getPaperHeight() - printableTop - printableBottom
         );
      paper.setSize(getPaperWidth(), getPaperHeight());
      pageFormat.setPaper(paper);
      pageFormat.setOrientation(ORIENTATION_PORTRAIT);

      // validatePage may return a different PageFormat, so the result is reassigned before it is
      // read.
      pageFormat = printerJob.validatePage(pageFormat);
      defaultLeft = pageFormat.getImageableX();
      defaultTop = pageFormat.getImageableY();
      // Right and bottom are the leftover space; width 612, imageable x 12 and imageable width 588
      // give 612 - 588 - 12 = 12.
      defaultRight = pageFormat.getWidth() - pageFormat.getImageableWidth() - defaultLeft;
      defaultBottom = pageFormat.getHeight() - pageFormat.getImageableHeight() - defaultTop;
      paperHeight = pageFormat.getHeight();
      paperWidth = pageFormat.getWidth();
   }

   /**
    * The offset is shared by every layout and takes effect on the next paint.
    */
   public static void setPageOffset( int offset )
   {
      PageLayout.pageOffset = offset;
   }

   public static int getPageOffset()
   {
      return pageOffset;
   }

   /** Paints the header and footer regions for the given page. */

   public void paintPage( int iCurrentPage, Graphics g, int pageNumber )
   {
      // A null Graphics paints nothing.
      if  (g == null)
         return;

      // Header and footer are painted relative to the content origin. The origin is truncated to
      // whole points, and the same truncated values undo the translation at the end, leaving g as
      // it was passed in.
      g.translate( (int)getContentLeft(), (int)getContentTop() );
      g.setColor( Color.black );

      // Example: pageNumber 3 with offset 10 prints page 12, and with the default offset of 1 it
      // prints 3. iCurrentPage separately picks slot 0 or 1 for the settings.
      final int pageNum = pageNumber + getPageOffset() - 1;

      paintHeader( iCurrentPage, g, pageNum );
      paintFooter( iCurrentPage, g, pageNum );

      g.translate( -(int)getContentLeft(), -(int)getContentTop() );
   }

   private void drawText(Graphics g, String text, int x, int y)
   {  g.drawString(text, x, y);
   }

   private void drawRule(Graphics g, int x1, int y1, int x2, int y2)
   {  g.drawLine(x1, y1, x2, y2);
   }

   /**
    * These type tests and casts choose how an item is drawn: a String with drawString, a JLabel or
    * JTextComponent by printing the component.
    */
   private boolean isString(Object o)
   {  return o instanceof String;
   }

   private boolean isLabel(Object o)
   {  return o instanceof JLabel;
   }

   private boolean isTextComponent(Object o)
   {  return o instanceof JTextComponent;
   }

   private String asString(Object o)
   {  return (String)o;
   }

   private JLabel asLabel(Object o)
   {  return (JLabel) o;
   }

   private JTextComponent asTextComponent(Object o)
   {  return (JTextComponent) o;
   }

   /**
    * Draws up to three header items across the top of the band, then a border around the tallest
    * of them. Strings are drawn on a baseline at ascent minus one; components are sized to their
    * preferred size and printed two points in. Each component's text is swapped for its expanded
    * form while printing and then restored, so the markers stay in the stored text for the next
    * page.
    */
   private void paintHeader( int iCurrentPage, Graphics g, int pageNum )
   {
      int    mode         = PrintPreviewBean.mode;


      int width            = (int) getUsableWidth();
      Font font            = getHeaderFont( iCurrentPage );
      FontMetrics fm       = g.getFontMetrics( font );
      g.setFont( font );
      int ascent           = fm.getAscent();
      int descent          = fm.getDescent();

      int height           = ascent + descent;
      int base             = ascent - 1;;
      int rx               = 2;                                  // 2 pixel writing margins


      // Height of the tallest item drawn so far; if it is still 0 at the end, no header was drawn
      // and the rule is skipped.
      int titleHeight      = 0;

   // --- Header left

      do
      {

      // The surrounding do/while(false) runs once, and break leaves it early: with mode zero it
      // ends after the first kind that drew, otherwise the later type checks still run. An empty
      // expanded string draws nothing and adds no height.
      if  (isString( getHeaderLeft( iCurrentPage ) ))
      {  String s          = expandTokens( (String) getHeaderLeft( iCurrentPage ), pageNum );
         if  (s.length() > 0)
         {
            titleHeight    = Math.max( titleHeight, height );
            g.setFont( font );
            // Left items start two points in from the band's left edge.
            drawText( g, s, rx, base );
            if  (mode == 0)
               break;
         }
      }

      if  (isLabel( getHeaderLeft( iCurrentPage ) ))
      {
         JLabel label      = (JLabel) getHeaderLeft( iCurrentPage );
         // The caller's text is kept so it can be restored, and its markers expanded again, on
         // later pages.
         String oldText    = label.getText();
         String s          = expandTokens( oldText, pageNum );

         label.setText( s );
         // print paints within the component's current size, so the label is first sized to its
         // preferred size; an unsized label would draw nothing.
         Dimension d       = label.getPreferredSize();
         label.setSize( d );
         titleHeight       = Math.max( titleHeight, d.height );
         int y             = rx;
         int x             = rx;
         g.translate( x, y );
         label.print( g );
         g.translate( -x, -y );
         // Restoring the text leaves the label exactly as the caller set it.
         label.setText( oldText );
         if  (mode == 0)
            break;
      }

      if  (isTextComponent( getHeaderLeft( iCurrentPage ) ))
      {
         JTextComponent textComp    = (JTextComponent) getHeaderLeft( iCurrentPage );
         String oldText    = textComp.getText();
         String s          = expandTokens( oldText, pageNum );
         textComp.setText( s );
         Dimension d       = textComp.getPreferredSize();
         textComp.setSize( d );
         titleHeight       = Math.max( titleHeight, d.height );
         int y             = rx;
         int x             = rx;
         g.translate( x, y );
         textComp.print( g );
         g.translate( -x, -y );
         textComp.setText( oldText );

      }
      } while (false);

   // --- Header center

      do
      {

      if  (isString( getHeaderCenter( iCurrentPage ) ))
      {  String s          = expandTokens( (String) getHeaderCenter( iCurrentPage ), pageNum );
         if  (s.length() > 0)
         {
            titleHeight    = Math.max( titleHeight, height );
            g.setFont( font );
            // Centring: on a band 557 wide, a string 100 wide starts at (557 - 100) / 2 = 228,
            // using integer division.
            drawText( g, s, (width-fm.stringWidth( s )) / 2, base );
            if  (mode == 0)
               break;
         }
      }

      if  (isLabel( getHeaderCenter( iCurrentPage ) ))
      {  JLabel           label = (JLabel) getHeaderCenter( iCurrentPage );
         String oldText    = label.getText();
         String s          = expandTokens( oldText, pageNum );
         label.setText( s );
         Dimension d       = label.getPreferredSize();
         label.setSize( d );
         titleHeight       = Math.max( titleHeight, d.height );
         int x             = (width-d.width) / 2;
         int y             = rx;
         g.translate( x, y );
         label.print( g );
         g.translate( -x, -y );
         label.setText( oldText );
         if  (mode == 0)
            break;
      }

      if  (isTextComponent( getHeaderCenter( iCurrentPage ) ))
      {  JTextComponent textComp = (JTextComponent) getHeaderCenter( iCurrentPage );
         String oldText    = textComp.getText();
         String s          = expandTokens( oldText, pageNum );
         textComp.setText( s );
         Dimension d       = textComp.getPreferredSize();
         textComp.setSize( d );
         titleHeight       = Math.max( titleHeight, d.height );
         int x             = (width-d.width) / 2;
         int y             = rx;
         g.translate( x, y );
         textComp.print( g );
         g.translate( -x, -y );
         textComp.setText( oldText );
      }


      } while (false);


   // --- Header right

      do
      {

      if  (isString( getHeaderRight( iCurrentPage ) ))
      {  String s          = expandTokens( (String) getHeaderRight( iCurrentPage ), pageNum );
         if  (s.length() > 0)
         {
            titleHeight    = Math.max( titleHeight, height );
            g.setFont( font );
            // Right-aligned with the same two-point inset: x = width - stringWidth - 2.
            drawText( g, s, width-fm.stringWidth( s )-rx, base );
            if  (mode == 0)
               break;
         }
      }

      if  (isLabel( getHeaderRight( iCurrentPage ) ))
      {  JLabel label      = (JLabel) getHeaderRight( iCurrentPage );
         String oldText    = label.getText();
         String s          = expandTokens( oldText, pageNum );
         label.setText( s );
         Dimension d       = label.getPreferredSize();
         label.setSize( d );
         titleHeight       = Math.max( titleHeight, d.height );
         int x             = width-d.width-rx;
         int y             = rx;
         g.translate( x, y );
         label.print( g );
         g.translate( -x, -y );
         label.setText( oldText );
         if  (mode == 0)
            break;
      }

      if  (isTextComponent( getHeaderRight( iCurrentPage ) ))
      {
         JTextComponent textComp    = (JTextComponent) getHeaderRight( iCurrentPage );
         String oldText    = textComp.getText();
         String s          = expandTokens( oldText, pageNum );
         textComp.setText( s );
         Dimension d       = textComp.getPreferredSize();
         textComp.setSize( d );
         titleHeight       = Math.max( titleHeight, d.height );
         int x             = width-d.width-rx;
         int y             = rx;
         g.translate( x, y );
         textComp.print( g );
         g.translate( -x, -y );
         textComp.setText( oldText );

      }


      } while (false);


   // --- Header rule

      g.setColor( Color.black );
      // titleHeight sets the box height; a font with ascent 10 and descent 3 gives a 13-point box.
      if  (titleHeight > 0)
      {
         int xLeft         = 0;
         int xRight        = width;
         int yTop          = 0;
         int yBottom       = titleHeight;

         switch ( getHeaderBorder( iCurrentPage ))
         {
            case BORDER_TOP:
            {
               // BORDER_TOP draws only the header's bottom edge, the one facing the content.
               drawRule( g, xLeft, yBottom, xRight, yBottom );
               break;
            }
            case BORDER_BOX:
            {
               drawRule( g, xLeft, yBottom, xRight, yBottom );
               drawRule( g, xLeft, yTop, xRight, yTop );
               drawRule( g, xLeft, yBottom, xLeft, yTop );
               drawRule( g, xRight, yBottom, xRight, yTop );
               break;
            }
         }
      }

   }

   /**
    * Mirrors paintHeader against the bottom of the span. String baselines sit at span - descent -
    * 1, components are placed so their bottom edge ends one point above span, and the border
    * surrounds the tallest item from span - titleHeight down to span.
    */
   private void paintFooter( int iCurrentPage, Graphics g, int pageNum )
   {

      int    mode         = PrintPreviewBean.mode;

      int width            = (int) getUsableWidth();
      int span             = (int) getUsableSpan();
      Font font            = getFooterFont( iCurrentPage );
      FontMetrics fm       = g.getFontMetrics( font );
      g.setFont( font );

      int ascent           = fm.getAscent();
      int descent          = fm.getDescent();
      int height           = ascent + descent;
      // Example: a span of 735 and descent 3 put the baseline at 731.
      int base             = span - descent - 1;
      int rx               = 2;                    // 2 pixel writing margins

      int titleHeight      = 0;

   // --- Footer left

      do
      {
      if  (isString( getFooterLeft( iCurrentPage ) ))
      {  String s          = expandTokens( (String) getFooterLeft( iCurrentPage ), pageNum );
         if  (s.length() > 0)
         {
            titleHeight    = Math.max( titleHeight, height );
            g.setFont( font );
            drawText( g, s, rx, base );
            if  (mode == 0)
               break;
         }
      }

      if  (isLabel( getFooterLeft( iCurrentPage ) ))
      {  JLabel label      = (JLabel) getFooterLeft( iCurrentPage );
         String oldText    = label.getText();
         String s          = expandTokens( oldText, pageNum );
         label.setText( s );
         Dimension d       = label.getPreferredSize();
         label.setSize( d );
         titleHeight       = Math.max( titleHeight, d.height );
         int x             = rx;
         // With a span of 735 and a component height of 16, y = 718, so the component ends one
         // point above the span.
         int y             = span - d.height - 1;
         g.translate( x, y );
         label.print( g );
         g.translate( -x, -y );
         label.setText( oldText );
         if  (mode == 0)
            break;
      }

      if  (isTextComponent( getFooterLeft( iCurrentPage ) ))
      {  JTextComponent textComp = (JTextComponent) getFooterLeft( iCurrentPage );
         String oldText    = textComp.getText();
         String s          = expandTokens( oldText, pageNum );
         textComp.setText( s );
         Dimension d       = textComp.getPreferredSize();
         textComp.setSize( d );
         titleHeight       = Math.max( titleHeight, d.height );
         int x             = rx;
         int y             = span - d.height - 1;
         g.translate( x, y );
         textComp.print( g );
         g.translate( -x, -y );
         textComp.setText( oldText );
      }

      } while (false);

   // --- Footer center

      do
      {
      if  (isString( getFooterCenter( iCurrentPage ) ))
      {  String s          = expandTokens( (String) getFooterCenter( iCurrentPage ), pageNum );
         if  (s.length() > 0)
         {
            titleHeight    = Math.max( titleHeight, height );
            g.setFont( font );
            drawText( g, s, (width-fm.stringWidth( s )) / 2, base );
            if  (mode == 0)
               break;
         }
      }
      if  (isLabel( getFooterCenter( iCurrentPage ) ))
      {  JLabel label      = (JLabel) getFooterCenter( iCurrentPage );
         String oldText    = label.getText();
         String s          = expandTokens( oldText, pageNum );
         label.setText( s );
         Dimension d       = label.getPreferredSize();
         label.setSize( d );
         titleHeight       = Math.max( titleHeight, d.height );
         int x             = (width-d.width) / 2;
         int y             = span - d.height - 1;
         g.translate( x, y );
         label.print( g );
         g.translate( -x, -y );
         label.setText( oldText );
         if  (mode == 0)
            break;
      }

      if  (isTextComponent( getFooterCenter( iCurrentPage ) ))
      {  JTextComponent textComp = (JTextComponent) getFooterCenter( iCurrentPage );
         String oldText    = textComp.getText();
         String s          = expandTokens( oldText, pageNum );
         textComp.setText( s );
         Dimension d       = textComp.getPreferredSize();
         textComp.setSize( d );
         titleHeight       = Math.max( titleHeight, d.height );
         int x             = (width-d.width) / 2;
         int y             = span - d.height - 1;
         g.translate( x, y );
         textComp.print( g );
         g.translate( -x, -y );
         textComp.setText( oldText );
      }

      } while (false);

   // --- Footer right

      do
      {
      if  (isString( getFooterRight( iCurrentPage ) ))
      {  String s          = expandTokens( (String) getFooterRight( iCurrentPage ), pageNum );
         if  (s.length() > 0)
         {
            titleHeight    = Math.max( titleHeight, height );
            g.setFont( font );
            drawText( g, s, width-fm.stringWidth( s )-rx, base );
            if  (mode == 0)
               break;
         }
      }

      if  (isLabel( getFooterRight( iCurrentPage ) ))
      {  JLabel label      = (JLabel) getFooterRight( iCurrentPage );
         String oldText    = label.getText();
         String s          = expandTokens( oldText, pageNum );
         label.setText( s );
         Dimension d       = label.getPreferredSize();
         label.setSize( d );
         titleHeight       = Math.max( titleHeight, d.height );
         int x             = width-d.width-rx;
         int y             = span - d.height - 1;
         g.translate( x, y );
         label.print( g );
         g.translate( -x, -y );
         label.setText( oldText );
         if  (mode == 0)
            break;
      }

      if  (isTextComponent( getFooterRight( iCurrentPage ) ))
      {  JTextComponent textComp = (JTextComponent) getFooterRight( iCurrentPage );
         String oldText    = textComp.getText();
         String s          = expandTokens( oldText, pageNum );
         textComp.setText( s );
         Dimension d       = textComp.getPreferredSize();
         textComp.setSize( d );
         titleHeight       = Math.max( titleHeight, d.height );
         int x             = width-d.width-rx;
         int y             = span - d.height - 1;
         g.translate( x, y );
         textComp.print( g );
         g.translate( -x, -y );
         textComp.setText( oldText );
      }

      } while (false);

   // --- Footer rule

      g.setColor( Color.black );
      if  (titleHeight > 0)
      {
         int xLeft         = 0;
         int xRight        = width;
         // The box starts titleHeight above span; BORDER_TOP draws this upper edge, the one facing
         // the content.
         int yTop          = span - titleHeight;
         int yBottom       = span;

         switch ( getFooterBorder( iCurrentPage )  )
         {  case BORDER_TOP:
            {
               drawRule( g, xLeft, yTop, xRight, yTop );
               break;
            }
            case BORDER_BOX:
            {
               drawRule( g, xLeft, yTop, xRight, yTop );
               drawRule( g, xLeft, yBottom, xRight, yBottom );
               drawRule( g, xLeft, yBottom, xLeft, yTop );
               drawRule( g, xRight, yBottom, xRight, yTop );
               break;
            }
         }
      }
   }

   /**
    * Replaces the page markers with currentPage, then replaces each pair of date delimiters, with
    * the pattern between them, by `now` formatted with SimpleDateFormat. Null passes through
    * unchanged. A pattern that SimpleDateFormat rejects throws IllegalArgumentException out to the
    * painter.
    */
   private String expandTokens( String s, int currentPage )
   {
      if  (s == null)
         return s;
      // Each pass splices currentPage in at the first marker and skips three characters from its
      // start. The length check matters because indexOf of an empty string matches at index 0
      // every time. Example: a marker at index 5 of a 12-character string with page 7 gives
      // characters 0 to 4, then 7, then characters 8 to 11.
      int posPage;
   // --- Replace each page token with the page number
      while ( xorDecode( strings[4] ).length() > 0 && (posPage=s.indexOf( xorDecode( strings[4] ), 0 )) != -1)
         s = s.substring( 0, posPage ) + currentPage + s.substring( posPage + 3, s.length() );

   // --- Replace each delimited pattern with the current date in that format
      do
      {
         // The closing delimiter is searched for three characters past the opening one, so the
         // pair cannot overlap. An opening delimiter without a closing one ends the expansion and
         // stays in the text.
         int posOpen = s.indexOf( xorDecode( strings[5] ), 0 );
         if  (posOpen == -1 || xorDecode( strings[5] ).length() == 0)
            break;

         int posClose = s.indexOf( xorDecode( strings[5] ), posOpen + 3 );
         if  (posClose == -1)
            break;

         // The text between the delimiters is the SimpleDateFormat pattern, and it is formatted in
         // the default locale.
         String format      = s.substring( posOpen+3, posClose );
         DateFormat fo      = new SimpleDateFormat( format );
         // `now` is created once and shared, so every page and slot shows the same time until
         // resetDate clears it.
         if  (now == null)
            now = new Date();

         String dateResult  = fo.format( now );
         String prefix      = posOpen > 0 ? s.substring( 0, posOpen ) : "";
         String suffix      = posClose+3 < s.length() ? s.substring( posClose+3, s.length() ) : "";
         // The loop runs again because the rebuilt string may hold further delimiter pairs.
         s                  = prefix + dateResult + suffix;

      } while(true);

      return s;
   }

   /**
    * Measures the header band without a Graphics: ascent plus descent of the header font when a
    * String item counts, and the tallest component's preferred height otherwise. pageNo picks slot
    * 0 or 1. getRowTop uses the result to decide whether any space goes to the header at all.
    */
   private int measureHeaderHeight( int pageNo )
   {
      int          mode  = PrintPreviewBean.mode;

      FontMetrics fm     = measureLabel.getFontMetrics( getHeaderFont( pageNo ) );
      int height         = fm.getAscent() + fm.getDescent();
      int result         = 0;

   // --- Header left

      do
      {
      // A String counts only when its stored text is non-empty, before markers are expanded; a
      // component counts with its preferred height even when its text is empty.
      if  (isString( getHeaderLeft( pageNo ) ) && asString( getHeaderLeft( pageNo ) ).length() > 0)
      {
         result          = Math.max( result, height );
         if  (mode == 0)
            break;
      }

      if  (isLabel( getHeaderLeft( pageNo ) ))
      {
         result          = Math.max(   result,
                                       asLabel( getHeaderLeft( pageNo ) )
                                 .getPreferredSize().height
                              );
         if  (mode == 0)
            break;
      }

      if  (isTextComponent( getHeaderLeft( pageNo ) ))
         result          = Math.max(   result,
                                       asTextComponent( getHeaderLeft( pageNo ) )
                                    .getPreferredSize().height
                              );


      } while (false);

   // --- Header center

      do
      {

      if  (isString( getHeaderCenter( pageNo ) ) && asString( getHeaderCenter( pageNo ) ).length() > 0)
      {
         result          = Math.max( result, height );
         if  (mode == 0)
            break;
      }

      if  (isLabel( getHeaderCenter( pageNo ) ))
      {
         result          = Math.max(   result,
                                       asLabel( getHeaderCenter( pageNo ) )
                                 .getPreferredSize().height
                              );
         if  (mode == 0)
            break;
      }

      if  (isTextComponent( getHeaderCenter( pageNo ) ))
      {
         result          = Math.max(   result,
                                       asTextComponent( getHeaderCenter( pageNo ) )
                                 .getPreferredSize().height
                              );

      }


      } while (false);


   // --- Header right

      do
      {

      if  (isString( getHeaderRight( pageNo ) ) && asString( getHeaderRight( pageNo ) ).length() > 0)
      {
         result          = Math.max( result, height );
         if  (mode == 0)
            break;
      }

      if  (isLabel( getHeaderRight( pageNo ) ))
      {
         result          = Math.max(   result,
                                       asLabel( getHeaderRight( pageNo ) )
                                 .getPreferredSize().height
                              );
         if  (mode == 0)
            break;
      }

      if  (isTextComponent( getHeaderRight( pageNo ) ))
         result          = Math.max(   result,
                                       asTextComponent( getHeaderRight( pageNo ) )
                                    .getPreferredSize().height
                              );


      } while (false);

      return result;
   }

   /**
    * Follows the same rules as measureHeaderHeight for the footer slot. getRowBottom subtracts the
    * result, plus the spacing, only when it is positive.
    */
   private int measureFooterHeight( int pageNo )
   {  int mode          = PrintPreviewBean.mode;

      FontMetrics fm    = measureLabel.getFontMetrics( getFooterFont( pageNo ) );
      int height        = fm.getAscent() + fm.getDescent();
      int result        = 0;

   // --- Footer left

      do
      {
      if  (isString( getFooterLeft( pageNo ) ) && asString( getFooterLeft( pageNo ) ).length() > 0)
      {
         result         = Math.max( result, height );
         if  (mode == 0)
            break;
      }

      if  (isLabel( getFooterLeft( pageNo ) ))
      {
         result         = Math.max(   result,
                                       asLabel( getFooterLeft( pageNo ) )
                                 .getPreferredSize().height
                              );
         if  (mode == 0)
            break;
      }

      if  (isTextComponent( getFooterLeft( pageNo ) ))
         result         = Math.max(   result,
                                       asTextComponent( getFooterLeft( pageNo ) )
                                    .getPreferredSize().height
                              );

      } while (false);

   // --- Footer center

      do
      {
      if  (isString( getFooterCenter( pageNo ) ) && asString( getFooterCenter( pageNo ) ).length() > 0)
      {
         result         = Math.max( result, height );
         if  (mode == 0)
            break;
      }

      if  (isLabel( getFooterCenter( pageNo ) ))
      {
         result         = Math.max(   result,
                                       asLabel( getFooterCenter( pageNo ) )
                                 .getPreferredSize().height
                              );
         if  (mode == 0)
            break;
      }

      if  (isTextComponent( getFooterCenter( pageNo ) ))
         result         = Math.max(   result,
                                       asTextComponent( getFooterCenter( pageNo ) )
                                    .getPreferredSize().height
                              );


      } while (false);

   // --- Footer right

      do
      {
      if  (isString( getFooterRight( pageNo ) ) && asString( getFooterRight( pageNo ) ).length() > 0)
      {
         result         = Math.max( result, height );
         if  (mode == 0)
            break;
      }

      if  (isLabel( getFooterRight( pageNo ) ))
      {
         result         = Math.max(   result,
                                       asLabel( getFooterRight( pageNo ) )
                                 .getPreferredSize().height
                              );
         if  (mode == 0)
            break;
      }

      if  (isTextComponent( getFooterRight( pageNo ) ))
         result         = Math.max(   result,
                                       asTextComponent( getFooterRight( pageNo ) )
                                    .getPreferredSize().height
                              );

      } while (false);

      return result;
   }

   /**
    * Clears the shared date, so the next date marker expanded after this captures a fresh time.
    */
   public static void resetDate()
   {
      now = null;
   }

   /**
    * Each resolving getter returns this layout's value when it is set (non-negative) and otherwise
    * the defaults' value; a stored 0 counts as set.
    */
   private   double                getMarginLeft()
   {
      return marginLeft >= 0 ? marginLeft : defaults.marginLeft;
   }

   private   double                getMarginRight()
   {
      return marginRight >= 0 ? marginRight : defaults.marginRight;
   }

   private   double                getMarginTop()
   {
      return marginTop >= 0 ? marginTop : defaults.marginTop;
   }

   private   double                getMarginBottom()
   {
      return marginBottom >= 0 ? marginBottom : defaults.marginBottom;
   }

   private   double                getHeaderSpacing()
   {
      return headerSpacing >= 0 ? headerSpacing : defaults.headerSpacing;
   }

   private   double                getFooterSpacing()
   {
      return footerSpacing >= 0 ? footerSpacing : defaults.footerSpacing;
   }

   /**
    * NO_VALUE is -1 and falls back to the default; any non-negative value, including 2, is used as
    * it is.
    */
   private   int                   resolvedOrientation()
   {
      return orientation >= 0 ? orientation : defaults.orientation;
   }

   private   double                resolvedScale()
   {
      return scale >= 0 ? scale : defaults.scale;
   }

   /**
    * With a pageSource, its answer is returned as is. Without one, pageNo indexes two-element
    * arrays, so only 0 and 1 avoid ArrayIndexOutOfBoundsException.
    */
   private   Object                getHeaderLeft(int pageNo)
   {
      return pageSource != null ? pageSource.getHeaderLeft(pageNo) : headerLeftText[pageNo] != null ? headerLeftText[pageNo] : defaults.headerLeftText[pageNo];
   }

   private   Object                getHeaderCenter(int pageNo)
   {
      return pageSource != null ? pageSource.getHeaderCenter(pageNo) : headerCenterText[pageNo] != null ? headerCenterText[pageNo] : defaults.headerCenterText[pageNo];
   }

   private   Object                getHeaderRight(int pageNo)
   {
      return pageSource != null ? pageSource.getHeaderRight(pageNo) : headerRightText[pageNo] != null ? headerRightText[pageNo] : defaults.headerRightText[pageNo];
   }

   private   Font                getHeaderFont(int pageNo)
   {
      return pageSource != null ? pageSource.getHeaderFont(pageNo) : headerFonts[pageNo] != null ? headerFonts[pageNo] : defaults.headerFonts[pageNo];
   }

   /**
    * Borders ignore pageSource and use only this layout's and the defaults' arrays.
    */
   private   int                   getHeaderBorder(int pageNo)
   {
      return headerBorders[pageNo] >= 0 ? headerBorders[pageNo] : defaults.headerBorders[pageNo];
   }

   /**
    * Footer items and fonts never consult pageSource.
    */
   private   Object                getFooterLeft(int pageNo)
   {
      return footerLeftText[pageNo] != null ? footerLeftText[pageNo] : defaults.footerLeftText[pageNo];
   }

   private   Object                getFooterCenter(int pageNo)
   {
      return footerCenterText[pageNo] != null ? footerCenterText[pageNo] : defaults.footerCenterText[pageNo];
   }

   private   Object                getFooterRight(int pageNo)
   {
      return footerRightText[pageNo] != null ? footerRightText[pageNo] : defaults.footerRightText[pageNo];
   }

   private   int                   getFooterBorder(int pageNo)
   {
      return footerBorders[pageNo] >= 0 ? footerBorders[pageNo] : defaults.footerBorders[pageNo];
   }

   private   Font                  getFooterFont(int pageNo)
   {
      return footerFonts[pageNo] != null ? footerFonts[pageNo] : defaults.footerFonts[pageNo];
   }

   /**
    * Maps the portrait-paper paddings onto the content's sides. Landscape takes the content's left
    * from the paper's bottom, its right from the top, its top from the left and its bottom from
    * the right; any other non-portrait value uses the opposite turn.
    */
   private   double                getPaddingLeft( int o )
   {
      return o == ORIENTATION_PORTRAIT ? defaultLeft : o == ORIENTATION_LANDSCAPE ? defaultBottom : defaultTop;
   }

   private   double                getPaddingRight( int o )
   {
      return o == ORIENTATION_PORTRAIT ? defaultRight : o == ORIENTATION_LANDSCAPE ? defaultTop : defaultBottom;
   }

   private   double                getPaddingTop( int o )
   {
      return o == ORIENTATION_PORTRAIT ? defaultTop : o == ORIENTATION_LANDSCAPE ? defaultLeft : defaultRight;
   }

   private   double                getPaddingBottom( int o )
   {
      return o == ORIENTATION_PORTRAIT ? defaultBottom : o == ORIENTATION_LANDSCAPE ? defaultRight : defaultLeft;
   }

   /**
    * Any non-portrait orientation swaps width and height, so 612 by 792 paper reads as 792 wide.
    */
   private   double                getPaperWidthFor( int o )
   {
      return o == ORIENTATION_PORTRAIT ? paperWidth : paperHeight;
   }

   private   double                getPaperHeightFor( int o )
   {
      return o == ORIENTATION_PORTRAIT ? paperHeight : paperWidth;
   }

   //
   // Accessors for defaults
   //

   /** Enables or disables the margin adjustment of the content origin. */

   public void setMarginsEnabled(boolean enabled)
   {  marginsEnabled = enabled;
      // The flag is static, so this changes every layout, yet only this layout's listeners are
      // told.
      fireChange(   xorDecode( strings[19] )   );
   }

   /** Tells whether the content origin is adjusted for the margins. */

   public synchronized boolean isMarginsEnabled()
   {
      return marginsEnabled;
   }

   //
   // PageLayout accessors for defaults, instance
   //

   /** Sets defaults value for bottom padding. */

   public void setDefaultBottom(double d)
   {
      // Stored in points and shared by all layouts; 0.5 gives 36. A later applyJobDefaults with a
      // job overwrites it.
      defaultBottom = POINTS_PER_INCH * d;
      fireChange(   xorDecode( strings[9] )   );
   }

   /** Returns defaults value for bottom padding. */

   public synchronized double getDefaultBottom()
   {
      // Converted back to inches, so 18 points reads as 0.25.
      return defaultBottom / POINTS_PER_INCH;
   }

   /** Sets defaults value for right padding. */

   public void setDefaultRight(double d)
   {
      defaultRight = POINTS_PER_INCH * d;
      fireChange(   xorDecode( strings[26] )   );
   }

   /** Returns defaults value for right padding. */

   public synchronized double getDefaultRight()
   {
      return defaultRight / POINTS_PER_INCH;
   }

   /** Sets defaults value for top padding. */

   public void setDefaultTop(double d)
   {
      defaultTop = POINTS_PER_INCH * d;
      fireChange(   xorDecode( strings[12] )   );
   }

   /** Returns defaults value for top padding. */

   public synchronized double getDefaultTop()
   {
      return defaultTop / POINTS_PER_INCH;
   }

   /** Sets defaults value for left padding. */

   public void setDefaultLeft(double d)
   {
      defaultLeft = POINTS_PER_INCH * d;
      fireChange(   xorDecode( strings[27] )   );
   }

   /** Returns defaults value for left padding. */

   public synchronized double getDefaultLeft()
   {
      return defaultLeft / POINTS_PER_INCH;
   }

   //
   // Local font values
   //

   /** Sets header font value for both pages. */

   public void setHeaderFonts(Font f)
   {  setHeaderFont(1, f);
      // Slot 1 is set before slot 0, and each slot fires its own change event, two in total.
      setHeaderFont(0, f);
   }

   /** Returns default header font value for second page. */

   public synchronized Font getDefaultHeaderFont()
   {
      return getHeaderFontAt(1);
   }

   /** Sets header font value for given page number. */

   public void setHeaderFont(int pageNo, Font f)
   {
      // An index other than 0 or 1 throws ArrayIndexOutOfBoundsException before any event is
      // fired.
      headerFonts[pageNo] = f;
      fireChange(   xorDecode( strings[25] )   );
   }

   /** Returns header font value for given page number. */

   public synchronized Font getHeaderFontAt(int pageNo)
   {
      // The At and Default getters return this layout's raw stored value (null or -1 when unset),
      // unlike the private resolving getters used for painting.
      return headerFonts[pageNo];
   }

   /** Sets footer font value for both pages. */

   public void setFooterFonts(Font f)
   {  setFooterFont(1, f);
      setFooterFont(0, f);
   }

   /** Returns default footer font value for second page. */

   public synchronized Font getDefaultFooterFont()
   {
      return getFooterFontAt(1);
   }

   /** Sets footer font value for given page number. */

   public void setFooterFont(int pageNo, Font f)
   {
      footerFonts[pageNo] = f;
      fireChange(   xorDecode( strings[0] )   );
   }

   /** Returns footer font value for given page number. */

   public synchronized Font getFooterFontAt(int pageNo)
   {
      return footerFonts[pageNo];
   }

   /** Sets footer left value for both pages. */

   public void setFooterLefts(Object o)
   {  setFooterLeft(1, o);
      setFooterLeft(0, o);
   }

   /** Returns default footer left value for second page. */

   public synchronized Object getFooterLeftDefault()
   {
      return getFooterLeftAt(1);
   }

   /** Sets footer left value for given page number. */

   public void setFooterLeft(int pageNo, Object o)
   {
      footerLeftText[pageNo] = o;
      fireChange(   xorDecode( strings[14] )   );
   }

   /** Returns footer left value for given page number. */

   public synchronized Object getFooterLeftAt(int pageNo)
   {
      return footerLeftText[pageNo];
   }

   /** Sets footer center value for both pages. */

   public void setFooterCenters(Object o)
   {  setFooterCenter(1, o);
      setFooterCenter(0, o);
   }

   /** Returns default footer center value for second page. */

   public synchronized Object getFooterCenterDefault()
   {
      return getFooterCenterAt(1);
   }

   /** Sets footer center value for given page number. */

   public void setFooterCenter(int pageNo, Object o)
   {
      footerCenterText[pageNo] = o;
      fireChange(   xorDecode( strings[6] )   );
   }

   /** Returns footer center value for given page number. */

   public synchronized Object getFooterCenterAt(int pageNo)
   {
      return footerCenterText[pageNo];
   }

   /** Sets footer right value for both pages. */

   public void setFooterRights(Object o)
   {  setFooterRight(1, o);
      setFooterRight(0, o);
   }

   /** Returns default footer right value for second page. */

   public synchronized Object getFooterRightDefault()
   {
      return getFooterRightAt(1);
   }

   /** Sets footer right value for given page number. */

   public void setFooterRight(int pageNo, Object o)
   {
      footerRightText[pageNo] = o;
      fireChange(   xorDecode( strings[3] )   );
   }

   /** Returns footer right value for given page number. */

   public synchronized Object getFooterRightAt(int pageNo)
   {
      return footerRightText[pageNo];
   }

   /** Sets header left value for both pages. */

   public void setHeaderLefts(Object o)
   {  setHeaderLeft(1, o);
      setHeaderLeft(0, o);
   }

   /** Returns default header left value for second page. */

   public synchronized Object getHeaderLeftDefault()
   {
      return getHeaderLeftAt(1);
   }

   /** Sets header left value for given page number. */

   public void setHeaderLeft(int pageNo, Object o)
   {
      headerLeftText[pageNo] = o;
      fireChange(   xorDecode( strings[18] )   );
   }

   /** Returns header left value for given page number. */

   public synchronized Object getHeaderLeftAt(int pageNo)
   {
      return headerLeftText[pageNo];
   }

   /** Sets header center value for both pages. */

   public void setHeaderCenters(Object o)
   {  setHeaderCenter(1, o);
      setHeaderCenter(0, o);
   }

   /** Returns default header center value for second page. */

   public synchronized Object getHeaderCenterDefault()
   {
      return getHeaderCenterAt(1);
   }

   /** Sets header center value for given page number. */

   public void setHeaderCenter(int pageNo, Object o)
   {
      headerCenterText[pageNo] = o;
      fireChange(   xorDecode( strings[20] )   );
   }

   /** Returns header center value for given page number. */

   public synchronized Object getHeaderCenterAt(int pageNo)
   {
      return headerCenterText[pageNo];
   }

   /** Sets header right value for both pages. */

   public void setHeaderRights(Object o)
   {  setHeaderRight(1, o);
      setHeaderRight(0, o);
   }

   /** Returns default header right value for second page. */

   public synchronized Object getHeaderRightDefault()
   {
      return getHeaderRightAt(1);
   }

   /** Sets header right value for given page number. */

   public void setHeaderRight(int pageNo, Object o)
   {
      headerRightText[pageNo] = o;
      fireChange(   xorDecode( strings[16] )   );
   }

   /** Returns header right value for given page number. */

   public synchronized Object getHeaderRightAt(int pageNo)
   {
      return headerRightText[pageNo];
   }

   /** Sets header border value for both pages. */

   public void setHeaderBorders(int i)
   {  setHeaderBorder(1, i);
      setHeaderBorder(0, i);
   }

   /** Returns default header border value for second page. */

   public synchronized int getHeaderBorderDefault()
   {
      return getHeaderBorderAt(1);
   }

   /** Sets header border value for given page number; NO_VALUE selects
       BORDER_BOX.
   */

   public void setHeaderBorder(int pageNo, int i)
   {
      // Values other than the three border constants are stored as given and then draw no border.
      headerBorders[pageNo] = (i == -1) ? BORDER_BOX : i;
      fireChange(   xorDecode( strings[13] )   );
   }

   /** Returns header border value for given page number. */

   public synchronized int getHeaderBorderAt(int pageNo)
   {
      return headerBorders[pageNo];
   }

   /** Sets footer border value for both pages.  Legal values are `BORDER_NONE`,
       `BORDER_TOP`, or `BORDER_BOX`.
   */

   public void setFooterBorders(int i)
   {  setFooterBorder(1, i);
      setFooterBorder(0, i);
   }

   /** Returns default footer border value for second page. */

   public synchronized int getFooterBorderDefault()
   {
      return getFooterBorderAt(1);
   }

   /** Returns footer border value for given page number. */

   public synchronized int getFooterBorderAt(int pageNo)
   {
      return footerBorders[pageNo];
   }

   /** Sets footer border value for given page number.  Legal values are
       `BORDER_NONE', `BORDER_TOP` or `BORDER_BOX`; NO_VALUE selects
       BORDER_BOX.
   */

   public void setFooterBorder(int pageNo, int i)
   {
      footerBorders[pageNo] = (i == -1) ? BORDER_BOX : i;
      fireChange(   xorDecode( strings[24] )   );
   }

   /** Sets value for leftMargin, in inches. */

   public void setMarginLeft(double d)
   {
      // Inches become points; 1.25 gives 90.
      marginLeft = POINTS_PER_INCH * d;
      fireChange(   xorDecode( strings[7] )   );
   }

   /** Returns left margin, in units of inches (1 inch == 72 pts). */

   public synchronized double getMarginLeftInches()
   {
      // An unset margin is stored as -1, so this returns -1/72, about -0.0139, rather than the
      // default.
      return marginLeft / POINTS_PER_INCH;
   }

   /** Sets value for right margin, in inches. */

   public void setMarginRight(double d)
   {
      marginRight = POINTS_PER_INCH * d;
      fireChange(   xorDecode( strings[1] )   );
   }

   /** Returns right margin, in inches (1 inch == 72 pts). */

   public synchronized double getMarginRightInches()
   {
      return marginRight / POINTS_PER_INCH;
   }

   /** Sets value for top margin size, in inches. */

   public void setMarginTop(double d)
   {
      marginTop = POINTS_PER_INCH * d;
      fireChange(   xorDecode( strings[17] )   );
   }

   /** Returns top margin, in inches (1 inch == 72 pts). */

   public synchronized double getMarginTopInches()
   {
      return marginTop / POINTS_PER_INCH;
   }

   /** Sets value for bottom margin, in inches. */

   public void setMarginBottom(double d)
   {
      marginBottom = POINTS_PER_INCH * d;
      fireChange(   xorDecode( strings[15] )   );
   }

   /** Returns bottom margin, in inches (1 inch == 72 pts). */

   public synchronized double getMarginBottomInches()
   {
      return marginBottom / POINTS_PER_INCH;
   }

   /** Sets value for spacing below the header region, in inches. */

   public void setHeaderSpacing(double d)
   {
      // Inches become points; 0.125 gives the same 9 points as the default.
      headerSpacing = POINTS_PER_INCH * d;
      fireChange(   xorDecode( strings[10] )   );
   }

   /** Returns spacing below the header region, in inches (1 inch == 72 pts). */

   public synchronized double getHeaderSpacingInches()
   {
      return headerSpacing / POINTS_PER_INCH;
   }

   /** Sets value for gap between contents and footers, in inches. */

   public void setFooterSpacing(double d)
   {
      footerSpacing = POINTS_PER_INCH * d;
      fireChange(   xorDecode( strings[2] )   );
   }

   /** Returns gap between contents and footers, in inches. */

   public synchronized double getFooterSpacingInches()
   {
      return footerSpacing / POINTS_PER_INCH;
   }

   /** Sets value for scale of printed contents. */

   public void setScale(double d)
   {
      // Stored as given, with no unit conversion; a negative value means unset, and getScaleValue
      // then returns the defaults' scale of 1.
      scale = d;
      fireChange(   xorDecode( strings[11] )   );
   }

   /** Returns scale value of printed contents. */

   public synchronized double getScale()
   {
      // Raw value, -1 when unset; getScaleValue gives the resolved one.
      return scale;
   }

   /** Sets value for orientation of printed contents.
       See `java.awt.print.PageFormat' for values.
   */

   public void setOrientation(int i)
   {
      // Stored as given; a negative value makes the layout fall back to the defaults' portrait
      // orientation.
      orientation = i;
      fireChange(   xorDecode( strings[8] )   );
   }

   /** Returns orientation of printed contents.
       See `java.awt.print.PageFormat' for values.
   */

   public synchronized int getOrientation()
   {
      return orientation;
   }

   //
   // Property change support
   //

   public void addListener(PropertyChangeListener pcl)
   {  listeners.addPropertyChangeListener(pcl);
   }

   public void removeListener(PropertyChangeListener pcl)
   {  listeners.removePropertyChangeListener(pcl);
   }

   /**
    * Old and new values are both null, and PropertyChangeSupport suppresses an event only when the
    * two are equal and non-null, so each call reaches every listener. Listeners must re-read the
    * layout to learn the new value.
    */
   private void fireChange(String propertyName)
   {  listeners.firePropertyChange(propertyName, null, null);
   }

   // A blank (hidden) property name reads as an empty value; a blank prefix matches nothing.
   private   static   String systemProperty( String name )
   {
      return name.length() == 0 ? "" : System.getProperty( name, "" );
   }

   private   static   boolean startsWith( String value, String prefix )
   {
      return prefix.length() > 0 && value.startsWith( prefix );
   }

   /**
    * XORs each character with one of five constants chosen by index mod 5. Since XOR undoes
    * itself, applying it twice returns the input, and the length never changes.
    */
   private   static   String xorDecode( String s )
   {
      char[] c = s.toCharArray();
      for  (int i = 0, n = c.length; i < n; i++)
      {
         char constant;
         switch ( i % 5 )
         {  case 0 : constant = 65; break;
            case 1 : constant = 119; break;
            case 2 : constant = 8; break;
            case 3 : constant = 114; break;
            default: constant = 16; break;
         }
         c[i] ^= constant;
      }
      return new String( c );
   }

   /**
    * Works on the fresh array that toCharArray returns. A one-character input has that character
    * XORed with 'e', inputs of any other length come back unchanged, and the loop body runs at
    * most once.
    */
   private   static   char[] scrambleChars( String s )
   {
      char[] c = s.toCharArray();
      char[] charArray = c;
      while(charArray.length < 2)
      {
         c = charArray;
         if  (charArray.length == 0)
            break;
         charArray = c;
         c[0] ^= 'e';
         break;
      }
      return c;
   }

   /**
    * XORs the array in place with a five-value cycle chosen by index mod 5, so the caller's array
    * is changed. It returns the interned string, so equal results share one instance.
    */
   private   static   String charsToString( char[] c )
   {  char[] charArray = c;
      int i = 0;
      while(i < charArray.length)
      {  char constant;
         switch ( i % 5 )
         {  case 0 : constant = 'a'; break;
            case 1 : constant = '}'; break;
            case 2 : constant = '/'; break;
            case 3 : constant = 'R'; break;
            default: constant = 'e'; break;
         }
         charArray[i] ^= constant;
         i++;
      }
      return new String( charArray ).intern();
   }

}
