/*
 * Feeds an expandable list from the activity's customerGroups. Each group is a title row showing
 * its key, and each child is a customer row with a gender icon, the name and an add button. Counts
 * and items are read live from customerGroups, so the adapter keeps no copy and shows whatever the
 * activity currently holds there. Only the first child draws a top border and only the last child
 * a full-width bottom border, so each group reads as one boxed block.
 */
package com.garbera.myinsurecrm.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbera.myinsurecrm.R;
import com.garbera.myinsurecrm.model.Customer;
import com.garbera.myinsurecrm.util.CommonUtils;

class ContactsExpandableAdapter extends BaseExpandableListAdapter {
    final ContactsActivity activity;
    private Context context;

    public ContactsExpandableAdapter(ContactsActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Rows are inflated through context, so this constructor must be used before any row is drawn;
     * the one-argument form leaves context unset.
     */
    public ContactsExpandableAdapter(ContactsActivity activity, Context context) {
        this(activity);
        this.context = context;
    }

    @Override
    public Object getChild(int groupItemPosition, int childItemPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupItemPosition, int childItemPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupItemPosition, int childItemPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        // A recycled row keeps the border visibility and margins of the position it last showed,
        // which is why both branches below set them on every bind.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.contacts_item, null);

        View topBordor = convertView.findViewById(R.id.topBordor);
        if (childItemPosition == 0)
            topBordor.setVisibility(View.VISIBLE);
        else
            topBordor.setVisibility(View.INVISIBLE);
        View bottomBordor = convertView.findViewById(R.id.bottomBordor);
        // The last child gets zero side margins, so its bottom border spans the row. Other
        // children get a 12dp inset on each side, converted to pixels for the screen's density.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) bottomBordor.getLayoutParams();
        if (isLastChild) {
            marginLayoutParams.leftMargin = 0;
            marginLayoutParams.rightMargin = 0;
        } else {
            marginLayoutParams.leftMargin = CommonUtils.dpToPx(context, 12.0F);
            marginLayoutParams.rightMargin = CommonUtils.dpToPx(context, 12.0F);
        }
        bottomBordor.setLayoutParams(marginLayoutParams);

        ((ImageView) convertView.findViewById(R.id.contactHead)).setImageResource(((Customer) activity.customerGroups.getItem(groupItemPosition, childItemPosition)).getSex() == 2 ? R.drawable.ico_female_small : R.drawable.ico_male_small);
        ((TextView) convertView.findViewById(R.id.contactName)).setText(((Customer) activity.customerGroups.getItem(groupItemPosition, childItemPosition)).getName());
        // A new listener is made on each bind with this row's group and child positions, so a
        // recycled view never acts on the customer it showed before.
        convertView.findViewById(R.id.contactAddButton).setOnClickListener(new ContactImportClickListener(this, groupItemPosition, childItemPosition));

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupItemPosition) {
        return activity.customerGroups.getGroup(groupItemPosition).size();
    }

    @Override
    public Object getGroup(int groupItemPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return activity.customerGroups.groupCount();
    }

    @Override
    public long getGroupId(int groupItemPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupItemPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.customerlist_item_grouptitle, null);
        }

        ((TextView) convertView.findViewById(R.id.groupTitle)).setText((CharSequence) activity.customerGroups.keyAt(groupItemPosition));

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupItemPosition, int childItemPosition) {
        return false;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

}
