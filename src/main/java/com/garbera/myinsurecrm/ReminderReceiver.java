/*
 * Runs each minute on the system's time tick. It first starts PushService again if the activity
 * manager no longer lists it, then posts reminders when a user is logged in. To-dos and visits are
 * queried with the current minute and the user's to-do hint hours and visit hint days; from 9:00
 * to 21:59, customers are also queried by today's month-day and the birthday hint days. One
 * notification is posted per item not already on the service's list for that kind, and the item
 * then joins that list. The wake lock is taken before the first post and dropped at the end. Each
 * notification carries a PendingIntent that starts LoginActivity and a tag per kind, so equal ids
 * of different kinds don't collide.
 */
package com.garbera.myinsurecrm;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.bl;

import com.garbera.myinsurecrm.dao.CustomerDao;
import com.garbera.myinsurecrm.dao.ToDoDao;
import com.garbera.myinsurecrm.dao.VisitLogDao;
import com.garbera.myinsurecrm.model.Customer;
import com.garbera.myinsurecrm.model.ToDo;
import com.garbera.myinsurecrm.model.VisitLogItem;
import com.garbera.myinsurecrm.util.AppGlobals;
import com.garbera.myinsurecrm.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class ReminderReceiver extends BroadcastReceiver {

    final PushService service;

    ReminderReceiver(PushService pushService) {
        super();
        service = pushService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("android.intent.action.TIME_TICK")) {
            // running is reset and recomputed each tick by scanning every running service for
            // PushService's fully qualified class name; if none matches, the service is started
            // again.
            service.running = false;
            ActivityManager manager = (ActivityManager) service.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
                if ("com.garbera.myinsurecrm.PushService".equals(info.service.getClassName())) {
                    service.running = true;
                    break;
                }
            }
            if (!service.running) {
                Intent startServiceIntent = new Intent(service, PushService.class);
                context.startService(startServiceIntent);
            }
            if (AppGlobals.model.getUid() == 0) { // not login
                return;
            }
            // The queries replace these empty lists; customers stays empty outside 9:00 to 21:59,
            // so no birthday reminders are posted then.
            List todos = new ArrayList();
            List visitLogs = new ArrayList();
            List customers = new ArrayList();
            Date nowDate = new Date();
            // Seconds and milliseconds are zeroed so calendar.getTime() is the current minute,
            // matching the minute-precision times parsed with dateTimeFormat.
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            // MMdd read as a number gives month times 100 plus day, so "0305" parses to 305;
            // birthdays are compared in this form below.
            SimpleDateFormat monthDayFormat = new SimpleDateFormat("MMdd", Locale.CHINA);
            todos = new ToDoDao().getUpcoming(dateTimeFormat.format(nowDate), AppGlobals.model.getToDoHintHours());
            visitLogs = new VisitLogDao().listVisitLogsByNextTime(dateTimeFormat.format(nowDate), AppGlobals.model.getVisitHintDays());
            // birthday reminders are only looked up between 9:00 and 21:59
            if (calendar.get(Calendar.HOUR_OF_DAY) >= 9 && calendar.get(Calendar.HOUR_OF_DAY) <= 21)
                customers = new CustomerDao().
                        findByBornMonthDayRange(Integer.parseInt(monthDayFormat.format(nowDate)), AppGlobals.model.getBirthdayHintDays());
            NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            bl builder;
            boolean bNotified;
            int j;
            // For each to-do, the inner loop looks for an already notified entry with the same id.
            // A match whose time is not yet past suppresses the post. If the stored time cannot be
            // parsed, the match does not suppress, so the to-do is posted and added once more.
            for (int i = 0; i < todos.size(); i++) {
                j = 0;
                bNotified = false;
                while (j < service.todoNotified.size()) {
                    if (((ToDo) todos.get(i)).getTodoId() == ((ToDo) service.todoNotified.get(j)).getTodoId()) {
                        try {
                            // an entry whose time has passed is dropped and notified again
                            if (dateTimeFormat.parse(((ToDo) service.todoNotified.get(j)).getDoTime()).compareTo(calendar.getTime()) < 0) {
                                // Example: a stored 10:30 checked at 10:31 parses to 10:30:00,
                                // which precedes 10:31:00, so it is removed; checked at 10:30 the
                                // two are equal and it stays.
                                service.todoNotified.remove(j);
                                bNotified = false;
                            } else {
                                bNotified = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The search stops at the first id match, whether or not that entry was
                        // removed.
                        break;
                    } else {
                        j += 1;
                    }
                }
                if (!bNotified) {
                    // Acquired per item but held once; released after all three loops.
                    service.acquireWakeLock();
                    // If doTime fails to parse, the "HH:mm " prefix is left out and the content is
                    // still posted.
                    String s = "";
                    try {
                        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
                        s = s + timeFormat.format(parseFormat.parse(((ToDo) todos.get(i)).getDoTime())) + " ";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    s = s + "待办事件:" + ((ToDo) todos.get(i)).getContent();
                    builder = new bl(service.getApplicationContext());
                    builder.b(Notification.DEFAULT_ALL);
                    builder.b(s);
                    builder.c("提醒");
                    builder.a("提醒");
                    builder.a(R.mipmap.ic_launcher);
                    builder.a(true);
                    builder.a(System.currentTimeMillis());
                    builder.a(PendingIntent.getActivity(service.getApplicationContext(), 0, new Intent(service.getApplicationContext(), com.garbera.myinsurecrm.LoginActivity.class), 0));
                    Notification notification = builder.a();
                    // Posting again with the same tag and id replaces the earlier notification
                    // rather than adding a second one.
                    notificationManager.notify("TD" + ((ToDo) todos.get(i)).getTodoId(), ((ToDo) todos.get(i)).getTodoId(), notification);
                    // The to-do is stored as the query returned it, so its doTime at this moment
                    // decides when it may be posted again.
                    service.todoNotified.add(todos.get(i));
                }
            }
            // Visits follow the same search, drop-when-past and repost rules as to-dos, keyed by
            // visit log id and checked against nextTime.
            for (int i = 0; i < visitLogs.size(); i++) {
                j = 0;
                bNotified = false;
                while (j < service.visitNotified.size()) {
                    if (((VisitLogItem) visitLogs.get(i)).visitLog.getVisitLogId() == ((VisitLogItem) service.visitNotified.get(j)).visitLog.getVisitLogId()) {
                        try {
                            if (dateTimeFormat.parse(((VisitLogItem) service.visitNotified.get(j)).visitLog.getNextTime()).compareTo(calendar.getTime()) < 0) {
                                service.visitNotified.remove(j);
                                bNotified = false;
                            } else {
                                bNotified = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    else {
                        j += 1;
                    }
                }
                if (!bNotified) {
                    service.acquireWakeLock();
                    // The text uses nextTime exactly as stored, without parsing, followed by "联络"
                    // and the visit's title.
                    String s = ((VisitLogItem) visitLogs.get(i)).visitLog.getNextTime();
                    String text = (s + "联络" + ((VisitLogItem) visitLogs.get(i)).title);
                    builder = new bl(service.getApplicationContext());
                    builder.b(Notification.DEFAULT_ALL);
                    builder.b(text);
                    builder.c("拜访通知");
                    builder.a("拜访通知");
                    builder.a(R.mipmap.ic_launcher);
                    builder.a(true);
                    builder.a(System.currentTimeMillis());
                    builder.a(PendingIntent.getActivity(service.getApplicationContext(), 0, new Intent(service.getApplicationContext(), com.garbera.myinsurecrm.LoginActivity.class), 0));
                    Notification notification = builder.a();
                    notificationManager.notify("VL" + ((VisitLogItem) visitLogs.get(i)).visitLog.getVisitLogId(), ((VisitLogItem) visitLogs.get(i)).visitLog.getVisitLogId(), notification);
                    service.visitNotified.add(visitLogs.get(i));
                }
            }
            // This loop never removes entries, so once a customer is on birthdayNotified, every
            // later match, even on a later day, is skipped.
            for (int i = 0; i < customers.size(); i++) {
                j = 0;
                bNotified = false;
                while (j < service.birthdayNotified.size()) {
                    if (((Customer) customers.get(i)).getCid() == ((Customer) service.birthdayNotified.get(j)).getCid()) {
                        bNotified = true;
                        break;
                    }

                    j += 1;
                }

                if (!bNotified) {
                    service.acquireWakeLock();
                    String s = "";
                    SimpleDateFormat birthFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);
                    // The offset comes from the MMdd numbers: born 307 minus today 305 gives 2.
                    // Offsets of 0, 1 and 2 choose today, tomorrow and the day after; a later
                    // birthday is named by its own date.
                    if (((Customer) customers.get(i)).getBornMonthDay() - Integer.parseInt(monthDayFormat.format(nowDate)) == 0) {
                        s += "今天是";
                    } else if (((Customer) customers.get(i)).getBornMonthDay() - Integer.parseInt(monthDayFormat.format(nowDate)) == 1) {
                        s += "明天是";
                    } else if (((Customer) customers.get(i)).getBornMonthDay() - Integer.parseInt(monthDayFormat.format(nowDate)) == 2) {
                        s += "后天是";
                    } else {
                        // The year 2000 is a leap year, so a born day of 229 becomes "20000229"
                        // and still parses; 307 pads to "20000307" and shows as 03月07日. Across a
                        // month end the difference jumps: born 301 on day 228 gives 73, so that
                        // birthday is named by its date.
                        s += birthFormat.format(CommonUtils.parseDate(String.format("2000%04d", ((Customer) customers.get(i)).getBornMonthDay()), "yyyyMMdd")) + "是";
                    }
                    s = s + ((Customer) customers.get(i)).getName() + "的生日";
                    builder = new bl(service.getApplicationContext());
                    builder.b(Notification.DEFAULT_ALL);
                    builder.b(s);
                    builder.c("客户生日提醒");
                    builder.a("客户生日提醒");
                    builder.a(R.mipmap.ic_launcher);
                    builder.a(true);
                    builder.a(System.currentTimeMillis());
                    builder.a(PendingIntent.getActivity(service.getApplicationContext(), 0, new Intent(service.getApplicationContext(), com.garbera.myinsurecrm.LoginActivity.class), 0));
                    Notification notification = builder.a();
                    notificationManager.notify("C" + ((Customer) customers.get(i)).getCid(), ((Customer) customers.get(i)).getCid(), notification);
                    service.birthdayNotified.add(customers.get(i));
                }
            }
            // Runs whether or not any item was posted; releaseWakeLock does nothing when no lock
            // was acquired.
            service.releaseWakeLock();
        }
    }
}
