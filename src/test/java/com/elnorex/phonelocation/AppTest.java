/*
 * Robolectric tests that drive the app's screens and network code against a local in-memory
 * backend, started for each test on BASE_URL's port. Network work runs on AppExecutors' thread,
 * while main-thread work runs only when the test idles the main looper. Tests therefore either
 * poll with await, which advances both, or take events from a queue that collects every EventBus
 * post. Events must be read in the order they were posted, since next fails on any other type.
 * Helpers log in through WelecomeInterface or LoginActivity's fields, and later calls use the
 * token that login cached.
 */
package com.elnorex.phonelocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import com.elnorex.phonelocation.activity.InterfaceManager.FriendInterface;
import com.elnorex.phonelocation.activity.InterfaceManager.WelecomeInterface;
import com.elnorex.phonelocation.activity.LoginActivity;
import com.elnorex.phonelocation.activity.ProtocolActivity;
import com.elnorex.phonelocation.activity.WelcomeActivity;
import com.elnorex.phonelocation.bean.eventbus.AutoLoginEvent;
import com.elnorex.phonelocation.bean.eventbus.GetRequestAddFriendListEvent;
import com.elnorex.phonelocation.bean.eventbus.TokenEvent;
import com.elnorex.phonelocation.dialog.QuaryConfirmDialog;
import com.elnorex.phonelocation.net.net.ApiResponse;
import com.elnorex.phonelocation.net.net.PagedList;
import com.elnorex.phonelocation.net.net.common.dto.FriendListDto;
import com.elnorex.phonelocation.net.net.common.dto.ProcessRequestFriendDto;
import com.elnorex.phonelocation.net.net.common.dto.RequestFriendDto;
import com.elnorex.phonelocation.net.net.common.vo.UserVO;
import com.elnorex.phonelocation.stub.BackendStub;
import com.elnorex.phonelocation.util.PublicUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Filled on whichever thread posts, mostly the network thread, hence a thread-safe blocking
     * queue.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private BackendStub backend;

    static BackendStub startBackend() throws Exception {
        // A fixed device id, so firstStartOpensLoginAfterSplash can look for it in the backend's
        // devices.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // The backend listens on BASE_URL's port so HttpUtils reaches it unchanged; alice and bob
        // are the only users, and the config map is what login returns as LoginVO config.
        return new BackendStub(Uri.parse(PublicUtil.metadata("BASE_URL")).getPort(),
                Map.of("alice", "secret1", "bob", "secret2"), Map.of("wxappId", "wx_test_app"));
    }

    static void await(BooleanSupplier condition) throws Exception {
        // Up to 500 rounds of 10 ms, about 5 s in all. Each round moves the main looper's clock so
        // posted and delayed main-thread work runs, then sleeps so the network thread gets real
        // time.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // Fails the test if the condition is still false after the last round.
        assertTrue(condition.getAsBoolean());
    }

    /** The screen opened last: screens of earlier tests still get login results. */
    static String nextActivity(Activity activity) {
        Intent last = null;
        // Drains the queue of started intents; at least one must have been started, or last stays
        // null.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            last = next;
        }
        // Short class name relative to the package, such as ".MainActivity".
        return last.getComponent().getShortClassName();
    }

    @Before
    public void start() throws Exception {
        // A fresh backend per test, so tokens, requests and friendships don't carry over.
        backend = startBackend();
        // The default EventBus is shared by all app code, so this test sees every event the app
        // posts.
        EventBus.getDefault().register(this);
    }

    /** Lets EventBus hand on to the main thread what it holds, else it holds all later posts. */
    @After
    public void stop() {
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);
        // Frees the port so the next test's backend can bind it.
        backend.stop();
    }

    /**
     * An Object parameter matches every event type, so nothing posted is missed.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    private <T> T next(Class<T> type) throws Exception {
        // Waits up to 5 s; a timeout gives null, which fails the check below with the message
        // "null".
        Object event = events.poll(5, TimeUnit.SECONDS);
        assertTrue(String.valueOf(event), type.isInstance(event));
        return type.cast(event);
    }

    private void login(String userName, String password) throws Exception {
        WelecomeInterface.Login(userName, password);
        // Blocks until the login result; later calls then carry this user's cached token.
        assertTrue(next(AutoLoginEvent.class).isSuccess());
    }

    private static String splashOpens() throws Exception {
        WelcomeActivity splash = Robolectric.setupActivity(WelcomeActivity.class);
        // Waits until the splash is finishing, then reports the last screen it started.
        await(splash::isFinishing);
        return nextActivity(splash);
    }

    private static LoginActivity logIn(String userName, String password) {
        // Does not wait for the result; callers await isFinishing or a toast.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((TextView) login.findViewById(R.id.etUserName)).setText(userName);
        ((TextView) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btLogin).performClick();
        return login;
    }

    @Test
    public void firstStartOpensLoginAfterSplash() throws Exception {
        WelcomeActivity splash = Robolectric.setupActivity(WelcomeActivity.class);
        assertEquals("Phone Location V1.0", ((TextView) splash.findViewById(R.id.tvName)).getText() + " "
                + ((TextView) splash.findViewById(R.id.tvVersionName)).getText());
        // After 1.4 s of looper time no screen has started, so the splash is expected to wait
        // longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(1400, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        await(splash::isFinishing);
        assertEquals(".activity.LoginActivity", nextActivity(splash));
        // The splash is expected to register this device through newDeviceUser.
        await(() -> backend.devices.contains("device-1"));
    }

    @Test
    public void loginThenNextStartsLogInByThemselves() throws Exception {
        // A wrong password must leave the screen open and show the failure toast.
        LoginActivity wrong = logIn("alice", "wrong");
        await(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wrong.isFinishing());
        // The first screen is still registered, so both screens get this success event;
        // nextActivity reads only this one.
        LoginActivity login = logIn("alice", "secret1");
        await(login::isFinishing);
        assertEquals(".MainActivity", nextActivity(login));
        // With the login now cached, a new splash is expected to skip the login screen.
        assertEquals(".MainActivity", splashOpens());
    }

    /** Ticks the box to turn OK on and presses it; gives the screen opened, if any. */
    private static Intent confirm(Intent intent) {
        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
        // OK starts disabled until the protocol box is ticked.
        assertFalse(protocol.findViewById(R.id.bt_ok).isEnabled());
        protocol.findViewById(R.id.cbProtocol).performClick();
        protocol.findViewById(R.id.bt_ok).performClick();
        assertTrue(protocol.isFinishing());
        // Null when the screen closed without opening another.
        return shadowOf(protocol).getNextStartedActivity();
    }

    @Test
    public void privacyOpensMainOnlyTheFirstTimeAndAgreementCloses() {
        // The isPrivacy extra selects the privacy page; without it, the screen below is the
        // agreement.
        Intent privacy = new Intent().putExtra("isPrivacy", true);
        ShadowWebView page = shadowOf((WebView) Robolectric.buildActivity(ProtocolActivity.class, privacy).setup().get()
                .findViewById(R.id.webView));
        assertEquals("file:///android_asset/privacy_policy.html", page.getLastLoadedUrl());
        // The object added to the WebView for page scripts under this name.
        ProtocolActivity.JsInterface names = (ProtocolActivity.JsInterface) page.getJavascriptInterface("DuanZiObject");
        assertEquals("Phone Location Elnorex", names.getAppName() + " " + names.getCompanyName());
        // Only the first confirmed privacy screen is expected to open MainActivity; the second
        // opens nothing.
        assertEquals(".MainActivity", confirm(privacy).getComponent().getShortClassName());
        assertNull(confirm(privacy));

        ProtocolActivity agreement = Robolectric.setupActivity(ProtocolActivity.class);
        shadowOf(agreement).clickMenuItem(android.R.id.home);
        assertTrue(agreement.isFinishing());
    }

    private static void press(QuaryConfirmDialog dialog, int button) {
        // Shown again before each press, since a press is expected to dismiss it.
        dialog.show();
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void confirmDialogAsksAndBothButtonsAnswer() {
        StringBuilder calls = new StringBuilder();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Type 2 and number 138 build the question; the expected text shows that an empty cancel
        // text and a null message leave the defaults in place.
        QuaryConfirmDialog dialog = new QuaryConfirmDialog(activity, 2, "138").setOkButtonText("定位").setCancelButtonText("")
                .setDesMessage(null).setOnClickListener(new QuaryConfirmDialog.OnClickListener() {
                    public void onOk() {
                        calls.append("ok ");
                    }

                    public void onCancel() {
                        calls.append("cancel");
                    }
                });
        assertEquals("确定定位138号码的归属地位置吗 ？定位取消", ((TextView) dialog.findViewById(R.id.desTextView)).getText().toString()
                + ((TextView) dialog.findViewById(R.id.bt_ok)).getText() + ((TextView) dialog.findViewById(R.id.bt_cancel)).getText());
        press(dialog, R.id.bt_ok);
        press(dialog, R.id.bt_cancel);
        // Each button calls its own listener method exactly once.
        assertEquals("ok cancel", calls.toString());
        // With no listener set, OK must still just dismiss the dialog.
        press(new QuaryConfirmDialog(activity, 1, "138"), R.id.bt_ok);
    }

    private String firstFriend() throws Exception {
        FriendInterface.friendList(new FriendListDto(0, 10));
        // The event is a raw PagedList, so its entries are cast to UserVO.
        return ((UserVO) next(PagedList.class).getContent().get(0)).getUserName();
    }

    @Test
    public void friendRequestAcceptedMakesBothFriends() throws Exception {
        login("alice", "secret1");
        // Made with alice's cached token, so the request goes from alice to bob.
        FriendInterface.requestFriend(new RequestFriendDto("bob"));
        assertTrue(next(ApiResponse.class).success());

        // Logging in as bob replaces the cached token, so the following calls act for bob.
        login("bob", "secret2");
        FriendInterface.requestGetAddFriendList(new FriendListDto(0, 10));
        GetRequestAddFriendListEvent requests = next(GetRequestAddFriendListEvent.class);
        // alice's request should be the only one, on a single page.
        assertEquals("alice 1", requests.getjPushBeanList().get(0).getUserName() + " " + requests.getTotalPage());
        // Accepts by the id taken from the list.
        FriendInterface.processRequest(new ProcessRequestFriendDto(requests.getjPushBeanList().get(0).getId(), true));
        assertEquals("alice", firstFriend());
        FriendInterface.isNotFriend(new RequestFriendDto("alice"));
        // They are friends now, so the check is expected to fail.
        assertFalse(next(ApiResponse.class).success());

        login("alice", "secret1");
        // Accepting made the friendship work both ways.
        assertEquals("bob", firstFriend());
    }

    @Test
    public void friendCallsWithoutLoginOrBackendFail() throws Exception {
        // No login yet, so the token header holds the empty default and the call is expected to
        // post a TokenEvent.
        FriendInterface.friendList(new FriendListDto(0, 10));
        next(TokenEvent.class);

        // With the server gone the connection fails and HttpUtils returns code -1; an empty page
        // is then expected.
        backend.stop();
        FriendInterface.friendList(new FriendListDto(0, 10));
        assertTrue(next(PagedList.class).getContent().isEmpty());
    }

    private static boolean weChatRefreshUses(String appId) {
        // Sends the refresh broadcast and runs the main looper so any receiver registered for it
        // handles it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        shadowOf(Looper.getMainLooper()).idle();
        // Looks for the createWXAPI log line carrying the given app id.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("createWXAPI, appId = " + appId + ","));
    }

    @Test
    public void weChatRefreshRegistersWithTheCachedAppId() throws Exception {
        // Before login the cached config is empty, so the app id is expected to be "".
        assertTrue(weChatRefreshUses(""));
        login("alice", "secret1");
        // After login the id comes from the config the backend returned.
        assertTrue(weChatRefreshUses("wx_test_app"));
    }
}
