/*
 * Feeds a spinner with the items of one PaperList, showing each item's display title in both the
 * closed view and the drop-down. The count, the items and the titles are all read from the
 * PaperList on every call, not from ArrayAdapter's stored list.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.kp.epaperpdf.bean.ServerEpaperListBean;

public class ServerItemAdapter extends ArrayAdapter<ServerEpaperListBean.Item> {

    private ServerEpaperListBean.PaperList ref;
    private Context context;

    public ServerItemAdapter(Context c, int tvrId, ServerEpaperListBean.PaperList list) {
        super(c, tvrId, list.getItems());
        this.context = c;
        this.ref = list;
    }

    @Override
    public int getCount() {
        // Reads the size from the PaperList on each call instead of from the list passed to super.
        return ref.getItems().size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused. The TextView cast holds because the root of this
        // platform layout is a text view.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }

        ((TextView) convertView).setText(ref.getItems().get(position).getDisplayTitle());
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed spinner view uses simple_list_item_1, whose root is also a TextView.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }

        ((TextView) convertView).setText(ref.getItems().get(position).getDisplayTitle());
        return convertView;
    }

    @Override
    public ServerEpaperListBean.Item getItem(int position) {
        return ref.getItems().get(position);
    }

}
