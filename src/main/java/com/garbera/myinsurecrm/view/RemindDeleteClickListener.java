package com.garbera.myinsurecrm.view;

import android.view.View;

import com.garbera.myinsurecrm.dao.ToDoDao;

class RemindDeleteClickListener implements View.OnClickListener {
    final RemindDetailsActivity activity;

    RemindDeleteClickListener(RemindDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToDoDao toDoDao = new ToDoDao();
        toDoDao.deleteById(activity.toDo.getTodoId(), true);
        activity.activity.finish();
    }

}
