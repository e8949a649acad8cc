/*
 * Builds the rows of the customer visit timeline from activity.visits, a list of groups that each
 * hold visit items with a VisitLog. A group row shows the date part of its first visit's time. A
 * child row shows the time part, the stage labels, the main point and an optional next visit time.
 * Counts are always read live from the activity, and each view that is built is returned wrapped
 * with a flag that tells whether it was recycled. There is only one group type and one child type.
 */
package com.garbera.myinsurecrm.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbera.myinsurecrm.R;
import com.garbera.myinsurecrm.model.VisitLog;
import com.garbera.myinsurecrm.util.CommonUtils;

/**
 * 回访日志列表适配器
 *
 */
class CustomerVisitListAdapter extends com.allen.expandablelistview.a_2{

	//<editor-fold desc="Declaration ..."  defaultstate="collapsed" >

	private Context context;

	//</editor-fold>

	//<editor-fold desc="Definition ..."  defaultstate="collapsed" >
	public CustomerVisitListAdapter(CustomerVisitActivity activity){
		// The one-argument constructor leaves context null, and context is what rows are inflated
		// with, so rows can only be built after the two-argument constructor has run.
		super();
		// activity is final and is set before anything else runs, so every count and every row
		// reads from this activity's visits.
		this.activity = activity;
	}

	public CustomerVisitListAdapter(CustomerVisitActivity activity, Context c){
		this(activity);
		context = c;
	}

	final CustomerVisitActivity activity;

	@Override
    public com.baoyz.swipemenulistview.b a(
    int groupPosition, int childPosition, boolean isLastChild, View convertView,
    ViewGroup parent) {
        // Records whether the list handed back an existing row; the flag travels with the row in
        // the returned object.
        boolean reused;
        if (convertView == null){
			LayoutInflater mInflater = LayoutInflater.from(context);
            // The row is inflated with a null parent, so the XML layout attributes on the row's
            // root are not applied. Child views such as bottomBordor keep their own attributes.
            convertView = mInflater.inflate(R.layout.visitlist_item, null);
            reused = false;
        } else {
            reused = true;
        }

        //top 点睛线
        View topBor = convertView.findViewById(R.id.topBordor);
        // Only the first child of a group shows the top line. INVISIBLE keeps its space, so every
        // row keeps the same height.
        if(childPosition == 0){
        	topBor.setVisibility(View.VISIBLE);
        }else{
        	topBor.setVisibility(View.INVISIBLE);
        }

        //bottom 点睛线
        View bottomBor = convertView.findViewById(R.id.bottomBordor);
        // The cast needs bottomBordor's parent to give it margin-capable params; otherwise a
        // ClassCastException is thrown.
        ViewGroup.MarginLayoutParams bmp = (ViewGroup.MarginLayoutParams)bottomBor.getLayoutParams();
        // The last child's bottom line spans the full width. Other children are inset 12dp on each
        // side, so a group ends with one unbroken line.
        if(isLastChild){
        	bmp.leftMargin = 0;
        	bmp.rightMargin = 0;
        }else{
        	bmp.leftMargin = CommonUtils.dpToPx(context, 12);
        	bmp.rightMargin = CommonUtils.dpToPx(context,12);
        }
        // The params are set back so that a reused row also picks up the margin change.
        bottomBor.setLayoutParams(bmp);

        // visits holds one List of VisitLogItem per group. visitTime must contain a space, because
        // the row shows the part after it and the group title shows the part before it.
        VisitLog vl = activity.visits.get(groupPosition).get(childPosition).visitLog;
        // customNameView is hidden on every bind, so a recycled row never shows a name again.
        // visitTime is split on single spaces, so a value with two spaces shows only the piece
        // between them.
        convertView.findViewById(R.id.customNameView).setVisibility(View.GONE);//群回访，客户去掉
        ((TextView)convertView.findViewById(R.id.visitTime)).setText(vl.getVisitTime().split(" ")[1]);
        ((TextView)convertView.findViewById(R.id.stageView)).setText(vl.getStageLabels());
        ((TextView)convertView.findViewById(R.id.mainPointView)).setText(vl.getMainPoint());

        //下次回访
		View nextTimeItem = convertView.findViewById(R.id.nextTimeItem);
		TextView nextTimeView = (TextView)convertView.findViewById(R.id.nextTimeView);
        // A null or empty next time hides the whole item, so a reused row never keeps an older
        // value.
        if(vl.getNextTime() != null && !vl.getNextTime().isEmpty()){
        	nextTimeItem.setVisibility(View.VISIBLE);
        	nextTimeView.setText(vl.getNextTime());
        }else{
        	nextTimeItem.setVisibility(View.GONE);
        }

        return new com.baoyz.swipemenulistview.b(convertView, reused);
    }

    @Override
    public com.baoyz.swipemenulistview.b a(
    int groupPosition,boolean isExpanded, View convertView,
    ViewGroup parent) {
        boolean reused;
        if (convertView == null){
			LayoutInflater mInflater = LayoutInflater.from(context);
            // Group rows inflate their own title layout, and groupTitle is the only view filled in
            // it.
            convertView = mInflater.inflate(R.layout.visitlist_item_grouptitle, null);
            reused = false;
        } else {
            reused = true;
        }

        // The title is the date part of the group's first visit, so every group needs at least one
        // child.
        String date = activity.visits.get(groupPosition).get(0).visitLog.getVisitTime().split(" ")[0];
        ((TextView)convertView.findViewById(R.id.groupTitle)).setText(date);

        return new com.baoyz.swipemenulistview.b(convertView, reused);
	}

	//</editor-fold>

	//<editor-fold desc="Interfaces/abstraction ..."  defaultstate="collapsed" >
	@Override
	public boolean a(int groupPosition){
		return false;
	}
	@Override
	public boolean a(int groupPosition,int childPosition){
		return true;
	}
	@Override
	public Object getChild(int groupPosition,int childPosition){
		return null;
	}
	@Override
	public long getChildId(int groupPosition,int childPosition){
		return 0;
	}
	@Override
	public int getChildType(int groupPosition,int childPosition){
		return 0;
	}
	@Override
	public int getChildTypeCount(){
		// With one child type and one group type, any recycled child view can be reused at any
		// child position. That is why getView sets or resets every field of the row on each bind.
		return 1;
	}
	@Override
	public int getChildrenCount(int groupPosition){
		// Counts are read from activity.visits on each call, so the adapter follows whatever that
		// list holds when it is notified.
		return activity.visits.get(groupPosition).size();
	}
	@Override
	public Object getGroup(int groupPosition){
		return null;
	}
	@Override
	public int getGroupCount(){
		// An empty visits list gives zero groups, so no row is built and no first visit is ever
		// read.
		return activity.visits.size();
	}
	@Override
	public long getGroupId(int groupPosition){
		return 0;
	}
	@Override
	public int getGroupType(int groupPosition){
		return 0;
	}
	@Override
	public int getGroupTypeCount(){
		return 1;
	}
	@Override
	public boolean hasStableIds(){
		// Every id is 0 and ids are reported as not stable, so the list can track rows only by
		// position.
		return false;
	}
	@Override
	public boolean isChildSelectable(int groupPosition,int childPosition){
		// Every child reports itself selectable, so a tap on any visit row reaches the list's
		// child click handling.
		return true;
	}
	//</editor-fold>
}
