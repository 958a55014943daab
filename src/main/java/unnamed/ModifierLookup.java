/*
 * Keeps three static tables keyed by name: a two-way name/code table read from a class-path
 * resource, a table of bit-mask flags, and a table of accepted alternative names. Every string
 * constant is built during class initialization by passing a literal through decodeChars and then
 * decodeString, and the static blocks run in textual order, so the labels and strings[] exist
 * before the flags and aliases are filled. The last static block then calls loadTable, so the
 * resource is read during class initialization. Flag and alias queries upper-case the name first,
 * while lookupCode and lookupName use the name/code tables exactly as given.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

public final class ModifierLookup
{
	/**
	 * Set once by the static block below through the same two-step decoding as every other
	 * literal, and exposed to other classes.
	 */
	public static final String tertiaryLabel;

	static {
		tertiaryLabel = decodeString(decodeChars(""));
	}

    /**
     * Case-sensitive, unlike the flag and alias queries. For example, after a resource line "AB
     * 12", lookupCode("AB") returns 12 and lookupCode("ab") returns -1.
     */
    public static int lookupCode(String name) {
        loadTable();

        Object o = nameToCode.get(name);

        // Values come only from putCode and each wraps a char, so a found result is always in
        // 0..65535; -1 can only mean the name has no entry.
        if ((o != null) && (o instanceof Integer)) {
            return ((Integer) o).intValue();
        }
        return -1;
    }

	public static final String primaryLabel;

	static {
		primaryLabel = decodeString(decodeChars(""));
	}

	public static final String secondaryLabel;

	static {
		secondaryLabel = decodeString(decodeChars(""));
	}

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError with the same message,
     * so callers need no throws clause.
     */
    static Class loadClass(String name) {
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
    }

    /**
     * The first registration of a name wins and later lines with that name are ignored in both
     * tables. Two names sharing a code still both enter codeToName, so the later one wins there:
     * after "AB 5" and "CD 5", lookupName(5) is "CD" while both names look up 5.
     */
    private static void putCode(String name, char code) {
        if (nameToCode.get(name) == null) {
            nameToCode.put(name, new Integer(code));
            ModifierLookup.codeToName.put(new Integer(code), name);
        }
    }

    /**
     * Wraps the single alternative in a one-element array; like putAliases, it replaces rather
     * than extends any earlier entry for the same main name.
     */
    private static void putAlias(String main, String alias) {
		ModifierLookup.putAliases(main, new String[] { alias });
	}

	/**
	 * Hashtable.put overwrites, so every alternative for one main name must be passed in a single
	 * call. The key is stored as given, but hasAlias upper-cases its argument, so a key containing
	 * lower-case letters can never be found.
	 */
	private static void putAliases(String main, String[] accepted) {
		aliases.put(main, accepted);
	}

    /**
     * A second call with the same name replaces the earlier mask instead of combining them. As
     * with aliases, hasFlag upper-cases before looking up, so only upper-case keys are reachable.
     */
    private static void putFlags(String name, int mask) {
		flags.put(name, new Integer(mask));
	}

	/**
	 * putCode stores char codes, so anything above 65535 cannot be present; it returns null
	 * without touching the table. Negative codes are not filtered and simply miss, which also
	 * gives null.
	 */
	public static String lookupName(int code) {
        if (code > 65535) {
			  return null;
        }

        loadTable();

        return (String) ModifierLookup.codeToName.get(new Integer(code));
    }

    /**
     * Filled with ModifierLookup.class on the first load when still null. The last static block
     * already calls loadTable, so that load happens during class initialization, before outside
     * code can assign this field.
     */
    static Class resourceClass;

	/**
	 * Passed to Class.getResourceAsStream, so a name without a leading slash resolves against this
	 * class's package. It is also appended to the load error message.
	 */
	private static final String resourcePath;

    /**
     * Each mask is a distinct bit, except FLAG_PUBLIC_FINAL. hasFlag needs every bit of a mask, so
     * masks combined with | test for all their parts at once.
     */
    private static final int FLAG_PUBLIC  = 1;
    private static final int FLAG_PRIVATE = 1 << 1;
    private static final int FLAG_PROTECTED = 1 << 2;
    private static final int FLAG_STATIC = 1 << 3;
    /**
     * 1 | 16 = 17. Every name given this mask also answers true to isPublic, but a name stored
     * with mask 1 alone fails isPublicFinal because 1 & 17 is 1, not 17.
     */
    private static final int FLAG_PUBLIC_FINAL = FLAG_PUBLIC | (1 << 4);
    private static final int FLAG_FINAL = 1 << 5;
    private static final int FLAG_SYNCHRONIZED = 1 << 6;
    private static final int FLAG_VOLATILE = 1 << 7;
    private static final int FLAG_TRANSIENT = 1 << 8;
    private static final int FLAG_NATIVE = 1 << 9;
    /**
     * 1 << 14 = 16384.
     */
    private static final int FLAG_ENUM = 1 << 14;

    /**
     * These explicit null initializers run in textual order with the static blocks, so any block
     * placed above them that filled a table would have its work wiped. The tables are filled only
     * in the blocks that follow.
     */
    private static Hashtable codeToName = null;
    private static Hashtable nameToCode = null;

    private static Hashtable aliases = null;
    private static Hashtable flags = null;

	public static final String quaternaryLabel;

    /**
     * Exactly 17 slots, all filled by the next block. The flags and aliases blocks and
     * hasModifierFor refer to fixed indices, so reordering these assignments changes which names
     * share which masks.
     */
    private static String[] strings = new String[17];
	static {
		resourcePath = decodeString(decodeChars(""));
		quaternaryLabel = decodeString(decodeChars(""));
		ModifierLookup.strings[0] = decodeString(decodeChars(""));
		ModifierLookup.strings[1] = decodeString(decodeChars(""));
		ModifierLookup.strings[2] = decodeString(decodeChars(""));
		ModifierLookup.strings[3] = decodeString(decodeChars(""));
		ModifierLookup.strings[4] = decodeString(decodeChars(""));
		ModifierLookup.strings[5] = decodeString(decodeChars(""));
		ModifierLookup.strings[6] = decodeString(decodeChars(""));
		ModifierLookup.strings[7] = decodeString(decodeChars(""));
		ModifierLookup.strings[8] = decodeString(decodeChars(""));
		ModifierLookup.strings[9] = decodeString(decodeChars(""));
		ModifierLookup.strings[10] = decodeString(decodeChars(""));
		ModifierLookup.strings[11] = decodeString(decodeChars(""));
		ModifierLookup.strings[12] = decodeString(decodeChars(""));
		ModifierLookup.strings[13] = decodeString(decodeChars(""));
		ModifierLookup.strings[14] = decodeString(decodeChars(""));
		ModifierLookup.strings[15] = decodeString(decodeChars(""));
		ModifierLookup.strings[16] = decodeString(decodeChars(""));
	}

    static {
        // flag masks by name
        flags = new Hashtable();

        // Each call stores one mask under one decoded name. Where two calls produce the same name,
        // the later mask silently replaces the earlier one.
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_SYNCHRONIZED);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_PUBLIC_FINAL);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_PUBLIC_FINAL | ModifierLookup.FLAG_FINAL);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_PUBLIC_FINAL);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_SYNCHRONIZED);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_STATIC);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_PUBLIC_FINAL);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_PUBLIC_FINAL);
        // 2 | 8 | 512 = 522, so this name answers true to isPrivate and isStatic. hasModifierFor
        // checks its NATIVE bit for the native-related modifiers.
        ModifierLookup.putFlags(strings[8], ModifierLookup.FLAG_PRIVATE | ModifierLookup.FLAG_STATIC | ModifierLookup.FLAG_NATIVE);
        ModifierLookup.putFlags(strings[6], ModifierLookup.FLAG_PUBLIC | ModifierLookup.FLAG_STATIC | ModifierLookup.FLAG_VOLATILE);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_SYNCHRONIZED);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_PRIVATE | ModifierLookup.FLAG_SYNCHRONIZED);
        ModifierLookup.putFlags(strings[5], ModifierLookup.FLAG_PUBLIC | ModifierLookup.FLAG_STATIC | ModifierLookup.FLAG_VOLATILE);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_SYNCHRONIZED);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_SYNCHRONIZED);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_PUBLIC_FINAL | ModifierLookup.FLAG_STATIC);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_SYNCHRONIZED);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_SYNCHRONIZED);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_SYNCHRONIZED);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_SYNCHRONIZED);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_SYNCHRONIZED);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_SYNCHRONIZED);
        ModifierLookup.putFlags(strings[7], ModifierLookup.FLAG_PRIVATE | ModifierLookup.FLAG_STATIC);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_PUBLIC_FINAL | ModifierLookup.FLAG_SYNCHRONIZED);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_PRIVATE | ModifierLookup.FLAG_STATIC);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_PUBLIC_FINAL);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_PUBLIC_FINAL);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_PUBLIC_FINAL | ModifierLookup.FLAG_FINAL);
        ModifierLookup.putFlags(strings[13], ModifierLookup.FLAG_PUBLIC | ModifierLookup.FLAG_STATIC | ModifierLookup.FLAG_TRANSIENT);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_PUBLIC_FINAL | ModifierLookup.FLAG_FINAL);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_FINAL);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_PUBLIC_FINAL | ModifierLookup.FLAG_FINAL);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_PRIVATE | ModifierLookup.FLAG_SYNCHRONIZED);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_PRIVATE);
        ModifierLookup.putFlags(strings[16], ModifierLookup.FLAG_PUBLIC | ModifierLookup.FLAG_STATIC | ModifierLookup.FLAG_TRANSIENT);
        ModifierLookup.putFlags("", ModifierLookup.FLAG_STATIC | ModifierLookup.FLAG_SYNCHRONIZED | ModifierLookup.FLAG_TRANSIENT);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_PUBLIC_FINAL);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_PROTECTED | ModifierLookup.FLAG_SYNCHRONIZED);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_FINAL | ModifierLookup.FLAG_PROTECTED);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_FINAL | ModifierLookup.FLAG_PROTECTED);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_PRIVATE);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_FINAL | ModifierLookup.FLAG_PROTECTED);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_PRIVATE | ModifierLookup.FLAG_SYNCHRONIZED);
        ModifierLookup.putFlags(strings[15], ModifierLookup.FLAG_PRIVATE | ModifierLookup.FLAG_STATIC | ModifierLookup.FLAG_NATIVE);
        // 8 | 16384 = 16392. The ENUM bit is read only through hasModifierFor.
        ModifierLookup.putFlags(strings[10], ModifierLookup.FLAG_STATIC | ModifierLookup.FLAG_ENUM);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_PROTECTED);
        ModifierLookup.putFlags(strings[11], ModifierLookup.FLAG_PRIVATE | ModifierLookup.FLAG_STATIC | ModifierLookup.FLAG_NATIVE);
        ModifierLookup.putFlags(strings[12], ModifierLookup.FLAG_STATIC | ModifierLookup.FLAG_ENUM);
        ModifierLookup.putFlags(strings[9], ModifierLookup.FLAG_PRIVATE | ModifierLookup.FLAG_STATIC | ModifierLookup.FLAG_NATIVE);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_FINAL);
        ModifierLookup.putFlags(strings[14], ModifierLookup.FLAG_PRIVATE | ModifierLookup.FLAG_STATIC | ModifierLookup.FLAG_NATIVE);
        ModifierLookup.putFlags(decodeString(decodeChars("")), ModifierLookup.FLAG_PRIVATE | ModifierLookup.FLAG_SYNCHRONIZED);

        // alternative names accepted for a name
        ModifierLookup.aliases = new Hashtable();
        // The main names below go through putAlias or putAliases, which overwrite; a main name
        // repeated here keeps only its last array.
        ModifierLookup.putAlias(decodeString(decodeChars("")), strings[4]);

        ModifierLookup.putAlias(decodeString(decodeChars("")), decodeString(decodeChars("")));
        ModifierLookup.putAlias(decodeString(decodeChars("")), decodeString(decodeChars("")));
        ModifierLookup.putAlias(decodeString(decodeChars("")), decodeString(decodeChars("")));
        ModifierLookup.putAlias(decodeString(decodeChars("")), decodeString(decodeChars("")));
        ModifierLookup.putAlias(decodeString(decodeChars("")), decodeString(decodeChars("")));
        ModifierLookup.putAlias(decodeString(decodeChars("")), decodeString(decodeChars("")));

        // One main name with four accepted alternatives; hasAlias succeeds for any of them,
        // ignoring case.
        ModifierLookup.putAliases(decodeString(decodeChars("")), new String[] { decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")) });
        ModifierLookup.putAlias(decodeString(decodeChars("")), decodeString(decodeChars("")));
        ModifierLookup.putAlias(decodeString(decodeChars("")), decodeString(decodeChars("")));
        ModifierLookup.putAlias(decodeString(decodeChars("")), decodeString(decodeChars("")));
        ModifierLookup.putAlias(decodeString(decodeChars("")), decodeString(decodeChars("")));
        ModifierLookup.putAlias(decodeString(decodeChars("")), decodeString(decodeChars("")));
        ModifierLookup.putAliases(strings[16],new String[] { decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")) });
        ModifierLookup.putAlias(decodeString(decodeChars("")), decodeString(decodeChars("")));
        ModifierLookup.putAliases(decodeString(decodeChars("")), new String[] { decodeString(decodeChars("")), decodeString(decodeChars("")) });

        ModifierLookup.putAlias(decodeString(decodeChars("")), decodeString(decodeChars("")));
        ModifierLookup.putAlias(strings[10], decodeString(decodeChars("")));
        ModifierLookup.putAlias(strings[12], decodeString(decodeChars("")));
        ModifierLookup.putAliases(decodeString(decodeChars("")), new String[] { decodeString(decodeChars("")), decodeString(decodeChars("")) });
        ModifierLookup.putAlias(decodeString(decodeChars("")), decodeString(decodeChars("")));

        // Reads the resource during class initialization. A missing or malformed resource throws a
        // RuntimeException here, which surfaces as ExceptionInInitializerError, and loadTable
        // never retries afterwards.
        ModifierLookup.loadTable();
    }

    /**
     * Only a one-character input changes: its single char is XORed with 0x4 before decodeString
     * applies its own key. For example, 'a' (0x61) becomes 'e' (0x65). Empty arrays, and arrays of
     * two or more chars, pass through untouched.
     */
    private static char[] decodeChars(String cDecoded) {

        char[] chars = cDecoded.toCharArray();

        if (chars.length < 2) {

            if (chars.length == 0) {
                return chars;
            }

            chars[0] ^= 0x4;
        }

        return chars;
    }

    /**
     * XORs each char in place with a key chosen by its position modulo 5. For example, index 7
     * gives 7 % 5 = 2, so key 1. The caller's array is overwritten. Applying the same pass twice
     * restores the input. Interning makes equal results the same String instance.
     */
    private static String decodeString(char[] zval) {

        int limit = zval.length;
        int counter;

        char zkeys;


        for(counter = 0; counter < limit; counter++) {

            switch(counter % 5) {

                case 0 : zkeys = 123; break;
                case 1 : zkeys = 84; break;
                case 2 : zkeys = 1; break;
                case 3 : zkeys = 92; break;
                default: zkeys = 4; break;
            }

            zval[counter] ^= zkeys;
        }

        return new String(zval).intern();
    }

    // reads lines of the form "<name> <code> ..." from the resource, skipping '#' lines
    private static void loadTable() {
        // nameToCode doubles as the loaded marker.
        if (nameToCode == null) {
            InputStream stream = null;

            try {
                // Both tables are assigned before any reading. If the read fails partway, they
                // stay non-null and partly filled, so the guard above stops any later call from
                // loading again.
                ModifierLookup.nameToCode = new Hashtable();
                ModifierLookup.codeToName = new Hashtable();
                // a blank (hidden) resource name names no resource: the table stays empty
                stream = resourcePath.length() == 0 ? new ByteArrayInputStream(new byte[0])
                                                     : ((resourceClass != null) ? resourceClass
                                                       : (resourceClass = ModifierLookup.class))
                                                          .getResourceAsStream(ModifierLookup.resourcePath);
                // getResourceAsStream returns null for a missing resource. The exception thrown
                // here is caught below and rewrapped with the path.
                if (stream == null) {
                    throw new RuntimeException(ModifierLookup.strings[1]);
                }
                // InputStreamReader without a charset decodes with the platform default.
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

                String l = reader.readLine();
                int i, f;
                String t, e;
                while (l != null) {
                    if ((l.length() != 0) && (l.charAt(0) != '#')) {
                        f = l.indexOf(' ');
                        // Requires a name of at least two chars before the first space. For
                        // example, "AB 12 x" gives f = 2 and name "AB". "A 5" (f = 1), " 5" (f =
                        // 0) and a line without a space (f = -1) are skipped.
                        if (f > 1) {
                            e = l.substring(0, f);

                            i = f + 1;

                            // A line ending right after the first space carries no code and is
                            // skipped.
                            if (i < l.length()) {
                                t = l.substring(i);
                                i = t.indexOf(' ');

                                // For "12 x", i = 2 keeps "12". If the code starts with a second
                                // space, i is 0 and the whole rest is kept. parseInt then fails,
                                // and that aborts the entire load.
                                if (i > 0) {
                                    t = t.substring(0, i);
                                }

                                // The char cast keeps the low 16 bits: 65537 is stored as 1 and -1
                                // as 65535.
                                ModifierLookup.putCode(e, (char) Integer.parseInt(t));
                            }
                        }
                    }
                    l = reader.readLine();
                }

                // The finally block closes the stream on the failure paths too. Its own exceptions
                // are swallowed so they cannot replace the load error.
                stream.close();
            } catch (Exception e) {
                // Every failure, including the missing-resource case above, becomes one
                // RuntimeException carrying strings[0], the cause text and the resource path.
                throw new RuntimeException(ModifierLookup.strings[0] + e.toString() + "\n" + ModifierLookup.resourcePath + "\t" + e.toString());
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception exc) {}
                }
            }
        }
    }

    /**
     * main is upper-cased with the default locale for the lookup, and alias is compared ignoring
     * case. An unknown main name gives false, and a null main throws NullPointerException.
     */
    public static boolean hasAlias(String main, String alias) {
        String[] accepted = (String[]) ModifierLookup.aliases.get(main.toUpperCase());

        if (accepted == null) {
            return false;
        }

        for (int i = 0; i < accepted.length; i++) {
            if (accepted[i].equalsIgnoreCase(alias)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Checks the flag that belongs to the given modifier for the given label.
     */
    public static boolean hasModifierFor(String modifierLabel, String modifier) {
        // The modifier picks which bit of the label's mask to test, and the first matching branch
        // wins. This branch alone reports the absence of a bit: it is true when the FINAL bit is
        // not set.
        if (modifier.equalsIgnoreCase(strings[7])) {
            return !ModifierLookup.hasFlag(modifierLabel, ModifierLookup.FLAG_FINAL);
        } else if (modifier.equalsIgnoreCase("")) {
            return ModifierLookup.hasFlag(modifierLabel, ModifierLookup.FLAG_SYNCHRONIZED);
        } else if (modifier.equalsIgnoreCase(strings[5]) || modifier.equalsIgnoreCase(strings[6])) {
            return ModifierLookup.hasFlag(modifierLabel, ModifierLookup.FLAG_VOLATILE);
        } else if (modifier.equalsIgnoreCase(strings[13]) || modifier.equalsIgnoreCase(strings[16])) {
            return ModifierLookup.hasFlag(modifierLabel, ModifierLookup.FLAG_TRANSIENT);
        } else if (modifier.equalsIgnoreCase(strings[9]) || modifier.equalsIgnoreCase(strings[11]) || modifier.equalsIgnoreCase(strings[15]) || modifier.equalsIgnoreCase(strings[14]) || modifier.equalsIgnoreCase(strings[8])) {
            return ModifierLookup.hasFlag(modifierLabel, ModifierLookup.FLAG_NATIVE);
        } else if (modifier.equalsIgnoreCase(strings[12]) || modifier.equalsIgnoreCase(strings[10])) {
            return ModifierLookup.hasFlag(modifierLabel, ModifierLookup.FLAG_ENUM);
        }
        // Any modifier not named above gives false, whatever the label's mask.
        return false;
    }

    /**
     * True only when every bit of mask is set. For example, stored 1 tested against 17 gives 1 &
     * 17 = 1, so false. An unknown name gives false, and a null name throws NullPointerException.
     */
    private static boolean hasFlag(String name, int mask) {
        Integer num = (Integer) ModifierLookup.flags.get(name.toUpperCase());

        if (num == null) {
            return false;
        }
        return ((num.intValue() & mask) == mask);
    }

    public static boolean isPrivate(String name) {
        return ModifierLookup.hasFlag(name, ModifierLookup.FLAG_PRIVATE);
    }

    public static boolean isPublicFinal(String name) {
        return ModifierLookup.hasFlag(name, ModifierLookup.FLAG_PUBLIC_FINAL);
    }

    public static boolean isPublic(String name) {
        return ModifierLookup.hasFlag(name, ModifierLookup.FLAG_PUBLIC);
    }

    public static boolean isStatic(String name) {
        return ModifierLookup.hasFlag(name, ModifierLookup.FLAG_STATIC);
    }

    public static boolean isProtected(String name) {
        return ModifierLookup.hasFlag(name, ModifierLookup.FLAG_PROTECTED);
    }

    /**
     * The result depends only on qualifier, matched ignoring case against strings[4] or
     * strings[3].
     */
    public static boolean isMarkedType(String namePart, String qualifier) {
        return qualifier.equalsIgnoreCase(strings[4]) || qualifier.equalsIgnoreCase(strings[3]);
    }

}
