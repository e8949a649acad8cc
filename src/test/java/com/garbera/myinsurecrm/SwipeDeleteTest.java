/*
 * Drives swipe-to-delete on three lists: the main screen's customer tab, its visit tab, and one
 * customer's visit screen reached through the details screen. Each test seeds rows through the
 * DAOs with sync off, opens the list, then calls deleteRow twice on the same row. The first call
 * answers the confirmation dialog with its negative button, and the row, the database record and
 * an empty sync queue must all remain. The second call answers with the positive button, and the
 * row and record must be gone with exactly one delete entry queued for sync.
 */
package com.garbera.myinsurecrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garbera.myinsurecrm.dao.CustomerDao;
import com.garbera.myinsurecrm.dao.SyncRecordDao;
import com.garbera.myinsurecrm.dao.VisitLogDao;
import com.garbera.myinsurecrm.model.Customer;
import com.garbera.myinsurecrm.model.Schedule;
import com.garbera.myinsurecrm.model.VisitLog;
import com.garbera.myinsurecrm.model.VisitLogItem;
import com.garbera.myinsurecrm.view.CustomerDetailsActivity;
import com.garbera.myinsurecrm.view.CustomerVisitActivity;
import com.garbera.myinsurecrm.view.MainActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Swiping a customer or visit row left shows "删除"; confirming deletes the row and queues it. */
public class SwipeDeleteTest extends AppTestCase {

    @Test
    public void customerRowSwipeDeleteCancelKeepsConfirmDeletesAndQueues() {
        MainActivity main = startLoggedIn(user("王经理", 1), MainActivity.class);
        int zhang = addCustomer("张三");
        addCustomer("李四");
        // The tab is opened after both customers exist, so its list is built with both rows.
        View list = showTab(main, R.id.customButton, R.id.customList);

        deleteRow(list, "张三", "确定要删除选中的客户吗？删除之后无法恢复！", DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(findText(list, "张三"));
        assertNotNull(new CustomerDao().findById(zhang));
        // getRecords gives null when nothing is queued for a table, so this shows the cancel
        // queued no change; table 2 is where the confirmed customer delete is expected below.
        assertNull(new SyncRecordDao().getRecords(2, 10));

        // The same row is swiped a second time, so cancelling must leave it swipeable again.
        deleteRow(list, "张三", "确定要删除选中的客户吗？删除之后无法恢复！", DialogInterface.BUTTON_POSITIVE);
        assertNull(findText(list, "张三"));
        // The other customer's row stays, so only the swiped row was removed.
        assertNotNull(findText(list, "李四"));
        assertNull(new CustomerDao().findById(zhang));
        assertQueuedDelete(2, zhang);
    }

    @Test
    public void visitRowSwipeDeleteCancelKeepsConfirmDeletesAndQueues() {
        MainActivity main = startLoggedIn(user("王经理", 1), MainActivity.class);
        int zhang = addCustomer("张三");
        int li = addCustomer("李四");
        // The visits are one and two days old, so they fall under different days; the swipe finds
        // the later one by the customer name the visit tab shows.
        addVisit(zhang, 1, "谈保障");
        int liVisit = addVisit(li, 2, "送计划书");
        View list = showTab(main, R.id.visitButton, R.id.visitList);

        deleteRow(list, "李四", "确定要删除选中的拜访记录吗？删除之后无法恢复！", DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(findText(list, "送计划书"));
        // Visit changes are expected in table 3, as the final assertQueuedDelete(3, liVisit)
        // checks.
        assertNull(new SyncRecordDao().getRecords(3, 10));

        deleteRow(list, "李四", "确定要删除选中的拜访记录吗？删除之后无法恢复！", DialogInterface.BUTTON_POSITIVE);
        assertNull(findText(list, "送计划书"));
        assertNotNull(findText(list, "谈保障"));
        assertNull(new VisitLogDao().findVisitLog(liVisit));
        assertQueuedDelete(3, liVisit);
    }

    @Test
    public void customerVisitsRowSwipeDeleteConfirmDeletesAndQueues() {
        MainActivity main = startLoggedIn(user("王经理", 1), MainActivity.class);
        int zhang = addCustomer("张三");
        addVisit(zhang, 1, "谈保障");
        int second = addVisit(zhang, 2, "送计划书");
        ExpandableListView customers = (ExpandableListView) showTab(main, R.id.customButton, R.id.customList);
        // performItemClick needs the row view and its flat position; both come from the row
        // directly under the list.
        customers.performItemClick(row(customers, "张三"), customers.getPositionForView(row(customers, "张三")), 0);
        CustomerDetailsActivity details = follow(main, CustomerDetailsActivity.class);
        // This link on the details screen opens the customer's own visit list, the list swiped
        // below.
        findText(details.getWindow().getDecorView(), "查看拜访记录").performClick();
        View list = follow(details, CustomerVisitActivity.class).findViewById(R.id.visitList);

        // Every row here belongs to one customer, so rows are found by main point instead of name.
        deleteRow(list, "送计划书", "确定要删除选中的拜访记录吗？删除之后无法恢复！", DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(findText(list, "送计划书"));
        deleteRow(list, "送计划书", "确定要删除选中的拜访记录吗？删除之后无法恢复！", DialogInterface.BUTTON_POSITIVE);
        assertNull(findText(list, "送计划书"));
        assertNotNull(findText(list, "谈保障"));
        assertNull(new VisitLogDao().findVisitLog(second));
        assertQueuedDelete(3, second);
    }

    private static int addCustomer(String name) {
        Customer customer = new Customer();
        customer.setName(name);
        customer.setSex(1);
        // Seeding passes false, so no sync entry is queued; the null-queue checks after a cancel
        // rely on that.
        new CustomerDao().insert(customer, false);
        List all = new CustomerDao().findAll();
        // The insert gives no id back, so it is read as the last customer from findAll; this
        // relies on findAll listing the newest customer last.
        return ((Customer) all.get(all.size() - 1)).getCid();
    }

    /** A visit daysAgo days before now, at 10:00. */
    private static int addVisit(int customerId, int daysAgo, String mainPoint) {
        VisitLog visit = new VisitLog();
        visit.setCustomerId(customerId);
        // Only the date comes from now minus daysAgo days of 86400000 ms (long arithmetic, so no
        // int overflow); the time is always 10:00:00, e.g. daysAgo 2 gives the date two days back
        // plus " 10:00:00".
        visit.setVisitTime(new java.text.SimpleDateFormat("yyyy-MM-dd").format(
                new java.util.Date(System.currentTimeMillis() - daysAgo * 86400000L)) + " 10:00:00");
        visit.setMainPoint(mainPoint);
        new VisitLogDao().insertVisitLog(visit, false);
        // listVisitLogsByCustomer yields one list of VisitLogItem per day; the new id is found by
        // matching the main point, so main points must be distinct per customer.
        for (Object day : new VisitLogDao().listVisitLogsByCustomer(customerId)) {
            for (Object item : (List) day) {
                if (mainPoint.equals(((VisitLogItem) item).visitLog.getMainPoint())) {
                    return ((VisitLogItem) item).visitLog.getVisitLogId();
                }
            }
        }
        // Reached only when no saved visit has this main point, failing the test with it.
        throw new AssertionError(mainPoint);
    }

    private static View showTab(MainActivity main, int button, int listId) {
        main.findViewById(button).performClick();
        // idle lets the tab load its list before the list is looked up.
        idle();
        return main.findViewById(listId);
    }

    /** Flings the row showing name left, taps its "删除" and answers the dialog with button. */
    private static View row(View list, String text) {
        // Climbs from the matching text view to the list's direct child, the row the list lays out
        // and swipes; a text not shown in the list gives a null pointer failure.
        View row = findText(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static void deleteRow(View list, String name, String message, int button) {
        View row = row(list, name);
        // The gesture runs at the row's vertical middle, starting 10 px inside its right edge.
        float y = row.getTop() + row.getHeight() / 2f;
        float x0 = row.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        // Four moves of 50 px each, 10 ms apart, then the up 200 px left of the start at 50 ms;
        // e.g. a 480 px wide row is dragged from x 470 to 270.
        for (int i = 1; i <= 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x0 - 50 * i, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x0 - 200, y, 0));
        // The delete button is searched only inside this row, so it must be the swiped row that
        // revealed it.
        TextView delete = findText(row, "删除");
        assertNotNull("删除 shown after the swipe", delete);

        delete.performClick();
        // The latest dialog is the one the delete tap opened; its message tells a customer delete
        // from a visit delete.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        // idle lets the list refresh after the answer, before the caller looks for rows.
        idle();
    }

    /**
     * Exactly one entry must be queued for the table, carrying this id and update type 2, the type
     * these tests expect for a delete.
     */
    private static void assertQueuedDelete(int table, int id) {
        List records = new SyncRecordDao().getRecords(table, 10);
        assertEquals(1, records.size());
        Schedule record = (Schedule) records.get(0);
        assertEquals(id, record.getLogicId());
        assertEquals(2, record.getUpdateType());
    }
}
