package unnamed;

import java.util.Locale;

/** Formats the message of an index with its parameters. */
public interface MessageSource {

    String formatMessage(Locale locale, int messageIndex, int lpe, Object[] params);
}
