// Stand-in for the B4A runtime: an edit text; raises TextChanged(old, new), EnterPressed and FocusChanged.
package anywheresoftware.b4a.objects;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

public class EditTextWrapper extends TextViewWrapper<EditText> {
    @Override
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        if (!keepOldObject) {
            setObject(new EditText(ba.context));
            getObject().setSingleLine(true);
        }
        super.innerInitialize(ba, eventName, true);
        final EditText et = getObject();
        if (ba.subExists(eventName + "_textchanged"))
            et.addTextChangedListener(new TextWatcher() {
                private String old = "";

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    old = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    ba.raiseEvent(et, eventName + "_textchanged", old, s.toString());
                }
            });
        if (ba.subExists(eventName + "_enterpressed"))
            et.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_NULL && event != null && event.getAction() != KeyEvent.ACTION_DOWN)
                    return true;
                ba.raiseEvent(et, eventName + "_enterpressed");
                return true;
            });
        if (ba.subExists(eventName + "_focuschanged"))
            et.setOnFocusChangeListener((v, hasFocus) -> ba.raiseEvent(et, eventName + "_focuschanged", hasFocus));
    }

    public void setSelectionStart(int position) {
        getObject().setSelection(position);
    }
}
