/*
 * Robolectric tests of the bank card screens, run through a shared AppHost and a CardSteps helper
 * built on it. Each test logs a user in, opens a card list and binds a card with steps.bindCard.
 * It then checks two things: the screen text from AppHost.describe, and the cards the payment
 * server stores for that user, read through AppHost.ycpay().cards. A bind with a wrong SMS code
 * must leave both unchanged. Unbinding goes from a list row to UnbindCardActivity and then to an
 * SMS pop-up, whose code comes from steps.askCode. Two tests start their screen with an Intent.
 */
package com.alreto.www.zhihuijiaoyu.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.mine.apply.MyCardDetialActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.apply.UnBindCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;

import www.yangjun.com.ycpay_ui.ui.MyBankCardActivity;
import www.yangjun.com.ycpay_ui.ui.UnbindCardActivity;

/** 我的银行卡: binding a card with the SMS code sent to its phone, refusals, unbinding it. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {

    /**
     * JUnit makes a new instance of the class for each test method, so every test gets its own
     * host, and steps shares that same host.
     */
    private final AppHost host = new AppHost();
    private final CardSteps steps = new CardSteps(host);

    @Test
    public void bindingACardWithItsSmsCodeListsItUnderMyCards() throws Exception {
        Activity cards = steps.openMyCards(CardSteps.STUDENT, "student123");
        // The no-card notice must show before the bind and be gone after it, so this test depends
        // on the student starting with no card.
        assertNotNull("no card yet: the notice shows", AppHost.shown(cards, R.id.linear_notice));
        // bindCard returns the message that followed the bind. Passing true here expects 绑定银行卡成功,
        // and passing false in the next test expects 短信验证码错误.
        assertEquals("绑定银行卡成功", steps.bindCard(cards, R.id.tv_addCard, "6228480012345678", "13900000003", true));
        String screen = AppHost.describe(cards);
        // The described screen is the assertion message, so a failure prints everything the list
        // showed.
        assertTrue(screen, screen.contains("农业银行") && screen.contains("6228480012345678"));
        assertNull(AppHost.shown(cards, R.id.linear_notice));
        // Checked at the payment server as well: exactly one card is stored for the student after
        // this single bind.
        assertEquals(1, AppHost.ycpay().cards(CardSteps.STUDENT).size());
    }

    @Test
    public void aWrongSmsCodeBindsNoCard() throws Exception {
        Activity cards = steps.openMyCards(CardSteps.STUDENT, "student123");
        assertEquals("短信验证码错误", steps.bindCard(cards, R.id.tv_addCard, "6217000011112222", "13900000003", false));
        assertFalse(AppHost.describe(cards).contains("6217000011112222"));
        // The server's cards are checked through toString, since the list is read as plain Objects
        // here.
        for (Object card : AppHost.ycpay().cards(CardSteps.STUDENT)) {
            assertFalse(card.toString().contains("6217000011112222"));
        }
    }

    @Test
    public void unbindingACardWithItsSmsCodeTakesItOffTheList() throws Exception {
        // A parent account, with its own card phone 13900000004, keeps this test's card apart from
        // the student's.
        Activity cards = steps.openMyCards("13800000004", "parent123");
        steps.bindCard(cards, R.id.tv_addCard, "6225880099998888", "13900000004", true);
        ListView list = (ListView) AppHost.shown(cards, R.id.listView);
        // Row 0 is the card just bound. The empty list asserted after unbinding shows it was this
        // account's only card.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity unbind = host.follow(UnbindCardActivity.class, 0, 10000, false);
        String screen = AppHost.describe(unbind);
        assertTrue(screen, screen.contains("招商银行") && screen.contains("6225880099998888"));
        // These ids come from the payment UI module's R class, not the app's.
        unbind.findViewById(www.yangjun.com.ycpay_ui.R.id.tv_unbind).performClick();
        View pop = CardSteps.popup();
        // The code that askCode returns for the card's phone is typed into the same pop-up, and
        // then 确认 is pressed.
        String code = steps.askCode(pop, "13900000004");
        ((EditText) pop.findViewById(www.yangjun.com.ycpay_ui.R.id.et_messageCode)).setText(code);
        pop.findViewById(www.yangjun.com.ycpay_ui.R.id.tv_sure).performClick();
        assertEquals("解除绑定成功", host.nextToast(15000));
        // After handBack the card list is read again: the server holds no cards, the number is
        // gone and the no-card notice is back.
        steps.handBack(cards, unbind);
        assertTrue(AppHost.ycpay().cards("13800000004").isEmpty());
        assertFalse(AppHost.describe(cards).contains("6225880099998888"));
        assertNotNull(AppHost.shown(cards, R.id.linear_notice));
    }

    /** No screen of the app opens the payment module's MyBankCardActivity: the test launches it. */
    @Test
    public void thePaymentModulesOwnCardListShowsACardBoundFromIt() {
        host.loginAs("13800000001", "teacher123");
        // The payment module's own list is started with the application context, after logging in
        // as the teacher.
        Activity sdkCards = host.launch(new Intent(RuntimeEnvironment.getApplication(), MyBankCardActivity.class));
        host.settle(1500);
        assertNotNull(AppHost.shown(sdkCards, www.yangjun.com.ycpay_ui.R.id.pay_none_bankcard_root));
        // On this screen the bind button is pay_tv_bind from the payment module, not the app's
        // tv_addCard.
        assertEquals("绑定银行卡成功", steps.bindCard(sdkCards, www.yangjun.com.ycpay_ui.R.id.pay_tv_bind, "6216610000000001", "13900000001", true));
        assertNull(AppHost.shown(sdkCards, www.yangjun.com.ycpay_ui.R.id.pay_none_bankcard_root));
        String screen = AppHost.describe(sdkCards);
        assertTrue(screen, screen.contains("中国银行") && screen.contains("6216610000000001"));
    }

    /** No screen of the app opens MyCardDetialActivity: the test launches it. */
    @Test
    public void theCardDetailScreenOpensTheUnbindScreen() {
        host.loginAs(CardSteps.STUDENT, "student123");
        Activity detail = host.launch(new Intent(RuntimeEnvironment.getApplication(), MyCardDetialActivity.class));
        // The detail screen's button must lead to the app's UnBindCardActivity, not to the payment
        // module's UnbindCardActivity.
        AppHost.shown(detail, R.id.tv_button).performClick();
        assertTrue(host.follow(UnBindCardActivity.class, 0, 5000, false) instanceof UnBindCardActivity);
    }
}
