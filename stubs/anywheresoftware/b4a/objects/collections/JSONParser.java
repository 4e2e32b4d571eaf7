// Stand-in for the B4A runtime: JSON to Map and List and back, on org.json.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Unlike the B4A JSONParser, this stub has no NextValue, so the text must be an object or an array
 * at its top level.
 */
public class JSONParser {
    private String text;

    public void Initialize(String text) {
        this.text = text;
    }

    public Map NextObject() throws JSONException {
        Map m = new Map();
        m.setObject((Map.MyMap) toB4A(new JSONTokener(text).nextValue()));
        return m;
    }

    public List NextArray() throws JSONException {
        List l = new List();
        l.setObject(toList(new JSONArray(new JSONTokener(text))));
        return l;
    }

    private static ArrayList<Object> toList(JSONArray a) throws JSONException {
        ArrayList<Object> l = new ArrayList<>();
        for (int i = 0; i < a.length(); i++)
            l.add(toB4A(a.get(i)));
        return l;
    }

    static Object toB4A(Object o) throws JSONException {
        if (o instanceof JSONObject) {
            JSONObject j = (JSONObject) o;
            Map.MyMap m = new Map.MyMap();
            for (Iterator<String> it = j.keys(); it.hasNext(); ) {
                String k = it.next();
                m.put(k, toB4A(j.get(k)));
            }
            return m;
        }
        if (o instanceof JSONArray)
            return toList((JSONArray) o);
        if (o == JSONObject.NULL)
            return null;
        return o;
    }

    public static class JSONGenerator {
        private Object root;

        public void Initialize(Map map) {
            root = map.getObject();
        }

        public void Initialize2(List list) {
            root = list.getObject();
        }

        private static Object toJson(Object o) throws JSONException {
            if (o instanceof java.util.Map) {
                JSONObject j = new JSONObject();
                for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) o).entrySet())
                    j.put(String.valueOf(e.getKey()), toJson(e.getValue()));
                return j;
            }
            if (o instanceof java.util.List) {
                JSONArray a = new JSONArray();
                for (Object item : (java.util.List<?>) o)
                    a.put(toJson(item));
                return a;
            }
            if (o instanceof anywheresoftware.b4a.AbsObjectWrapper)
                return toJson(((anywheresoftware.b4a.AbsObjectWrapper<?>) o).getObject());
            return o == null ? JSONObject.NULL : o;
        }

        @Override
        public String toString() {
            return ToString();
        }

        /**
         * Only compact output: this stub has no ToPrettyString(Indent), which the B4A
         * JSONGenerator offers.
         */
        public String ToString() {
            try {
                return toJson(root).toString();
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
