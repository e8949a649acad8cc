/*
 * Sets the visit log's visit way from the picked row index, leaving the index-to-value mapping to
 * VisitLog, then shows the matching label in the visit-way field.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;

import com.garbera.myinsurecrm.util.OnItemClickListener;

class VisitWaySelectCallback implements OnItemClickListener {
	final VisitWayClickListener owner;
	VisitWaySelectCallback(VisitWayClickListener owner) {
		this.owner = owner;
	}
	@Override
	public void onItemClick(View rowView, int position) {
		owner.activity.visitLog.setVisitWayFromIndex(position);
		owner.activity.visitWayView.setText(owner.activity.visitLog.getVisitWayLabel());
	}

}
