/*
 * Robolectric tests that drive the account screens the way a user would: typing into fields,
 * tapping controls, and waiting for the toast or finish that each request leads to. open() builds
 * a screen through its lifecycle, and next() follows the intent another screen started. Each
 * outcome is checked on three sides: the screen's toast or result, the server-side records in
 * Store, and what the app kept locally in preferences, the session token and the address table.
 * Tests that need a logged-in member call the base class's login() first.
 */
package com.mmall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import com.mmall.R;
import com.mmall.sqlite.bean.MyAddress;
import com.zalritor.sqlite.DBSingle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.Store;
import support.AppTestCase;
import unnamed.AppPreferences;
import unnamed.CaptchaManager;
import unnamed.PrefsUtil;
import unnamed.UpgradeChecker;
import unnamed.UserSession2;

/** Login, register, find password, change password, the agreement page and the expired session. */
public class AccountTest extends AppTestCase {

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create through resume, so views exist and any start-up requests begin
        // before the test types.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen another one started from the application context, opened as the system would. */
    private static <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so each call consumes one start;
        // if nothing was started, the test fails here.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the control and waits for the toast it leads to. */
    private static void tapUntilToast(Activity activity, int id, String toast) {
        // The reset keeps an earlier toast with the same text from ending the wait at once.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        // Only this exact text ends the wait; a different toast does not.
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String[] array(int id) {
        return RuntimeEnvironment.getApplication().getResources().getStringArray(id);
    }

    /** The login screen as the Me tab opens it for a result. */
    private static LoginActivity loginScreen() {
        return open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    private static LoginActivity logIn(LoginActivity login, String email, String pwd) {
        type(login, R.id.email, email);
        type(login, R.id.pwd, pwd);
        ShadowToast.reset();
        login.findViewById(R.id.login).performClick();
        // Success finishes the screen and failure shows a toast, so the wait ends on either and
        // the caller asserts which one happened.
        waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return login;
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStoresNothing() {
        LoginActivity login = loginScreen();
        type(login, R.id.email, "buyer@shop.example");
        type(login, R.id.pwd, "wrong-one");
        // The fourth entry of login_status is the text expected for a wrong password.
        tapUntilToast(login, R.id.login, array(R.array.login_status)[3]);

        assertFalse(login.isFinishing());
        // The token is read with an empty default and the account with a null default, so an
        // absent token and a stored empty one both pass.
        assertTrue(PrefsUtil.getString(UserSession2.TOKEN_KEY, "").isEmpty());
        assertNull(PrefsUtil.getString(UserSession2.ACCOUNT_KEY, null));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void rightPasswordStoresTokenAndAccountAndReturnsOk() {
        LoginActivity login = logIn(loginScreen(), "buyer@shop.example", "buyer123");
        // The login request to this path is checked, together with its "pwd" field, by the base
        // class's assertSentSecurely.
        assertSentSecurely("/api/login.html", "pwd");

        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        String token = UserSession2.getToken();
        // The token is handed back to the caller as the KEY_USER_ID extra.
        assertEquals(token, shadowOf(login).getResultIntent().getStringExtra("KEY_USER_ID"));
        assertEquals("buyer@shop.example", Store.member(token).get("email").getAsString());
        assertEquals("buyer@shop.example", PrefsUtil.getString(UserSession2.ACCOUNT_KEY, null));
        assertEquals("buyer@shop.example", AppPreferences.getPreferences().getString("Key_Username", ""));
        assertTrue(PrefsUtil.getBoolean(UserSession2.FIRST_LOGIN_KEY));
        // the default address, which checkout offers first
        List<?> addresses = DBSingle.getInstance().queryAll(MyAddress.class);
        assertEquals(1, addresses.size());
        assertEquals("1", ((MyAddress) addresses.get(0)).aid);
        // the next login screen offers the stored account
        assertEquals("buyer@shop.example", ((EditText) loginScreen().findViewById(R.id.email)).getText().toString());
    }

    @Test
    public void registerRefusesABadEmailThenTheNewAccountCanLogIn() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.regist).performClick();
        RegistActivity regist = next(RegistActivity.class);
        // This address is refused with email_wrong before any member is created in Store.
        type(regist, R.id.email, "new.member@mall");
        type(regist, R.id.pwd, "secret12");
        type(regist, R.id.pwd_pwd, "secret12");
        tapUntilToast(regist, R.id.regist_regist, text(R.string.email_wrong));
        assertNull(Store.find("members", "email", "new.member@mall"));

        type(regist, R.id.email, "new.member@shop.example");
        // The registration-success toast comes together with the screen finishing.
        tapUntilToast(regist, R.id.regist_regist, text(R.string.me_regiest_denglu));
        assertTrue(regist.isFinishing());

        // The first login screen is reused; it is still open under the registration screen.
        assertTrue(logIn(login, "new.member@shop.example", "secret12").isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void registerChecksPasswordsAgreementAndUnusedEmail() {
        RegistActivity regist = open(RegistActivity.class, new Intent());
        type(regist, R.id.email, "buyer@shop.example");
        type(regist, R.id.pwd, "short");
        type(regist, R.id.pwd_pwd, "short");
        tapUntilToast(regist, R.id.regist_regist, text(R.string.pwd_length));
        type(regist, R.id.pwd, "secret12");
        // Passwords that differ only in case count as a mismatch.
        type(regist, R.id.pwd_pwd, "Secret12");
        tapUntilToast(regist, R.id.regist_regist, text(R.string.pwd_wrong));
        type(regist, R.id.pwd_pwd, "secret12");
        // Each tap on zidongdenglu toggles the agreement, going by the toasts: the first tap
        // clears it and the second sets it again.
        regist.findViewById(R.id.zidongdenglu).performClick();
        tapUntilToast(regist, R.id.regist_regist, text(R.string.me_agreeMmall));
        regist.findViewById(R.id.zidongdenglu).performClick();
        // With every field valid, the only remaining check is that the email is unused; this one
        // already belongs to a member, so registration fails.
        tapUntilToast(regist, R.id.regist_regist, text(R.string.me_regiest_error));
        assertFalse(regist.isFinishing());
    }

    @Test
    public void findPasswordRefusesAWrongCaptchaThenShowsTheServersAnswer() {
        loginScreen().findViewById(R.id.zhao_hui_mi_ma).performClick();
        ZhaoHuiMiMaActivity find = next(ZhaoHuiMiMaActivity.class);
        // The current code is read from CaptchaManager so the test knows the right answer.
        String code = CaptchaManager.getInstance().getCaptchaCode();
        type(find, R.id.email, "buyer@shop.example");
        type(find, R.id.yanzhengma, code + "x");
        tapUntilToast(find, R.id.zhaohuimima, text(R.string.yanzhengma_error));

        // Asking for a new code makes the old one fail.
        find.findViewById(R.id.huanyihuan).performClick();
        String fresh = CaptchaManager.getInstance().getCaptchaCode();
        assertNotEquals(code, fresh);
        type(find, R.id.yanzhengma, code);
        tapUntilToast(find, R.id.zhaohuimima, text(R.string.yanzhengma_error));

        type(find, R.id.email, "nobody@shop.example");
        // The upper-case copy of the new code is accepted, so the captcha check ignores case. An
        // unknown email then gets findpassword_again, and a known one succeeds.
        type(find, R.id.yanzhengma, fresh.toUpperCase());
        tapUntilToast(find, R.id.zhaohuimima, text(R.string.findpassword_again));
        type(find, R.id.email, "buyer@shop.example");
        tapUntilToast(find, R.id.zhaohuimima, text(R.string.findpassword_success));
        assertTrue(find.isFinishing());
    }

    /** Settings opens the change-password screen of a logged-in member, after Home's silent upgrade check. */
    private static ChangePasswordUI changePasswordScreen() {
        ChangePasswordUI ui = open(ChangePasswordUI.class, new Intent(RuntimeEnvironment.getApplication(), ChangePasswordUI.class));
        UpgradeChecker.checkUpgrade(ui, false);
        return ui;
    }

    private static void fill(ChangePasswordUI ui, String old, String pwd, String repeat) {
        type(ui, R.id.change_password_old_password, old);
        type(ui, R.id.change_password_new_password, pwd);
        type(ui, R.id.change_password_re_enter_new_password, repeat);
    }

    @Test
    public void changePasswordThenLogInAgainWithTheNewOne() {
        login("buyer@shop.example");
        ChangePasswordUI ui = changePasswordScreen();
        // A new password and its repeat that differ are refused before any request.
        fill(ui, "buyer123", "newpass1", "newpass2");
        tapUntilToast(ui, R.id.change_password_ok, text(R.string.change_password_password_not_the_same));

        fill(ui, "buyer123", "newpass1", "newpass1");
        // The second entry of change_password_status is the success text; success also clears the
        // session token and starts the login screen.
        tapUntilToast(ui, R.id.change_password_ok, array(R.array.change_password_status)[1]);
        assertSentSecurely("/api/update-pwd.html", "pwd", "token");
        assertTrue(ui.isFinishing());
        assertEquals("", UserSession2.getToken());

        LoginActivity login = next(LoginActivity.class);
        // The same login screen is used twice: the old password no longer works, and the new one
        // does.
        assertFalse(logIn(login, "buyer@shop.example", "buyer123").isFinishing());
        assertTrue(logIn(login, "buyer@shop.example", "newpass1").isFinishing());
    }

    @Test
    public void changePasswordChecksTheFieldsAndTheOldPassword() {
        login("buyer@shop.example");
        ChangePasswordUI ui = changePasswordScreen();
        fill(ui, "", "newpass1", "newpass1");
        tapUntilToast(ui, R.id.change_password_ok, text(R.string.change_password_Please_enter_old_password));
        fill(ui, "buyer123", "new1", "new1");
        tapUntilToast(ui, R.id.change_password_ok, text(R.string.pwd_length));
        fill(ui, "buyer123", "BUYER123", "buyer123");
        tapUntilToast(ui, R.id.change_password_ok, text(R.string.change_password_password_not_the_same));
        fill(ui, "buyer123", "BUYER123", "BUYER123");
        // BUYER123 is refused as equal to the old buyer123, so this check ignores case, while the
        // repeat check just before it does not.
        tapUntilToast(ui, R.id.change_password_ok, text(R.string.change_password_password_old_and_new_the_same));
        fill(ui, "guessed1", "newpass1", "newpass1");
        // A wrong old password gets the third status entry, and the member's password in Store
        // stays as it was.
        tapUntilToast(ui, R.id.change_password_ok, array(R.array.change_password_status)[2]);
        assertFalse(ui.isFinishing());
        assertEquals("buyer123", Store.find("members", "email", "buyer@shop.example").get("pwd").getAsString());
    }

    @Test
    public void anExpiredSessionOpensLoginWithTheAccount() {
        login("buyer@shop.example");
        // Dropping the token in Store makes the next request meet an expired session.
        Store.dropToken(UserSession2.getToken());
        ChangePasswordUI ui = changePasswordScreen();
        fill(ui, "buyer123", "newpass1", "newpass1");
        ui.findViewById(R.id.change_password_ok).performClick();
        // The app empties its stored token when the server reports the session expired.
        waitFor(() -> "".equals(UserSession2.getToken()));

        LoginActivity login = next(LoginActivity.class);
        // The login screen opened after expiry has the stored account already filled in.
        assertEquals("buyer@shop.example", ((EditText) login.findViewById(R.id.email)).getText().toString());
    }

    @Test
    public void theAgreementOpensInTheWebPage() {
        RegistActivity regist = open(RegistActivity.class, new Intent());
        regist.findViewById(R.id.textView_agree_agreement).performClick();
        WebUI web = next(WebUI.class);

        assertEquals(text(R.string.mmall_user_registration_protocol),
                ((TextView) web.findViewById(R.id.title)).getText().toString());
        Uri url = Uri.parse(shadowOf(web.webView).getLastLoadedUrl());
        assertEquals("testing.shop.example", url.getHost());
        assertEquals("/site/agreement.html", url.getPath());
        // The agreement page is requested with the query parameter "lanage" set to zh-CN.
        assertEquals("zh-CN", url.getQueryParameter("lanage"));

        // a link stays in the page, reload and close
        shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, "http://testing.shop.example/site/help.html");
        assertEquals("http://testing.shop.example/site/help.html", shadowOf(web.webView).getLastLoadedUrl());
        web.findViewById(R.id.refresh).performClick();
        // Exactly one reload, from the refresh control.
        assertEquals(1, shadowOf(web.webView).getReloadInvocations());
        web.findViewById(R.id.close).performClick();
        assertTrue(web.isFinishing());
    }
}
