/*
 * Verifies the list of authentication steps. The steps unlock strictly in order, a finished step
 * shows its _img view in place of its entry, and clicking a step opens WebViewAct with a URL that
 * carries the stored tokenuid and token. The first test takes the status from the backend and
 * reloads it on resume; the second passes a UserInfoAuthStatus straight to showAuthStatus.
 */
package com.ralvirel.app.act.info;

import android.content.Intent;
import android.view.View;

import com.ralvirel.app.AppTest;
import com.ralvirel.app.R;
import com.ralvirel.app.act.WebViewAct;
import com.ralvirel.app.model.UserInfoAuthStatus;
import com.ralvirel.app.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthInfoActTest {

    /**
     * True only for VISIBLE; GONE and INVISIBLE both count as not shown.
     */
    private static boolean shown(AuthInfoAct act, int id) {
        return act.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void stepsUnlockInOrderAndOpenTheirPagesWithTheToken() {
        AppTest.backend();
        String auth = AppTest.logIn("13988060001");
        // Reads the session that logIn saved, so the expected URL can be built from the same
        // tokenuid and token.
        Map<String, Object> session = SpUtils.readAll(RuntimeEnvironment.getApplication(), "user_info");
        ActivityController<AuthInfoAct> controller = Robolectric.buildActivity(AuthInfoAct.class).setup();
        AuthInfoAct act = controller.get();
        // Binding the clicks makes every step clickable; the signed status request then locks the later ones.
        AppTest.waitFor(() -> !act.findViewById(R.id.auth_info_asset).isClickable());
        assertTrue(shown(act, R.id.auth_info_basic));
        assertFalse(shown(act, R.id.auth_info_basic_img));
        assertFalse(act.findViewById(R.id.auth_info_bank).isClickable());

        act.findViewById(R.id.auth_info_basic).performClick();
        Intent page = shadowOf(act).getNextStartedActivity();
        assertEquals(WebViewAct.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.app-host.example/#/cerBasicInfor?tokenuid=" + session.get("tokenuid")
                + "&token=" + session.get("token") + "&system=app", page.getStringExtra("url"));
        assertEquals("基本信息认证", page.getStringExtra("name"));

        // The basic step is done on the backend; coming back reloads the status.
        AppTest.post("UsersInfo/postDetail", auth + "&name=%E5%BC%A0%E4%B8%89");
        // Pausing and resuming makes the activity reload the status from the backend.
        controller.pause().resume();
        AppTest.waitFor(() -> shown(act, R.id.auth_info_basic_img));
        assertFalse(shown(act, R.id.auth_info_basic));
        // Only the step after the finished one unlocks: asset becomes clickable while home stays
        // locked.
        assertTrue(act.findViewById(R.id.auth_info_asset).isClickable());
        assertFalse(act.findViewById(R.id.auth_info_home).isClickable());
    }

    @Test
    public void aLaterDoneStepWaitsForTheEarlierOnes() {
        AppTest.logIn("13988060002");
        AuthInfoAct act = Robolectric.buildActivity(AuthInfoAct.class).setup().get();
        // Waits for the first backend status so that its late result cannot overwrite the status
        // set below.
        AppTest.waitFor(() -> !act.findViewById(R.id.auth_info_asset).isClickable());
        UserInfoAuthStatus status = new UserInfoAuthStatus();
        status.baseInfoStatus = "1";
        status.assetsInfoStatus = "1";
        status.familyInfoStatus = "0";
        status.contactInfoStatus = "1";
        status.bankCardInfoStatus = "1";
        // Here "1" means done and "0" not done. Basic and asset are done, so home unlocks; home's
        // family status is "0", so contact and bank stay locked and contact keeps its entry even
        // though both are marked done.
        act.showAuthStatus(status);
        assertTrue(shown(act, R.id.auth_info_asset_img));
        assertTrue(act.findViewById(R.id.auth_info_home).isClickable());
        assertTrue(shown(act, R.id.auth_info_contact));
        assertFalse(act.findViewById(R.id.auth_info_contact).isClickable());
        assertFalse(act.findViewById(R.id.auth_info_bank).isClickable());

        // Once family is done, the chain carries on through contact to bank, which now shows its
        // done image.
        status.familyInfoStatus = "1";
        act.showAuthStatus(status);
        assertTrue(shown(act, R.id.auth_info_bank_img));
        assertFalse(shown(act, R.id.auth_info_bank));
    }
}
