/*
 * Copies the personal-data form into the shared user model in AppGlobals, saves that model through
 * UserDao and closes the screen with result code 1. Each field is written only when its text is
 * non-empty, so clearing a box keeps the model's earlier value instead of blanking it; sex changes
 * only when one of the two buttons is checked.
 */
package com.garbera.myinsurecrm.view;

import android.view.View;

import com.garbera.myinsurecrm.dao.UserDao;
import com.garbera.myinsurecrm.util.AppGlobals;
import com.garbera.myinsurecrm.util.CommonUtils;

class PersonalDataSaveListener implements View.OnClickListener {

    final PersonalDataActivity activity;

    PersonalDataSaveListener(PersonalDataActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        if (!activity.nameView.getText().toString().isEmpty())
            AppGlobals.model.setName(activity.nameView.getText().toString());

        if (activity.maleRadio.isChecked())
            AppGlobals.model.setSex(1);
        else if (activity.femaleRadio.isChecked())
            AppGlobals.model.setSex(2);

        if (!activity.nickView.getText().toString().isEmpty())
            AppGlobals.model.setNick(activity.nickView.getText().toString());

        if (!activity.mobileView.getText().toString().isEmpty())
            AppGlobals.model.setMobile(activity.mobileView.getText().toString());

        // Dates are parsed with the pattern yyyy年MM月dd日, so text like 1990年01月05日 names 5 January
        // 1990.
        if (!activity.birthdayView.getText().toString().isEmpty())
            AppGlobals.model.setBirthday(CommonUtils.parseDayDate(
                    activity.birthdayView.getText().toString(), "yyyy年MM月dd日"));

        if (!activity.weixinView.getText().toString().isEmpty())
            AppGlobals.model.setWeixin(activity.weixinView.getText().toString());

        if (!activity.qqView.getText().toString().isEmpty())
            AppGlobals.model.setQq(activity.qqView.getText().toString());

        if (!activity.emailView.getText().toString().isEmpty())
            AppGlobals.model.setEmail(activity.emailView.getText().toString());

        // Integer.parseInt accepts only an optionally signed decimal integer such as "310"; other
        // text throws NumberFormatException before the save is reached.
        if (!activity.cityCodeView.getText().toString().isEmpty())
            AppGlobals.model.setCityCode(Integer.parseInt(activity.cityCodeView.getText().toString()));

        if (!activity.departmentView.getText().toString().isEmpty())
            AppGlobals.model.setDepartment(activity.departmentView.getText().toString());

        if (!activity.positionView.getText().toString().isEmpty())
            AppGlobals.model.setPosition(activity.positionView.getText().toString());

        if (!activity.workIdView.getText().toString().isEmpty())
            AppGlobals.model.setWorkId(activity.workIdView.getText().toString());

        if (!activity.workTimeView.getText().toString().isEmpty())
            AppGlobals.model.setWorkTime(CommonUtils.parseDayDate(
                    activity.workTimeView.getText().toString(), "yyyy年MM月dd日"));

        if (!activity.selfBriefView.getText().toString().isEmpty())
            AppGlobals.model.setSelfBrief(activity.selfBriefView.getText().toString());

        if (!activity.workBriefView.getText().toString().isEmpty())
            AppGlobals.model.setWorkBrief(activity.workBriefView.getText().toString());

        if (!activity.recommendUidView.getText().toString().isEmpty())
            AppGlobals.model.setRecommendUid(Integer.parseInt(activity.recommendUidView.getText().toString()));

        // The model is saved only after every field above has been copied, and the screen closes
        // only after saveUser returns.
        new UserDao().saveUser(AppGlobals.model, true);
        activity.setResult(1);
        activity.finish();
    }
}
