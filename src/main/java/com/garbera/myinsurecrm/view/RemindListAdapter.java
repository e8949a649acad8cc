/*
 * Supplies the reminder list under the calendar from the fragment's reminders, which
 * RemindDayClickListener replaces on each tap before calling notifyDataSetChanged. Each reminder
 * row shows its to-do time as HH:mm followed by its content. One extra row after them shows an add
 * icon with empty texts.
 */
package com.garbera.myinsurecrm.view;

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
 * 显示数据源列表
 */
class RemindListAdapter extends BaseAdapter {
    final FragmentRemind remindFragment;

    public RemindListAdapter(FragmentRemind remindFragment) {
        super();
        this.remindFragment = remindFragment;
    }

    @Override
    public int getCount() {
        // One more than the reminder count, for the trailing add row, so an empty list still shows
        // that row.
        return remindFragment.reminders.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(remindFragment.hostActivity);
            v = vi.inflate(R.layout.remind_item, null);
        }
        ImageView remindIcon = (ImageView) v.findViewById(R.id.remindIcon);
        TextView remindTimeTextView = (TextView) v.findViewById(R.id.remindTime);
        TextView remindContextTextView = (TextView) v.findViewById(R.id.remindContext);
        if (position < remindFragment.reminders.size()) {
            String time = "";
            try {
                // getDoTime is parsed as yyyy-MM-dd HH:mm and only the hour and minute are kept,
                // followed by a space. If parsing fails, the stack trace is printed and the time
                // stays empty.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                Date date = sdf.parse(((ToDo) remindFragment.reminders.get(position)).getDoTime());
                SimpleDateFormat sdfEd = new SimpleDateFormat("HH:mm", Locale.CHINA);
                time = sdfEd.format(date) + " ";
            } catch (Exception e) {
                e.printStackTrace();
            }
            remindIcon.setImageResource(R.drawable.ico_todo);
            // Both branches set the icon, the time visibility and both texts, because a recycled
            // row may have been the other kind.
            remindTimeTextView.setVisibility(View.VISIBLE);
            remindTimeTextView.setText(time);

            remindContextTextView.setText(((ToDo) remindFragment.reminders.get(position)).getContent());
        } else {
            remindIcon.setImageResource(R.drawable.icon_add_remind);
            remindTimeTextView.setText("");
            remindTimeTextView.setVisibility(View.GONE);
            remindContextTextView.setText("");
        }
        return v;
    }
}
