/*
 * Drives the visit log screens on a tall screen, so every list row is laid out and can be read as
 * a child view. Customers and visits are seeded through the DAOs without sync, or entered through
 * VisitLogActivity with pickTime and pick; saveForm then hands the form's result back to the
 * screen that opened it, so that screen reloads. rows turns the ExpandableListView's laid-out
 * children into strings, a day title or a visit's shown fields, so each test compares whole lists.
 * clickChild and openCustomer reach rows by group and child position. The tests cover adding and
 * editing under a customer, the order of the save checks, and the all-visits tab.
 */
package com.garbera.myinsurecrm;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.garbera.myinsurecrm.dao.CustomerDao;
import com.garbera.myinsurecrm.dao.SyncRecordDao;
import com.garbera.myinsurecrm.dao.VisitLogDao;
import com.garbera.myinsurecrm.model.Customer;
import com.garbera.myinsurecrm.model.Schedule;
import com.garbera.myinsurecrm.model.VisitLog;
import com.garbera.myinsurecrm.util.AppGlobals;
import com.garbera.myinsurecrm.view.CustomerDetailsActivity;
import com.garbera.myinsurecrm.view.CustomerVisitActivity;
import com.garbera.myinsurecrm.view.MainActivity;
import com.garbera.myinsurecrm.view.VisitLogActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Visit logs: a customer's visits, the add/edit form and the all-visits tab. A tall screen shows every row. */
@Config(qualifiers = "h1600dp")
public class VisitLogTest extends AppTestCase {


    @Test
    public void visitAddedForACustomerShowsUnderItsDayAndAnEditChangesIt() throws Exception {
        backend();
        MainActivity main = startLoggedIn(user("王五", 1), MainActivity.class);
        // Customer 11 is the only customer, so openCustomer's tap on the first row opens it.
        CustomerDetailsActivity details = openCustomer(main, customer(11, "李四"));

        // No visits yet: the header link opens the form straight away.
        details.findViewById(R.id.gotoVisitLog).performClick();
        VisitLogActivity form = follow(details, VisitLogActivity.class);
        assertEquals("李四", text(form, R.id.customerNameView));
        // DatePicker months count from 0, so month 2 is March: 2025, 2, 7 becomes the 2025-03-07
        // the rows show.
        pickTime(form, R.id.visitTimeItem, 2025, 2, 7, 9, 30);
        // Row 1 of the visit way picker is what the edit form later shows as 电话沟通.
        pick(form, R.id.visitWayItem, 1);
        // Stage rows 0 and 2 are both ticked; the list shows them joined by "/".
        pick(form, R.id.stageItem, 0, 2);
        pickTime(form, R.id.nextTimeItem, 2025, 2, 14, 10, 0);
        ((EditText) form.findViewById(R.id.mainPointView)).setText("谈保障");
        saveForm(form, details);
        CustomerVisitActivity visits = follow(details, CustomerVisitActivity.class);
        assertEquals("李四的拜访记录", text(visits, R.id.actionBar_title));
        ExpandableListView list = (ExpandableListView) visits.findViewById(R.id.visitList);
        // Each day title comes before its visits; on this screen the customer name is not shown,
        // so a row starts with the time.
        assertEquals(asList("2025-03-07", "09:30:00 初面/出计划书 谈保障 2025-03-14 10:00:00"), rows(list));
        assertRecycledApart(list);
        // Its id is the team id followed by the next number; the upload is queued.
        assertQueued(3, 71);

        // A tap edits it: the form opens filled in, untick 初面, tick 促成.
        clickChild(list, 0, 0);
        form = follow(visits, VisitLogActivity.class);
        // The form shows the time without seconds, the list with them.
        assertEquals("2025-03-07 09:30", text(form, R.id.visitTimeView));
        assertEquals("谈保障", text(form, R.id.mainPointView));
        assertEquals("电话沟通", text(form, R.id.visitWayView));
        // The picker keeps the earlier ticks, so only rows 0 and 3 are tapped and 出计划书 stays
        // ticked.
        pick(form, R.id.stageItem, 0, 3);
        ((EditText) form.findViewById(R.id.mainPointView)).setText("谈理财");
        saveForm(form, visits);
        assertEquals(asList("2025-03-07", "09:30:00 出计划书/促成 谈理财 2025-03-14 10:00:00"), rows(list));

        // The right button adds one on another day.
        visits.findViewById(R.id.actionBar_rightImageButton).performClick();
        form = follow(visits, VisitLogActivity.class);
        pickTime(form, R.id.visitTimeItem, 2025, 2, 8, 16, 5);
        // One stage and no next time are picked, so this row ends with the main point.
        pick(form, R.id.stageItem, 4);
        ((EditText) form.findViewById(R.id.mainPointView)).setText("签了");
        saveForm(form, visits);
        assertEquals(asList("2025-03-07", "09:30:00 出计划书/促成 谈理财 2025-03-14 10:00:00", "2025-03-08", "16:05:00 签单 签了"), rows(list));

        // With visits, the header link opens the customer's visits.
        details.findViewById(R.id.gotoVisitLog).performClick();
        // Now that the customer has visits, the same link starts CustomerVisitActivity rather than
        // the form.
        assertEquals(CustomerVisitActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.visitButton).performClick();
        idle();
        // The all-visits tab shows the same visits, each with the customer name first.
        assertEquals(asList("2025-03-07", "李四 09:30:00 出计划书/促成 谈理财 2025-03-14 10:00:00", "2025-03-08", "李四 16:05:00 签单 签了"),
                rows((ExpandableListView) main.findViewById(R.id.visitList)));
    }

    @Test
    public void savingANewVisitChecksTimeThenMainPointThenStage() throws Exception {
        backend();
        MainActivity main = startLoggedIn(user("王五", 1), MainActivity.class);
        Customer customer = customer(11, "李四");
        CustomerDetailsActivity details = openCustomer(main, customer);
        details.findViewById(R.id.gotoVisitLog).performClick();
        VisitLogActivity form = follow(details, VisitLogActivity.class);
        View save = form.findViewById(R.id.actionBar_rightTextButton);

        // Each save checks one field in order, time, then main point, then stage, and the toast
        // names the first one still missing.
        save.performClick();
        assertEquals("请选择拜访时间", ShadowToast.getTextOfLatestToast());
        pickTime(form, R.id.visitTimeItem, 2025, 2, 7, 9, 30);
        save.performClick();
        assertEquals("请输入沟通要点", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.mainPointView)).setText("谈保障");
        save.performClick();
        assertEquals("请设置进展", ShadowToast.getTextOfLatestToast());
        // After the failed saves the form is still open and nothing was stored for the customer.
        assertFalse(form.isFinishing());
        assertTrue(new VisitLogDao().listVisitLogsByCustomer(customer.getCid()).isEmpty());
    }

    @Test
    public void allVisitsTabGroupsEveryCustomersVisitsByDayAndATapEditsOne() throws Exception {
        backend();
        MainActivity main = startLoggedIn(user("王五", 1), MainActivity.class);
        Customer li = customer(11, "李四");
        Customer zhao = customer(12, "赵六");
        visit(li.getCid(), "2025-03-08 08:00:00", 1, "再谈");
        visit(zhao.getCid(), "2025-03-07 15:00:00", 16, "签了");
        // Visits are stored out of time order; the tab must sort days and, within a day, visits
        // across customers by time. Stored stages 1, 2 and 16 appear as 初面, 需求分析 and 签单.
        visit(li.getCid(), "2025-03-07 09:30:00", 2, "需求");
        // A visit whose customer is gone is left out.
        visit(999, "2025-03-07 10:00:00", 2, "无名");

        main.findViewById(R.id.visitButton).performClick();
        idle();
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.visitList);
        // The visit for customer 999 is absent from every day.
        assertEquals(asList("2025-03-07", "李四 09:30:00 需求分析 需求", "赵六 15:00:00 签单 签了", "2025-03-08", "李四 08:00:00 初面 再谈"), rows(list));
        assertRecycledApart(list);

        // Group 0 child 1 is the second visit of 2025-03-07, the other customer's.
        clickChild(list, 0, 1);
        VisitLogActivity form = follow(main, VisitLogActivity.class);
        assertEquals("赵六", text(form, R.id.customerNameView));
        assertEquals("签了", text(form, R.id.mainPointView));
        ((EditText) form.findViewById(R.id.mainPointView)).setText("送了合同");
        saveForm(form, main);
        // Shown again, the tab reloads.
        main.findViewById(R.id.meButton).performClick();
        main.findViewById(R.id.visitButton).performClick();
        assertEquals(asList("2025-03-07", "李四 09:30:00 需求分析 需求", "赵六 15:00:00 签单 送了合同", "2025-03-08", "李四 08:00:00 初面 再谈"), rows(list));
    }

    private static Customer customer(int cid, String name) {
        Customer customer = new Customer();
        // The caller picks the cid, so tests know it without reading it back.
        customer.setCid(cid);
        customer.setName(name);
        new CustomerDao().insert(customer, false);
        return customer;
    }

    private static void visit(int customerId, String time, int stage, String mainPoint) {
        VisitLog visit = new VisitLog();
        visit.setCustomerId(customerId);
        visit.setVisitTime(time);
        visit.setStage(stage);
        visit.setMainPoint(mainPoint);
        // false keeps the seeded visit out of the sync queue.
        new VisitLogDao().insertVisitLog(visit, false);
    }

    /** The customer tab, then a tap on the customer's row. */
    private static CustomerDetailsActivity openCustomer(MainActivity main, Customer customer) {
        main.findViewById(R.id.customButton).performClick();
        idle();
        // Always taps the first customer row, so callers keep a single customer or want the first.
        clickChild((ExpandableListView) main.findViewById(R.id.customList), 0, 0);
        CustomerDetailsActivity details = follow(main, CustomerDetailsActivity.class);
        assertEquals(customer.getName(), text(details, R.id.customName));
        return details;
    }

    private void saveForm(VisitLogActivity form, Activity caller) {
        form.findViewById(R.id.actionBar_rightTextButton).performClick();
        // The form must finish with result code 1; receiveResult then delivers it to caller with
        // the form's intent as the request, so the caller's result handling runs and idle lets it
        // reload.
        assertEquals(1, shadowOf(form).getResultCode());
        shadowOf(caller).receiveResult(form.getIntent(), 1, null);
        idle();
    }

    private static void pickTime(Activity form, int item, int year, int month, int day, int hour, int minute) {
        form.findViewById(item).performClick();
        idle();
        // The time item's tap opens a dialog holding both pickers, set before the positive button
        // confirms them.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(year, month, day);
        ((TimePicker) dialog.findViewById(R.id.timepicker)).setHour(hour);
        ((TimePicker) dialog.findViewById(R.id.timepicker)).setMinute(minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Opens a picker, taps the given rows and confirms (a one-choice picker closes on the tap). */
    private static void pick(Activity form, int item, int... rows) {
        form.findViewById(item).performClick();
        idle();
        // The picker is a PopupWindow, found as the latest one the application shows.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView pickList = (ListView) popup.getContentView().findViewById(R.id.pickList);
        for (int row : rows) {
            // The row index serves as both child index and item position, which holds while every
            // row is laid out from the top.
            pickList.performItemClick(pickList.getChildAt(row), row, 0);
        }
        popup.getContentView().findViewById(R.id.sureButton).performClick();
        idle();
    }

    private static void clickChild(ExpandableListView list, int group, int child) {
        idle();
        // Group and child become a flat position; the view is passed as null, so the click
        // handling must not depend on it.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
    }

    private static void assertQueued(int table, int logicId) throws Exception {
        List<?> queued = new SyncRecordDao().getRecords(table, 40);
        // The backend record counts too, so a sync that already uploaded and cleared the entry
        // still passes.
        boolean found = backend().record(AppGlobals.model.getUid(), table, logicId) != null;
        // A null queue means nothing is queued and is read as empty.
        for (Object r : queued == null ? new ArrayList<>() : queued) {
            found |= ((Schedule) r).getLogicId() == logicId;
        }
        assertTrue("sync of " + logicId + " queued", found);
    }

    /** The list recycles rows by view type, so a day title and a visit row must differ. */
    private static void assertRecycledApart(ExpandableListView list) {
        assertNotEquals(list.getAdapter().getItemViewType(list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(0))),
                list.getAdapter().getItemViewType(list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0))));
    }

    /** The list's rows as shown: a day title, or a visit's shown texts. */
    private static List<String> rows(ExpandableListView list) {
        idle();
        List<String> rows = new ArrayList<>();
        // Only laid-out children are read, so rows off screen would be missed; the tall screen
        // keeps them all laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = (TextView) row.findViewById(R.id.groupTitle);
            // A row holding groupTitle is a day title.
            if (title != null) {
                rows.add(title.getText().toString());
                continue;
            }
            String shown = "";
            // Fields are read in this order and hidden ones are skipped, so a visit with no next
            // time, or a screen hiding the name, gives fewer words; every visit row must hold all
            // five ids or view is null.
            for (int id : new int[] {R.id.customNameView, R.id.visitTime, R.id.stageView, R.id.mainPointView, R.id.nextTimeView}) {
                TextView view = (TextView) row.findViewById(id);
                shown += view.isShown() ? " " + view.getText() : "";
            }
            // trim drops the leading space the first shown field adds.
            rows.add(shown.trim());
        }
        return rows;
    }
}
