/*
 * Drives the wallet screens of the seeded driver on Robolectric against the stub backend. Paid
 * orders seeded through server fill the balance, the Alipay and bank binding screens mark accounts
 * bound, CashMoneyActivity files withdrawals and MoneyDetailActivity pages the records. Helpers
 * are chained in a fixed order: an account is bound before the wallet opens when a test needs one,
 * the wallet is used only once Apps.driver has loaded, and each withdrawal goes through the amount
 * field, the submit button and the confirmation dialog before its screen finishes. Assertions read
 * both the screens' text and the rows the backend stored.
 */
package com.drarilin.driver.ui;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.drarilin.driver.AppTestBase;
import com.drarilin.driver.R;
import com.drarilin.driver.apps.JPushApplication;
import com.drarilin.driver.common.Apps;
import com.drarilin.driver.entity.Wallet;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MyWalletActivityTest extends AppTestBase {

	/**
	 * JUnit runs this after the base class's reset, which sets userDefaultId back to 0, so every
	 * test here acts as the seeded driver.
	 */
	@Before
	public void logIn() {
		Apps.userDefaultId = DRIVER;
	}

	/**
	 * Seeds an order for the driver with status "4" and the given total, then marks it paid; the
	 * tests rely on each such order adding its total, so one at "120.50" shows a balance of 120.50
	 * and eleven at "10.00" give eleven income records.
	 */
	private static void paidOrder(String total) {
		server.markPaid(server.offerOrder(DRIVER, Map.of("o_order_status", "4", "o_total_price", total)));
	}

	private static <T extends Activity> T open(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	/**
	 * Returns only once the wallet's load has filled Apps.driver, whose frozen amount the
	 * withdrawal screen reads, as anUnreadableFrozenAmountBlocksTheWithdrawal shows.
	 */
	private static MyWalletActivity wallet() throws Exception {
		MyWalletActivity wallet = open(MyWalletActivity.class);
		waitFor(() -> Apps.driver != null);
		return wallet;
	}

	/**
	 * The screen finishing is the sign that the submission was accepted; a refused one, as in the
	 * empty-account case, leaves the same screen open with a toast, so this helper can follow a
	 * refusal on the same activity.
	 */
	private static void bindAlipay(PerAlipayActivity alipay) throws Exception {
		type(alipay, R.id.per_alipay_edit_account, "wang@example.com");
		type(alipay, R.id.per_alipay_edit_name, "王师傅");
		click(alipay, R.id.per_alipay_submit);
		waitFor(alipay::isFinishing);
	}

	private static void bindCard(PerCardActivity card) throws Exception {
		type(card, R.id.per_bank_edit_account, "工商银行");
		type(card, R.id.per_bank_edit_name, "王师傅");
		type(card, R.id.per_bank_edit_cardnum, "6222000011112222");
		click(card, R.id.per_bank_submit);
		waitFor(card::isFinishing);
	}

	/**
	 * Binds Alipay before the wallet opens, then waits for the Alipay label as well, so callers
	 * start from a wallet that already shows the binding.
	 */
	private static MyWalletActivity walletWithAlipay() throws Exception {
		bindAlipay(open(PerAlipayActivity.class));
		MyWalletActivity wallet = wallet();
		waitFor(() -> text(wallet, R.id.wallet_btn_alipay_txt).equals("已绑定"));
		return wallet;
	}

	/**
	 * Returns the cash screen so callers can read the activity it started next, such as
	 * CashSuccessActivity.
	 */
	private static CashMoneyActivity withdraw(CashMoneyActivity cash, String amount) throws Exception {
		type(cash, R.id.rl_lay_select_lay4_edit_money, amount);
		click(cash, R.id.rl_lay_cash_money);
		confirm(latestDialog());
		waitFor(cash::isFinishing);
		return cash;
	}

	/**
	 * Builds a fresh row view from the adapter instead of reading a child of the list, so any row
	 * can be read whether or not it has been laid out.
	 */
	private static TextView cell(ListView list, int row, int id) {
		return list.getAdapter().getView(row, null, list).findViewById(id);
	}

	@Test
	public void walletFromMyTabShowsBalanceAndWithdrawable() throws Exception {
		paidOrder("120.50");
		MainTabHomeActivity main = open(MainTabHomeActivity.class);
		click(main, R.id.main_tab_my);
		MyWalletActivity wallet = next(main, R.id.my_btn_wallet, MyWalletActivity.class);
		// Waiting on the balance covers the network round trip; with one paid order of 120.50 and
		// nothing frozen, the withdrawable amount equals the balance.
		waitFor(() -> text(wallet, R.id.wallet_rl_txt_account).equals("120.50"));
		assertEquals("120.50", text(wallet, R.id.wallet_rl_txt_account_can_cash));
		assertEquals("未绑定", text(wallet, R.id.wallet_btn_alipay_txt));
		assertEquals("未绑定", text(wallet, R.id.wallet_btn_bank_txt));
	}

	@Test
	public void alipayBoundFromTheWalletShowsBound() throws Exception {
		MyWalletActivity wallet = wallet();
		PerAlipayActivity alipay = next(wallet, R.id.wallet_btn_alipay, PerAlipayActivity.class);
		click(alipay, R.id.per_alipay_submit);
		// The refusal toast is shown during the click, so it is checked without waiting.
		assertEquals("支付宝账户为空！", ShadowToast.getTextOfLatestToast());
		bindAlipay(alipay);
		waitFor(() -> text(wallet, R.id.wallet_btn_alipay_txt).equals("已绑定"));
	}

	@Test
	public void bankCardBoundFromTheWalletShowsBound() throws Exception {
		MyWalletActivity wallet = wallet();
		PerCardActivity card = next(wallet, R.id.wallet_btn_bank, PerCardActivity.class);
		click(card, R.id.per_bank_submit);
		assertEquals("银行名称为空！", ShadowToast.getTextOfLatestToast());
		bindCard(card);
		waitFor(() -> text(wallet, R.id.wallet_btn_bank_txt).equals("已绑定"));
	}

	@Test
	public void withdrawalFreezesTheAmountAndRefreshesTheWallet() throws Exception {
		paidOrder("120.50");
		MyWalletActivity wallet = walletWithAlipay();
		CashMoneyActivity cash = next(wallet, R.id.wallet_btn_wallet, CashMoneyActivity.class);
		// payCanStatus is 1 with only Alipay bound;
		// withdrawalScreenGetsTheBoundAccountsAndSetsUpItsTabs shows 2 with only the bank card and
		// 3 with both.
		assertEquals(1, cash.getIntent().getIntExtra("payCanStatus", 0));
		click(cash, R.id.rl_lay_cash_money);
		assertEquals("请输入转出余额", ShadowToast.getTextOfLatestToast());
		// An empty amount and "0" are both refused with toasts before any dialog appears.
		type(cash, R.id.rl_lay_select_lay4_edit_money, "0");
		click(cash, R.id.rl_lay_cash_money);
		assertEquals("请输入正确转出余额", ShadowToast.getTextOfLatestToast());
		withdraw(cash, "20");
		assertEquals(CashSuccessActivity.class.getName(),
				shadowOf(cash).getNextStartedActivity().getComponent().getClassName());
		// Worked numbers: the 120.50 balance minus 20 frozen leaves 100.50 withdrawable, while the
		// balance itself stays 120.50 and the backend holds 20.00 as frozen.
		waitFor(() -> text(wallet, R.id.wallet_rl_txt_account_can_cash).equals("100.50"));
		assertEquals("120.50", text(wallet, R.id.wallet_rl_txt_account));
		assertEquals("20.00", server.driver(DRIVER).get("ud_freeze_money"));
		// The record at index 1 must be the withdrawal: type 2, status 0 and the amount written
		// with two decimals.
		Map<String, String> record = server.walletRecords(DRIVER).get(1);
		assertEquals(List.of("2", "0", "20.00"), List.of(record.get("c_type"), record.get("c_status"), record.get("c_money")));
	}

	@Test
	public void withdrawalScreenGetsTheBoundAccountsAndSetsUpItsTabs() throws Exception {
		MyWalletActivity wallet = wallet();
		click(wallet, R.id.wallet_btn_wallet);
		assertEquals("请先绑定支付宝或者银行账号", ShadowToast.getTextOfLatestToast());
		// The toast-only refusal starts nothing, and this call also empties the started-activity
		// record before the later next call reads it.
		assertNull(shadowOf(wallet).getNextStartedActivity());
		bindCard(open(PerCardActivity.class));
		waitFor(() -> text(wallet, R.id.wallet_btn_bank_txt).equals("已绑定"));
		CashMoneyActivity cash = next(wallet, R.id.wallet_btn_wallet, CashMoneyActivity.class);
		assertEquals(2, cash.getIntent().getIntExtra("payCanStatus", 0));
		assertEquals("银行卡账号", text(cash, R.id.rl_lay_select_lay2_txt1));
		// With only the bank card bound the Alipay tab is labelled unbound and made unclickable,
		// so the bank account is shown first.
		assertEquals("支付宝(未绑定)", text(cash, R.id.rl_lay_select_lay1_txt1));
		assertFalse(cash.findViewById(R.id.rl_lay_select_lay1_tab1).isClickable());
		bindAlipay(open(PerAlipayActivity.class));
		waitFor(() -> text(wallet, R.id.wallet_btn_alipay_txt).equals("已绑定"));
		cash = next(wallet, R.id.wallet_btn_wallet, CashMoneyActivity.class);
		assertEquals(3, cash.getIntent().getIntExtra("payCanStatus", 0));
		// With both bound the Alipay account is shown first, and tab2 switches the details to the
		// card number bound earlier.
		assertEquals("支付宝账号", text(cash, R.id.rl_lay_select_lay2_txt1));
		click(cash, R.id.rl_lay_select_lay1_tab2);
		assertEquals("银行卡号：6222000011112222", text(cash, R.id.rl_lay_select_lay2_txt3));
	}

	@Test
	public void recordsShowSignedIncomeAndWithdrawalRowsPageByPage() throws Exception {
		// Eleven income records plus the withdrawal make twelve, so a first page of ten leaves two
		// for the next page.
		for (int i = 0; i < 11; i++) {
			paidOrder("10.00");
		}
		MyWalletActivity wallet = walletWithAlipay();
		withdraw(next(wallet, R.id.wallet_btn_wallet, CashMoneyActivity.class), "5");
		MoneyDetailActivity records = next(wallet, R.id.rl_top_right, MoneyDetailActivity.class);
		ListView list = records.findViewById(R.id.content_view);
		waitFor(() -> list.getAdapter() != null && list.getCount() == 10);
		// Row 0 is the newest record, the withdrawal, shown negative and pending; incomes are
		// shown with a plus sign.
		assertEquals("提现申请", cell(list, 0, R.id.money_item_order_name).getText().toString());
		assertEquals("-5.00", cell(list, 0, R.id.money_item_order_money).getText().toString());
		assertEquals("待审批", cell(list, 0, R.id.money_item_order_status).getText().toString());
		assertEquals("收入", cell(list, 1, R.id.money_item_order_name).getText().toString());
		assertEquals("+10.00", cell(list, 1, R.id.money_item_order_money).getText().toString());
		// Scrolling to the last row puts the list at its end, so the upward pull from y 600 to 100
		// appends the second page, taking the count from 10 to 12.
		list.setSelection(9);
		shadowOf(Looper.getMainLooper()).idle();
		pull(records.findViewById(R.id.refresh_view), 600, 100);
		waitFor(() -> list.getCount() == 12);
	}

	@Test
	public void emptyLaterPageStepsThePageBack() throws Exception {
		paidOrder("10.00");
		MoneyDetailActivity records = open(MoneyDetailActivity.class);
		ListView list = records.findViewById(R.id.content_view);
		waitFor(() -> list.getAdapter() != null && list.getCount() == 1);
		// With one record the first page is short; the pull asks for page 2, which comes back
		// empty, and Apps.Page back at 1 shows the counter was stepped back instead of left at 2.
		pull(records.findViewById(R.id.refresh_view), 600, 100);
		waitForToast("没有更多记录");
		assertEquals(1, Apps.Page);
	}

	@Test
	public void withdrawalGoesToTheAccountConfirmedInTheDialog() throws Exception {
		paidOrder("50.00");
		bindCard(open(PerCardActivity.class));
		MyWalletActivity wallet = walletWithAlipay();
		waitFor(() -> text(wallet, R.id.wallet_btn_bank_txt).equals("已绑定"));
		CashMoneyActivity cash = next(wallet, R.id.wallet_btn_wallet, CashMoneyActivity.class);
		type(cash, R.id.rl_lay_select_lay4_edit_money, "20");
		click(cash, R.id.rl_lay_cash_money);
		// the request waits in the queue while the driver taps the bank tab
		JPushApplication.requestQueue.stop();
		confirm(latestDialog());
		click(cash, R.id.rl_lay_select_lay1_tab2);
		JPushApplication.requestQueue.start();
		waitFor(cash::isFinishing);
		// The stored bank type must be that of the account confirmed in the dialog, not that of
		// the tab tapped while the request sat in the stopped queue.
		assertEquals("1", server.walletRecords(DRIVER).get(1).get("c_bank_type"));
	}

	@Test
	public void anUnreadableFrozenAmountBlocksTheWithdrawal() throws Exception {
		CashMoneyActivity cash = next(walletWithAlipay(), R.id.wallet_btn_wallet, CashMoneyActivity.class);
		// Clearing the frozen amount on the loaded driver leaves a value that cannot be read as a
		// number, and the withdrawal is then refused with a toast.
		Apps.driver.setUd_freeze_money("");
		click(cash, R.id.rl_lay_select_lay1_tab1);
		type(cash, R.id.rl_lay_select_lay4_edit_money, "20");
		click(cash, R.id.rl_lay_cash_money);
		assertEquals("当前不可提现", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recordsDropStaleRowsSurviveAFailedFirstPageAndSkipABadRecord() throws Exception {
		// A leftover row in the shared list; opening the records against an empty backend must
		// still show zero rows.
		Apps.walletList.add(new Wallet(9, 2, "7.00", "1700000000", 1, "", 1, 0, "", 0));
		MoneyDetailActivity records = open(MoneyDetailActivity.class);
		ListView list = records.findViewById(R.id.content_view);
		waitForToast("没有更多记录");
		assertEquals(0, list.getCount());
		for (int i = 0; i < 11; i++) {
			paidOrder("10.00");
		}
		MoneyDetailActivity[] again = new MoneyDetailActivity[1];
		// The first page request goes to an unreachable address and fails; the later pull must
		// still load the list once the normal address is restored.
		withNetworkDown(() -> again[0] = open(MoneyDetailActivity.class));
		ListView fresh = again[0].findViewById(R.id.content_view);
		pull(again[0].findViewById(R.id.refresh_view), 600, 100);
		waitFor(() -> fresh.getAdapter() != null);
		// A record with an empty c_status and no c_type; the test passes only if packWallet
		// returns without throwing.
		again[0].packWallet("{\"code\":1,\"msg\":\"\",\"info\":[{\"c_id\":\"1\",\"c_uid\":\"1\",\"c_money\":\"5.00\","
				+ "\"c_time\":\"1700000000\",\"c_status\":\"\"}]}");
	}
}
