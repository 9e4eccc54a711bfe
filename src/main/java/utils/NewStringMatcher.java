package utils;

/**
 * Matches list entries against an index section.
 */
public class NewStringMatcher {

    /**
     * True when value starts with keyword, ignoring case; "anna" matches "A".
     */
    public static boolean match(String value, String keyword) {
        return value.toLowerCase().startsWith(keyword.toLowerCase());
    }
}
