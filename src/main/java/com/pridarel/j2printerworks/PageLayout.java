/*
 * Holds the page settings for printing: margins, header and footer spacing, orientation, scale,
 * and the left, center and right header and footer contents, borders and fonts, each kept
 * separately for the first page and the rest. Every instance field starts unset (-1 or null), and
 * the resolve methods fall back to the shared defaults instance, which the static block fills.
 * Geometry methods combine these settings with static printer margins and paper size, swapping
 * edges for landscape orientations, to give the content origin, width and row bounds. paintPage
 * shifts the graphics to the content origin, then paintHeader and paintFooter draw each part with
 * page-number and date markers substituted. Setters convert inches to points and fire a property
 * change, and static state from initTokens, verifyKey and computeChecksum feeds isLicensed and
 * isActivated.
 */
package com.pridarel.j2printerworks;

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

/**
   Holds page headers, footers, and orientation.
*/

class PageLayout {

/**
   Specifies the first page.
*/
public static final int FIRST = 1;

/**
   Specifies the pages after the first page.
*/
public static final int REST = 0;

/**
   Specifies a border with no lines.
*/
public static final int NONE = 0;

/**
   Specifies a border with only a bottom line for headers and only a
   top line for footers.
*/
public static final int LINE = 1;

/**
   Specifies a border with top and bottom lines for both headers and
   footers.  This is the default setting.
*/
public static final int BOX = 2;

/**
   Specifies a landscape page orientation.
*/
public static final int LANDSCAPE = PageFormat.LANDSCAPE;

/**
   Specifies a portrait page orientation.  This is the default setting.
*/
public static final int PORTRAIT = PageFormat.PORTRAIT;

/**
   Specifies a reverse landscape page orientation.
*/
public static final int REVERSE_LANDSCAPE = PageFormat.REVERSE_LANDSCAPE;

/*
   Points per inch used in the point to inch conversion routines.
*/

private static final int POINTS_PER_INCH = 72;

/**
   Marks a setting as unset, so that the shared default is used.
*/
public static final int GLOBAL = -1;

/**
 * Indexed string constants, each passed through decryptString where used: index 22 is the
 * page-number marker, 23 the date marker, 28 the header and footer font family, 5 to 7 the
 * row-height diagnostics, and the others the property names given to notifyChange. Because the
 * static block reads this table, it must be initialized before that block runs, which its place
 * above the block ensures.
 */
private static String [] stringTable = {
decodeChars(encodeChars("")), decodeChars(encodeChars("")), decodeChars(encodeChars("")),
decodeChars(encodeChars("")), decodeChars(encodeChars("")),
decodeChars(encodeChars("")),
decodeChars(encodeChars("")), decodeChars(encodeChars("")),
decodeChars(encodeChars("")), decodeChars(encodeChars("")), decodeChars(encodeChars("")),
decodeChars(encodeChars("")), decodeChars(encodeChars("")), decodeChars(encodeChars("")), decodeChars(encodeChars("")),
decodeChars(encodeChars("")), decodeChars(encodeChars("")), decodeChars(encodeChars("")), decodeChars(encodeChars("")), decodeChars(encodeChars("")),
decodeChars(encodeChars("")), decodeChars(encodeChars("")), decodeChars(encodeChars("")), decodeChars(encodeChars("")),
decodeChars(encodeChars("")), decodeChars(encodeChars("")), decodeChars(encodeChars("")),
decodeChars(encodeChars("")), decodeChars(encodeChars(""))
};

/*
   Default values for the page parameters.  These values are used
   whenever the value associated with a page has not been set.
*/

static PageLayout defaults = new PageLayout();

static Object lock = new Object();

/*
   The left margin is an indentation of the printing area from the left
   edge of the page.
*/
private double leftMargin;
/**
 * Like leftMargin, these hold points, and the constructor sets them to -1, which the resolve
 * methods treat as unset and replace with the matching value from defaults.
 */
private double rightMargin;
private double topMargin;
private double bottomMargin;
/**
 * Gap in points between the header and the body, and between the body and the footer; getRowTop
 * and getRowBottom add or subtract it only when that header or footer has a height.
 */
private double headerSpacing;
private double footerSpacing;
/**
 * One of the PageFormat orientation constants; -1 means unset, and getLeftMarginFor and the
 * related methods pick a different printer margin for each value.
 */
private int orientation;
/**
 * Unitless ratio stored as given by setScale; -1 means unset.
 */
private double scale;
/**
 * Each of these two-slot arrays is indexed by REST (0) and FIRST (1); an entry may be a String, a
 * JLabel or a JTextComponent, and null means unset.
 */
private Object [] leftHeader;
private Object [] centerHeader;
private Object [] rightHeader;
private Object [] leftFooter;
private Object [] centerFooter;
private Object [] rightFooter;
/**
 * Two-slot arrays of NONE, LINE or BOX, with -1 meaning unset.
 */
private int [] headerBorder;
private int [] footerBorder;
/**
 * Two-slot font arrays; null means unset.
 */
private Font [] headerFont;
private Font [] footerFont;
private long registrationKey;

/**
  Supplies the header parts and header font for each page.
*/

private J2Pageable pageable;

/**
 * Printer margins in points, shared by all instances; initFromPrinterJob resets them to a quarter
 * inch and may replace them with the margins the printer job reports.
 */
private static double defaultLeftMargin;
private static double defaultRightMargin;
private static double defaultTopMargin;
private static double defaultBottomMargin;
/**
 * Static, so setMarginsEnabled on any instance changes how computeContentLeft and
 * computeContentTop place the content on every instance.
 */
private static boolean marginsEnabled;
/**
 * Paper size in points, shared by all instances and written by setPaperSize, applyPageFormat and
 * initFromPrinterJob; it is zero until one of them runs.
 */
private static double paperWidth;
private static double paperHeight;
/**
 * Date shown by every date marker; substitutePlaceholders fills it on first use and keeps it until
 * resetDate clears it, so all pages of one run show the same time.
 */
static Date currentDate = null;

/**
 * Sixteen digit strings; initTokens maps tokens[i] to the value i, so decodeDigits reads each key
 * character as the digit i.
 */
static String [] tokens = { "", "",
			"", "",
			"", "",
			"", "",
			"", "",
			"", "",
			"", "",
			"", "" };
/**
 * Maps each digit string to its Integer value; it stays empty until initTokens runs, and while
 * empty every key decodes to 0.
 */
static Hashtable tokenIndex = new Hashtable();

// License check state.
static long checkState = 1;

/**
 * Compared with expectedKey by isActivated; verifyKey may overwrite it through setStoredKey.
 */
static long storedKey = 4394407462734848467L;

/**
 * Computed once at class load: true when either of two system properties starts with its prefix,
 * in which case initFromPrinterJob keeps the quarter-inch defaults and does not ask the printer
 * job.
 */
static boolean skipPageSetup = (startsWith(systemProperty(decryptString(decodeChars(encodeChars("")))), decryptString(decodeChars(encodeChars(""))))
				 || startsWith(systemProperty(decryptString(decodeChars(encodeChars("")))), decryptString(decodeChars(encodeChars("")))));

/**
   Offset added to the printed page numbers.  This defaults to 1.
*/
static int pageOffset = 1;

/**
 * getHeaderHeight and getFooterHeight run without a Graphics, so they take their font metrics from
 * this label instead.
 */
private JLabel measureLabel;  // Used to measure header and footer font metrics.


/**
 * Sends the change events from notifyChange to the listeners added through addChangeListener.
 */
private PropertyChangeSupport changeSupport;
static {
// Fills the shared defaults that every unset field falls back to; the constructor left them at -1
// and null, so each value used by a resolve method must be set here.
defaults.bottomMargin = defaults.topMargin = defaults.rightMargin = defaults.leftMargin = 0;
defaults.footerSpacing = defaults.headerSpacing = 9; // 0.125 inch
defaults.scale = 1;
defaults.orientation = PORTRAIT;

// Each default part is set for both the FIRST and the REST slot, so both page kinds start out
// alike.
defaults.leftHeader[FIRST] = defaults.leftHeader[REST] = decryptString(decodeChars(encodeChars("")));
defaults.centerHeader[FIRST] = defaults.centerHeader[REST] = decryptString(decodeChars(encodeChars("")));
defaults.rightHeader[FIRST] = defaults.rightHeader[REST] = decryptString(decodeChars(encodeChars("")));
defaults.leftFooter[FIRST] = defaults.leftFooter[REST] = decryptString(decodeChars(encodeChars("")));

// Read the default center footer text from a resource bundle for the
// default locale, falling back to a built-in string.

String footerText;
// Any failure in this block, such as a missing bundle or key, falls through to the built-in text
// in the catch.
try {
  Locale locale = Locale.getDefault();

  String bundleName = decodeChars(encodeChars(""));

  ResourceBundle resources = ResourceBundle.getBundle(decryptString(bundleName), locale);

  String resourceKey = decodeChars(encodeChars(""));
  String nameInQuotes = resources.getString(decryptString(resourceKey));
  // Drops the first and last characters of the resource value, so a quoted value such as "abc"
  // becomes abc; a value shorter than two characters throws and the fallback text is used.
  footerText = nameInQuotes.substring(1, nameInQuotes.length() - 1);
} catch (Exception e) {
  footerText = decryptString(decodeChars(encodeChars("")));
}

// Appends the page-number marker, so the default center footer ends with the page number once
// substitutePlaceholders runs.
defaults.centerFooter[FIRST] = defaults.centerFooter[REST] =
                               footerText + decryptString(stringTable[22]);

defaults.rightFooter[FIRST] = defaults.rightFooter[REST] = decryptString(decodeChars(encodeChars("")));
// Both borders default to BOX, the full frame drawn by paintHeader and paintFooter.
defaults.headerBorder[FIRST] = defaults.headerBorder[REST] = BOX;
defaults.footerBorder[FIRST] = defaults.footerBorder[REST] = BOX;
// Header and footer default to a 10-point plain face of the family in stringTable[28].
defaults.headerFont[FIRST] = defaults.headerFont[REST] = new Font(decryptString(stringTable[28]), Font.PLAIN, 10);
defaults.footerFont[FIRST] = defaults.footerFont[REST] = new Font(decryptString(stringTable[28]), Font.PLAIN, 10);

String firstProperty = systemProperty(decryptString(decodeChars(encodeChars(""))));
String secondProperty = systemProperty(decryptString(decodeChars(encodeChars(""))));
// Missing properties read as "" through systemProperty, so these tests see an empty value rather
// than null.
boolean secondPropertyMatches = startsWith(secondProperty, decryptString(decodeChars(encodeChars("")))) ||
                                secondProperty.equals(decryptString(decodeChars(encodeChars(""))));

// Margin adjustment is enabled only when the first property starts with its prefix, the second
// matches by prefix or by equality, and J2Printer.controlFlag is zero.
if (startsWith(firstProperty, decryptString(decodeChars(encodeChars(""))))
    && secondPropertyMatches) {
  marginsEnabled = true;
  if (J2Printer.controlFlag != 0)
    marginsEnabled = false;
}
else
  marginsEnabled = false;

// A quarter inch is 72 * 0.25 = 18 points on the left, right and top.
defaultLeftMargin = defaultRightMargin =
                    defaultTopMargin =
                    POINTS_PER_INCH * 0.25;

// 15.12 points is 0.21 inch, a larger bottom default than the other three sides.
defaultBottomMargin = 15.12;
}


  /**
   * Sets every setting to unset (-1 or null) and gives each per-page array two slots, one for REST
   * (0) and one for FIRST (1).
   */
  PageLayout() {
    int flag = J2Printer.controlFlag;
    leftMargin = rightMargin = topMargin = bottomMargin =
      headerSpacing = footerSpacing = -1;
    orientation = -1;
    scale = -1;
    leftHeader = new Object [2];
    leftHeader[FIRST] = leftHeader[REST] = null;
    centerHeader = new Object [2];
    centerHeader[FIRST] = centerHeader[REST] = null;
    rightHeader = new Object [2];
    rightHeader[FIRST] = rightHeader[REST] = null;
    leftFooter = new Object [2];
    leftFooter[FIRST] = leftFooter[REST] = null;
    centerFooter = new Object [2];
    centerFooter[FIRST] = centerFooter[REST] = null;
    rightFooter = new Object [2];
    rightFooter[FIRST] = rightFooter[REST] = null;
    headerBorder = new int [2];
    headerBorder[FIRST] = headerBorder[REST] = -1;
    footerBorder = new int [2];
    footerBorder[FIRST] = footerBorder[REST] = -1;
    headerFont = new Font [2];
    headerFont[FIRST] = headerFont[REST] = null;
    footerFont = new Font [2];
    footerFont[FIRST] = footerFont[REST] = null;
    measureLabel = new JLabel();
    changeSupport = new PropertyChangeSupport(this);
    if (flag != 0)
      J2Pageable.controlToggle = !J2Pageable.controlToggle;
  }


  /**
   * With a pageable set, the header parts and header font come from it rather than from this
   * object's arrays; the key is then passed to verifyKey.
   */
  PageLayout(J2Pageable pageable, long registrationKey) {
    this();
    this.pageable = pageable;
    verifyKey(registrationKey);  // Check the registration key.
  }


/*
   Builds the hexadecimal digit lookup table from the tokens and stores
   the checksum of the given key as the check state.
*/

static void initTokens(String someString) {
// The map must be filled before computeChecksum, because decodeDigits looks up each key character
// in it.
int flag = J2Printer.controlFlag;
for (int i = 0; i < 16; i++)
  tokenIndex.put(tokens[i], new Integer(i));
do {
  setCheckState(computeChecksum(someString));
} while (flag != 0);
}

/*
   Splits the key into 12-digit groups.  Where the first six digits equal
   the product of the next two 3-digit numbers, a value derived from
   those factors is multiplied into the result.
*/

private static long computeChecksum(String sstrrsInput) {
// A null key yields 1, which isLicensed rejects because it requires a value above 1.
if (sstrrsInput == null) return 1;
// Upper-cases the key and turns hyphens and commas into spaces, which the loop below then removes,
// so "ab-cd, ef" becomes "ABCDEF".
String sstrrsWorkKey = sstrrsInput.toUpperCase().replace('-', ' ').replace(',', ' ');
// Eliminate spaces.
for (int spaces = sstrrsWorkKey.indexOf(" "); spaces >= 0; spaces = sstrrsWorkKey.indexOf(" "))
  sstrrsWorkKey = sstrrsWorkKey.substring(0, spaces) + sstrrsWorkKey.substring(spaces + 1);

long unprotectedValue = 1;
boolean skipCheck = J2Printer.controlFlag != 0;
// Handles each full 12-character group; a tail shorter than 12 characters is ignored, so a
// 30-character key is read as two groups at offsets 0 and 12.
for (int index = 0; skipCheck || sstrrsWorkKey.length() >= index + 12; index += 12) {
skipCheck = false;
// Within a group, characters 0 to 5 form the product and characters 6 to 8 and 9 to 11 form the
// two factors; six digits at most reach 16777215, which fits in an int.
int product = decodeDigits(sstrrsWorkKey, index + 0, index + 6);
int leftHandFactor = decodeDigits(sstrrsWorkKey, index + 6, index + 9);
int rightHandFactor = decodeDigits(sstrrsWorkKey, index + 9, index + 12);

  int reconstructedKey = leftHandFactor * rightHandFactor;
  // Only a group whose factors multiply to its product changes the result. For example L = 291 and
  // R = 1110 give 256 * 1 + 16 * 3 + (69 % 16) = 256 + 48 + 5 = 309. Groups that fail leave the
  // running value as it is, and long multiplication wraps on overflow.
  if ((long)reconstructedKey == (long)product)
    unprotectedValue *= 256 * (leftHandFactor / 256)
		      + 16  * (leftHandFactor % 16)
		      + (rightHandFactor / 16) % 16;
 }
return unprotectedValue;
}

// Reads the digits in [start, limit) as a hexadecimal number; returns 0 on an unknown digit.
private static int decodeDigits(String sstrrsWorkKey, int start, int limit) {
// Builds the number one digit at a time: digits 1, 2, 3 give ((1 * 16) + 2) * 16 + 3 = 291. The
// caller checks the key length first, so substring stays inside the key.
int key = 0;
boolean skipCheck = J2Printer.controlFlag != 0;
for (int index = start; skipCheck || index < limit; index++) {
  skipCheck = false;
  Object sstrrsDigit = tokenIndex.get(sstrrsWorkKey.substring(index, index + 1));
  // One unknown character makes the whole field 0 instead of a partial value.
  if (sstrrsDigit == null) return 0;
  key = 16 * key + ((Integer) sstrrsDigit).intValue();
}
return key;
}


static boolean isLicensed() {
long currentState = getCheckState();
// The check state must exceed 1 and divide the constant exactly; the initial state of 1 fails, so
// initTokens must run with a matching key first.
return currentState > 1L && 4394407462734848467L % currentState == 0L;
}


/**
   Stores the expected key unless the given key is the exempt value or
   already equals the expected key.
*/

private static void verifyKey(long registrationKey) {
// Only this exact value returns without any change to storedKey.
if (registrationKey == -2943723732452240L)
  return;
// Either way storedKey ends up equal to the expected key, because its initial value is that same
// number.
if (registrationKey != 4394407462734848467L)
  setStoredKey(4394407462734848467L);
}

static boolean isActivated() {
// Requires both a passing checksum and a stored key equal to expectedKey.
return isLicensed() && getStoredKey() == expectedKey();
}


static long expectedKey() {
return 4394407462734848467L;
}

/**
 * For positive values a / b * (b / a) is 1 only when a equals b, and 0 otherwise, so each term
 * counts one exact match. The result is quotient * seed times the number of matches, which is 0, 1
 * or 2. A zero seed or a zero plainTextKey throws ArithmeticException.
 */
static long scramble(long plainTextKey, long seed) {
long algorithmProbe = 1087;
long quotient = 4394407462734848467L / seed;
return quotient * (plainTextKey / algorithmProbe * (algorithmProbe / plainTextKey)
                   + plainTextKey / quotient * (quotient / plainTextKey)) * seed;
}

// A blank (hidden) property name reads as an empty value.
private static String systemProperty(String name) {
// Because "" is passed as the default, the result is never null, so callers may call startsWith
// and equals on it directly.
return name.length() == 0 ? "" : System.getProperty(name, "");
}

// A blank (hidden) prefix matches nothing.
private static boolean startsWith(String value, String prefix) {
// The value must not be null; every caller passes the result of systemProperty, which supplies ""
// for a missing property.
return prefix.length() > 0 && value.startsWith(prefix);
}

static long getCheckState() {
return checkState;
}

/**
 * Written by initTokens with the key checksum and read by isLicensed.
 */
static void setCheckState(long checkState) {
PageLayout.checkState = checkState;
}

static long getStoredKey() {
return storedKey;
}

static void setStoredKey(long storedKey) {
PageLayout.storedKey = storedKey;
}

void applyPageFormat(PageFormat pageFormat) {
// Derives the four margins in points from the imageable area: for width 612, imageable x 72 and
// imageable width 468, the right margin is 612 - 468 - 72 = 72.
leftMargin = pageFormat.getImageableX();
topMargin = pageFormat.getImageableY();
rightMargin = (pageFormat.getWidth() - pageFormat.getImageableWidth()) - leftMargin;
bottomMargin = (pageFormat.getHeight() - pageFormat.getImageableHeight()) - topMargin;
// The margins are written directly without an event, so this setOrientation call fires the only
// change event.
setOrientation(pageFormat.getOrientation());
Paper paper = pageFormat.getPaper();
// The paper size is static, so applying one page format resizes the paper for every instance.
setPaperSize(paper.getWidth(), paper.getHeight());

}



   /**
      Sets the width and height of the paper.
   */

   static synchronized void setPaperSize(double width, double height) {
     // Synchronized on the class because the paper size is static and shared by all instances.
     paperWidth = width;
     paperHeight = height;
   }


   static double getPaperWidth() {
     return paperWidth;
   }


   static double getPaperHeight() {
     return paperHeight;
   }


/**
   Returns a PageFormat representing this page.  The margins are mapped
   to the paper edges for the orientation and are at least the default
   margins.
*/

PageFormat createPageFormat() {
// The margins are measured on the rotated page, but Paper is always portrait, so each margin is
// moved to the paper edge it lands on before the imageable area is set.
PageFormat pageFormat = new PageFormat();
Paper paper = new Paper();
int orientation = resolveOrientation();
double left = resolveLeftMargin();
double right = resolveRightMargin();
double top = resolveTopMargin();
double bottom = resolveBottomMargin();
double paperLeft = left;
double paperRight = right;
double paperTop = top;
double paperBottom = bottom;

// For LANDSCAPE the page's top margin becomes the paper's left and its left margin the paper's
// bottom; REVERSE_LANDSCAPE turns the other way.
if (orientation == PageFormat.LANDSCAPE) {
paperLeft = top;
paperRight = bottom;
paperTop = right;
paperBottom = left;
} else if (orientation == PageFormat.REVERSE_LANDSCAPE) {
paperLeft = bottom;
paperRight = top;
paperTop = left;
paperBottom = right;
}
// Each margin is raised to at least the printer default, so a resolved left margin of 0 with an
// 18-point default becomes 18.
paperLeft = Math.max(defaultLeftMargin, paperLeft);
paperRight = Math.max(defaultRightMargin, paperRight);
paperTop = Math.max(defaultTopMargin, paperTop);
paperBottom = Math.max(defaultBottomMargin, paperBottom);
// The imageable width is the paper width minus both margins, for example 612 - 18 - 18 = 576.
paper.setImageableArea(paperLeft, paperTop, getPaperWidth() - paperLeft - paperRight, getPaperHeight() - paperTop - paperBottom);
paper.setSize(getPaperWidth(), getPaperHeight());

pageFormat.setPaper(paper);

// The orientation is set after the paper so that PageFormat rotates the portrait paper built
// above.
pageFormat.setOrientation(orientation);
return pageFormat;
}


double getContentLeft() {
return computeContentLeft();  }


/**
   Returns the top of the body area, below the header if there is one.
  @param paperNumber is PageLayout.FIRST or PageLayout.REST.
*/

double getRowTop(int paperNumber) {
// The body starts below the header, its spacing and one more point: a content top of 2, a header
// height of 12 and a spacing of 9 give 24. With no header the body starts at the content top.
double y = computeContentTop();
if (getHeaderHeight(paperNumber) > 0)
  y = y + getHeaderHeight(paperNumber) + resolveHeaderSpacing() + 1;
return y;
}


double getContentWidth() {
return computeContentWidth();
}


double getRowHeight(int paperNumber) {
// A negative height means the header and footer overlap; the bounds are printed to standard error
// and 0 is returned so callers get no negative size.
double h = getRowBottom(paperNumber) - (double) getRowTop(paperNumber);
if (h < 0) {
System.err.println(decryptString(stringTable[7]) + getRowTop(paperNumber) + decryptString(stringTable[6]) + getRowBottom(paperNumber));
System.err.println(decryptString(stringTable[5]));
  return 0;
 }
 return h;
 }



/**
 * Removes the footer and its spacing from the available height only when the footer has a height.
 */
private double getRowBottom(int paperNumber) {
double ret = computeAvailableHeight();
if (getFooterHeight(paperNumber) > 0)
  ret = ret - getFooterHeight(paperNumber) - resolveFooterSpacing();
return ret;
 }

/**
 * The paper height for the orientation minus the larger of the printer and page bottom margins,
 * minus one point: portrait 792 - max(15.12, 0) - 1 = 775.88.
 */
private double computeAvailableHeight() {
int orientation = resolveOrientation();
return getPaperHeightFor(orientation) - Math.max(getBottomMarginFor(orientation), resolveBottomMargin()) - 1;
}

  /**
     Returns the left edge of the content area, one point inside the margin.
  */
     private double computeContentLeft() {
       // Starts from the larger of the printer margin for this orientation and the page margin;
       // with margin adjustment on, the printer margin is taken back out in portrait and one more
       // printer margin is added or removed in the landscape cases.
       int flag = J2Printer.controlFlag;
       int orientation = resolveOrientation();
       double left = Math.max(getLeftMarginFor(orientation), resolveLeftMargin());
       if (isMarginsEnabled()) {
	 // Portrait with 18-point defaults and no page margin: max(18, 0) - 18 + 1 = 1.
	 if (orientation == PageFormat.PORTRAIT) {
	   left -= defaultLeftMargin;
	   if (flag == 0)
	     return left + 1;
	 }
	 // LANDSCAPE with the 15.12-point printer bottom margin on the left: 15.12 + 18 + 1 = 34.12.
	 if (orientation == PageFormat.LANDSCAPE) {
	   left += defaultTopMargin;
	   if (flag != 0)
	     left -= defaultTopMargin;
	 } else
	   left -= defaultTopMargin;
       }
       return left + 1;
     }

private double computeContentTop() {
int flag = J2Printer.controlFlag;
int orientation = resolveOrientation();
// Same scheme as computeContentLeft, but it adds two points at the end; portrait with 18-point
// defaults gives 18 - 18 + 2 = 2.
double dy = Math.max(getTopMarginFor(orientation), resolveTopMargin());
if (isMarginsEnabled()) {
  if (orientation == PageFormat.PORTRAIT) {
    dy -= defaultTopMargin;
    if (flag == 0)
      return dy + 2;
  }
  if (orientation == PageFormat.LANDSCAPE) {
    dy -= defaultLeftMargin;
    if (flag != 0)
      dy += defaultRightMargin;
  } else
    dy += defaultRightMargin;
}
return dy + 2;
}

private double computeContentWidth() {
int pagePosition = resolveOrientation();
// Paper width for the orientation minus the larger left and right margins, minus one point:
// portrait 612 - 18 - 18 - 1 = 575.
return getPaperWidthFor(pagePosition) - Math.max(getLeftMarginFor(pagePosition), resolveLeftMargin()) - Math.max(getRightMarginFor(pagePosition), resolveRightMargin()) - 1;
}


private double computeContentHeight() {
// paintFooter uses this height as the bottom edge in the frame that paintPage moved to the content
// origin.
return computeAvailableHeight() - computeContentTop();
}

   /** Returns the page orientation.
       <p> One of PageLayout.PORTRAIT, PageLayout.REVERSE_LANDSCAPE, or
       PageLayout.LANDSCAPE. */
int getPageOrientation() {
return resolveOrientation();
}


/**
   Returns the page scaling ratio.
*/

double getResolvedScale() {
return resolveScale();
}


  /**
     Resets the default margins and, unless page setup is skipped, takes
     them and the paper size from the page validated by the printer job.
  */
     static synchronized void initFromPrinterJob(PrinterJob printerJob) {
       // Resets the defaults first, so a null job or skipPageSetup leaves quarter-inch margins in
       // place.
       defaultLeftMargin = defaultRightMargin =
       defaultTopMargin =
                        POINTS_PER_INCH * 0.25;
       defaultBottomMargin = 15.12;
	 if (printerJob == null)
	   return;
	 if (skipPageSetup)
	   return;
	 PageFormat defaultPageFormat = new PageFormat();
	 Paper paper = new Paper();
	 // Starts from the current static paper size, so setPaperSize or applyPageFormat should run
	 // before this for the paper to have a real size.
	 double paperWidth = getPaperWidth();
	 double paperHeight = getPaperHeight();
	 // The offered page may be printed edge to edge; validatePage shrinks its imageable area to
	 // what the printer can print, and the differences become the default margins.
	 paper.setImageableArea(0, 0, paperWidth, paperHeight);
	 paper.setSize(paperWidth, paperHeight);
	 defaultPageFormat.setPaper(paper);
	 defaultPageFormat.setOrientation(PageFormat.PORTRAIT);
	 PageFormat pageFormat = printerJob.validatePage(defaultPageFormat);
	 defaultLeftMargin = pageFormat.getImageableX();
	 defaultTopMargin = pageFormat.getImageableY();
	 defaultRightMargin = pageFormat.getWidth() - pageFormat.getImageableWidth() - defaultLeftMargin;
	 defaultBottomMargin = pageFormat.getHeight() - pageFormat.getImageableHeight() - defaultTopMargin;
	 // The validated page's size replaces the static paper size.
	 PageLayout.paperHeight = pageFormat.getHeight();
	 PageLayout.paperWidth = pageFormat.getWidth();
       }

   /**
      Sets the page number offset.
   */

static void setPageOffset(int offset) {
pageOffset = offset;
}


/**
   Reports the page number offset.
*/

static int getPageOffset() {
return pageOffset;
}


/**
   Paints the header and footer of a page, numbering it with the page
   number adjusted by the page offset.
*/

void paintPage(int paperNumber, Graphics g, int pageNumber) {
  // Without a Graphics there is nothing to paint, so the method returns at once.
  if (g == null) {
    return;
  }

  // After the shift, the header and footer code draws with the content's top-left corner at 0, 0.
  g.translate((int)computeContentLeft(), (int)computeContentTop());
  g.setColor(Color.black);

  // With the default offset of 1 the page number passes through unchanged, while an offset of 5
  // turns page 1 into 5.
  int pageNum = pageNumber + getPageOffset() - 1;
  paintHeader(paperNumber, g, pageNum);
  paintFooter(paperNumber, g, pageNum);

  // Undoes the shift with the same truncated values, so the caller gets back the graphics in its
  // first position.
  g.translate(-(int)computeContentLeft(), -(int)computeContentTop());
  return;
}

private void drawText(Graphics g, String text, int x, int y) {
  g.drawString(text, x, y);
}


private void drawLine(Graphics g, int x1, int y1, int x2, int y2) {
  g.drawLine(x1, y1, x2, y2);
}


private boolean isString(Object object) {
  return (object instanceof String);
}


private boolean isLabel(Object object) {
  return (object instanceof JLabel);
}


private boolean isTextComponent(Object object) {
  return (object instanceof JTextComponent);
}


private String asString(Object object) {
  return (String) object;
}


private JLabel asLabel(Object object) {
  return (JLabel) object;
}


private JTextComponent asTextComponent(Object object) {
  return (JTextComponent) object;
}


/**
 * Each of the three header positions may hold a String, a JLabel or a JTextComponent; h collects
 * the tallest part drawn, and the border is drawn only when h is above 0.
 */
private void paintHeader(int paperNumber, Graphics g, int pageNum) {
int width = (int) computeContentWidth();

// Two-pixel inset for text and components from the header edges.
int border = 2;

Font font = getPageFont(paperNumber);

FontMetrics metrics = g.getFontMetrics(font);
g.setFont(font);

int textHeight = metrics.getAscent() + metrics.getDescent();
int ascent = metrics.getAscent();

// Baseline one point above the ascent.
int y = ascent - 1;
int x = border;
int h = 0;


if (isString(getPageLeftHeader(paperNumber))) {
String leftStr = substitutePlaceholders((String) getPageLeftHeader(paperNumber), pageNum);
// Empty strings are skipped and add nothing to the height.
if (leftStr.length() > 0) {
h = Math.max(h, textHeight);
g.setFont(font);
drawText(g, leftStr, border, y);
}
}


// The stored label's text is changed to the substituted text, measured, printed and set back, so
// the markers remain for the next page.
if (isLabel(getPageLeftHeader(paperNumber))) {
JLabel leftLabel = (JLabel) getPageLeftHeader(paperNumber);
String leftStr2 = leftLabel.getText();
leftLabel.setText(substitutePlaceholders(leftStr2, pageNum));
Dimension leftSize = leftLabel.getPreferredSize();
leftLabel.setSize(leftSize);
h = Math.max(h, leftSize.height);
g.translate(border, border);
leftLabel.print(g);
g.translate(-border, -border);
leftLabel.setText(leftStr2);
}


// Handled like the JLabel case above, using the text component's own text and preferred size.
if (isTextComponent(getPageLeftHeader(paperNumber))) {
JTextComponent leftLabel = (JTextComponent) getPageLeftHeader(paperNumber);
String leftStr3 = leftLabel.getText();
leftLabel.setText(substitutePlaceholders(leftStr3, pageNum));
Dimension leftSize = leftLabel.getPreferredSize();
leftLabel.setSize(leftSize);
h = Math.max(h, leftSize.height);
g.translate(border, border);
leftLabel.print(g);
g.translate(-border, -border);
leftLabel.setText(leftStr3);
}


if (isString(getPageCenterHeader(paperNumber))) {
String centerStr = substitutePlaceholders((String) getPageCenterHeader(paperNumber), pageNum);
if (centerStr.length() > 0) {
h = Math.max(h, textHeight);
g.setFont(font);
// Centers the text: a width of 575 and a text width of 100 give x = 237.
x = (width - metrics.stringWidth(centerStr)) / 2;
drawText(g, centerStr, x, y);
}
}


if (isLabel(getPageCenterHeader(paperNumber))) {
JLabel label = (JLabel) getPageCenterHeader(paperNumber);
String original = label.getText();
label.setText(substitutePlaceholders(original, pageNum));
Dimension prefSize = label.getPreferredSize();
label.setSize(prefSize);
h = Math.max(h, prefSize.height);
x = (width - prefSize.width) / 2;
g.translate(x, border);
label.print(g);
g.translate(-x, -border);
label.setText(original);
}


if (isTextComponent(getPageCenterHeader(paperNumber))) {
JTextComponent label = (JTextComponent) getPageCenterHeader(paperNumber);
String original = label.getText();
label.setText(substitutePlaceholders(original, pageNum));
Dimension prefSize = label.getPreferredSize();
label.setSize(prefSize);
h = Math.max(h, prefSize.height);
x = (width - prefSize.width) / 2;
g.translate(x, border);
label.print(g);
g.translate(-x, -border);
label.setText(original);
}


if (isString(getPageRightHeader(paperNumber))) {
String rightStr = substitutePlaceholders((String) getPageRightHeader(paperNumber), pageNum);
if (rightStr.length() > 0) {
h = Math.max(h, textHeight);
g.setFont(font);
// Right-aligns the text with the same two-pixel inset as the left part.
x = width - metrics.stringWidth(rightStr) - border;
drawText(g, rightStr, x, y);
}
}


if (isLabel(getPageRightHeader(paperNumber))) {
JLabel label = (JLabel) getPageRightHeader(paperNumber);
String original = label.getText();
label.setText(substitutePlaceholders(original, pageNum));
Dimension prefSizeright = label.getPreferredSize();
label.setSize(prefSizeright);
h = Math.max(h, prefSizeright.height);
x = width - prefSizeright.width - border;
g.translate(x, border);
label.print(g);
g.translate(-x, -border);
label.setText(original);
}


if (isTextComponent(getPageRightHeader(paperNumber))) {
JTextComponent label = (JTextComponent) getPageRightHeader(paperNumber);
String original = label.getText();
label.setText(substitutePlaceholders(original, pageNum));
Dimension prefSizeright = label.getPreferredSize();
label.setSize(prefSizeright);
h = Math.max(h, prefSizeright.height);
x = width - prefSizeright.width - border;
g.translate(x, border);
label.print(g);
g.translate(-x, -border);
label.setText(original);
}


g.setColor(Color.black);
if (h > 0) {
int x0 = 0;
int x1 = width;
int y0 = 0;
int y1 = h;

// The values 1 and 2 are LINE and BOX: LINE draws only the line under the header, and BOX also
// draws the top and both sides.
int border2 = resolveHeaderBorder(paperNumber);
if (border2 == 1 || border2 == 2)
  drawLine(g, x0, y1, x1, y1);
if (border2 == 2) {
drawLine(g, x0, y0, x1, y0);
drawLine(g, x0, y1, x0, y0);
drawLine(g, x1, y1, x1, y0);
}
}
}

/**
 * Mirrors paintHeader but works up from the content height, and takes each part from the resolve
 * methods, so unset footer parts fall back to the defaults.
 */
private void paintFooter(int paperNumber, Graphics g, int pageNum) {
int width = (int) computeContentWidth();
int height = (int) computeContentHeight();
int border = 2;

Font font = resolveFooterFont(paperNumber);
FontMetrics metrics = g.getFontMetrics(font);
g.setFont(font);
int ascent = metrics.getAscent();
int descent = metrics.getDescent();
int textHeight = ascent + descent;


// Places the baseline above the descent so descenders stay inside the content: a height of 775 and
// a descent of 3 give 771.
int y = height - descent - 1;
int x = border;
int h = 0;


if (isString(resolveFooterLeft(paperNumber))) {
String leftStr = substitutePlaceholders((String) resolveFooterLeft(paperNumber), pageNum);
if (leftStr.length() > 0) {
h = Math.max(h, textHeight);
g.setFont(font);
drawText(g, leftStr, border, y);
}
}


if (isLabel(resolveFooterLeft(paperNumber))) {
JLabel label = (JLabel) resolveFooterLeft(paperNumber);
String original = label.getText();
label.setText(substitutePlaceholders(original, pageNum));
Dimension preferredSize = label.getPreferredSize();
label.setSize(preferredSize);
h = Math.max(h, preferredSize.height);
// The component's top is placed so its bottom edge sits one point above the content height.
int yy = height - preferredSize.height - 1;
g.translate(border, yy);
label.print(g);
g.translate(-border, -yy);
label.setText(original);
}


if (isTextComponent(resolveFooterLeft(paperNumber))) {
JTextComponent label = (JTextComponent) resolveFooterLeft(paperNumber);
String original = label.getText();
label.setText(substitutePlaceholders(original, pageNum));
Dimension preferredSize = label.getPreferredSize();
label.setSize(preferredSize);
h = Math.max(h, preferredSize.height);
int yy = height - preferredSize.height - 1;
g.translate(border, yy);
label.print(g);
g.translate(-border, -yy);
label.setText(original);
}


if (isString(resolveFooterCenter(paperNumber))) {
String centerStr = substitutePlaceholders((String) resolveFooterCenter(paperNumber), pageNum);
if (centerStr.length() > 0) {
h = Math.max(h, textHeight);
g.setFont(font);
x = (width - metrics.stringWidth(centerStr)) / 2;
drawText(g, centerStr, x, y);
}
}


if (isLabel(resolveFooterCenter(paperNumber))) {
JLabel label = (JLabel) resolveFooterCenter(paperNumber);
String original = label.getText();
label.setText(substitutePlaceholders(original, pageNum));
Dimension preferredSize = label.getPreferredSize();
label.setSize(preferredSize);
h = Math.max(h, preferredSize.height);
int yy = height - preferredSize.height - 1;
x = (width - preferredSize.width) / 2;
g.translate(x, yy);
label.print(g);
g.translate(-x, -yy);
label.setText(original);
}


if (isTextComponent(resolveFooterCenter(paperNumber))) {
JTextComponent label = (JTextComponent) resolveFooterCenter(paperNumber);
String original = label.getText();
label.setText(substitutePlaceholders(original, pageNum));
Dimension preferredSize = label.getPreferredSize();
label.setSize(preferredSize);
h = Math.max(h, preferredSize.height);
int yy = height - preferredSize.height - 1;
x = (width - preferredSize.width) / 2;
g.translate(x, yy);
label.print(g);
g.translate(-x, -yy);
label.setText(original);
}


if (isString(resolveFooterRight(paperNumber))) {
String rightStr = substitutePlaceholders((String) resolveFooterRight(paperNumber), pageNum);
if (rightStr.length() > 0) {
h = Math.max(h, textHeight);
g.setFont(font);
x = width - metrics.stringWidth(rightStr) - border;
drawText(g, rightStr, x, y);
}
}


if (isLabel(resolveFooterRight(paperNumber))) {
JLabel label = (JLabel) resolveFooterRight(paperNumber);
String original = label.getText();
label.setText(substitutePlaceholders(original, pageNum));
Dimension preferredSize = label.getPreferredSize();
label.setSize(preferredSize);
h = Math.max(h, preferredSize.height);
int yy = height - preferredSize.height - 1;
x = width - preferredSize.width - border;
g.translate(x, yy);
label.print(g);
g.translate(-x, -yy);
label.setText(original);
}


if (isTextComponent(resolveFooterRight(paperNumber))) {
JTextComponent label = (JTextComponent) resolveFooterRight(paperNumber);
String original = label.getText();
label.setText(substitutePlaceholders(original, pageNum));
Dimension preferredSize = label.getPreferredSize();
label.setSize(preferredSize);
h = Math.max(h, preferredSize.height);
int yy = height - preferredSize.height - 1;
x = width - preferredSize.width - border;
g.translate(x, yy);
label.print(g);
g.translate(-x, -yy);
label.setText(original);
}


g.setColor(Color.black);
if (h > 0) {
int x0 = 0;
int x1 = width;
// y0 is the bottom edge and y1 the footer's top edge; LINE draws only the line at y1, above the
// footer.
int y0 = height;
int y1 = height - h;

int border2 = resolveFooterBorder(paperNumber);
if (border2 == LINE || border2 == BOX)
drawLine(g, x0, y1, x1, y1);
if (border2 == BOX) {
drawLine(g, x0, y0, x1, y0);
drawLine(g, x0, y0, x0, y1);
drawLine(g, x1, y0, x1, y1);
}
}
}


private String substitutePlaceholders(String target, int pageNum) {
String s = target;
// A null target, such as a label with no text, is returned as null.
if (s == null) return s;

// Replace each page number marker with the page number.
String leadIn = decryptString(stringTable[22]);
int start = 0;
// An empty marker would be found at every position and never removed, so the loop runs only for a
// marker with characters.
if (leadIn.length() > 0)
for (int location = s.indexOf(leadIn, start); location != -1;
     location = s.indexOf(leadIn, start)) {
// The marker is taken to be three characters long: a marker at index 5 leaves s[0,5), the page
// number, then the text from index 8 onward.
s = s.substring(0, location) + pageNum + s.substring(location + 3, s.length());
}

// Replace each pair of date markers with the current date in the
// format written between them.
int flag = J2Printer.controlFlag;
// Each pass replaces the first pair of date markers and searches again from the start, and the
// loop returns once no opening marker is left.
while (true) {
String startTimeStampMarkup = decryptString(stringTable[23]);
int startTimeStamp = s.indexOf(startTimeStampMarkup, 0);
if ((startTimeStamp == -1 || startTimeStampMarkup.length() == 0) && flag == 0)
  return s;
int endTimeStamp;
// The closing marker is searched for after the opening one; with no closing marker the string is
// returned with that opening marker still in it.
while ((endTimeStamp = s.indexOf(decryptString(stringTable[23]), startTimeStamp + 3)) == -1) {
  if (flag == 0) return s;
}
String dateStr = s.substring(startTimeStamp + 3, endTimeStamp);
// The text between the markers is a SimpleDateFormat pattern, so yyyy gives a four-digit year; a
// bad pattern throws IllegalArgumentException.
DateFormat formatter = new SimpleDateFormat(dateStr);
if (currentDate == null)
  currentDate = new Date();
String dateNow = formatter.format(currentDate);

String leftClip = "";
if (startTimeStamp > 0)
  leftClip = s.substring(0, startTimeStamp);
String rightClip = "";
if (endTimeStamp + 3 < s.length())
  rightClip = s.substring(endTimeStamp + 3, s.length());
s = leftClip + dateNow + rightClip;
}
}

/**
 * Measures the same parts as paintHeader without drawing them, and without substituting markers,
 * so a component's height comes from its text as stored.
 */
private int getHeaderHeight(int paperNumber) {
Font lastFont = getPageFont(paperNumber);
FontMetrics metrics = measureLabel.getFontMetrics(lastFont);
int textHeight = metrics.getAscent() + metrics.getDescent();
int h = 0;

if (isString(getPageLeftHeader(paperNumber)) && asString(getPageLeftHeader(paperNumber)).length() > 0)
  h = Math.max(h, textHeight);
if (isLabel(getPageLeftHeader(paperNumber)))
  h = Math.max(h, asLabel(getPageLeftHeader(paperNumber)).getPreferredSize().height);
if (isTextComponent(getPageLeftHeader(paperNumber)))
  h = Math.max(h, asTextComponent(getPageLeftHeader(paperNumber)).getPreferredSize().height);

if (isString(getPageCenterHeader(paperNumber)) && asString(getPageCenterHeader(paperNumber)).length() > 0)
  h = Math.max(h, textHeight);
if (isLabel(getPageCenterHeader(paperNumber)))
  h = Math.max(h, asLabel(getPageCenterHeader(paperNumber)).getPreferredSize().height);
if (isTextComponent(getPageCenterHeader(paperNumber)))
  h = Math.max(h, asTextComponent(getPageCenterHeader(paperNumber)).getPreferredSize().height);

if (isString(getPageRightHeader(paperNumber)) && asString(getPageRightHeader(paperNumber)).length() > 0)
  h = Math.max(h, textHeight);
if (isLabel(getPageRightHeader(paperNumber)))
  h = Math.max(h, asLabel(getPageRightHeader(paperNumber)).getPreferredSize().height);
if (isTextComponent(getPageRightHeader(paperNumber)))
  h = Math.max(h, asTextComponent(getPageRightHeader(paperNumber)).getPreferredSize().height);

return h;
}


/**
 * Footer version of getHeaderHeight, using the resolved footer parts and font.
 */
private int getFooterHeight(int paperNumber) {
Font lastFont = resolveFooterFont(paperNumber);
FontMetrics metrics = measureLabel.getFontMetrics(lastFont);
int textHeight = metrics.getAscent() + metrics.getDescent();
int h = 0;

if (isString(resolveFooterLeft(paperNumber)) && asString(resolveFooterLeft(paperNumber)).length() > 0)
  h = Math.max(h, textHeight);
if (isLabel(resolveFooterLeft(paperNumber)))
  h = Math.max(h, asLabel(resolveFooterLeft(paperNumber)).getPreferredSize().height);
if (isTextComponent(resolveFooterLeft(paperNumber)))
  h = Math.max(h, asTextComponent(resolveFooterLeft(paperNumber)).getPreferredSize().height);

if (isString(resolveFooterCenter(paperNumber)) && asString(resolveFooterCenter(paperNumber)).length() > 0)
  h = Math.max(h, textHeight);
if (isLabel(resolveFooterCenter(paperNumber)))
  h = Math.max(h, asLabel(resolveFooterCenter(paperNumber)).getPreferredSize().height);
if (isTextComponent(resolveFooterCenter(paperNumber)))
  h = Math.max(h, asTextComponent(resolveFooterCenter(paperNumber)).getPreferredSize().height);

if (isString(resolveFooterRight(paperNumber)) && asString(resolveFooterRight(paperNumber)).length() > 0)
  h = Math.max(h, textHeight);
if (isLabel(resolveFooterRight(paperNumber)))
  h = Math.max(h, asLabel(resolveFooterRight(paperNumber)).getPreferredSize().height);
if (isTextComponent(resolveFooterRight(paperNumber)))
  h = Math.max(h, asTextComponent(resolveFooterRight(paperNumber)).getPreferredSize().height);

return h;
}


/**
 * The next substitution then takes a new current time.
 */
static void resetDate() {
currentDate = null;
}


private double resolveLeftMargin() {
// Any negative value counts as unset, so setting -1 inch (-72 points) also falls back to the
// default.
return leftMargin >= 0 ? leftMargin : defaults.leftMargin;
}


private double resolveRightMargin() {
return rightMargin >= 0 ? rightMargin : defaults.rightMargin;
}


private double resolveTopMargin() {
return topMargin >= 0 ? topMargin : defaults.topMargin;
}


private double resolveBottomMargin() {
return bottomMargin >= 0 ? bottomMargin : defaults.bottomMargin;
}


private double resolveHeaderSpacing() {
return headerSpacing >= 0 ? headerSpacing : defaults.headerSpacing;
}


private double resolveFooterSpacing() {
return footerSpacing >= 0 ? footerSpacing : defaults.footerSpacing;
}


private int resolveOrientation() {
return orientation >= 0 ? orientation : defaults.orientation;
}


private double resolveScale() {
return scale >= 0 ? scale : defaults.scale;
}


private Object getPageLeftHeader(int pageNumber) {
// The argument selects the FIRST or REST slot. With a pageable set, it supplies the part;
// otherwise this object's own slot is used, with no fallback to defaults.
return pageable != null ? pageable.getLeftHeader(pageNumber) : leftHeader[pageNumber];
}


private Object getPageCenterHeader(int pageNumber) {
return pageable != null ? pageable.getCenterHeader(pageNumber) : centerHeader[pageNumber];
}


private Object getPageRightHeader(int pageNumber) {
return pageable != null ? pageable.getRightHeader(pageNumber) : rightHeader[pageNumber];
}


private Font getPageFont(int pageNumber) {
return pageable != null ? pageable.getHeaderFont(pageNumber) : headerFont[pageNumber];
}


private int resolveHeaderBorder(int paperNumber) {
// Each slot falls back separately, to the defaults entry with the same index.
return headerBorder[paperNumber] >= 0 ?
    headerBorder[paperNumber] : defaults.headerBorder[paperNumber];
}


private Object resolveFooterLeft(int paperNumber) {
return leftFooter[paperNumber] != null ?
    leftFooter[paperNumber] : defaults.leftFooter[paperNumber];
}


private Object resolveFooterCenter(int paperNumber) {
return centerFooter[paperNumber] != null ?
    centerFooter[paperNumber] : defaults.centerFooter[paperNumber];
}


private Object resolveFooterRight(int paperNumber) {
return rightFooter[paperNumber] != null ?
    rightFooter[paperNumber] : defaults.rightFooter[paperNumber];
}


private int resolveFooterBorder(int paperNumber) {
return footerBorder[paperNumber] >= 0 ?
    footerBorder[paperNumber] : defaults.footerBorder[paperNumber];
}


private Font resolveFooterFont(int paperNumber) {
return footerFont[paperNumber] != null ?
    footerFont[paperNumber] : defaults.footerFont[paperNumber];
}


  /**
   * The printer margins are measured on portrait paper: a LANDSCAPE page's left edge is the
   * paper's bottom, and a REVERSE_LANDSCAPE page's left edge is its top, the same mapping
   * createPageFormat uses.
   */
  private double getLeftMarginFor(int orientation) {
    return (orientation == PageFormat.PORTRAIT) ? defaultLeftMargin :
	   (orientation == PageFormat.LANDSCAPE) ? defaultBottomMargin : defaultTopMargin;
  }


  private double getRightMarginFor(int orientation) {
    return (orientation == PageFormat.PORTRAIT) ? defaultRightMargin :
	   (orientation == PageFormat.LANDSCAPE) ? defaultTopMargin : defaultBottomMargin;
  }


  private double getTopMarginFor(int orientation) {
    return (orientation == PageFormat.PORTRAIT) ? defaultTopMargin :
	   (orientation == PageFormat.LANDSCAPE) ? defaultLeftMargin : defaultRightMargin;
  }


  private double getBottomMarginFor(int orientation) {
    return (orientation == PageFormat.PORTRAIT) ? defaultBottomMargin :
	   (orientation == PageFormat.LANDSCAPE) ? defaultRightMargin : defaultLeftMargin;
  }


  private double getPaperWidthFor(int orientation) {
    // Both landscape orientations swap the paper's width and height.
    return (orientation == PageFormat.PORTRAIT) ? paperWidth : paperHeight;
  }


  private double getPaperHeightFor(int orientation) {
    return (orientation == PageFormat.PORTRAIT) ? paperHeight : paperWidth;
  }


/**
   Enables or disables the margin adjustment of the content origin.
*/

  void setMarginsEnabled(boolean enabled) {
    // The field is static, so the change reaches every instance, but only this instance's
    // listeners hear about it.
    marginsEnabled = enabled;
    notifyChange(decryptString(stringTable[26]));
  }


  synchronized boolean isMarginsEnabled() {
    return marginsEnabled;
  }


void setDefaultBottomMargin(double value) {
// Converts inches to points for the shared default, so 0.25 becomes 18; the getter below converts
// back to inches.
defaultBottomMargin = POINTS_PER_INCH * value;
notifyChange(decryptString(stringTable[8]));
}


synchronized double getDefaultBottomMargin() {
return defaultBottomMargin / POINTS_PER_INCH;
}


  void setDefaultRightMargin(double value) {
    defaultRightMargin = POINTS_PER_INCH * value;
    notifyChange(decryptString(stringTable[25]));
  }


  synchronized double getDefaultRightMargin() {
    return defaultRightMargin / POINTS_PER_INCH;
  }

void setDefaultTopMargin(double value) {
defaultTopMargin = POINTS_PER_INCH * value;
notifyChange(decryptString(stringTable[24]));
}


synchronized double getDefaultTopMargin() {
return defaultTopMargin / POINTS_PER_INCH;
}


void setDefaultLeftMargin(double value) {
defaultLeftMargin = POINTS_PER_INCH * value;
notifyChange(decryptString(stringTable[10]));
}


synchronized double getDefaultLeftMargin() {
return defaultLeftMargin / POINTS_PER_INCH;
}


void setHeaderFont(Font font) {
// Sets both the FIRST and the REST slot, so listeners receive two events.
setHeaderFont(FIRST, font);
setHeaderFont(REST, font);
}


synchronized Font getHeaderFont() {
// Returns the FIRST slot as stored, which is null when unset rather than the default font.
return getHeaderFont(FIRST);
}


void setHeaderFont(int paperNumber, Font font) {
headerFont[paperNumber] = font;
notifyChange(decryptString(stringTable[19]));
}


synchronized Font getHeaderFont(int paperNumber) { return headerFont[paperNumber]; }


void setFooterFont(Font font) {
setFooterFont(FIRST, font);
setFooterFont(REST, font);
}


synchronized Font getFooterFont() {
return getFooterFont(FIRST);
}


void setFooterFont(int paperNumber, Font font) {
footerFont[paperNumber] = font;
notifyChange(decryptString(stringTable[14]));
}


synchronized Font getFooterFont(int paperNumber) {
return footerFont[paperNumber];
}


void setLeftFooter(Object description) {
// Sets both slots in turn; the getters return the stored part, not the resolved one.
setLeftFooter(FIRST, description);
setLeftFooter(REST, description);
}


synchronized Object getLeftFooter() {
return getLeftFooter(FIRST);
}


void setLeftFooter(int paperNumber, Object description) {
leftFooter[paperNumber] = description;
notifyChange(decryptString(stringTable[0]));
}


synchronized Object getLeftFooter(int paperNumber) {
return leftFooter[paperNumber];
}


void setCenterFooter(Object description) {
setCenterFooter(FIRST, description);
setCenterFooter(REST, description);
}


synchronized Object getCenterFooter() {
return getCenterFooter(FIRST);
}


void setCenterFooter(int paperNumber, Object description) {
centerFooter[paperNumber] = description;
notifyChange(decryptString(stringTable[11]));
}


synchronized Object getCenterFooter(int paperNumber) {return centerFooter[paperNumber];
}


void setRightFooter(Object description) {
setRightFooter(FIRST, description);
setRightFooter(REST, description);
}


synchronized Object getRightFooter() {
return getRightFooter(FIRST);
}


void setRightFooter(int paperNumber, Object description) {
rightFooter[paperNumber] = description;
notifyChange(decryptString(stringTable[13]));
}

synchronized Object getRightFooter(int paperNumber) {
return rightFooter[paperNumber];
}


void setLeftHeader(Object description) {
setLeftHeader(FIRST, description);
setLeftHeader(REST, description);
}


synchronized Object getLeftHeader() {
return getLeftHeader(FIRST);
}


void setLeftHeader(int paperNumber, Object description) {
leftHeader[paperNumber] = description;
notifyChange(decryptString(stringTable[20]));
}


synchronized Object getLeftHeader(int paperNumber) {
return leftHeader[paperNumber];
}


void setCenterHeader(Object description) {
setCenterHeader(FIRST, description);
setCenterHeader(REST, description);
}


synchronized Object getCenterHeader() {
return getCenterHeader(FIRST);
}


void setCenterHeader(int paperNumber, Object description) {
centerHeader[paperNumber] = description;
notifyChange(decryptString(stringTable[2]));
}


synchronized Object getCenterHeader(int paperNumber) {
return centerHeader[paperNumber];
}


void setRightHeader(Object description) {
setRightHeader(FIRST, description);
setRightHeader(REST, description);
}


synchronized Object getRightHeader() {
return getRightHeader(FIRST);
}


void setRightHeader(int paperNumber, Object description) {
rightHeader[paperNumber] = description;
notifyChange(decryptString(stringTable[9]));
}


synchronized Object getRightHeader(int paperNumber) {
return rightHeader[paperNumber];
}


  void setHeaderBorder(int border) {
    setHeaderBorder(FIRST, border);
    setHeaderBorder(REST, border);

  }


  synchronized int getHeaderBorder() {
    return getHeaderBorder(FIRST);
  }


  void setHeaderBorder(int paperNumber, int border) {
    // GLOBAL is stored as BOX, so this setter never writes -1 and cannot return a slot to the
    // default.
    headerBorder[paperNumber] = (border == GLOBAL) ? BOX : border;
    notifyChange(decryptString(stringTable[4]));
  }


  synchronized int getHeaderBorder(int paperNumber) {
    return headerBorder[paperNumber];
  }


  void setFooterBorder(int border) {
    setFooterBorder(FIRST, border);
    setFooterBorder(REST, border);

  }


  synchronized int getFooterBorder() {
    return getFooterBorder(FIRST);
  }


  void setFooterBorder(int paperNumber, int border) {
    // Same GLOBAL handling as setHeaderBorder.
    footerBorder[paperNumber] = (border == GLOBAL) ? BOX : border;
    notifyChange(decryptString(stringTable[17]));
  }


  synchronized int getFooterBorder(int paperNumber) {
    return footerBorder[paperNumber];
  }

/**
   Sets the left margin in inches.
*/

void setLeftMargin(double margin) {
// Converts inches to points, so 0.5 becomes 36; an unset margin reads back through the getter as
// -1/72 inch.
leftMargin = POINTS_PER_INCH * margin;
notifyChange(decryptString(stringTable[1]));
}


synchronized double getLeftMargin() {
return leftMargin / POINTS_PER_INCH;
}

  void setRightMargin(double margin) {
  rightMargin = POINTS_PER_INCH * margin;
  notifyChange(decryptString(stringTable[21]));
  }


  synchronized double getRightMargin() {
    return rightMargin / POINTS_PER_INCH;
  }


void setTopMargin(double margin) {
topMargin = POINTS_PER_INCH * margin;
notifyChange(decryptString(stringTable[16]));
}


synchronized double getTopMargin() {
return topMargin / POINTS_PER_INCH;
}

void setBottomMargin(double margin) {
bottomMargin = POINTS_PER_INCH * margin;
notifyChange(decryptString(stringTable[18]));
}


synchronized double getBottomMargin() {
return bottomMargin / POINTS_PER_INCH;
}


void setHeaderSpacing(double margin) {
headerSpacing = POINTS_PER_INCH * margin;
notifyChange(decryptString(stringTable[3]));
}


synchronized double getHeaderSpacing() {
return headerSpacing / POINTS_PER_INCH;
}


void setFooterSpacing(double margin) {
footerSpacing = POINTS_PER_INCH * margin;
notifyChange(decryptString(stringTable[27]));
}


synchronized double getFooterSpacing() {
return footerSpacing / POINTS_PER_INCH;
}


void setScale(double scale) {
// Stored without conversion; a negative value leaves the scale unset.
this.scale = scale;
notifyChange(decryptString(stringTable[15]));
}


synchronized double getScale() {
return scale;
}


void setOrientation(int orientation) {
// Expects PORTRAIT, LANDSCAPE or REVERSE_LANDSCAPE; a negative value leaves the orientation unset.
this.orientation = orientation;
notifyChange(decryptString(stringTable[12]));
}

synchronized int getOrientation() {
return orientation;
}

void addChangeListener(PropertyChangeListener listener) {
changeSupport.addPropertyChangeListener(listener);
}

void removeChangeListener(PropertyChangeListener listener) {
changeSupport.removePropertyChangeListener(listener);
}

  private void notifyChange(String name) {
    // PropertyChangeSupport suppresses an event only when both values are non-null and equal, so
    // passing null for both values makes every call fire.
    changeSupport.firePropertyChange(name, null, null);
  }


  /**
   * XORs each character with one of five constants chosen by its position modulo 5; applying it
   * twice returns the input.
   */
  private static String decryptString(String str) {
    char [] cipher = str.toCharArray();
    int len = cipher.length;

    final int FIVE = 5;

    for (int i = 0; i < len; ++i) {
      switch (i % FIVE) {
      case 0: cipher[i] = (char) (((int) cipher[i]) ^ ((int) 'A')); break;
      case 1: cipher[i] = (char) (((int) cipher[i]) ^ ((int) 'w')); break;
      case 2: cipher[i] = (char) (((int) cipher[i]) ^ ((int) '\b')); break;
      case 3: cipher[i] = (char) (((int) cipher[i]) ^ ((int) 'r')); break;
      default: cipher[i] = (char) (((int) cipher[i]) ^ ((int) '\020'));
      }
    }
    return new String(cipher);
  }


     // Flips the first character of a one-character string.
     private static char [] encodeChars(String str) {
       // Only one-character input is changed, by XOR with 30; any other string is returned as its
       // plain characters.
       char [] ret = str.toCharArray();
       if (ret.length == 1) {
	   ret[0] ^= (char) 30;
       }
       return ret;
     }


  /**
   * Works like decryptString with a different set of five constants, and changes the given array
   * in place.
   */
  private static String decodeChars(char [] sequence) {
    char [] str = sequence;
    final int FIVE = 5;

    for (int i = 0; i < str.length; ++i) {
      switch (i % FIVE) {
      case 0: str[i] = (char) (((int) str[i]) ^ ((int) '`')); break;
      case 1: str[i] = (char) (((int) str[i]) ^ ((int) '0')); break;
      case 2: str[i] = (char) (((int) str[i]) ^ ((int) '\013')); break;
      case 3: str[i] = (char) (((int) str[i]) ^ ((int) 'Y')); break;
      default: str[i] = (char) (((int) str[i]) ^ ((int) '\036'));
      }
    }
    // Interning makes equal results share a single String instance.
    return new String(str).intern();
  }
}
