// Stand-in for org.json's XML, written from this project's callers only (Android's own org.json has no XML).
// toJSONObject turns simple XML into JSON: each element becomes a key of its parent, its attributes become keys
// of its object, repeated elements become a JSONArray, and text becomes the value (or "content" beside
// attributes or child elements). Values stay strings. Comments, <?...?> and <!...> are skipped.
package org.json;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XML {

    private static final Pattern ATTRIBUTE = Pattern.compile("([^\\s=]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)')");

    public static JSONObject toJSONObject(String string) throws JSONException {
        JSONObject object = new JSONObject();
        parse(string, new int[]{0}, object, null);
        return object;
    }

    /** Reads the content of element {@code name} (the whole text when null) into {@code object}, to its end tag. */
    private static void parse(String s, int[] at, JSONObject object, String name) throws JSONException {
        StringBuilder text = new StringBuilder();
        while (true) {
            int lt = s.indexOf('<', at[0]);
            text.append(s, at[0], lt < 0 ? s.length() : lt);
            if (lt < 0) {
                if (name != null) {
                    throw new JSONException("Unclosed tag " + name);
                }
                break;
            }
            if (s.startsWith("<!--", lt)) {
                at[0] = end(s, "-->", lt);
            } else if (s.startsWith("<![CDATA[", lt)) {
                at[0] = end(s, "]]>", lt);
                text.append(s, lt + 9, at[0] - 3);
            } else if (s.startsWith("<?", lt) || s.startsWith("<!", lt)) {
                at[0] = end(s, ">", lt);
            } else if (s.startsWith("</", lt)) {
                at[0] = end(s, ">", lt);
                String tag = s.substring(lt + 2, at[0] - 1).trim();
                if (!tag.equals(name)) {
                    throw new JSONException("Mismatched close tag " + tag);
                }
                break;
            } else {
                at[0] = end(s, ">", lt);
                String tag = s.substring(lt + 1, at[0] - 1).trim();
                boolean empty = tag.endsWith("/");
                if (empty) {
                    tag = tag.substring(0, tag.length() - 1);
                }
                String[] parts = tag.split("\\s+", 2);
                JSONObject child = new JSONObject();
                if (parts.length > 1) {
                    Matcher m = ATTRIBUTE.matcher(parts[1]);
                    while (m.find()) {
                        child.put(m.group(1), unescape(m.group(3) != null ? m.group(3) : m.group(4)));
                    }
                }
                if (!empty) {
                    parse(s, at, child, parts[0]);
                }
                Object value = child;
                if (child.length() == 1 && child.has("content")) {
                    value = child.get("content");
                } else if (child.length() == 0) {
                    value = "";
                }
                object.accumulate(parts[0], value);
            }
        }
        String content = unescape(text.toString().trim());
        if (content.length() > 0) {
            object.accumulate("content", content);
        }
    }

    private static int end(String s, String end, int from) throws JSONException {
        int i = s.indexOf(end, from);
        if (i < 0) {
            throw new JSONException("Unclosed " + s.substring(from, Math.min(s.length(), from + 10)));
        }
        return i + end.length();
    }

    private static String unescape(String s) {
        Matcher m = Pattern.compile("&(#x[0-9a-fA-F]+|#[0-9]+|amp|lt|gt|quot|apos);").matcher(s);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String e = m.group(1);
            String c = e.equals("amp") ? "&" : e.equals("lt") ? "<" : e.equals("gt") ? ">" : e.equals("quot") ? "\""
                    : e.equals("apos") ? "'" : new String(Character.toChars(e.startsWith("#x")
                    ? Integer.parseInt(e.substring(2), 16) : Integer.parseInt(e.substring(1))));
            m.appendReplacement(out, Matcher.quoteReplacement(c));
        }
        m.appendTail(out);
        return out.toString();
    }
}
