/*
 * Checks ModifierLookup, StringLookup and three resource bundles against keys they do not hold:
 * unknown names give -1, null or false. The blank key is present in each table. The bundles are
 * loaded by class name through ResourceBundle.getBundle, which finds a ResourceBundle subclass
 * with that name on the class path.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

class LookupsAndBundlesTest {

    @Test
    void modifierLookupAnswersForUnknownNames() {
        assertEquals(-1, ModifierLookup.lookupCode("volatile"));
        assertNull(ModifierLookup.lookupName(70000), "past the character range");
        assertNull(ModifierLookup.lookupName(65));
        assertFalse(ModifierLookup.hasAlias("public", "pub"));
        assertFalse(ModifierLookup.isPublic("unknown"));
        assertFalse(ModifierLookup.isStatic("unknown"));
        assertFalse(ModifierLookup.isProtected("unknown"));
        assertFalse(ModifierLookup.isPublicFinal("unknown"));
        assertFalse(ModifierLookup.hasModifierFor("unknown", "something"));
        assertTrue(ModifierLookup.hasModifierFor("unknown", ""), "the blank modifier asks for no final flag");
        assertFalse(ModifierLookup.isMarkedType("Type", "qualifier"));
    }

    @Test
    void theBlankNameHoldsTheLastFlagsSetForIt() {
        // The blank name is present in the modifier table as private but not static, so a lookup
        // of "" sees stored flags rather than the answers unknown names get.
        assertTrue(ModifierLookup.isPrivate(""));
        assertFalse(ModifierLookup.isStatic(""));
    }

    @Test
    void stringLookupsAnswerNullForUnknownKeys() {
        assertNull(StringLookup.lookupPrimary("unknown"));
        assertNull(StringLookup.lookupSecondary("unknown"));
        assertEquals("", StringLookup.lookupPrimary(""));
        assertEquals("", StringLookup.lookupSecondary(""));
    }

    @Test
    void bundlesLoadByTheirClassNames() {
        for (String name : new String[] {"unnamed.MessageBundle", "unnamed.ResourceStrings", "unnamed.StringResourceBundle"}) {
            ResourceBundle bundle = ResourceBundle.getBundle(name);
            assertEquals(name, bundle.getClass().getName());
            assertEquals("", bundle.getString(""));
        }
    }
}
