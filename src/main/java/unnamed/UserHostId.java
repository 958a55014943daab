/*
 * Holds a user and host pair. combine joins them as host, separator, user, and parse splits such
 * text back into a pair at the first separator. The no-argument constructor fills both fields from
 * SystemInfo and shortens them.
 */
package unnamed;

public class UserHostId {
  public String user = "";

  public String host = "";
  private static final String separator = decodeString("".toCharArray());
  private static String parseError = decodeString("".toCharArray());

public String describe() {
    return combine();
  }

  public String combine() {
    return new StringBuffer().append(host).append(separator).append(user).toString();
  }

  public static UserHostId parse(String s) {
    if (s == null) {
      // A null input gives a null result rather than an exception.
      return null;
    }
    // Splitting at the first occurrence keeps a user part that contains the separator intact in
    // the parsed pair.
    int i = s.indexOf(separator);
    if (i == -1) {
      throw new IllegalArgumentException(new StringBuffer().append(parseError).append(s).toString());
    }
    String host = s.substring(0, i);
    String user = s.substring(i + separator.length(), s.length());
    return new UserHostId(user, host);
  }

  /**
   * The user is cut to at most 29 characters and the host to 40. For example, a 50-character host
   * keeps its first 40. Null or empty values are kept as they are.
   */
  public UserHostId() {
    user = SystemInfo.getUser();
    if (user != null && user.length() > 0) {
      user = user.substring(0, Math.min(29, user.length()));
    }
    host = SystemInfo.getHost();
    if (host != null && host.length() > 0) {
      host = host.substring(0, Math.min(40, host.length()));
    }
  }

  public UserHostId(String user, String host) {
    this.user = user;
    this.host = host;
  }

  // Undoes the string obfuscation: XOR with a repeating five-value key.
  private static String decodeString(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      // The same position-modulo-5 scheme is used with this class's own five values.
      chars[i] ^= switch (i % 5) {
        case 0 -> 55;
        case 1 -> 24;
        case 2 -> 95;
        case 3 -> 126;
        default -> 16;
      };
    }
    return new String(chars).intern();
  }
}
