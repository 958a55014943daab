package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** The user name and host name of this machine. */
public class SystemInfo {

    public static String getUser() {
        return System.getProperty("user.name");
    }

    public static String getHost() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException exception) {
            return "localhost";
        }
    }
}
