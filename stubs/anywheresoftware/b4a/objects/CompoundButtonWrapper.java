// Stand-in for the B4A runtime: check boxes and radio buttons; raise <event>_checkedchange(checked).
package anywheresoftware.b4a.objects;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import anywheresoftware.b4a.BA;

public class CompoundButtonWrapper<T extends CompoundButton> extends TextViewWrapper<T> {
    @Override
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, true);
        if (ba.subExists(eventName + "_checkedchange"))
            getObject().setOnCheckedChangeListener((b, checked) -> ba.raiseEvent(b, eventName + "_checkedchange", checked));
    }

    public boolean getChecked() {
        return getObject().isChecked();
    }

    public void setChecked(boolean checked) {
        getObject().setChecked(checked);
    }

    public static class RadioButtonWrapper extends CompoundButtonWrapper<RadioButton> {
        @Override
        public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
            if (!keepOldObject)
                setObject(new RadioButton(ba.context));
            super.innerInitialize(ba, eventName, true);
        }
    }
}
