/*
 * Rebuilds the visit log's stage mask from the rows chosen in the progress picker, then refreshes
 * the stage labels.
 */
package com.garbera.myinsurecrm.view;

import java.util.List;

import com.garbera.myinsurecrm.util.OnListLoadedListener;

class ProgressSelectCallback implements OnListLoadedListener {
	final ProgressClickListener owner;
	ProgressSelectCallback(ProgressClickListener owner) {
		this.owner = owner;
	}
	@Override
	public void onLoaded(List list) {
		// each selected index sets its bit in the stage mask
		int stage = 0;
		// Rows arrive as decimal strings, so rows 0 and 2 give 1 + 4 = 5, the reverse of the
		// preselection. Math.pow returns a double, and the compound += narrows the sum back to
		// int.
		for(int i = 0; i < list.size(); i++)
			stage += Math.pow(2, Integer.parseInt((String) list.get(i)));
		owner.activity.visitLog.setStage(stage);
		owner.activity.stageView.setText(owner.activity.visitLog.getStageLabels());
	}

}
