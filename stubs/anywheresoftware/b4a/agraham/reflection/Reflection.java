// Stand-in for the Reflection B4A library: calls a method of the target with one argument of a named type.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Method;

public class Reflection {
    public Object Target;

    private static Class<?> typeOf(String name) throws ClassNotFoundException {
        // Only java.lang.boolean maps to a primitive here; the Reflection library also takes the
        // other primitive names, such as java.lang.int, and converts the argument to them.
        return name.equals("java.lang.boolean") ? boolean.class : Class.forName(name);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object valueOf(Class<?> type, String value) {
        if (type == boolean.class) return Boolean.parseBoolean(value);
        if (type.isEnum()) return Enum.valueOf((Class<Enum>) type, value);
        return value;
    }

    public Object RunMethod2(String method, String arg, String type) throws Exception {
        Class<?> t = typeOf(type);
        Method m = Target.getClass().getMethod(method, t);
        return m.invoke(Target, valueOf(t, arg));
    }
}
