package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Between element names and the tokens that stand for them in the events. */
public class Translator {

    private final Map<String, Integer> tokens = new HashMap<String, Integer>();
    private final List<String> names = new ArrayList<String>();

    public int tokenFor(String name) {
        Integer token = tokens.get(name);
        if (token == null) {
            token = names.size();
            tokens.put(name, token);
            names.add(name);
        }
        return token;
    }

    public String nameOf(int token) {
        return names.get(token);
    }
}
