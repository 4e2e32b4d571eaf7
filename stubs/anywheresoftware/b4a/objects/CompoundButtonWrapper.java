// Stand-in for the B4A runtime: check boxes and radio buttons (grouped by parent); raise <event>_checkedchange(checked).
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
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

    public void setChecked(boolean checked) {
        getObject().setChecked(checked);
    }

    public static class RadioButtonWrapper extends CompoundButtonWrapper<RadioButton> {
        @Override
        public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
            if (!keepOldObject)
                setObject(new RadioButton(ba.context));
            super.innerInitialize(ba, eventName, true);
            final boolean raise = ba.subExists(eventName + "_checkedchange");
            // the radio buttons of one parent are a group: checking one first unchecks the others
            getObject().setOnCheckedChangeListener((b, checked) -> {
                ViewGroup parent = (ViewGroup) b.getParent();
                for (int i = 0; checked && parent != null && i < parent.getChildCount(); i++)
                    if (parent.getChildAt(i) != b && parent.getChildAt(i) instanceof RadioButton)
                        ((RadioButton) parent.getChildAt(i)).setChecked(false);
                if (raise)
                    ba.raiseEvent(b, eventName + "_checkedchange", checked);
            });
        }
    }
}
