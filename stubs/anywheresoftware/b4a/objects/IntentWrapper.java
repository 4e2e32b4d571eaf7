// Stand-in for the B4A runtime: an Intent.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * Unlike the B4A Intent, this stub has no PutExtra, so extras can be read but not added.
 */
public class IntentWrapper extends AbsObjectWrapper<Intent> {
    public void Initialize(String action, String uri) {
        setObject(uri.length() > 0 ? new Intent(action, Uri.parse(uri)) : new Intent(action));
    }

    public String getAction() {
        String a = getObject().getAction();
        return a == null ? "" : a;
    }

    public boolean HasExtra(String name) {
        return getObject().hasExtra(name);
    }

    public Object GetExtra(String name) {
        return getObject().getExtras() == null ? null : getObject().getExtras().get(name);
    }

    public void SetComponent(String component) {
        getObject().setComponent(android.content.ComponentName.unflattenFromString(component));
    }
}
