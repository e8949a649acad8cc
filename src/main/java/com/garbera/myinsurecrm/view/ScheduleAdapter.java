/*
 * Lists one day's to-dos from scheduleActivity.schedules, showing each with the to-do icon, its
 * time as HH:mm and its content. The count and each item are read from the activity's field on
 * every call, and a null list counts as empty. Rows are recycled through convertView, and every
 * shown field is set again on each bind.
 */
package com.garbera.myinsurecrm.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbera.myinsurecrm.R;
import com.garbera.myinsurecrm.model.ToDo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 某一天的待办列表. One row per to-do in the activity's schedules, with no add row, because
 * ScheduleItemClickListener uses the position as a direct index into that list.
 */
class ScheduleAdapter extends BaseAdapter {
    final ScheduleActivity scheduleActivity;
    private final Context context;

    public ScheduleAdapter(ScheduleActivity scheduleActivity, Context context) {
        super();
        this.scheduleActivity = scheduleActivity;
        this.context = context;
    }

    /**
     * Reads the field on every call, since the activity replaces the list on each reload.
     */
    @Override
    public int getCount() {
        return scheduleActivity.schedules == null ? 0 : scheduleActivity.schedules.size();
    }

    @Override
    public Object getItem(int position) {
        // No null check is needed here, because getCount returns 0 for a null list and the list
        // then never asks for a position.
        return scheduleActivity.schedules.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list is reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(context);
            v = vi.inflate(R.layout.remind_item, null);
        }
        ImageView remindIcon = (ImageView) v.findViewById(R.id.remindIcon);
        TextView remindTimeTextView = (TextView) v.findViewById(R.id.remindTime);
        TextView remindContextTextView = (TextView) v.findViewById(R.id.remindContext);
        ToDo toDo = (ToDo) scheduleActivity.schedules.get(position);
        String time = "";
        // doTime must be "yyyy-MM-dd HH:mm". If parsing fails the time stays empty, but the
        // content is still shown.
        try {
            // Both formatters are local to the call, so no formatter state is shared between rows.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            Date date = sdf.parse(toDo.getDoTime());
            SimpleDateFormat sdfEd = new SimpleDateFormat("HH:mm", Locale.CHINA);
            // A doTime at 09:30 becomes "09:30 ", and the trailing space is part of the text the
            // row shows.
            time = sdfEd.format(date) + " ";
        } catch (Exception e) {
            // A null doTime also lands here, because parse throws on null input.
            e.printStackTrace();
        }
        remindIcon.setImageResource(R.drawable.ico_todo);
        remindTimeTextView.setText(time);
        remindContextTextView.setText(toDo.getContent());
        return v;
    }
}
