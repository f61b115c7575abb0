/*
 * Robolectric tests for cloud storage and SIM cards: buying and renewing packages, payment with
 * Alipay and WeChat's answer, order lists, the per-camera "my cloud storage" list, two playback
 * screens, expiry reminders, card details and low-power settings. setUp gives one camera whose
 * capabilities set Storage.Cloud to true; tests add subscriptions, clips, card data or params on
 * the backend device, then drive the app through AppDriver. They check the texts on screen, the
 * intents of opened pages, and the orders and params the backend recorded. knowClips makes
 * Robolectric's media player accept any address as a 32 s clip and records each address, so tests
 * can check which signed clip URL was played.
 */
package com.rensatec.smartvision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.rensatec.smartvision.Acctivity.CloudStorageRecommendActivity;
import com.rensatec.smartvision.Acctivity.CloudStorageUIActivity;
import com.rensatec.smartvision.Acctivity.Device.CardDetailsActivity;
import com.rensatec.smartvision.Acctivity.Device.CloudStorageTipActivity;
import com.rensatec.smartvision.Acctivity.Device.DeviceConsumptionActivity;
import com.rensatec.smartvision.Acctivity.Device.DeviceSharePlayActivity;
import com.rensatec.smartvision.Acctivity.Device.SetMealActivity;
import com.rensatec.smartvision.Acctivity.MyOrderListActivity;
import com.rensatec.smartvision.Acctivity.NewCloudStorageBuyActivity;
import com.rensatec.smartvision.Acctivity.NewCloudStorageListActivity;
import com.rensatec.smartvision.Acctivity.NewEventCloudStorageActivity;
import com.rensatec.smartvision.Acctivity.NewOrderListActivity;
import com.rensatec.smartvision.Util.UtilTool;
import com.solvivo.cloudstoragelibrary.CameraRecordActivity;
import com.solvivo.cloudstoragelibrary.View.Timershaft.TimerShaftBar;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.CloudRoutes;

/** Cloud storage: packages, orders and payment, my cloud storage, cloud playback, reminders; SIM cards. */
@RunWith(RobolectricTestRunner.class)
public class CloudStorageTest {
    private Backend backend;
    private AppDriver app;
    private Backend.Account account;
    private Backend.Device camera;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        account = backend.addAccount("13800000000", "123456", "小明");
        // addDevice returns the backend device, so cap, params, subscriptions and cloudOrders can
        // be set and read on it below.
        camera = backend.addDevice(account, "ZT0000001", "客厅摄像头");
        JsonObject storage = new JsonObject();
        storage.addProperty("Cloud", true);
        // Every test starts with a camera whose capability object has Storage.Cloud set to true.
        camera.cap.add("Storage", storage);
        app = new AppDriver(backend);
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
        backend.stop();
    }

    /** From the device list to the camera's settings and its cloud-storage row. */
    private void openBuyScreen() {
        app.login("13800000000", "123456");
        // clickRow with a list id and position clicks the named view in that row, here the
        // settings button of the first device.
        app.clickRow("grid_list", 0, "ly_control_set");
        assertEquals(NewCloudStorageBuyActivity.class, app.click("rl_device_cloudstorage").getClass());
    }

    @Test
    public void buyingShowsTheCurrentPackageAndTheUpgradePriceAndAnUnpaidAlipayFails() {
        // The package ends 39 days from today, and the screen must show that date in ISO form.
        LocalDate end = LocalDate.now().plusDays(39);
        CloudRoutes.subscribe(camera, 1, end);
        openBuyScreen();
        assertTrue(app.texts().contains("事件云存储7天套餐"));
        assertTrue(app.texts().contains("到期时间：" + end));
        // all-day instead of event: the 40 days left at 0.5 a day are added
        app.click("tv_allday_cloud_package");
        // ¥20.0 is the 40 days left at 0.5 a day; ¥50.0 is the amount the order is placed for.
        assertTrue(app.texts().contains("¥20.0"));
        assertTrue(app.texts().contains("¥50.0"));
        app.click("button_confirm_payment");
        assertTrue(app.dialogTexts().contains("50.0元"));
        app.clickInDialog("bt_pay_confirm");
        // The order is stored before payment (plan 3 at 50) and stays unpaid with payTime 0, which
        // the sheet reports as a failure.
        assertTrue(app.dialogTexts().contains("支付失败"));
        CloudRoutes.Order order = camera.cloudOrders.get(0);
        assertEquals(3, order.plan.id);
        assertEquals(50f, order.price, 0.001);
        assertEquals(0, order.payTime);
    }

    @Test
    public void renewingOrdersTheRenewedPackageNotTheOnePickedInTheGrid() {
        CloudRoutes.subscribe(camera, 1, LocalDate.now().plusDays(39));
        openBuyScreen();
        // A null view id clicks the grid row itself; row 1 is picked, yet renewing orders the
        // subscribed plan 1.
        app.clickRow("cloud_grid_list", 1, null);
        app.click("tv_renew");
        assertTrue(app.dialogTexts().contains("事件云存储7天月卡"));
        app.clickInDialog("bt_pay_confirm");
        assertEquals(1, camera.cloudOrders.get(0).plan.id);
    }

    @Test
    public void weChatsAnswerToThePaymentClosesTheSheet() {
        app.login("13800000000", "123456");
        app.clickRow("grid_list", 0, "ly_control_set");
        app.click("rl_device_cloudstorage");
        app.click("button_confirm_payment");
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Switching to WeChat gives payType 1, and the sheet stays open until WeChat's answer
        // arrives.
        app.clickInDialog("ll_pay_wx");
        app.clickInDialog("bt_pay_confirm");
        assertEquals(1, camera.cloudOrders.get(0).payType);
        assertTrue(sheet.isShowing());
        // Starting the answer intent brings the buy screen back on top; a user cancel closes the
        // sheet, toasts and leaves no package.
        assertEquals(NewCloudStorageBuyActivity.class, app.start(weChatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL)).getClass());
        assertFalse(sheet.isShowing());
        assertEquals("支付已取消", AppDriver.lastToast());
        assertTrue(app.texts().contains("暂无套餐"));
    }

    /** WeChat's answer to a payment, as its open SDK's channel carries it to <package>.wxapi.WXPayEntryActivity. */
    private static Intent weChatAnswer(int errCode) {
        // The PayResp is written into a bundle under the SDK's own keys, with the token key the
        // SDK expects beside it.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        // The answer is addressed to the app's wxapi.WXPayEntryActivity, the class the WeChat SDK
        // delivers payment answers to.
        args.targetClassName = args.targetPkgName + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = bundle;
        args.launchMode = 1;
        Intent[] sent = new Intent[1];
        // This context claims WeChat's package name and captures the intent instead of starting
        // it, so send builds the same intent WeChat would and the test starts it itself.
        MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }

            @Override
            public void startActivity(Intent intent) {
                sent[0] = intent;
            }
        }, args);
        return sent[0];
    }

    @Test
    public void theOlderPurchaseScreenOrdersForACloudSdkCameraAndListsTheOrder() {
        // An SDK id and this pid make the row's cloud-storage button open the older purchase
        // screen.
        camera.tyId = "6c0123456789abcdefgh";
        camera.pid = "vmnsfurmghj8wsn1";
        app.login("13800000000", "123456");
        assertEquals(CloudStorageUIActivity.class, app.clickRow("grid_list", 0, "ly_control_cloud_storage").getClass());
        assertTrue(app.texts().contains("暂无套餐"));
        assertTrue(app.texts().contains("¥15.00/月"));
        app.click("tv_allday_cloud_package");
        // Row 1 is clicked three times: the first selects it, the second deselects it so payment
        // creates no order, and the third selects it again for the order of plan 4.
        app.clickRow("cloud_grid_list", 1, null);
        assertTrue(app.texts().contains("已选套餐：全天云存储30天年卡"));
        app.clickRow("cloud_grid_list", 1, null);
        app.click("button_confirm_payment");
        assertTrue(camera.cloudOrders.isEmpty());
        app.clickRow("cloud_grid_list", 1, null);
        app.click("button_confirm_payment");
        assertEquals(4, camera.cloudOrders.get(0).plan.id);
        // The order list shows the package, its not-started status and the paid amount.
        assertEquals(MyOrderListActivity.class, app.click("rightview").getClass());
        assertTrue(app.texts().contains("全天云存储30天年卡"));
        assertTrue(app.texts().contains("未开始"));
        assertTrue(app.texts().contains("支付金额：300.00元"));
    }

    @Test
    public void myCloudStorageShowsEachCamerasPackageAndRenewingOpensItsPurchaseAndOrders() {
        LocalDate end = LocalDate.now().plusDays(100);
        CloudRoutes.subscribe(camera, 2, end);
        Backend.Device bedroom = backend.addDevice(account, "ZT0000002", "卧室摄像头");
        // Sharing cap gives the bedroom camera the same cloud capability, so both cameras are
        // listed, in the exact order compared below.
        bedroom.cap = camera.cap;
        app.login("13800000000", "123456");
        app.click("rb_update");
        assertEquals(NewCloudStorageListActivity.class, app.click("rl_me_cloud").getClass());
        assertEquals(List.of("返回", "我的云存储", "客厅摄像头", "事件云存储30天套餐", "到期时间：" + end, "立即续订",
                "卧室摄像头", "暂无套餐", "云存储套餐", "马上开通"), app.texts());
        // Row 1 of the list is the bedroom camera, and its renew button opens the purchase screen
        // for ZT0000002.
        assertEquals(NewCloudStorageBuyActivity.class, app.clickRow("lv_cloud_storage", 1, "tv_renew").getClass());
        assertEquals("ZT0000002", app.top().getIntent().getStringExtra("deviceId"));
        app.click("button_confirm_payment");
        app.clickInDialog("bt_pay_confirm");
        // button1 is the framework's id for a dialog's positive button.
        app.clickInDialog("button1");
        assertEquals(NewOrderListActivity.class, app.click("rightview").getClass());
        assertTrue(app.texts().contains("事件云存储7天月卡"));
        assertTrue(app.texts().contains("订单号：" + bedroom.cloudOrders.get(0).id));
    }

    @Test
    public void withNoPackageEverTheRecommendPageOpensOnce() {
        app.login("13800000000", "123456");
        app.click("rb_update");
        assertEquals(CloudStorageRecommendActivity.class, app.click("rl_me_cloud").getClass());
        assertEquals(NewCloudStorageListActivity.class, app.click("cv_open").getClass());
        assertTrue(app.texts().contains("马上开通"));
        app.back();
        // After leaving, the same button goes straight to the list, so the recommend page shows
        // only once.
        assertEquals(MainActivity.class, app.back().getClass());
        assertEquals(NewCloudStorageListActivity.class, app.click("rl_me_cloud").getClass());
    }

    /** The addresses the app's player opened. */
    private final List<String> played = new ArrayList<>();

    /** The host knows every address the app's player opens as a clip of 32 s, and records it in played. */
    private void knowClips() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                // DataSource keeps the address in a private field, read by reflection; if that
                // field cannot be read the test fails with an AssertionError.
                Field address = DataSource.class.getDeclaredField("dataSource");
                address.setAccessible(true);
                played.add((String) address.get(source));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            // Every address gets a duration of 32000 ms and a preparation delay of 0.
            return new ShadowMediaPlayer.MediaInfo(32000, 0);
        });
    }

    /** From the device list's cloud button to the play screen's cloud recordings and their "more". */
    private void openCloudPlayback() {
        knowClips();
        app.login("13800000000", "123456");
        app.clickRow("grid_list", 0, "ly_control_cloud_storage");
        assertEquals(NewEventCloudStorageActivity.class, app.click("il_more_records").getClass());
    }

    @Test
    public void cloudPlaybackListsTheClipsByHourAndPlaysThem() {
        LocalDate today = LocalDate.now();
        String day = today.format(DateTimeFormatter.BASIC_ISO_DATE);
        CloudRoutes.subscribe(camera, 1, today.plusDays(100));
        // upload takes the start time, length in seconds and an event type; type 1 rows show
        // motion detection and type 2 rows person detection.
        CloudRoutes.upload(camera, today.atTime(9, 15), 32, 1);
        CloudRoutes.upload(camera, today.atTime(10, 5), 32, 2);
        openCloudPlayback();
        assertTrue(app.texts().containsAll(List.of("09:00", "移动侦测", today + " 09:15:00", "00:32", "10:00")));
        RecyclerView rows = (RecyclerView) app.view("rv_record_list");
        // Row 1 is the first clip under the 09:00 header, and its cover image has loaded.
        assertNotNull(((ImageView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_cover)).getDrawable());
        // the clip the play screen was opened with plays, from the store the record names, signed
        assertTrue(played.get(0).startsWith(backend.url() + "/camera-clips/"));
        // The file name is the day plus start and end times: 091500_091532 is 09:15:00 to
        // 09:15:32, the 32 s clip.
        assertTrue(played.get(0).contains(day + "091500_091532.mp4?") && played.get(0).contains("Signature="));
        SeekBar progress = (SeekBar) app.view("sb_progress");
        assertEquals(32000, progress.getMax());
        assertTrue(progress.getProgress() > 0);
        // Rows run 09:00 header, 09:15 clip, 10:00 header, 10:05 clip, so row 3 is the 10:05 clip.
        app.clickRow("rv_record_list", 3, null);
        assertTrue(played.get(1).contains(day + "100500_100532.mp4?"));
        app.click("video_action_play");
        // After pause, settling must not move the progress bar.
        int paused = progress.getProgress();
        app.settle();
        assertEquals(paused, progress.getProgress());
        AudioManager audio = (AudioManager) app.top().getSystemService(Context.AUDIO_SERVICE);
        // Mute drops the music stream from 7 to 0, and unmuting restores the 7 set here.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        app.click("video_action_mute");
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        app.click("video_action_mute");
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        app.click("video_action_fullscreen");
        assertTrue(app.view("ll_full_screen").isShown());
        assertEquals(NewEventCloudStorageActivity.class, app.back().getClass());
        assertFalse(app.view("ll_full_screen").isShown());
    }

    @Test
    public void cloudPlaybackPagesToThePreviousDayAndBackButNotPastToday() {
        LocalDate today = LocalDate.now();
        CloudRoutes.subscribe(camera, 1, today.plusDays(100));
        CloudRoutes.upload(camera, today.atTime(9, 15), 32, 1);
        CloudRoutes.upload(camera, today.minusDays(1).atTime(20, 0), 32, 2);
        openCloudPlayback();
        app.click("iv_video_date_left");
        assertTrue(app.texts().containsAll(List.of(today.minusDays(1).toString(), "20:00", "人形侦测")));
        app.click("iv_video_date_right");
        assertTrue(app.texts().containsAll(List.of(today.toString(), "09:00", "移动侦测")));
        // Paging right from today stays on today, since later days are not shown.
        app.click("iv_video_date_right");
        assertEquals(today.toString(), ((TextView) app.view("tv_video_date")).getText().toString());
        assertTrue(app.texts().contains("09:00"));
    }

    @Test
    public void theTimeAxisPlayerShowsTheDaysClipsPlaysSeeksAndPagesDays() {
        LocalDate today = LocalDate.now();
        String day = today.format(DateTimeFormatter.BASIC_ISO_DATE);
        camera.tyId = "6c0123456789abcdefgh";
        camera.pid = "vmnsfurmghj8wsn1";
        CloudRoutes.subscribe(camera, 3, today.plusDays(100));
        CloudRoutes.upload(camera, today.atTime(8, 0), 32, 0);
        CloudRoutes.upload(camera, today.atTime(14, 30), 32, 0);
        CloudRoutes.upload(camera, today.minusDays(1).atTime(21, 0), 32, 0);
        knowClips();
        app.login("13800000000", "123456");
        assertEquals(CameraRecordActivity.class, app.clickRow("grid_list", 0, "ly_control_cloud_storage").getClass());
        TimerShaftBar<?> axis = (TimerShaftBar<?>) app.view("timeAxisView");
        // Only today's two clips are on the axis; yesterday's clip appears only after paging left.
        assertEquals(2, axis.getmTimeShaftItems().size());
        assertEquals(millis(today.atTime(8, 0)), axis.getmTimeShaftItems().get(0).getStartTime());
        app.click("video_play_action");
        assertTrue(played.get(0).contains(day + "080000_080032.mp4?"));
        // drag the axis (an hour across) to its start, then on to 14:30:32: the clip there plays
        float pxPerHour = axis.getWidth();
        app.dragAcross("timeAxisView", 0, 24 * pxPerHour, 24 * pxPerHour - (14.5f + 32 / 3600f) * pxPerHour);
        assertTrue(played.get(1).contains(day + "143000_143032.mp4?"));
        // Moving back only 3 h from the start lands at 21:00 today, where there is no clip, so a
        // toast shows instead.
        app.dragAcross("timeAxisView", 0, 24 * pxPerHour, 21 * pxPerHour);
        assertEquals("该时间点没有录像", AppDriver.lastToast());
        app.click("video_date_left");
        assertEquals(1, axis.getmTimeShaftItems().size());
        assertEquals(millis(today.minusDays(1).atTime(21, 0)), axis.getmTimeShaftItems().get(0).getStartTime());
        app.click("video_date_right");
        assertEquals(2, axis.getmTimeShaftItems().size());
        app.click("video_date_right");
        assertEquals(today.toString(), ((TextView) app.view("video_date_text")).getText().toString());
    }

    @Test
    public void theSharedPlayScreenOpensTheTimeAxisPlayerOnTheHttpsRecordService() {
        // The test is skipped, not failed, when that host's port 443 cannot be reached.
        assumeTrue("https://cloud.example needs port 443 (privileged) on this machine", canConnect("cloud.example", 443));
        LocalDate today = LocalDate.now();
        camera.tyId = "6c0123456789abcdefgh";
        camera.pid = "vmnsfurmghj8wsn1";
        CloudRoutes.upload(camera, today.atTime(8, 0), 32, 0);
        app.login("13800000000", "123456");
        assertEquals(DeviceSharePlayActivity.class, app.clickRow("grid_list", 0, "iv_heder").getClass());
        assertEquals(CameraRecordActivity.class, app.click("ly_control_cloud").getClass());
        TimerShaftBar<?> axis = (TimerShaftBar<?>) app.view("timeAxisView");
        assertEquals(1, axis.getmTimeShaftItems().size());
    }

    private static boolean canConnect(String host, int port) {
        // The socket is only opened and closed; a successful connect is all that counts.
        try (java.net.Socket socket = new java.net.Socket(host, port)) {
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    private static long millis(LocalDateTime time) {
        // Axis items hold start times as epoch milliseconds in the system zone, so expected times
        // are converted the same way.
        return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Test
    public void packagesNearTheirEndAreRemindedWithTheGiftOrUpgradePage() {
        LocalDate today = LocalDate.now();
        // Packages end in 2, 20 and 5 days; logging in lands on the reminder page instead of the
        // main screen.
        CloudRoutes.subscribe(camera, 1, today.plusDays(2));
        Backend.Device bedroom = backend.addDevice(account, "ZT0000002", "卧室摄像头");
        CloudRoutes.subscribe(bedroom, 1, today.plusDays(20));
        Backend.Device door = backend.addDevice(account, "ZT0000003", "门口摄像头");
        CloudRoutes.subscribe(door, 1, today.plusDays(5));
        assertEquals(CloudStorageTipActivity.class, app.login("13800000000", "123456").getClass());
        assertTrue(app.texts().contains("云存储服务即将到期或已到期，续费后可继续保存录像"));
        app.click("tv_think_about_it");
        // After "think about it" the page is for ZT0000002, and its upgrade page's address carries
        // the login token and that device.
        assertEquals("ZT0000002", app.top().getIntent().getStringExtra("uid"));
        assertEquals(SetMealActivity.class, app.click("btn_upgradation").getClass());
        assertTrue(app.top().getIntent().getStringExtra("url")
                .endsWith("/storage/#/order?token=" + UtilTool.getToken() + "&focus=ZT0000002"));
        app.back();
        assertTrue(app.texts().contains("新用户云存储礼包，领取后即可体验云存储"));
        // After the upgrade page, the gift page focuses ZT0000001, and leaving it returns to the
        // main screen.
        assertEquals(SetMealActivity.class, app.click("btn_receive").getClass());
        assertTrue(app.top().getIntent().getStringExtra("url").endsWith("/storage/#/package?token=" + UtilTool.getToken()
                + "&focus=ZT0000001"));
        assertEquals(MainActivity.class, app.back().getClass());
    }

    @Test
    public void theSimCardsDetailsShowTheCardServicesRecordAndTheSignalAndItsRechargePageOpens() {
        camera.cameraType = 1;
        camera.iccid = "89860012345678901234";
        camera.cardOrg = "01";
        // A signal_strength of 3 is shown with the device_signal_3 icon.
        camera.params.put("signal_strength", 3);
        camera.card = new CloudRoutes.SimCard(LocalDateTime.of(2026, 1, 1, 0, 0), LocalDateTime.of(2027, 12, 31, 23, 59, 59),
                true, "正常", 2);
        app.login("13800000000", "123456");
        app.clickRow("grid_list", 0, "ly_control_set");
        assertEquals(CardDetailsActivity.class, app.click("rl_card_details").getClass());
        assertTrue(app.texts().containsAll(List.of("89860012345678901234", "2027-12-31", "已实名", "正常", "中国移动")));
        assertEquals(R.mipmap.device_signal_3,
                shadowOf(((ImageView) app.view("iv_signal")).getDrawable()).getCreatedFromResId());
        app.back();
        assertEquals(SetMealActivity.class, app.click("rl_device_flow").getClass());
        assertEquals("http://wx.88iot.net/?iccid=89860012345678901234", app.top().getIntent().getStringExtra("url"));
    }

    @Test
    public void theLowPowerSettingsShowTheCamerasValuesAndASetValueOnceTheCameraAnswers() {
        JsonObject device = new JsonObject();
        // The Lowpower capability is itself a JSON string; with enable true the settings show the
        // low-power row.
        device.addProperty("Lowpower", "{\"enable\":true}");
        camera.cap.add("Device", device);
        camera.params.put("battery_model", 1);
        camera.params.put("dev_dormancy_timeout", 20);
        camera.params.put("network_reconnect_time", 2);
        app.login("13800000000", "123456");
        app.clickRow("grid_list", 0, "ly_control_set");
        assertEquals(DeviceConsumptionActivity.class, app.click("rl_device_consumption").getClass());
        assertTrue(app.texts().containsAll(List.of("20秒", "2小时")));
        app.click("rl_device_auto_sleep");
        // Item 2 of the sleep list is 30 seconds; the screen shows it and the backend param
        // becomes 30 once the camera answers.
        app.clickDialogItem(2);
        assertTrue(app.texts().contains("30秒"));
        assertEquals(30, ((Number) camera.params.get("dev_dormancy_timeout")).intValue());
    }

    @Test
    public void payingWithNothingPickedIsRefused() {
        openBuyScreen();
        assertTrue(app.texts().contains("暂无套餐"));
        // the first package comes picked; tapping it again leaves none
        app.clickRow("cloud_grid_list", 0, null);
        app.click("button_confirm_payment");
        assertEquals("请先选择套餐!!!", AppDriver.lastToast());
        // No dialog may be showing, so the payment sheet never opened.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(camera.cloudOrders.isEmpty());
    }
}
