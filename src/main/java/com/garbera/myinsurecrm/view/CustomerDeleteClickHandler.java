/*
 * Handles the delete action of a customer row's swipe menu by asking for confirmation in a dialog.
 * The confirm listener receives the group and child positions of the row.
 */
package com.garbera.myinsurecrm.view;

/**
 * 客户页面列表删除按钮监听器
 *
 */
class CustomerDeleteClickHandler implements com.allen.expandablelistview.h {

	//<editor-fold desc="Declaration ..."  defaultstate="collapsed" >
	final FragmentCustomer fragment;

	//</editor-fold>

	//<editor-fold desc="Definition ..."  defaultstate="collapsed" >
	CustomerDeleteClickHandler(FragmentCustomer fragment) {
		super();
		this.fragment = fragment;
	}

	//</editor-fold>

	//<editor-fold desc="Interfaces/abstraction ..."  defaultstate="collapsed" >
	@Override
	public boolean a(int groupPos, int childPos, com.baoyz.swipemenulistview.c menu, int index) {
		new android.support.v7.app.r(fragment.g())
				.a("提示")
				.a(false)
				.b("确定要删除选中的客户吗？删除之后无法恢复！")
				.b("取消", new CustomerDeleteCancelListener(this))
				.a("确定", new CustomerDeleteConfirmListener(this, groupPos, childPos))
				.c();

		// The user's answer arrives later through the button listeners, so this call returns false
		// without deleting anything itself.
		return false;
	}
	//</editor-fold>
}
