/*
 * Opens the Me tab of MainActivity for a logged-in user and checks what the tab shows and where it
 * leads. Visits written straight through VisitLogDao are counted per month by stage, and the
 * arrows or the date picker change the month. The personal data screen saves the user through
 * UserDao, and the header follows once its result is delivered. Two items open FeedbackActivity
 * with different titles and URLs, and logout clears the saved login. Clicks are mostly followed by
 * an idle, so queued work has run before views are read.
 */
package com.garbera.myinsurecrm;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.garbera.myinsurecrm.dao.UserDao;
import com.garbera.myinsurecrm.dao.VisitLogDao;
import com.garbera.myinsurecrm.model.User;
import com.garbera.myinsurecrm.model.VisitLog;
import com.garbera.myinsurecrm.util.AppGlobals;
import com.garbera.myinsurecrm.view.FeedbackActivity;
import com.garbera.myinsurecrm.view.MainActivity;
import com.garbera.myinsurecrm.view.PersonalDataActivity;
import com.garbera.myinsurecrm.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The Me tab: profile header, monthly counts by stage, personal data, feedback/card pages, logout. */
public class MeTabTest extends AppTestCase {

    @Test
    public void countsAMonthsVisitsByStageAndFollowsArrowsAndPicker() throws Exception {
        backend();
        MainActivity main = startLoggedIn(user("王五", 1), MainActivity.class);
        // These visits sit on month borders: one a second before a month begins is left out of it,
        // while the first and last second of a month both count.
        visit("2024-11-30 23:59:59", 1);
        // Stage is a bit set, and one visit can count in more than one column. Read against the
        // asserted counts, bits 1, 2, 4 and 8 go to the first four columns and 16 or 32 to the
        // last. A visit with both 16 and 32 counts there once, so the later month's last column is
        // 2, from a 16|32 visit and a 32 visit.
        visit("2024-12-01 00:00:00", 1 | 4);
        visit("2024-12-31 23:59:59", 16 | 32);
        visit("2024-12-15 10:00:00", 32);
        visit("2025-01-10 10:00:00", 2 | 8);
        visit("2025-02-01 00:00:00", 8);
        main.findViewById(R.id.meButton).performClick();
        idle();

        main.findViewById(R.id.datepicker).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Picker months are zero-based, so month 0 shows as 01 in the month label.
        picker.updateDate(2025, 0, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(asList("2025年01月", "0", "1", "0", "1", "0"), counts(main));
        // The arrows update the counts without an idle, and two steps forward from the earlier
        // month land one month past the picked one.
        main.findViewById(R.id.lastMonthButton).performClick();
        assertEquals(asList("2024年12月", "1", "0", "1", "0", "2"), counts(main));
        main.findViewById(R.id.nextMonthButton).performClick();
        main.findViewById(R.id.nextMonthButton).performClick();
        assertEquals(asList("2025年02月", "0", "0", "0", "1", "0"), counts(main));
    }

    @Test
    public void personalDataSavedShowsInTheHeader() throws Exception {
        backend();
        User user = user("王五", 1);
        MainActivity main = startLoggedIn(user, MainActivity.class);
        main.findViewById(R.id.meButton).performClick();
        idle();
        assertEquals("王五", text(main, R.id.myName));
        assertEquals("" + user.getUid(), text(main, R.id.myAccountID));
        assertEquals("退出登录 v" + AppGlobals.version, text(main, R.id.exitView));
        assertEquals(R.drawable.ico_male_big, icon(main));

        main.findViewById(R.id.personaldataView).performClick();
        // The intent is peeked, not taken, so the same request can be handed back to MainActivity
        // with the result below.
        Intent sent = shadowOf(main).peekNextStartedActivity();
        PersonalDataActivity data = follow(main, PersonalDataActivity.class);
        assertEquals("王五", text(data, R.id.myNameView));
        ((EditText) data.findViewById(R.id.myNameView)).setText("王小五");
        data.findViewById(R.id.femaleRadio).performClick();
        // Month arguments are zero-based, so 2 and 8 are stored as 03 and 09. bornMonthDay is
        // month times 100 plus day: 3 × 100 + 7 = 307.
        pickDate(data, R.id.myBirthdayItem, 1990, 2, 7);
        pickDate(data, R.id.myWorkTimeItem, 2015, 8, 1);
        assertEquals("1990年03月07日", text(data, R.id.myBirthdayView));
        data.findViewById(R.id.actionBar_rightTextButton).performClick();
        // The save finishes with result code 1, the code delivered to MainActivity below to
        // refresh the header from sex 1's male icon to sex 2's female one.
        assertEquals(1, shadowOf(data).getResultCode());
        User saved = new UserDao().getCurrentUser();
        assertEquals(asList("王小五", 2, "1990-03-07", 307, "2015-09-01"),
                asList(saved.getName(), saved.getSex(), saved.getBirthday(), saved.getBornMonthDay(), saved.getWorkTime()));

        shadowOf(main).receiveResult(sent, 1, null);
        idle();
        assertEquals("王小五", text(main, R.id.myName));
        assertEquals(R.drawable.ico_female_big, icon(main));
    }

    @Test
    public void feedbackAndCardPagesLoadTheirUrls() throws Exception {
        backend();
        User user = user("王五", 1);
        // The create time feeds the number in the card URL, so it is fixed here to make that URL
        // predictable.
        user.setCreateTime("2025-06-01 08:47:36");
        MainActivity main = startLoggedIn(user, MainActivity.class);
        main.findViewById(R.id.meButton).performClick();
        idle();

        main.findViewById(R.id.feedbackItem).performClick();
        FeedbackActivity page = follow(main, FeedbackActivity.class);
        assertEquals("反馈意见", text(page, R.id.actionBar_title));
        assertEquals("https://www.crm-app.example/suggest.html?uid=" + user.getUid(), url(page));

        main.findViewById(R.id.myCardItem).performClick();
        // Both items open FeedbackActivity, and only the title and the loaded URL tell the
        // feedback page from the card page.
        page = follow(main, FeedbackActivity.class);
        assertEquals("我的电子名片", text(page, R.id.actionBar_title));
        // (47 + 36) % 100
        assertEquals("https://www.crm-app.example/card/83/" + user.getUid() + ".html", url(page));
    }

    @Test
    public void logoutReturnsToLoginAndClearsTheSavedLogin() throws Exception {
        backend();
        MainActivity main = startLoggedIn(user("王五", 1), MainActivity.class);
        main.findViewById(R.id.meButton).performClick();
        idle();

        main.findViewById(R.id.logoutItem).performClick();
        assertTrue(main.isFinishing());
        assertEquals(0, AppGlobals.model.getUid());
        SharedPreferences login = main.getSharedPreferences("loginInfo", 0);
        // The -1 defaults show that the keys were written as 0 rather than removed.
        assertEquals(0, login.getInt("loginedUID", -1));
        assertEquals(0L, login.getLong("loginedTime", -1));
        // Without a saved login the login screen goes on to WeChat sign-in.
        LoginActivity screen = follow(main, LoginActivity.class);
        assertEquals(WXEntryActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Seeds a visit directly into the local store under one fixed customer id, so only its time
     * and stage differ between calls.
     */
    private static void visit(String time, int stage) {
        VisitLog visit = new VisitLog();
        visit.setCustomerId(71);
        visit.setVisitTime(time);
        visit.setStage(stage);
        visit.setMainPoint("要点");
        new VisitLogDao().insertVisitLog(visit, false);
    }

    /** The month shown, then 初面, 需求分析, 出计划书, 促成, 签单/送合同书. */
    private static List<String> counts(Activity main) {
        List<String> counts = new ArrayList<>();
        for (int id : new int[] {R.id.countDateView, R.id.state0View, R.id.state1View, R.id.state2View, R.id.state3View, R.id.state4View}) {
            counts.add(text(main, id));
        }
        return counts;
    }

    /**
     * Idles after the click so the dialog exists before it is fetched, and again after confirming
     * so the chosen date shows before the next read.
     */
    private static void pickDate(Activity activity, int item, int year, int month, int day) {
        activity.findViewById(item).performClick();
        idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static int icon(Activity main) {
        // Compares the resource id the header image's drawable was created from, not pixels.
        return shadowOf(((ImageView) main.findViewById(R.id.myheadPic)).getDrawable()).getCreatedFromResId();
    }

    private static String url(FeedbackActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }
}
