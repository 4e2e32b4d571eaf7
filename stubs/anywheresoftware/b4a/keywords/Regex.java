// Stand-in for the B4A runtime: regular expressions on java.util.regex.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.regex.Pattern;

public class Regex {
    public static String[] Split(String pattern, String text) {
        String[] parts = Pattern.compile(pattern).split(text, -1);
        if (parts.length > 0 && parts[parts.length - 1].isEmpty()) {
            int n = parts.length;
            while (n > 0 && parts[n - 1].isEmpty())
                n--;
            return java.util.Arrays.copyOf(parts, n);
        }
        return parts;
    }

    public static String Replace(String pattern, String text, String template) {
        return Pattern.compile(pattern).matcher(text).replaceAll(template);
    }

    public static MatcherWrapper Matcher(String pattern, String text) {
        MatcherWrapper m = new MatcherWrapper();
        m.setObject(Pattern.compile(pattern).matcher(text));
        return m;
    }

    public static class MatcherWrapper extends AbsObjectWrapper<java.util.regex.Matcher> {
        public boolean Find() {
            return getObject().find();
        }

        public String getMatch() {
            return getObject().group();
        }
    }
}
