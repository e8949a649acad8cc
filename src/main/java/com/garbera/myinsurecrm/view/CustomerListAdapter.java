/*
 * Builds the grouped customer list. Each group has a title row showing the group key and child
 * rows showing one customer's avatar, name, level and stage. Every count, title and item is read
 * live from fragment.customers by position, because getChild and getGroup return null. Each row
 * view is returned wrapped together with a flag telling whether the convert view was reused.
 */
package com.garbera.myinsurecrm.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbera.myinsurecrm.R;
import com.garbera.myinsurecrm.model.Customer;
import com.garbera.myinsurecrm.util.CommonUtils;

/**
 * 客户列表适配器
 *
 */
class CustomerListAdapter extends com.allen.expandablelistview.a_2 {
	//<editor-fold desc="Declaration ..."  defaultstate="collapsed" >
	private Context context;

	//</editor-fold>

	//<editor-fold desc="Definition ..."  defaultstate="collapsed" >
	public CustomerListAdapter(FragmentCustomer fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * Only this constructor sets context, which the row methods need for inflating layouts and
	 * converting dp to pixels.
	 */
	public CustomerListAdapter(FragmentCustomer fragment, Context c) {
		this(fragment);
		context = c;
	}

	final FragmentCustomer fragment;

	/**
	 * Builds one customer row, inflating a new layout only when there is no view to recycle, and
	 * records which case happened in reused.
	 */
	@Override
	public com.baoyz.swipemenulistview.b a(
			int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		boolean reused;
		if (null == convertView) {
			LayoutInflater mInflater = LayoutInflater.from(context);
			convertView = mInflater.inflate(R.layout.customerlist_item, null);
			reused = false;
		} else {
			reused = true;
		}

		//top 点睛线
		View topBorder = convertView.findViewById(R.id.topBordor);
		// Only the first child in a group shows the top border line.
		if (0 == childPosition) {
			topBorder.setVisibility(View.VISIBLE);
		} else {
			topBorder.setVisibility(View.INVISIBLE);
		}

		//bottom 点睛线
		View bottomBorder = convertView.findViewById(R.id.bottomBordor);
		ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) bottomBorder.getLayoutParams();
		// The last child's bottom border spans the full width, while other rows are inset 12dp on
		// each side. Both branches set the margins because a recycled view keeps whatever margins
		// it had before.
		if (isLastChild) {
			marginParams.leftMargin = 0;
			marginParams.rightMargin = 0;
		} else {
			marginParams.leftMargin = CommonUtils.dpToPx(context, 12);
			marginParams.rightMargin = CommonUtils.dpToPx(context, 12);
		}
		bottomBorder.setLayoutParams(marginParams);

		//加载头像
		ImageView customHead = (ImageView) convertView.findViewById(R.id.customHead);
		int headRes = R.drawable.ico_male_small;
		// A sex value of 2 picks the female icon; any other value keeps the male icon.
		if (((Customer) fragment.customers.getItem(groupPosition, childPosition)).getSex() == 2) {
			headRes = R.drawable.ico_female_small;
		}
		customHead.setImageResource(headRes);
		//姓名
		((TextView) convertView.findViewById(R.id.customName)).setText(((Customer) fragment.customers.getItem(groupPosition, childPosition)).getName());
		((TextView) convertView.findViewById(R.id.customLevel)).setText(((Customer) fragment.customers.getItem(groupPosition, childPosition)).getLevelLabel());
		((TextView) convertView.findViewById(R.id.customProgress)).setText(((Customer) fragment.customers.getItem(groupPosition, childPosition)).getStageLabel());

		return new com.baoyz.swipemenulistview.b(convertView, reused);
	}

	/**
	 * Builds a group title row whose text is that group's key from fragment.customers; the key is
	 * cast to CharSequence, so keys must be text.
	 */
	@Override
	public com.baoyz.swipemenulistview.b a(
			int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		boolean reused;
		if (null == convertView) {
			LayoutInflater mInflater = LayoutInflater.from(context);
			convertView = mInflater.inflate(R.layout.customerlist_item_grouptitle, null);
			reused = false;
		} else {
			reused = true;
		}

		((TextView) convertView.findViewById(R.id.groupTitle)).setText((CharSequence) fragment.customers.keyAt(groupPosition));
		return new com.baoyz.swipemenulistview.b(convertView, reused);
	}
	//</editor-fold>

	//<editor-fold desc="Interfaces/abstraction ..."  defaultstate="collapsed" >
	@Override
	public boolean a(int groupPosition) {
		return false;
	}

	@Override
	public boolean a(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Null because rows read their customer straight from fragment.customers; child and group
		// ids are likewise all 0 and declared unstable.
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public int getChildTypeCount() {
		return 1;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The child count is the size of that group's list in fragment.customers.
		return fragment.customers.getGroup(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return fragment.customers.groupCount();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public int getGroupType(int groupPosition) {
		return 0;
	}

	@Override
	public int getGroupTypeCount() {
		return 1;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	//</editor-fold>
}
