// Stand-in for the B4A runtime: a spinner of strings; raises <event>_itemclick(position, value) when the user picks one.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Unlike the B4A Spinner, this stub has no GetItem, and SelectedIndex can be set but not read
 * back.
 */
public class SpinnerWrapper extends ViewWrapper<Spinner> {
    private ArrayAdapter<String> adapter;
    /** The position that the code selected, whose selection event is not the user's pick; -1 for none. */
    private int setByCode = -1;

    @Override
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new Spinner(ba.context, Spinner.MODE_DROPDOWN));
        super.innerInitialize(ba, eventName, true);
        adapter = new ArrayAdapter<>(getObject().getContext(), android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        getObject().setAdapter(adapter);
        getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            private boolean first = true;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (first || position == setByCode) {
                    first = false;
                    setByCode = -1;
                    return;
                }
                ba.raiseEvent(getObject(), eventName + "_itemclick", position, adapter.getItem(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private ArrayAdapter<String> adapter() {
        if (adapter == null)
            adapter = (ArrayAdapter<String>) getObject().getAdapter();
        return adapter;
    }

    public void Add(String item) {
        adapter().add(item);
    }

    public void AddAll(List items) {
        for (int i = 0; i < items.getSize(); i++)
            adapter().add(String.valueOf(items.Get(i)));
    }

    public void Clear() {
        adapter().clear();
    }

    public int getSize() {
        return adapter().getCount();
    }

    public void setSelectedIndex(int index) {
        if (index != getObject().getSelectedItemPosition())
            setByCode = index;
        getObject().setSelection(index, false);
    }

    public String getSelectedItem() {
        return String.valueOf(getObject().getSelectedItem());
    }
}
