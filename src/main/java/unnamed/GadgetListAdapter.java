/*
 * Supplies list rows for a gadget list. setGadgets replaces the held copy of the gadgets, and
 * getView fills each row with the gadget's username and attaches whatever activate listener is set
 * at that moment. Item ids are simply positions.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.softproduct.mylbw.api.impl.dto.GadgetNameAndMac;

import de.welralia.lookup.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of an account's gadgets: each gadget's name with its activate button, whose taps go to
 * the activate click listener.
 */
public class GadgetListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Holds its own copy, so later changes to the list passed to setGadgets do not reach the
     * adapter.
     */
    private final List<GadgetNameAndMac> gadgets = new ArrayList<>();
    private View.OnClickListener activateClickListener;

    public GadgetListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setGadgets(List<GadgetNameAndMac> gadgets) {
        this.gadgets.clear();
        this.gadgets.addAll(gadgets);
    }

    public void setActivateClickListener(View.OnClickListener activateClickListener) {
        this.activateClickListener = activateClickListener;
    }

    @Override
    public int getCount() {
        return gadgets.size();
    }

    @Override
    public Object getItem(int position) {
        return gadgets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so a gadget's id shifts when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given, which is why the text and listener below are
        // set every time, overwriting what the row showed before.
        View row = convertView != null ? convertView : inflater.inflate(R.layout.gadget_item, parent, false);
        ((TextView) row.findViewById(R.id.gadget_name)).setText(gadgets.get(position).getUsername());
        // Every row's button gets the same listener, and nothing here tags the button with its
        // position.
        row.findViewById(R.id.gadget_activate).setOnClickListener(activateClickListener);
        return row;
    }
}
