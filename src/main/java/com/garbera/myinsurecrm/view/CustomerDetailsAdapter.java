/*
 * Feeds an ExpandableListView with one customer's details in three fixed groups: basic,
 * communication and service info. Child rows come from the customer's getInfoEntry maps, counted
 * by getFilledCount. Each row shows either the entry's text or, for the four score labels, a score
 * image. Each group header is inflated with a button whose listener opens that group's editor
 * activity with the customer, using request codes 2, 3 and 4.
 */
package com.garbera.myinsurecrm.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbera.myinsurecrm.R;
import com.garbera.myinsurecrm.util.CommonUtils;

class CustomerDetailsAdapter extends BaseExpandableListAdapter {
    /**
     * Supplies the customer read by every row, and the resources used to recognise score labels.
     */
    final CustomerDetailsActivity detailsActivity;
    /**
     * Serves as the context for inflation and dp conversion, and as the activity the header
     * listeners launch from; only the two-argument constructor sets it.
     */
    Activity activity;

    public CustomerDetailsAdapter(CustomerDetailsActivity detailsActivity) {
        this.detailsActivity = detailsActivity;
    }

    public CustomerDetailsAdapter(CustomerDetailsActivity detailsActivity, Context context) {
        this(detailsActivity);
        // The cast throws ClassCastException unless context is an Activity.
        this.activity = ((Activity) context);
    }

    /**
     * Child and group objects and ids are never looked up; rows read the customer directly, and
     * hasStableIds stays false to match the constant ids.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0L;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled row keeps its old borders, texts and image until the steps below reset them.
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(this.activity);
            convertView = layoutInflater.inflate(R.layout.customer_details_item, null);
        }

        View borderView = convertView.findViewById(R.id.topBordor);
        // Only the first child draws a top border. INVISIBLE, unlike GONE, keeps
        // the row height unchanged.
        if (childPosition == 0) {
            borderView.setVisibility(View.VISIBLE);
        } else {
            borderView.setVisibility(View.INVISIBLE);
        }
        borderView = convertView.findViewById(R.id.bottomBordor);
        // The last child's bottom border runs edge to edge, closing the group; inner rows are
        // inset 12dp on each side, converted to pixels.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) borderView.getLayoutParams();
        if (isLastChild) {
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
        } else {
            layoutParams.leftMargin = CommonUtils.dpToPx(this.activity, 12.0F);
            layoutParams.rightMargin = CommonUtils.dpToPx(this.activity, 12.0F);
        }
        borderView.setLayoutParams(layoutParams);
        TextView itemNameView = (TextView) convertView.findViewById(R.id.itemName);
        TextView itemContextView = (TextView) convertView.findViewById(R.id.itemContext);
        ImageView itemImageView = (ImageView) convertView.findViewById(R.id.itemImage);
        // With no entry at this position, the row keeps whatever name and content it last held.
        if (detailsActivity.customer.getInfoEntry(groupPosition, childPosition) != null) {
            // Each entry is a map: its first key is the label shown, and the value under that key
            // is the content.
            String key = detailsActivity.customer.getInfoEntry(groupPosition, childPosition).entrySet().iterator().next().getKey();
            itemNameView.setText(key);
            // Labels other than the four score strings show their value as text and hide the
            // image.
            if (!(key.equals(this.detailsActivity.getResources().getString(R.string.buy_score))
                    || key.equals(this.detailsActivity.getResources().getString(R.string.accept_score))
                    || key.equals(this.detailsActivity.getResources().getString(R.string.intent_score))
                    || key.equals(this.detailsActivity.getResources().getString(R.string.family_score)))) {
                itemImageView.setVisibility(View.INVISIBLE);
                itemContextView.setVisibility(View.VISIBLE);
                itemContextView.setText(detailsActivity.customer.getInfoEntry(groupPosition, childPosition).get(key));
            } else {
                // Score values must parse as integers, or parseInt throws NumberFormatException.
                itemImageView.setVisibility(View.VISIBLE);
                itemContextView.setVisibility(View.INVISIBLE);
                itemContextView.setText("");
                // score n shows score_n; score_1 to score_5 are consecutive drawable resources
                itemImageView.setImageResource(Integer.parseInt(detailsActivity.customer.getInfoEntry(groupPosition, childPosition).get(key)) + R.drawable.score_1 - 1);
            }

        }

        return convertView;
    }

    /**
     * Rows per group equal the customer's filled-entry count, so an empty group shows only its
     * header.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return this.detailsActivity.customer.getFilledCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    /**
     * Fixed at three to match the three branches of getGroupView: position 0 is basic, 1 is
     * communication and 2 is service.
     */
    @Override
    public int getGroupCount() {
        return 3;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0L;
    }



    /**
     * convertView is ignored and a new header is inflated on each call, so each header gets a
     * fresh listener bound to this adapter.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(this.activity);
        convertView = layoutInflater.inflate(R.layout.customer_details_item_grouptitle, null);
        TextView titleNameView = (TextView) convertView.findViewById(R.id.titleName);
        Button titleButton = (Button) convertView.findViewById(R.id.titleButton);
        if (groupPosition == 0) {
            titleNameView.setText("基本信息");
            titleButton.setOnClickListener(new CustomerBasicInfoClickListener(this));
        } else if (groupPosition == 1) {
            titleNameView.setText("通讯信息");
            titleButton.setOnClickListener(new CustomerCommunicationInfoClickListener(this));
        } else if (groupPosition == 2) {
            titleNameView.setText("服务信息");
            titleButton.setOnClickListener(new CustomerServiceInfoClickListener(this));
        }

        // The header's bottom border shows only when the group has no children, closing the box;
        // otherwise the first child's top border follows it.
        View borderView = convertView.findViewById(R.id.bottomBordor);
        if (getChildrenCount(groupPosition) ==0) {
            borderView.setVisibility(View.VISIBLE);
        }else {
            borderView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }



    /**
     * Returns false because every id returned is 0.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Child taps are not handled; the header buttons open the editors.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
