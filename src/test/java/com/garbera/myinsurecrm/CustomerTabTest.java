/*
 * Drives the customer tab end to end through the app's real screens. A logged-in user opens the
 * tab, customers are added through the screens or inserted through CustomerDao, and assertions
 * read both the visible rows and what CustomerDao stores. Small helpers type text, pick from popup
 * lists, set dates, tick hobbies and hand edit screens' results back to the details screen. Each
 * helper idles the main looper so the UI has settled before it is read. Contact import runs
 * against a content provider registered under the contacts authority.
 */
package com.garbera.myinsurecrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garbera.myinsurecrm.dao.CustomerDao;
import com.garbera.myinsurecrm.model.Customer;
import com.garbera.myinsurecrm.view.ContactsActivity;
import com.garbera.myinsurecrm.view.CustomerBasicInfoActivity;
import com.garbera.myinsurecrm.view.CustomerCommunicationInfoActivity;
import com.garbera.myinsurecrm.view.CustomerDetailsActivity;
import com.garbera.myinsurecrm.view.CustomerServiceInfoActivity;
import com.garbera.myinsurecrm.view.MainActivity;
import com.garbera.myinsurecrm.view.NewCustomerActivity;
import com.garbera.myinsurecrm.view.SearchActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The customers tab: the list, adding a customer, the details with its three edit screens,
 * call/SMS and the import of phone contacts. A tall screen keeps every list row laid out.
 */
@Config(qualifiers = "w400dp-h2000dp")
public class CustomerTabTest extends AppTestCase {

    private static MainActivity customerTab() throws Exception {
        // The shared backend is started before the app is.
        backend();
        MainActivity main = startLoggedIn(user("张三", 1), MainActivity.class);
        ((RadioButton) main.findViewById(R.id.customButton)).performClick();
        idle();
        return main;
    }

    /**
     * Sets the text directly, so no keyboard or focus is involved.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the item that opens a picker, then the picker's row at index. */
    private static void pick(Activity screen, int item, int index) {
        screen.findViewById(item).performClick();
        idle();
        // The picker is a PopupWindow, taken as the latest one the application shadow recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.pickList);
        // getChildAt counts only rows that are laid out, so index must be on screen; the tall
        // screen config keeps short lists fully laid out.
        list.performItemClick(list.getChildAt(index), index, 0);
        idle();
        // Every pick must close the popup.
        assertFalse(popup.isShowing());
    }

    private static void pickDate(Activity screen, int item, int year, int month, int day) {
        screen.findViewById(item).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month is 0-based as in DatePicker; the positive button fires the screen's
        // OnDateSetListener with these values.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void pickHobbies(Activity screen, int item, String... hobbies) {
        screen.findViewById(item).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (String hobby : hobbies) {
            // Each hobby is tapped through its visible label, in the order given; a label that is
            // not shown leaves findText with null, and the click then throws.
            findText(dialog, hobby).performClick();
        }
        dialog.findViewById(R.id.sureButton).performClick();
        idle();
    }

    /** Clicks the row of list that shows text, as the list clicks it. */
    private static void clickRow(ExpandableListView list, String text) {
        View row = findText(list, text);
        assertNotNull(text, row);
        // findText returns the TextView inside the row; climbing to the list's direct child yields
        // the view that getPositionForView and performItemClick expect.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    /** The tab's add screen, from the action bar's right button, with a name and a mobile typed in. */
    private static NewCustomerActivity add(MainActivity main, String name, String mobile) {
        // On the customer tab, the action bar's right image button opens the add screen.
        main.findViewById(R.id.actionBar_rightImageButton).performClick();
        NewCustomerActivity add = follow(main, NewCustomerActivity.class);
        type(add, R.id.customerNameView, name);
        type(add, R.id.mobileView, mobile);
        return add;
    }

    /** Saves the add screen, goes back to the list and opens the customer from it. */
    private static CustomerDetailsActivity saveAndOpen(MainActivity main, NewCustomerActivity add, String name) {
        add.findViewById(R.id.actionBar_rightTextButton).performClick();
        // Saving finishes the add screen; returnTo then resumes the tab so its list holds the new
        // customer before the row is clicked.
        assertTrue(add.isFinishing());
        returnTo(main);
        clickRow((ExpandableListView) main.findViewById(R.id.customList), name);
        return follow(main, CustomerDetailsActivity.class);
    }

    private static CustomerDetailsActivity addAndOpen(MainActivity main, String name, String mobile) {
        return saveAndOpen(main, add(main, name, mobile), name);
    }

    /** Taps the edit button of a details group. */
    private static <T extends Activity> T edit(CustomerDetailsActivity details, String group, Class<T> screen) {
        View title = findText(details.findViewById(R.id.detailListView), group);
        ((View) title.getParent()).findViewById(R.id.titleButton).performClick();
        return follow(details, screen);
    }

    /** Taps an edit screen's save or back button and hands its result to the details. */
    private static void close(CustomerDetailsActivity details, Activity edit, int button, int resultCode) {
        edit.findViewById(button).performClick();
        assertTrue(edit.isFinishing());
        assertEquals(resultCode, shadowOf(edit).getResultCode());
        Intent data = shadowOf(edit).getResultIntent();
        // The details screen gets the result as the system would deliver it: the edit screen's own
        // intent as the request and the data parcelled, with null kept as null.
        shadowOf(details).receiveResult(edit.getIntent(), resultCode, data == null ? null : parcelled(data));
        idle();
    }

    private static View detail(CustomerDetailsActivity details, String text) {
        return findText(details.findViewById(R.id.detailListView), text);
    }

    private static Customer stored(String name) {
        // findAll returns untyped objects; the first customer with exactly this name wins, and
        // null comes back if there is none.
        for (Object customer : new CustomerDao().findAll()) {
            if (name.equals(((Customer) customer).getName())) return (Customer) customer;
        }
        return null;
    }

    /** Group titles and customer names of a list, top to bottom. */
    private static List<String> rows(ViewGroup list, int nameId) {
        List<String> rows = new ArrayList<String>();
        // Only laid-out children are read, which is why the tall screen config matters; each row
        // adds its group title, its name, or both.
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : new int[] {R.id.groupTitle, nameId}) {
                TextView view = (TextView) list.getChildAt(i).findViewById(id);
                if (view != null) {
                    rows.add(view.getText().toString());
                }
            }
        }
        return rows;
    }

    @Test
    public void addedCustomerIsListedUnderPinyinInitialAndOpensInDetails() throws Exception {
        MainActivity main = customerTab();
        NewCustomerActivity add = add(main, "王小明", "13800001111");
        ((RadioButton) add.findViewById(R.id.femaleRadio)).setChecked(true);
        type(add, R.id.telephoneView, "010-6666");
        // Index 1 of the customer type picker is the type the details later show as 增员.
        pick(add, R.id.customerTypeItem, 1);
        // Month index 4 appears as month 05 in the details.
        pickDate(add, R.id.birthdayItem, 1985, 4, 9);
        pick(add, R.id.marriageStatusItem, 1);
        pickHobbies(add, R.id.interestItem, "旅游", "阅读");
        pick(add, R.id.fromIDItem, 2);
        CustomerDetailsActivity details = saveAndOpen(main, add, "王小明");

        // The name is listed under W, the initial of its pinyin, and the pinyin is also stored as
        // a capitalised spelling.
        assertEquals(Arrays.asList("W", "王小明"), rows((ViewGroup) main.findViewById(R.id.customList), R.id.customName));
        assertEquals("Wangxiaoming", stored("王小明").getSpell());
        assertEquals("王小明", text(details, R.id.customName));
        assertEquals("增员", text(details, R.id.customType));
        // The call button is shown because a number was entered.
        assertEquals(View.VISIBLE, details.findViewById(R.id.callPhoneButton).getVisibility());
        // Hobbies appear comma-joined in the order they were ticked; source index 2 appears as
        // 客户转介绍.
        for (String shown : new String[] {"1985年05月09日", "已婚", "旅游,阅读", "客户转介绍", "13800001111", "010-6666"}) {
            assertNotNull(shown, detail(details, shown));
        }
    }

    @Test
    public void listGroupsByPinyinInitialInOrderWithLevelAndStage() throws Exception {
        backend();
        MainActivity main = startLoggedIn(user("张三", 1), MainActivity.class);
        // Customers already on the phone, as a sync from another device leaves them.
        for (String name : new String[] {"吴敏", "bob", "王小明", "2号客户", "安娜"}) {
            // Most customers get only a name; one also gets sex 2, level 1 and stage 5 so the row
            // details can be checked.
            Customer customer = new Customer();
            customer.setName(name);
            if (name.equals("吴敏")) {
                customer.setSex(2);
                customer.setLevel(1);
                customer.setStage(5);
            }
            // Inserted straight through the DAO before the tab is opened, so the list is built
            // from these rows.
            new CustomerDao().insert(customer, false);
        }
        ((RadioButton) main.findViewById(R.id.customButton)).performClick();
        idle();
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.customList);
        // Names that start with a digit fall under #, ahead of the letters; Latin names go under
        // their own first letter; within W, the order follows pinyin, not insertion.
        assertEquals(Arrays.asList("#", "2号客户", "A", "安娜", "B", "bob", "W", "王小明", "吴敏"),
                rows(list, R.id.customName));
        View row = (View) findText(list, "吴敏").getParent();
        // Level 1 shows as A and stage 5 as 出计划书 on the row.
        assertEquals("A", ((TextView) row.findViewById(R.id.customLevel)).getText().toString());
        assertEquals("出计划书", ((TextView) row.findViewById(R.id.customProgress)).getText().toString());
        // Sex 2 selects the small female icon.
        assertEquals(R.drawable.ico_female_small,
                shadowOf(((ImageView) row.findViewById(R.id.customHead)).getDrawable()).getCreatedFromResId());
        // The list recycles rows by view type, so a group title and a customer row must differ.
        assertNotEquals(list.getAdapter().getItemViewType(list.getPositionForView(findText(list, "W"))),
                list.getAdapter().getItemViewType(list.getPositionForView(row)));

        // The search bar sits inside the list and opens SearchActivity; follow fails if anything
        // else is opened.
        list.findViewById(R.id.searchBar).performClick();
        follow(main, SearchActivity.class);
    }

    @Test
    public void emptyNameIsRefusedOnAddAndOnBasicInfo() throws Exception {
        MainActivity main = customerTab();
        CustomerDetailsActivity details = addAndOpen(main, "李雷", "13900002222");
        CustomerBasicInfoActivity basic = edit(details, "基本信息", CustomerBasicInfoActivity.class);
        // The basic info screen refuses an emptied name with a toast and stays open.
        type(basic, R.id.customerName, "");
        basic.findViewById(R.id.actionBar_rightTextButton).performClick();
        assertEquals("请输入客户姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(basic.isFinishing());

        // Cleared so the next toast check cannot pass on the earlier toast.
        ShadowToast.reset();
        NewCustomerActivity add = add(main, "", "13800001111");
        add.findViewById(R.id.actionBar_rightTextButton).performClick();
        assertEquals("请输入客户姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // Only the customer added first is stored; the refused add wrote nothing.
        assertEquals(1, new CustomerDao().findAll().size());
    }

    @Test
    public void basicInfoSaveComesBackInDetails() throws Exception {
        CustomerDetailsActivity details = addAndOpen(customerTab(), "李雷", "13900002222");
        CustomerBasicInfoActivity basic = edit(details, "基本信息", CustomerBasicInfoActivity.class);
        type(basic, R.id.customerName, "韩梅梅");
        ((RadioButton) basic.findViewById(R.id.femaleRadio)).setChecked(true);
        // The indices picked on this screen later appear as 增员, 未婚 and 接力单 in the details.
        pick(basic, R.id.customerTypeItem, 1);
        // Month index 0 is January: it is shown as month 01 and stored with dashes in
        // year-month-day order.
        pickDate(basic, R.id.birthdayPick, 1990, 0, 2);
        pick(basic, R.id.marriageStatusItem, 0);
        pickHobbies(basic, R.id.hobbiesPick, "音乐");
        pick(basic, R.id.fromIDItem, 3);
        type(basic, R.id.IDCard, "110101199001020011");
        // Save finishes with result code 1, which close checks before passing the result to the
        // details.
        close(details, basic, R.id.actionBar_rightTextButton, 1);

        assertEquals("韩梅梅", text(details, R.id.customName));
        assertEquals("增员", text(details, R.id.customType));
        for (String shown : new String[] {"1990年01月02日", "未婚", "音乐", "接力单", "110101199001020011"}) {
            assertNotNull(shown, detail(details, shown));
        }
        Customer saved = stored("韩梅梅");
        // The female radio is stored as sex 2.
        assertEquals(2, saved.getSex());
        assertEquals("1990-01-02", saved.getBirthday());
    }

    @Test
    public void communicationInfoSaveComesBackInDetailsAndCancelChangesNothing() throws Exception {
        CustomerDetailsActivity details = addAndOpen(customerTab(), "李雷", "13900002222");
        CustomerCommunicationInfoActivity comm = edit(details, "通讯信息", CustomerCommunicationInfoActivity.class);
        type(comm, R.id.companyView, "未保存");
        // The back button finishes with code 2, and the typed company never reaches the details.
        close(details, comm, R.id.actionBar_leftButton, 2);
        assertNull(detail(details, "未保存"));

        comm = edit(details, "通讯信息", CustomerCommunicationInfoActivity.class);
        // Clearing the mobile while setting a telephone shows which buttons remain.
        type(comm, R.id.mobileView, "");
        type(comm, R.id.telephoneView, "021-5555");
        type(comm, R.id.companyView, "平安");
        close(details, comm, R.id.actionBar_rightTextButton, 1);

        // With no mobile the SMS button becomes INVISIBLE, while the call button stays and now
        // dials the telephone.
        assertEquals(View.INVISIBLE, details.findViewById(R.id.sendMessageButton).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.callPhoneButton).getVisibility());
        assertNotNull(detail(details, "021-5555"));
        assertNotNull(detail(details, "平安"));
        assertNull(detail(details, "13900002222"));
        assertEquals("021-5555", stored("李雷").getTelephone());
        details.findViewById(R.id.callPhoneButton).performClick();
        assertEquals("tel:021-5555", shadowOf(details).getNextStartedActivity().getDataString());
    }

    @Test
    public void serviceInfoSaveComesBackInDetails() throws Exception {
        CustomerDetailsActivity details = addAndOpen(customerTab(), "李雷", "13900002222");
        CustomerServiceInfoActivity service = edit(details, "服务信息", CustomerServiceInfoActivity.class);
        // Level index 0 is stored as 1 and shown as A; revenue index 3 is stored as 3 and shown as
        // 10-20万.
        pick(service, R.id.customerLevelItem, 0);
        pick(service, R.id.revenueItem, 3);
        ((ViewGroup) service.findViewById(R.id.buyScoreView)).getChildAt(1).performClick();
        type(service, R.id.requireView, "重疾险");
        close(details, service, R.id.actionBar_rightTextButton, 1);

        assertEquals("A", text(details, R.id.customLevel));
        assertNotNull(detail(details, "10-20万"));
        assertNotNull(detail(details, "重疾险"));
        // The buy score row is found by its label; tapping score child index 1 gave score 2, drawn
        // as score_2.
        View buyScore = (View) detail(details, "购买能力").getParent();
        assertEquals(R.drawable.score_2,
                shadowOf(((ImageView) buyScore.findViewById(R.id.itemImage)).getDrawable()).getCreatedFromResId());
        Customer saved = stored("李雷");
        assertEquals(1, saved.getLevel());
        assertEquals(3, saved.getRevenue());
        assertEquals(2, saved.getBuyScore());
    }

    @Test
    public void callAndSmsOpenDialerAndMessages() throws Exception {
        CustomerDetailsActivity details = addAndOpen(customerTab(), "李雷", "13900002222");
        details.findViewById(R.id.callPhoneButton).performClick();
        Intent dial = shadowOf(details).getNextStartedActivity();
        // Calling uses ACTION_DIAL with a tel: URI, so the dialer opens without placing a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900002222", dial.getDataString());
        details.findViewById(R.id.sendMessageButton).performClick();
        Intent sms = shadowOf(details).getNextStartedActivity();
        // SMS uses ACTION_SENDTO with an smsto: URI to the same mobile.
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900002222", sms.getDataString());
    }

    /** The phone's part: its contacts provider, answering the contact ids and each one's data rows. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Each row holds contact id, mimetype, value and type. Contact 7 has rows of every kind,
         * with two phones and two emails of different types; contact 9 has only a name.
         */
        static final Object[][] DATA = {
            {7L, StructuredName.CONTENT_ITEM_TYPE, "赵敏", 0},
            {7L, Organization.CONTENT_ITEM_TYPE, "明教", 0},
            {7L, Phone.CONTENT_ITEM_TYPE, "13700003333", Phone.TYPE_MOBILE},
            {7L, Phone.CONTENT_ITEM_TYPE, "0571-1234", Phone.TYPE_HOME},
            {7L, Email.CONTENT_ITEM_TYPE, "zm@example.com", Email.TYPE_HOME},
            {7L, Email.CONTENT_ITEM_TYPE, "work@example.com", Email.TYPE_WORK},
            {7L, StructuredPostal.CONTENT_ITEM_TYPE, "杭州", StructuredPostal.TYPE_HOME},
            {9L, StructuredName.CONTENT_ITEM_TYPE, "Bob", 0},
        };

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection and rows are added as they are, so a query
            // must ask for as many columns as a row has, in the order listed.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The contacts query always answers ids 7 and 9, whatever its selection.
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                cursor.addRow(new Object[] {7L});
                cursor.addRow(new Object[] {9L});
            } else if (uri.equals(ContactsContract.Data.CONTENT_URI)) {
                for (Object[] row : DATA) {
                    // Only a selection written exactly as contact_id=<id> matches; for row[0] 7L
                    // that is contact_id=7, and any other form gets no rows.
                    if (selection.equals(ContactsContract.Data.CONTACT_ID + "=" + row[0])) {
                        cursor.addRow(row);
                    }
                }
            }
            // Any other URI gets an empty cursor.
            return cursor;
        }

        // The rest of a provider, which the import never calls.
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void phoneContactsImportAsCustomersAndAreNotOfferedAgain() throws Exception {
        // Registered under the contacts authority so the import's queries reach PhoneContacts.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        MainActivity main = customerTab();
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.customList);
        list.findViewById(R.id.addContacts).performClick();
        ContactsActivity contacts = follow(main, ContactsActivity.class);
        ViewGroup contactList = (ViewGroup) contacts.findViewById(R.id.contactList);
        // Contacts are grouped by initial as customers are: Bob under B, the other contact under
        // Z.
        assertEquals(Arrays.asList("B", "Bob", "Z", "赵敏"), rows(contactList, R.id.contactName));
        ((View) findText(contactList, "赵敏").getParent()).findViewById(R.id.contactAddButton).performClick();
        idle();
        // Adding a contact removes it from the offered list at once.
        assertEquals(Arrays.asList("B", "Bob"), rows(contactList, R.id.contactName));

        Customer imported = stored("赵敏");
        assertEquals(7, imported.getContactId());
        assertEquals("通讯录导入", imported.getFromBrief());
        assertEquals("明教", imported.getCompany());
        assertEquals("13700003333", imported.getMobile());
        // The mobile-type phone becomes the mobile and the home-type phone the telephone; of the
        // two emails, only the home one is stored.
        assertEquals("0571-1234", imported.getTelephone());
        assertEquals("zm@example.com", imported.getEmail());
        assertEquals("杭州", imported.getHomeAddress());

        contacts.findViewById(R.id.actionBar_leftButton).performClick();
        assertTrue(contacts.isFinishing());
        returnTo(main);
        // After resuming, the tab lists the imported customer.
        assertEquals(Arrays.asList("Z", "赵敏"), rows(list, R.id.customName));
        list.findViewById(R.id.addContacts).performClick();
        contactList = (ViewGroup) follow(main, ContactsActivity.class).findViewById(R.id.contactList);
        // Reopening the import still offers only Bob, so an imported contact is not offered again.
        assertEquals(Arrays.asList("B", "Bob"), rows(contactList, R.id.contactName));
    }
}
