// Stand-in for the B4A runtime: files in the app's internal dir and its assets.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Properties;

public class File {
    public static final String ASSETS = "AssetsDir";

    public static String getDirAssets() {
        return ASSETS;
    }

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().getAbsolutePath();
    }

    public static InputStream open(String dir, String name) throws IOException {
        if (ASSETS.equals(dir))
            return BA.applicationContext.getAssets().open(name);
        return new FileInputStream(new java.io.File(dir, name));
    }

    public static boolean Exists(String dir, String name) {
        if (ASSETS.equals(dir)) {
            try (InputStream in = open(dir, name)) {
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return new java.io.File(dir, name).exists();
    }

    public static String ReadString(String dir, String name) throws IOException {
        try (InputStream in = open(dir, name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; )
                out.write(buf, 0, n);
            return out.toString("UTF-8");
        }
    }

    public static void WriteString(String dir, String name, String text) throws IOException {
        try (OutputStream out = new FileOutputStream(new java.io.File(dir, name))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One item a line. */
    public static List ReadList(String dir, String name) throws IOException {
        List l = new List();
        l.setObject(new ArrayList<Object>());
        String text = ReadString(dir, name);
        for (String line : text.split("\r?\n", -1))
            l.Add(line);
        if (l.getSize() > 0 && text.endsWith("\n"))
            l.RemoveAt(l.getSize() - 1);
        else if (text.isEmpty())
            l.Clear();
        return l;
    }

    public static void WriteList(String dir, String name, List list) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getSize(); i++)
            sb.append(list.Get(i)).append('\n');
        WriteString(dir, name, sb.toString());
    }

    /** A properties file of keys and values. */
    public static Map ReadMap(String dir, String name) throws IOException {
        Properties p = new Properties();
        try (InputStream in = open(dir, name)) {
            p.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        }
        Map m = new Map();
        m.Initialize();
        for (String k : p.stringPropertyNames())
            m.Put(k, p.getProperty(k));
        return m;
    }

    public static void WriteMap(String dir, String name, Map map) throws IOException {
        Properties p = new Properties();
        for (java.util.Map.Entry<Object, Object> e : map.getObject().entrySet())
            p.setProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        try (java.io.Writer w = new java.io.OutputStreamWriter(new FileOutputStream(new java.io.File(dir, name)),
                StandardCharsets.UTF_8)) {
            p.store(w, null);
        }
    }
}
