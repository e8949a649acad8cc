/*
 * Drives the email-backup item on the Me tab of MainActivity and checks that four things agree
 * after each tap: the item's label, the function set in AppGlobals.model, the stored current user
 * and the backend's own flag. meTab opens the tab for a logged-in user and returns the item, and
 * label reads its switch text. A refused request must leave all of these as they were and show the
 * server's message as a toast.
 */
package com.garbera.myinsurecrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.garbera.myinsurecrm.backend.BackendServer;
import com.garbera.myinsurecrm.dao.UserDao;
import com.garbera.myinsurecrm.model.User;
import com.garbera.myinsurecrm.util.AppGlobals;
import com.garbera.myinsurecrm.view.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The email-backup switch on the Me tab. */
public class EmailBackupSwitchTest extends AppTestCase {

    /**
     * Clicks the Me tab and lets the main looper run before the item is looked up, so the tab's
     * views are in place.
     */
    private View meTab(User user) {
        MainActivity main = startLoggedIn(user, MainActivity.class);
        main.findViewById(R.id.meButton).performClick();
        idle();
        return main.findViewById(R.id.emailBackItem);
    }

    private static String label(View item) {
        return ((TextView) item.findViewById(R.id.emailBackSwitchView)).getText().toString();
    }

    @Test
    public void switchTurnsOnAndBackOff() throws Exception {
        BackendServer server = backend();
        User user = user("赵六", 2);
        // Starting from 4, switching on gives 5 and switching off gives 4 again, so only the
        // lowest bit follows the switch and the other bit is kept.
        user.setFunctionSet(4);
        View item = meTab(user);
        assertEquals("开启邮件备份", label(item));

        item.performClick();
        // The switch settles asynchronously, so the label is polled here rather than read right
        // after the click.
        waitFor("switch on", () -> label(item).equals("关闭邮件备份"));
        assertTrue(server.emailBackup(user.getUid()));
        assertEquals(5, AppGlobals.model.getFunctionSet());
        assertEquals(5, new UserDao().getCurrentUser().getFunctionSet());

        item.performClick();
        waitFor("switch off", () -> label(item).equals("开启邮件备份"));
        assertFalse(server.emailBackup(user.getUid()));
        assertEquals(4, new UserDao().getCurrentUser().getFunctionSet());
    }

    @Test
    public void refusedSwitchKeepsLabelAndShowsServersMessage() throws Exception {
        backend().refuseNextSwitch("请先绑定邮箱");
        User user = user("赵六", 2);
        View item = meTab(user);
        item.performClick();
        waitFor("refusal", () -> "请先绑定邮箱".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("开启邮件备份", label(item));
        assertEquals(0, AppGlobals.model.getFunctionSet());
        assertFalse(backend().emailBackup(user.getUid()));
    }
}
