// Stand-in for the B4A runtime: Map, on a LinkedHashMap that keeps the order of insertion.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Unlike the B4A Map, this stub has no ContainsKey, GetKeyAt or GetValueAt, so GetDefault is its
 * only way to tell a missing key from one mapped to null.
 */
public class Map extends AbsObjectWrapper<Map.MyMap> {
    public static class MyMap extends LinkedHashMap<Object, Object> {
    }

    public void Initialize() {
        setObject(new MyMap());
    }

    public Object Put(Object key, Object value) {
        return getObject().put(key, value);
    }

    public Object Get(Object key) {
        return getObject().get(key);
    }

    public Object GetDefault(Object key, Object defaultValue) {
        return getObject().containsKey(key) ? getObject().get(key) : defaultValue;
    }

    public Object Remove(Object key) {
        return getObject().remove(key);
    }

    public int getSize() {
        return getObject().size();
    }

    public void Clear() {
        getObject().clear();
    }

    private static BA.IterableList listOf(final ArrayList<Object> items) {
        return new BA.IterableList() {
            @Override
            public int getSize() {
                return items.size();
            }

            @Override
            public Object Get(int index) {
                return items.get(index);
            }
        };
    }

    public BA.IterableList Keys() {
        return listOf(new ArrayList<>(getObject().keySet()));
    }

    public BA.IterableList Values() {
        return listOf(new ArrayList<>(getObject().values()));
    }
}
