/*
 * Robolectric tests that drive the doctor's chat screen and the screens it opens, end to end,
 * against a local StubServer. Each test logs in through AppTestSupport and waits for the IM
 * session id. It then opens ChatActivity with a PatientInfoBean or NimUserInfo extra and waits
 * until the consultation banner is filled. The server's in-memory records are fetched by
 * reflection, so a test can set a patient's status or the doctor's certification and later read
 * what the app wrote back. Incoming messages arrive through AppTestSupport.pushMessage or an HTTP
 * post to im/push. Results are checked through the activity's private message list, laid-out
 * RecyclerView rows, toasts, dialogs and started intents, with the main looper idled forward
 * wherever a timer must run.
 */
package com.garsavex.sweetdew.ui.patient;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ezreal.audiorecordbutton.AudioRecordButton;
import com.garsavex.sweetdew.AppTestSupport;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.app.AppConstant;
import com.garsavex.sweetdew.bean.PatientInfoBean;
import com.garsavex.sweetdew.chatmodule.extention.EndSeesionAttachment;
import com.garsavex.sweetdew.chatmodule.extention.SessionStateAttachment;
import com.garsavex.sweetdew.ui.MainActivity;
import com.garsavex.sweetdew.ui.dialog.TipDialog;
import com.garsavex.sweetdew.ui.owner.PatientSeetingActivity;
import com.garsavex.sweetdew.ui.patient.bigphoto.BigPhotoActivity;
import com.garsavex.sweetdew.ui.patient.recommend.RecommendDrugActivity;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.ImCore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test starts from a fresh login and ends with AppTestSupport.endTest, so server state
 * changed by one test is not carried into the next through this class.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * The MainActivity reached by login, kept so the certification test can check which pager page
     * it shows after the chat closes.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The server must be running before logInToMain, because the login goes through it.
        AppTestSupport.startServer();
        main = AppTestSupport.logInToMain();
        // Chats are opened only after the IM SDK holds a session id, otherwise sending and
        // receiving would race the IM login.
        AppTestSupport.waitUntil(() -> ImCore.sid != null);
        // Granting storage, camera and audio up front keeps ChatActivity from stopping at a
        // permission request; the storage test takes the two storage permissions back.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Cleared so that getTextOfLatestToast can only return a toast raised during this test.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        AppTestSupport.endTest();
    }

    // ------------------------------------------------------------ helpers

    private static Object store() throws Exception {
        // AppTestSupport keeps the server in a private static field, so it is read by reflection
        // with a null receiver.
        Field server = AppTestSupport.class.getDeclaredField("server");
        server.setAccessible(true);
        return ((StubServer) server.get(null)).store();
    }

    /** The stand-in server's own record (the test reads and sets there what the app doesn't show). */
    private static JsonObject record(String method, String key) throws Exception {
        // The lookup method is named by the caller ("patient" or "doctorByPhone") and takes one
        // String key. The tests change the returned JsonObject and later read it again to see what
        // the app wrote.
        Method m = store().getClass().getDeclaredMethod(method, String.class);
        m.setAccessible(true);
        return (JsonObject) m.invoke(store(), key);
    }

    /**
     * Reads the patient's reminder counter, giving 0 when the record has no such property. Checked
     * exceptions become AssertionError so the call can sit inside a waitUntil lambda.
     */
    private static int reminded(String accid) {
        try {
            JsonObject p = record("patient", accid);
            return p.has("reminded") ? p.get("reminded").getAsInt() : 0;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Posts to the stand-in IM server as the other side's server would (e.g. a card or a video). */
    private static void push(String json) throws Exception {
        // The host property is expected to end with a slash, since "im/push" is appended directly.
        String host = System.getProperty("sweetdew.host");
        Request request = new Request.Builder().url(host + "im/push")
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The push counts as accepted only when the reply body contains the "code":200 pair.
            assertTrue(response.body().string().contains("\"code\":200"));
        }
    }

    /**
     * Fetches the raw bytes at a message's URL, so a test can compare what was uploaded with the
     * file it wrote.
     */
    private static byte[] download(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }

    /** Opens the chat as CaseActivity's 发消息 does and waits for its consultation state. */
    private static ChatActivity open(String accid, String name) {
        // Builds the same extra the case page hands over; the user id is the accid without its
        // first character, so "p20006" gives "20006".
        PatientInfoBean info = new PatientInfoBean();
        info.setAccid(accid);
        info.setUserId(accid.substring(1));
        info.setName(name);
        return open(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("NimUserInfo", info));
    }

    /**
     * setup() runs create, start and resume.
     */
    private static ChatActivity open(Intent intent) {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // The banner text gets its prefix only once the consultation state has loaded, so waiting
        // for it makes later assertions on input rows and timers meaningful.
        AppTestSupport.waitUntil(() -> text(chat, R.id.tv_consult_explain).startsWith("该患者"));
        return chat;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both give false.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @SuppressWarnings("unchecked")
    private static List<IMMessage> messages(ChatActivity chat) {
        try {
            // This is the activity's own list, not a snapshot, so a reference taken earlier sees
            // messages added or inserted later, as the pull-down test relies on.
            Field f = ChatActivity.class.getDeclaredField("mMsgList");
            f.setAccessible(true);
            return (List<IMMessage>) f.get(chat);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Throws on an empty list, so callers first wait until a message is present.
     */
    private static IMMessage last(ChatActivity chat) {
        List<IMMessage> list = messages(chat);
        return list.get(list.size() - 1);
    }

    /** The row of the list's message at index (row 0 is the list's loading header). */
    private static View row(ChatActivity chat, int index) {
        // Adapter positions are shifted by one for the header row, so message index 2 is adapter
        // position 3.
        RecyclerView list = chat.findViewById(R.id.rcv_msg_list);
        list.scrollToPosition(index + 1);
        // The scroll only takes effect after layout, so the main looper is run 100 ms before
        // asking for the holder.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index + 1);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so a
        // missing row fails here with its index rather than with a NullPointerException later.
        assertNotNull("row " + index + " is laid out", holder);
        return holder.itemView;
    }

    /**
     * Goes through the real input field and send button, so the activity's own blank-text check
     * and input clearing are exercised.
     */
    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_input)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
    }

    /**
     * Writes known UTF-8 content into the cache dir so that a later download of the uploaded file
     * can be compared byte for byte.
     */
    private static File file(String name, String content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /**
     * Down and event time are equal, and x is fixed at 10, so only the action and the y position
     * vary between calls. The event is recycled after dispatch because obtain takes it from a
     * shared pool.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    // ------------------------------------------------------------ tests

    @Test
    public void openingAChatShowsTheConsultationAndSendsAndReceivesText() throws Exception {
        // from the patient's case page, as the doctor gets there
        PatientInfoBean info = new PatientInfoBean();
        // The accid and user id follow the same pattern that open(String, String) derives: the
        // user id is the accid minus its first character.
        info.setAccid("p20001");
        info.setUserId("20001");
        info.setName("王小明");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaseActivity.class).putExtra("NimUserInfo", info);
        CaseActivity patientCase = Robolectric.buildActivity(CaseActivity.class, intent).setup().get();
        // The case page's send button starts ChatActivity, and that started intent is replayed so
        // the chat opens exactly as the case page asks.
        patientCase.findViewById(R.id.txt_send).performClick();
        ChatActivity chat = open(shadowOf(patientCase).getNextStartedActivity());
        assertEquals("王小明", text(chat, com.app.dungcong.common.R.id.ntb_title));
        assertEquals("该患者的图文咨询费：0元/次", text(chat, R.id.tv_consult_explain));
        // status 20: input on, the end banner for 5 s, then the countdown
        AppTestSupport.waitUntil(() -> shown(chat, R.id.ll_end));
        assertTrue(shown(chat, R.id.ll_input));
        // at the default 320dp width the text field keeps most of the input row
        int row = chat.findViewById(R.id.ll_input).getWidth();
        int field = chat.findViewById(R.id.et_input).getWidth();
        assertTrue(field + " of " + row, field * 2 > row);
        // Idling 6 s moves past the 5 s end banner so the countdown row takes over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(shown(chat, R.id.ll_time));
        assertTrue(text(chat, R.id.tv_time).length() > 0);

        // A text of spaces alone must add nothing to the list.
        send(chat, "   ");
        assertTrue(messages(chat).isEmpty());

        send(chat, "请问哪里不舒服？");
        // Sending the first message also puts an entry with an empty uuid at index 0, so the sent
        // text lands at index 1 and row 0 holds the time label.
        assertEquals("", messages(chat).get(0).getUuid());
        IMMessage sent = last(chat);
        assertEquals("请问哪里不舒服？", sent.getContent());
        // Right after the click the message is still in the sending state, because delivery
        // happens in the background.
        assertEquals(MsgStatusEnum.sending, sent.getStatus());
        // Waits both for delivery and for the server's reminder counter on this patient to reach 1
        // after the first message.
        AppTestSupport.waitUntil(() -> sent.getStatus() == MsgStatusEnum.success && reminded("p20001") == 1);
        assertEquals("请问哪里不舒服？", ((TextView) row(chat, 1).findViewById(R.id.tv_msg_text)).getText().toString());
        // the first message of the chat under a time label
        assertTrue(((TextView) row(chat, 0).findViewById(R.id.tv_msg_time)).getText().length() > 0);
        // The input field is emptied once a message goes out.
        assertEquals("", text(chat, R.id.et_input));

        // The reply comes from the patient's accid to the doctor's, making a third list entry
        // after the leading entry and the sent text.
        AppTestSupport.pushMessage("p20001", "d10001", "肚子疼");
        AppTestSupport.waitUntil(() -> messages(chat).size() == 3);
        assertEquals("肚子疼", ((TextView) row(chat, 2).findViewById(R.id.tv_msg_text)).getText().toString());

        // The clear icon hides the whole head area holding the banner.
        chat.findViewById(R.id.iv_clear).performClick();
        assertEquals(View.GONE, chat.findViewById(R.id.rl_head).getVisibility());
    }

    @Test
    public void theLast20MessagesLoadAndPullingDownLoadsOlderOnes() throws Exception {
        // The observer is registered before pushing so that all 25 deliveries are counted, even
        // though no chat is open yet.
        List<IMMessage> received = new ArrayList<>();
        Observer<List<IMMessage>> observer = received::addAll;
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, true);
        for (int i = 1; i <= 25; i++) {
            AppTestSupport.pushMessage("p20005", "d10001", "第" + i + "条");
        }
        // delivered while no chat was open
        AppTestSupport.waitUntil(() -> received.size() == 25);
        // Passing false unregisters the observer so it stops collecting once the count is reached.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, false);
        ChatActivity chat = open("p20005", "赵磊");
        AppTestSupport.waitUntil(() -> !messages(chat).isEmpty());
        List<IMMessage> list = messages(chat);
        // Only the newest 20 of the 25 load at first, so the page runs from message 25 - 20 + 1 =
        // 6 to message 25.
        assertEquals(20, list.size());
        assertEquals("第6条", list.get(0).getContent());
        assertEquals("第25条", list.get(19).getContent());
        // status 33: no consultation, input off
        AppTestSupport.waitUntil(() -> "没有会话".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, chat.findViewById(R.id.ll_input).getVisibility());

        RecyclerView view = chat.findViewById(R.id.rcv_msg_list);
        // Scrolling to the first row puts the list at its top, where a pull-down gesture asks for
        // older messages.
        row(chat, 0);
        // A 300 px downward drag from y 100 to 400 is the pull-down that loads the next page.
        touch(view, MotionEvent.ACTION_DOWN, 100);
        touch(view, MotionEvent.ACTION_MOVE, 400);
        touch(view, MotionEvent.ACTION_UP, 400);
        // The five older messages are inserted at the front of the same list, so the item that was
        // at index 0 moves to index 5.
        AppTestSupport.waitUntil(() -> messages(chat).size() == 25);
        assertEquals("第1条", list.get(0).getContent());
        assertEquals("第6条", list.get(5).getContent());
        assertEquals("第1条", ((TextView) row(chat, 0).findViewById(R.id.tv_msg_text)).getText().toString());
    }

    @Test
    public void picturesFromTheAlbumAndACameraPhotoGoUpAndOpenLarge() throws Exception {
        // Status 20 is set before opening so the chat comes up with input enabled.
        record("patient", "p20004").addProperty("status", 20);
        ChatActivity chat = open("p20004", "刘芳");
        // The more button opens the extension panel that holds the photo, camera, case and
        // recommend actions.
        chat.findViewById(R.id.btn_more).performClick();
        assertTrue(shown(chat, R.id.ll_extension));
        chat.findViewById(R.id.tv_photo).performClick();
        Intent select = shadowOf(chat).getNextStartedActivity();
        assertEquals("com.ezreal.photoselector.PhotoSelectActivity", select.getComponent().getClassName());
        String[] images = {file("a.jpg", "picture a").getPath(), file("b.jpg", "picture b").getPath()};
        // The selector's result carries the chosen paths under "images"; each becomes its own
        // image message.
        shadowOf(chat).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("images", images));
        List<IMMessage> list = messages(chat);
        // The two images take indices 1 and 2, after the leading entry.
        assertEquals(3, list.size());
        AppTestSupport.waitUntil(() -> list.get(1).getStatus() == MsgStatusEnum.success
                && list.get(2).getStatus() == MsgStatusEnum.success);
        // The URL of the second image is kept, both to check the upload and to find its position
        // in the large-photo viewer.
        String url = ((FileAttachment) list.get(2).getAttachment()).getUrl();
        assertEquals("picture b", new String(download(url), StandardCharsets.UTF_8));

        chat.findViewById(R.id.tv_camera).performClick();
        Intent camera = shadowOf(chat).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture intent must carry an output location, since the result data comes back null
        // and the photo is read from that location.
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // the camera writes the photo where it was asked to
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "photo.jpg"))) {
            out.write("photo".getBytes(StandardCharsets.UTF_8));
        }
        // Null data as a camera returns it when EXTRA_OUTPUT was given.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        IMMessage photoMsg = last(chat);
        assertEquals(MsgTypeEnum.image, photoMsg.getMsgType());
        AppTestSupport.waitUntil(() -> photoMsg.getStatus() == MsgStatusEnum.success);
        assertEquals("photo", new String(download(((FileAttachment) photoMsg.getAttachment()).getUrl()), StandardCharsets.UTF_8));

        // Clicking the second album image opens the viewer on it.
        row(chat, 2).findViewById(R.id.ll_msg_content).performClick();
        Intent big = shadowOf(chat).getNextStartedActivity();
        assertEquals(BigPhotoActivity.class.getName(), big.getComponent().getClassName());
        // The viewer gets the URLs of all three image messages, and "position" points at the
        // clicked one.
        assertEquals(3, big.getStringArrayListExtra("bigimage").size());
        assertEquals(url, big.getStringArrayListExtra("bigimage").get(big.getIntExtra("position", -1)));
        BigPhotoActivity photo = Robolectric.buildActivity(BigPhotoActivity.class, big).setup().get();
        // Position 1 of 3 is shown one-based as "2/3".
        assertEquals("2/3", text(photo, R.id.tv_index));
    }

    @Test
    public void aVoiceRecordingIsSentAndPlaysWithItsAnimation() throws Exception {
        record("patient", "p20006").addProperty("status", 20);
        ChatActivity chat = open("p20006", "孙丽");
        // The audio button swaps the text field for the record button.
        chat.findViewById(R.id.btn_audio).performClick();
        AudioRecordButton record = chat.findViewById(R.id.btn_record);
        assertTrue(record.getVisibility() == View.VISIBLE);

        // A press released at once, with nothing written to the record file, ends in the error
        // toast asserted below.
        touch(record, MotionEvent.ACTION_DOWN, 5);
        touch(record, MotionEvent.ACTION_UP, 5);
        assertEquals("录音出错", ShadowToast.getTextOfLatestToast());

        touch(record, MotionEvent.ACTION_DOWN, 5);
        // the microphone's sound, in the file the button records to
        Field file = AudioRecordButton.class.getDeclaredField("audioFile");
        file.setAccessible(true);
        File audio = (File) file.get(record);
        assertTrue(audio.getPath().startsWith(AppConstant.APP_CACHE_AUDIO));
        try (FileOutputStream out = new FileOutputStream(audio)) {
            out.write("voice".getBytes(StandardCharsets.UTF_8));
        }
        // Holding for 3 s of looper time sets the recording's length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        touch(record, MotionEvent.ACTION_UP, 5);
        IMMessage voice = last(chat);
        assertEquals(MsgTypeEnum.audio, voice.getMsgType());
        // the 3 s held, give or take what the main looper's other tasks took
        long duration = ((AudioAttachment) voice.getAttachment()).getDuration();
        // The duration must fall in 3000..3499 ms, leaving room for time the main looper spent on
        // other tasks.
        assertTrue(String.valueOf(duration), duration >= 3000 && duration < 3500);
        AppTestSupport.waitUntil(() -> voice.getStatus() == MsgStatusEnum.success);
        assertEquals("voice", new String(download(((FileAttachment) voice.getAttachment()).getUrl()), StandardCharsets.UTF_8));

        // ShadowMediaPlayer can only prepare a source it has media info for; this registers the
        // file as 2000 ms long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        int index = messages(chat).indexOf(voice);
        // The row is fetched again after the click because playback rebinds the row's views.
        row(chat, index).findViewById(R.id.ll_msg_content).performClick();
        ImageView sound = row(chat, index).findViewById(R.id.iv_audio_sound);
        // Outgoing voice animates with the right-hand frames: frame 1 at start, frame 2 after 300
        // ms, and frame 3 once a further 2 s has run past the 2000 ms length.
        assertEquals(R.drawable.audio_right_1, shadowOf(sound.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(R.drawable.audio_right_2, shadowOf(sound.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(R.drawable.audio_right_3, shadowOf(sound.getDrawable()).getCreatedFromResId());

        // the patient's voice is fetched on arrival and plays on the left
        String url = ((FileAttachment) voice.getAttachment()).getUrl();
        // The same uploaded URL is sent back as the patient's voice, so the file the app downloads
        // on arrival should hold the same bytes.
        push("{\"from\":\"p20006\",\"to\":\"d10001\",\"msgType\":\"audio\",\"attach\":{\"url\":\"" + url + "\",\"dur\":2000}}");
        AppTestSupport.waitUntil(() -> last(chat).getDirect() == MsgDirectionEnum.In);
        // The local path of the incoming attachment is read to check that the file was fetched
        // when the message arrived.
        String path = ((FileAttachment) last(chat).getAttachment()).getPath();
        assertEquals("voice", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        index = messages(chat).size() - 1;
        row(chat, index).findViewById(R.id.ll_msg_content).performClick();
        sound = row(chat, index).findViewById(R.id.iv_audio_sound);
        // Incoming voice uses the left-hand frames.
        assertEquals(R.drawable.audio_left_1, shadowOf(sound.getDrawable()).getCreatedFromResId());

        // a voice whose file can't be had
        int count = messages(chat).size();
        // Here the attachment is a JSON string rather than an object, pointing at files/gone.amr
        // on the server.
        push("{\"from\":\"p20006\",\"to\":\"d10001\",\"msgType\":\"audio\",\"attach\":"
                + "\"{\\\"url\\\":\\\"" + System.getProperty("sweetdew.host") + "files/gone.amr\\\",\\\"dur\\\":2000}\"}");
        AppTestSupport.waitUntil(() -> messages(chat).size() == count + 1);
        // Clicking that row gives the toast asserted below instead of playing.
        row(chat, count).findViewById(R.id.ll_msg_content).performClick();
        assertEquals("音频失效", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads the newest dialog as a TipDialog, checks its message and returns it so the caller can
     * press its confirm button.
     */
    private static TipDialog dialog(String content) {
        TipDialog dialog = (TipDialog) ShadowDialog.getLatestDialog();
        assertEquals(content, ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        return dialog;
    }

    @Test
    public void theDoctorRestartsEndsAndAcceptsConsultations() throws Exception {
        // The record is kept so that status changes made by the app can be read from it throughout
        // this test.
        JsonObject ended = record("patient", "p20003");
        ChatActivity chat = open("p20003", "张伟");
        // For this patient the chat opens with the restart button shown and input hidden.
        AppTestSupport.waitUntil(() -> shown(chat, R.id.tv_restart));
        assertEquals(View.GONE, chat.findViewById(R.id.ll_input).getVisibility());

        // Restarting sets the server status to 20, turns input on and appends a
        // SessionStateAttachment message whose row shows its text in the time label.
        chat.findViewById(R.id.tv_restart).performClick();
        AppTestSupport.waitUntil(() -> shown(chat, R.id.ll_input) && !messages(chat).isEmpty()
                && last(chat).getAttachment() instanceof SessionStateAttachment);
        assertEquals(20, ended.get("status").getAsInt());
        assertEquals("医生重启了会话", ((TextView) row(chat, messages(chat).size() - 1).findViewById(R.id.tv_msg_time)).getText().toString());

        // Ending needs the dialog's confirmation. After it the status is 31, input is hidden,
        // restart shows again, and an EndSeesionAttachment message closes the list.
        chat.findViewById(R.id.ll_end).performClick();
        dialog("是否立即结束会话").findViewById(R.id.tv_exit).performClick();
        AppTestSupport.waitUntil(() -> shown(chat, R.id.tv_restart) && last(chat).getAttachment() instanceof EndSeesionAttachment);
        assertEquals(View.GONE, chat.findViewById(R.id.ll_input).getVisibility());
        assertEquals(31, ended.get("status").getAsInt());
        assertEquals("会话已结束", ((TextView) row(chat, messages(chat).size() - 1).findViewById(R.id.tv_msg_time)).getText().toString());

        // For this patient the chat opens with a dialog, and input stays hidden until the doctor
        // accepts it; accepting sets status 20 and shows the end banner.
        JsonObject asked = record("patient", "p20002");
        ChatActivity next = open("p20002", "陈静");
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TipDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, next.findViewById(R.id.ll_input).getVisibility());
        dialog("患者发起新的问诊").findViewById(R.id.tv_exit).performClick();
        AppTestSupport.waitUntil(() -> shown(next, R.id.ll_input) && shown(next, R.id.ll_end));
        assertEquals(20, asked.get("status").getAsInt());

        // the countdown ends the consultation when its time is up
        ended.addProperty("status", 20);
        ended.addProperty("expireTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 20000)));
        ChatActivity timed = open("p20003", "张伟");
        AppTestSupport.waitUntil(() -> shown(timed, R.id.ll_end));
        // 30 s of looper time passes that expiry, so the countdown ends the consultation itself
        // and the server status becomes 31.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        AppTestSupport.waitUntil(() -> shown(timed, R.id.tv_restart));
        assertEquals(31, ended.get("status").getAsInt());

        // a consultation whose time ran out while the chat was closed
        ended.addProperty("status", 20);
        // An expiry already in the past: opening the chat shows restart at once, hides the end
        // banner and leaves status 32.
        ended.addProperty("expireTime", "2020-01-01 00:00:00");
        ChatActivity late = open("p20003", "张伟");
        AppTestSupport.waitUntil(() -> shown(late, R.id.tv_restart));
        assertEquals(View.GONE, late.findViewById(R.id.ll_end).getVisibility());
        assertEquals(32, ended.get("status").getAsInt());
    }

    /** Turns the price wheel by steps items (up the list for a positive number) and takes the item. */
    private static void choosePrice(PatientSeetingActivity setting, int steps) {
        setting.findViewById(R.id.txt_change).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        View loop = wheel.findViewById(R.id.loopView1);
        float item = 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, loop.getResources().getDisplayMetrics());
        touch(loop, MotionEvent.ACTION_DOWN, 500);
        touch(loop, MotionEvent.ACTION_MOVE, 500 - steps * item);
        touch(loop, MotionEvent.ACTION_UP, 500 - steps * item);
        // The OK button takes whichever item the wheel settled on.
        wheel.findViewById(R.id.txt_ok).performClick();
    }

    @Test
    public void thePatientsFeeIsSetFromTheChatAndShowsInTheBanner() throws Exception {
        ChatActivity chat = open("p20006", "孙丽");
        // The toolbar's right text opens the patient settings screen; the check is that the intent
        // names that class.
        chat.findViewById(com.app.dungcong.common.R.id.ntb_right_text).performClick();
        Intent fromToolbar = shadowOf(chat).getNextStartedActivity();
        assertEquals(PatientSeetingActivity.class.getName(), fromToolbar.getComponent().getClassName());
        // The set-price link passes the patient's name and accid, and this intent is also used
        // below to return the result.
        chat.findViewById(R.id.tv_set_price).performClick();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals("孙丽", intent.getStringExtra("name"));
        assertEquals("p20006", intent.getStringExtra("accid"));

        PatientSeetingActivity setting = Robolectric.buildActivity(PatientSeetingActivity.class, intent).setup().get();
        // The unit text appears once the current price is loaded, and the price starts at 0.
        AppTestSupport.waitUntil(() -> "元/次".equals(text(setting, R.id.tv_unit)));
        assertEquals("0", text(setting, R.id.tv_price));
        // Three steps up the list give the price 39; three steps the other way land on the custom
        // item, which opens a popup.
        choosePrice(setting, 3);
        assertEquals("39", text(setting, R.id.tv_price));
        // 自定义 opens the popup for a price of one's own
        choosePrice(setting, -3);
        // The custom price popup is a PopupWindow, not a dialog, so it is found through the
        // application shadow.
        View popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.edit_price)).setText("58");
        popup.findViewById(R.id.txt_ok).performClick();
        assertEquals("58", text(setting, R.id.tv_price));

        // Saving through the toolbar finishes the settings screen and shows the success toast.
        setting.findViewById(com.app.dungcong.common.R.id.ntb_right_text).performClick();
        AppTestSupport.waitUntil(setting::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The settings screen's result code is fed back to the chat by hand, and the chat reloads
        // its banner to show 58.
        shadowOf(chat).receiveResult(intent, shadowOf(setting).getResultCode(), null);
        AppTestSupport.waitUntil(() -> text(chat, R.id.tv_consult_explain).contains("58"));
        assertEquals("该患者的图文咨询费：58元/次", text(chat, R.id.tv_consult_explain));
    }

    @Test
    public void theCaseAndRecommendButtonsOpenTheirScreensForACertifiedDoctorOnly() throws Exception {
        // from a recent chat's row, which hands over the patient's IM info
        AppTestSupport.pushMessage("p20001", "d10001", "在吗");
        AppTestSupport.waitUntil(() -> NIMClient.getService(UserService.class).getUserInfo("p20001") != null);
        NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo("p20001");
        // With a NimUserInfo extra the title still shows the patient's name, so the chat resolves
        // it from the IM profile.
        ChatActivity chat = open(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("NimUserInfo", user));
        assertEquals("王小明", text(chat, com.app.dungcong.common.R.id.ntb_title));
        chat.findViewById(R.id.btn_more).performClick();
        // The case action passes a PatientInfoBean built for the same accid.
        chat.findViewById(R.id.tv_case).performClick();
        Intent caseIntent = shadowOf(chat).getNextStartedActivity();
        assertEquals(CaseActivity.class.getName(), caseIntent.getComponent().getClassName());
        assertEquals("p20001", ((PatientInfoBean) caseIntent.getSerializableExtra("NimUserInfo")).getAccid());

        chat.findViewById(R.id.tv_recommend).performClick();
        // The recommend action starts its screen only after a background check, hence the wait for
        // a started intent.
        AppTestSupport.waitUntil(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent recommend = shadowOf(chat).getNextStartedActivity();
        assertEquals(RecommendDrugActivity.class.getName(), recommend.getComponent().getClassName());
        assertEquals("p20001", recommend.getSerializableExtra("accid"));

        // not yet certified
        record("doctorByPhone", AppTestSupport.DOCTOR_PHONE).getAsJsonObject("status").addProperty("hadAuth", 21);
        ShadowDialog.reset();
        chat.findViewById(R.id.tv_recommend).performClick();
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // No screen is started; instead the dialog's confirm button closes the chat and moves the
        // main pager to page 2.
        assertNull(shadowOf(chat).getNextStartedActivity());
        dialog("请提交医生医生认证并申请多点执业备案，通过才能使用").findViewById(R.id.tv_exit).performClick();
        AppTestSupport.waitUntil(chat::isFinishing);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.customViewPager)).getCurrentItem());
    }

    @Test
    public void aReceivedRecipeShowsAsACardAndAVideoOpensThePlayer() throws Exception {
        ChatActivity chat = open("p20005", "赵磊");
        // the card of recipe 10, as the server sends it
        push("{\"from\":\"d10001\",\"to\":\"p20005\",\"msgType\":\"custom\",\"attach\":{\"type\":6,\"rxId\":10,"
                + "\"userId\":20005,\"status\":1,\"name\":\"赵磊\",\"sex\":\"1\",\"birth\":\"39岁\",\"rfcd\":\"慢性胃炎\","
                + "\"code\":\"202612060010\",\"amt\":51.0,\"vctime\":\"2026-12-06\"}}");
        // Two entries: the leading entry and the card at index 1.
        AppTestSupport.waitUntil(() -> messages(chat).size() == 2);
        View card = row(chat, 1);
        assertTrue(card.findViewById(R.id.ll_recipe).getVisibility() == View.VISIBLE);
        assertEquals("诊断：慢性胃炎", ((TextView) card.findViewById(R.id.tv_recipe_rfcd)).getText().toString());
        assertEquals("金额：51.0", ((TextView) card.findViewById(R.id.tv_recipe_amt)).getText().toString());
        // Clicking the card opens RecommendDrugActivity with the recipe's rxId, shown read-only
        // with its send button gone.
        card.findViewById(R.id.ll_msg_content).performClick();
        Intent recipe = shadowOf(chat).getNextStartedActivity();
        assertEquals(10, recipe.getIntExtra("rxId", 0));
        RecommendDrugActivity shown = Robolectric.buildActivity(RecommendDrugActivity.class, recipe).setup().get();
        AppTestSupport.waitUntil(() -> "慢性胃炎".equals(text(shown, R.id.tv_diagnose)));
        assertEquals(View.GONE, shown.findViewById(R.id.tv_send).getVisibility());

        String url = System.getProperty("sweetdew.host") + "files/clip.mp4";
        // The video's dur of 8000 ms is shown in whole seconds, 8000 / 1000 = 8, after a bracketed
        // label.
        push("{\"from\":\"p20005\",\"to\":\"d10001\",\"msgType\":\"video\",\"attach\":{\"url\":\"" + url + "\",\"dur\":8000}}");
        AppTestSupport.waitUntil(() -> messages(chat).size() == 3);
        View video = row(chat, 2);
        assertEquals("[视频] 8\"", ((TextView) video.findViewById(R.id.tv_msg_text)).getText().toString());
        video.findViewById(R.id.ll_msg_content).performClick();
        // Clicking the video hands its URL to ShowVideoActivity, which sets it on its VideoView.
        Intent play = shadowOf(chat).getNextStartedActivity();
        assertEquals(ShowVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(url, play.getStringExtra("videoUrl"));
        ShowVideoActivity player = Robolectric.buildActivity(ShowVideoActivity.class, play).setup().get();
        assertEquals(url, shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());
    }

    @Test
    public void withoutStorageTheChatAsksAndClosesWhenRefused() {
        // Only the two storage permissions are taken back; camera and audio stay granted from
        // setUp.
        shadowOf((Application) RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ChatActivity chat = open("p20001", "王小明");
        // The chat still opens and asks for storage, write permission first.
        String[] asked = shadowOf(chat).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // The denial is delivered by calling the callback directly with the request code the
        // activity used.
        chat.onRequestPermissionsResult(shadowOf(chat).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // A refused request shows the toast, finishes the chat and loads no messages.
        assertEquals("您没有授权读写存储内容", ShadowToast.getTextOfLatestToast());
        assertTrue(chat.isFinishing());
        assertTrue(messages(chat).isEmpty());
    }

    @Test
    public void anEmptyCustomPriceKeepsTheShownPrice() {
        // Opens the settings screen directly with the extras the chat would pass.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientSeetingActivity.class)
                .putExtra("name", "孙丽").putExtra("accid", "p20006");
        PatientSeetingActivity setting = Robolectric.buildActivity(PatientSeetingActivity.class, intent).setup().get();
        AppTestSupport.waitUntil(() -> "元/次".equals(text(setting, R.id.tv_unit)));
        // Three steps down the list reach the custom item and its popup.
        choosePrice(setting, -3);
        View popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.edit_price)).setText("");
        popup.findViewById(R.id.txt_ok).performClick();
        // An empty custom entry leaves the shown price at 0 instead of clearing it.
        assertEquals("0", text(setting, R.id.tv_price));
        setting.findViewById(com.app.dungcong.common.R.id.ntb_right_text).performClick();
        // Here the screen is finishing as soon as save is clicked, with no wait needed.
        assertTrue(setting.isFinishing());
    }
}
