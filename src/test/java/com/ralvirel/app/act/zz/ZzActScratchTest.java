package com.ralvirel.app.act.zz;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvirel.app.AppTest;
import com.ralvirel.app.R;
import com.ralvirel.app.act.login.LoginAct;
import com.ralvirel.app.act.setting.*;
import com.ralvirel.app.act.info.account.*;
import com.ralvirel.app.act.info.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ZzActScratchTest {
    @Test
    public void flows() {
        AppTest.backend();
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_ed)).setText("13812345678");
        login.findViewById(R.id.login_ver_btn).performClick();
        final TextView hint = login.findViewById(R.id.login_ver_hint_txt);
        AppTest.waitFor(() -> hint.getVisibility() == View.VISIBLE);
        System.out.println("SCRATCH hint=" + hint.getText() + " btn=" + ((TextView) login.findViewById(R.id.login_ver_btn)).getText());
        String code = AppTest.backend().lastSmsCode("13812345678");
        ((EditText) login.findViewById(R.id.login_ver_ed)).setText(code);
        AppTest.idle(1100);
        login.findViewById(R.id.login_btn).performClick();
        AppTest.waitFor(login::isFinishing);
        Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("SCRATCH after login: " + next.getComponent().getClassName());

        SettingAct setting = Robolectric.buildActivity(SettingAct.class).setup().get();
        System.out.println("SCRATCH setting " + AppTest.texts(setting) + " title=" + setting.getTitle());
        FeedbackAct fb = Robolectric.buildActivity(FeedbackAct.class).setup().get();
        ((EditText) fb.findViewById(R.id.feedback_ed)).setText("hello");
        fb.findViewById(R.id.feedback_submit).performClick();
        AppTest.waitFor(fb::isFinishing);
        MessageAct msg = Robolectric.buildActivity(MessageAct.class).setup().get();
        AppTest.idle(500);
        System.out.println("SCRATCH message " + AppTest.texts(msg));
        MyAccountAct acc = Robolectric.buildActivity(MyAccountAct.class).setup().get();
        AppTest.waitFor(() -> ((TextView) acc.findViewById(R.id.my_account_amount)).getText().length() > 0);
        System.out.println("SCRATCH account " + AppTest.texts(acc));
        AuthInfoAct auth = Robolectric.buildActivity(AuthInfoAct.class).setup().get();
        AppTest.idle(500);
        System.out.println("SCRATCH auth " + AppTest.texts(auth));
        RecommendInfoAct rec = Robolectric.buildActivity(RecommendInfoAct.class).setup().get();
        AppTest.idle(500);
        System.out.println("SCRATCH rec " + rec.getTitle());
        RechargeVipAct vip = Robolectric.buildActivity(RechargeVipAct.class).setup().get();
        Intent wi = new Intent(RuntimeEnvironment.getApplication(), WithdrawAct.class).putExtra("amount", "100");
        WithdrawAct wd = Robolectric.buildActivity(WithdrawAct.class, wi).setup().get();
        System.out.println("SCRATCH withdraw " + ((EditText) wd.findViewById(R.id.withdraw_amount_ed)).getHint());
        WithdrawSuccessAct ws = Robolectric.buildActivity(WithdrawSuccessAct.class).setup().get();
        System.out.println("SCRATCH ws " + ws.getTitle());
    }
}
