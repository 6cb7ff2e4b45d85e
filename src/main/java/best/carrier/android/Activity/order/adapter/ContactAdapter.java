/*
 * Shows a list of contacts, one row each, from a layout inflated once per row and reused through a
 * ViewHolder kept in the view tag. setContacts replaces the whole list and notifies the view, and
 * bindItem then decides for each row which of the description and the name to show.
 */
package best.carrier.android.Activity.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import best.carrier.android.Activity.order.data.Contact;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends BaseAdapter {
    private ArrayList<Contact> contacts = new ArrayList<Contact>();

    private LayoutInflater inflater;

    static class ViewHolder {
        TextView descText;
        TextView nameText;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public ContactAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return getContact(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * There is no bounds check: a position outside 0 to getCount()-1 throws from ArrayList.get.
     */
    public Contact getContact(int position) {
        return contacts.get(position);
    }

    /**
     * The elements are copied into the adapter's own list, so later changes to the argument list
     * do not reach the rows until setContacts is called again.
     */
    public void setContacts(List<Contact> contacts) {
        this.contacts.clear();
        this.contacts.addAll(contacts);
        notifyDataSetChanged();
    }


    private void bindItem(ViewHolder holder, int index) {
        Contact contact = getContact(index);

        // Contacts without a phone show neither a description nor a name.
        if (!TextUtils.isEmpty(contact.phone)) {
            // The '联系客服' entry is shown without the trailing '：' that every other description
            // gets.
            if ("联系客服".equals(contact.des)) {
                holder.descText.setText(contact.des);
            } else {
                holder.descText.setText(contact.des + "：");
            }
            holder.descText.setVisibility(View.VISIBLE);

            // A contact with a phone but no name shows only its description line.
            if (!TextUtils.isEmpty(contact.name)) {
                holder.nameText.setText(contact.name);
                holder.nameText.setVisibility(View.VISIBLE);
            } else {
                holder.nameText.setVisibility(View.GONE);
            }
        } else {
            holder.descText.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.GONE);
        }

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(2130903125, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        bindItem(holder, position);
        return convertView;
    }

}
