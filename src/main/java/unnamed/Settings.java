package unnamed;

/**
 * The licence data that StringConstants and JarVerifier read. It is hidden
 * data like the rest of the hidden strings: blank, with no key and no certificate.
 */
public class Settings {

    public static final String licenseText = "";

    public static final String userName = "";

    public static final String certificateFooter = "";
}
