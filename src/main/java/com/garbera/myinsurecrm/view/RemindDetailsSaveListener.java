package com.garbera.myinsurecrm.view;

import android.view.View;
import android.widget.Toast;

import com.garbera.myinsurecrm.dao.ToDoDao;

class RemindDetailsSaveListener implements View.OnClickListener {

    final RemindDetailsActivity activity;

    RemindDetailsSaveListener(RemindDetailsActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // Empty content shows a toast and returns, so nothing is saved and the screen stays open.
        if (activity.remindContent.getText().toString().isEmpty()) {
            Toast.makeText(
                    activity.getApplicationContext(),
                    "请输入待办事件详情",
                    Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        activity.toDo.setContent(activity.remindContent.getText().toString());
        // NeedHint is 1 when the toggle is on and 0 otherwise. save inserts a new to-do and
        // updates a stored one.
        activity.toDo.setNeedHint(activity.remindToggle.isChecked()? 1 : 0);
        ToDoDao td = new ToDoDao();
        td.save(activity.toDo, true);
        // Unlike the customer and profile screens, no result code is set before finishing.
        activity.activity.finish();
    }

}
