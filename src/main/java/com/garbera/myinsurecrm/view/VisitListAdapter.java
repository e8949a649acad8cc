/*
 * Builds the grouped visit list from fragment.visits, a list of groups whose entries each hold a
 * title and a VisitLog. Group rows show the date part of the first entry's visit time. Child rows
 * show the title, the time part, the stage labels, the main point and, when present, the next
 * planned time. Counts come straight from the nested lists, and getChild and getGroup return null,
 * so rows always read fragment.visits by position.
 */
package com.garbera.myinsurecrm.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allen.expandablelistview.a_2;
import com.baoyz.swipemenulistview.b;
import com.garbera.myinsurecrm.R;
import com.garbera.myinsurecrm.model.VisitLog;
import com.garbera.myinsurecrm.util.CommonUtils;

class VisitListAdapter extends a_2 {

    final FragmentVisit fragment;

    /**
     * Set only by the two-argument constructor; the row methods need it to inflate layouts and to
     * convert dp to pixels.
     */
    private Context context;

    public VisitListAdapter(FragmentVisit fragmentVisit) {
        fragment = fragmentVisit;
    }

    public VisitListAdapter(FragmentVisit fragmentVisit, Context c) {
        this(fragmentVisit);
        context = c;
    }

    @Override
    public int getChildTypeCount() {
        return 1;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public b a(
            int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        // The flag starts as reused and is cleared only when a new layout is inflated; it is
        // returned together with the view.
        boolean bReused = true;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.visitlist_item, null);
            bReused = false;
        }

        View v = view.findViewById(R.id.topBordor);
        // Only the first row in a group shows its top border.
        if (childPosition == 0) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.INVISIBLE);
        }
        v = view.findViewById(R.id.bottomBordor);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
        // The last row gets a full-width bottom border, while other rows are inset 12dp per side.
        // Both branches run so a recycled view never keeps old margins.
        if (isLastChild) {
            lp.leftMargin = 0;
            lp.rightMargin = 0;
        } else {
            lp.leftMargin = CommonUtils.dpToPx(context, 12.0F);
            lp.rightMargin = CommonUtils.dpToPx(context, 12.0F);
        }
        v.setLayoutParams(lp);

        String title = fragment.visits.get(groupPosition).get(childPosition).title;
        VisitLog vl = fragment.visits.get(groupPosition).get(childPosition).visitLog;

        TextView tv = (TextView)view.findViewById(R.id.customNameView);
        tv.setText(title);

        tv = (TextView)view.findViewById(R.id.visitTime);
        // The visit time is split on spaces and element 1 is shown, so the value must contain a
        // second space-separated part: "D T" shows "T".
        tv.setText(vl.getVisitTime().split(" ")[1]);

        tv = (TextView)view.findViewById(R.id.stageView);
        tv.setText(vl.getStageLabels());

        tv = (TextView)view.findViewById(R.id.mainPointView);
        tv.setText(vl.getMainPoint());

        View nextTimeItem = view.findViewById(R.id.nextTimeItem);
        TextView nextTimeView = (TextView)view.findViewById(R.id.nextTimeView);
        // The next-time row is GONE when the value is null or empty, so it takes no space. Both
        // branches set visibility because views are recycled.
        if (vl.getNextTime() != null && !vl.getNextTime().isEmpty()) {
            nextTimeItem.setVisibility(View.VISIBLE);
            nextTimeView.setText(vl.getNextTime());
        } else {
            nextTimeItem.setVisibility(View.GONE);
        }

        return new b(view, bReused);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Null because rows read entries straight from fragment.visits; ids are all 0 and declared
        // unstable.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of that group's inner list.
        return fragment.visits.get(groupPosition).size();
    }

    @Override
    public int getGroupTypeCount() {
        return 1;
    }

    @Override
    public int getGroupType(int groupPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public int getGroupCount() {
        // The group count is the number of inner lists in fragment.visits.
        return fragment.visits.size();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Gets a View that displays the given group, titled with the date of its first visit.
     *
     * @param groupPosition the position of the group for which the View is
     *            returned
     * @param isExpanded  whether the group is expanded or collapsed
     * @param view the old view to reuse if possible. You should check that this view
     *            is non-null and of an appropriate type before using. If it is not possible to convert
     *            this view to display the correct data, this method can create a new view.
     * @param parent the parent that this view will eventually be attached to
     */
    @Override
    public b a(
            int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        boolean bReused = true;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.visitlist_item_grouptitle, null);
            bReused = false;
        }

        TextView tv = (TextView)view.findViewById(R.id.groupTitle);
        // Element 0 of the split is the date part, so "D T" shows "D". Every group must hold at
        // least one entry, or get(0) throws.
        tv.setText(fragment.visits.get(groupPosition).get(0).visitLog.getVisitTime().split(" ")[0]);

        return new b(view, bReused);
    }

    @Override
    public boolean a(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean a(int groupPosition) {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
