/*
 * Drives speech evaluation and recognition through their public entry points against one local
 * MockWebServer: the hybrid page's HDStartRecord and HDEndRecord calls, the voice engine service
 * and EvaluateEngineManager. setUp points Utils.VOICE_URL_PROPERTY at the server, grants the
 * microphone, makes Robolectric's AudioRecord read a 440 Hz Tone and initialises EvaluateManager;
 * tearDown undoes the property, the audio source and the server. The server answers PUT uploads
 * directly and the live room init request with a fixed room. Anything else gets a WebSocket
 * upgrade handled by EvalSocket. Both paths reply with the byte count they received and whether it
 * began with an MPEG frame sync, so the assertions check what was actually sent.
 */
package com.dradenor.voice;

import static com.baidu.homework.base.TestSupport.runFor;
import static com.baidu.homework.base.TestSupport.waitFor;
import static com.baidu.homework.common.ui.widget.HybridBridgeTest.callFromPage;
import static com.baidu.homework.common.ui.widget.HybridBridgeTest.replyOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.baidu.homework.base.TestSupport;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.evaluate.EvaluateEngineManager;
import com.baidu.homework.livecommon.speech.CoreType;
import com.baidu.homework.voice.api.IVoiceEngineService;
import com.baidu.homework.voice.api.IVoiceEngine;
import com.dradenor.router.ServiceFactory;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.EvaluateManager;
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;
import com.dradenor.voice.v1.evaluate.news.config.EvaluateRequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RecognitionRequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.utils.Utils;
import com.dradenor.yike.mvp.LiveRoomEntry;
import com.dradenor.yike.mvp.inter.act.IActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.ByteString;

/**
 * Speech evaluation end to end: the microphone (Robolectric's AudioRecord fed a tone in real time) is encoded to
 * MP3 and streamed to a local evaluation server, whose answer, computed from what it received, reaches the page.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceEvaluationTest {
    private MockWebServer server;
    /**
     * Holds every text message and PUT param header the server saw, in order; it is copy-on-write
     * because server threads add to it while the test thread reads.
     */
    private final List<String> texts = new CopyOnWriteArrayList<>();
    /**
     * Counts audio bytes over all WebSocket connections in one test, so a reopened socket adds to
     * the same total.
     */
    private final AtomicInteger audioBytes = new AtomicInteger();
    /**
     * Set from the first binary message only; volatile because it is written on a server thread
     * and read on another.
     */
    private volatile boolean mp3Sync;
    /**
     * When true, the next text message closes the socket at once and clears the flag, so only the
     * first connection is dropped.
     */
    private volatile boolean closeEarly;

    @Before
    public void setUp() throws Exception {
        // The PUT check comes first, then the initroom path; every other request becomes a
        // WebSocket upgrade.
        server = TestSupport.startServer(request -> {
            if ("PUT".equals(request.getMethod())) {
                return httpReply(request);
            }
            if (request.getPath().startsWith("/liveui/student/classroom/initroom")) {
                return new MockResponse().setBody("{\"errNo\":0,\"data\":{\"courseInfo\":{\"courseId\":11,\"lessonId\":22,\"curLiveRoomId\":55},"
                        + "\"roomInfo\":[{\"liveRoomId\":55,\"lessonStatus\":1}]}}");
            }
            return new MockResponse().withWebSocketUpgrade(new EvalSocket());
        });
        // Points the voice services at the local server; tearDown clears it so that no later test
        // inherits the override.
        System.setProperty(Utils.VOICE_URL_PROPERTY, "http://127.0.0.1:" + server.getPort());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Every AudioRecord gets a fresh Tone, so each recording starts at sample zero.
        ShadowAudioRecord.setSourceProvider(record -> new Tone());
        // as the app's evaluation manager does before its first evaluation
        EvaluateManager.getInstance().init(new GlobalConfig(app));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(Utils.VOICE_URL_PROPERTY);
        ShadowAudioRecord.clearSource();
        TestSupport.stopServer(server);
    }

    /** The server's answer: the bytes of audio it got, and whether they are MPEG audio frames. */
    private String result(int bytes, boolean mp3) {
        // The final flag and one hypothesis with status 0 form a complete result; bytes and mp3
        // are extra fields the tests read back from resultOrigin or the page's reply.
        return "{\"status\":0,\"type\":\"result\",\"bytes\":" + bytes + ",\"mp3\":" + mp3
                + ",\"result\":{\"final\":true,\"hypotheses\":[{\"status\":0}]}}";
    }

    private class EvalSocket extends WebSocketListener {
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            texts.add(text);
            if (closeEarly) {
                closeEarly = false;
                webSocket.close(1000, "gone");
            } else if ("EOS".equals(text)) {
                webSocket.send(result(audioBytes.get(), mp3Sync));
                webSocket.close(1000, "done");
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            // getAndAdd returns the previous total, so only the first binary message, seen while
            // the total is still zero, is checked for the sync.
            if (audioBytes.getAndAdd(bytes.size()) == 0) {
                // An MPEG audio frame starts with eleven set bits: all of the first byte and the
                // top three bits, mask 0xe0, of the second.
                mp3Sync = (bytes.getByte(0) & 0xff) == 0xff && (bytes.getByte(1) & 0xe0) == 0xe0;
            }
        }
    }

    private MockResponse httpReply(RecordedRequest request) {
        Buffer body = request.getBody();
        long size = body.size();
        // size > 1 guards both byte reads; an empty or one-byte body counts as not MP3.
        boolean mp3 = size > 1 && (body.getByte(0) & 0xff) == 0xff && (body.getByte(1) & 0xe0) == 0xe0;
        // The param header carries the request JSON and is recorded in texts alongside the
        // WebSocket messages.
        texts.add(request.getHeader("param"));
        return new MockResponse().setBody(result((int) size, mp3) + "\n");
    }

    /** 440 Hz at 16 kHz, delivered at the pace of a real microphone. */
    public static class Tone implements ShadowAudioRecord.AudioRecordSource {
        /**
         * The sample counter survives between reads, so the sine continues without a jump from one
         * buffer to the next.
         */
        long n;

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
            // At most 1600 samples per read, which is 100 ms at 16 kHz.
            int count = Math.min(size, 1600);
            for (int i = 0; i < count; i++, n++) {
                // An amplitude of 8000 stays well inside the short range of plus or minus 32767,
                // and the phase is 2π·440·n/16000.
                data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * n / 16000.0));
            }
            try {
                // Sleeps count/16000 seconds, so 1600 samples take 100 ms and recording proceeds
                // at the pace of a real microphone.
                Thread.sleep(count * 1000L / 16000);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the reading thread can still see it.
                Thread.currentThread().interrupt();
            }
            return count;
        }
    }

    /** What the page is told. */
    static class Page implements CoreType {
        final List<String> events = new CopyOnWriteArrayList<>();
        volatile String hipResult;

        @Override
        public void onBegin() {
            events.add("begin");
        }

        @Override
        public void onEnd(int errno) {
            events.add("end " + errno);
        }

        @Override
        public void onResult(double score, String str, String tp, String rt, String ak, String hipResult, EvaluateResponse result) {
            this.hipResult = hipResult;
            events.add("result");
        }

        @Override
        public void onUpdateVolume(int volume) {
        }

        @Override
        public void onStop3Stream() {
            events.add("stop3stream");
        }
    }

    /** A live room, entered as the app enters one, with a hybrid page in it. */
    private HybridWebView livePage() throws Exception {
        LiveRoomEntry.prepare();
        // Course 11 and lesson 22 match the ids that the server's initroom reply returns.
        return new HybridWebView(LiveRoomEntry.enter(LiveRoomEntry.enterStep(11, 22), Duration.ZERO).get());
    }

    @Test
    public void liveRoomPageEvaluationStreamsMp3OverWebSocketAndGetsTheResult() throws Exception {
        HybridWebView page = livePage();
        // With st 2 and isChinese 0 the recording goes over the WebSocket, as the assertions below
        // show; "rec" names the callback the page's answer is addressed to.
        callFromPage(page, "HDStartRecord", "{\"st\":2,\"rt\":\"good morning\",\"fr\":\"live\",\"ak\":\"ak1\",\"isChinese\":0}", "rec");
        // About 800 ms of real-time tone, roughly 12800 samples, is recorded before the end call.
        runFor(800);
        callFromPage(page, "HDEndRecord", "{}", "end");
        // The page has been answered once its last evaluated script mentions the rec callback.
        waitFor(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("\"rec\""));

        RecordedRequest upgrade;
        // Skips earlier requests, such as the initroom call, until the /gop2/ upgrade arrives.
        do {
            upgrade = server.takeRequest();
        } while (!upgrade.getPath().startsWith("/gop2/"));
        // The audio/x-raw content type is URL-encoded in the query, with the slash written as %2F.
        assertEquals("/gop2/ws/speech?content-type=audio%2Fx-raw", upgrade.getPath());
        // The first text message is the request JSON, whose refText is the page's rt value.
        assertEquals("good morning", new JSONObject(texts.get(0)).getString("refText"));
        assertEquals("EOS", texts.get(texts.size() - 1));
        JSONObject answer = new JSONObject(replyOf(shadowOf(page).getLastEvaluatedJavascript(), "rec"));
        // More than 1000 bytes shows that audio was streamed, and mp3 true shows it began with a
        // frame sync.
        assertTrue(answer.getInt("bytes") > 1000);
        assertTrue(answer.getBoolean("mp3"));
    }

    @Test
    public void chineseScoreTypeWithoutEvaluatorEndsTheRoomsEvaluationAtOnce() throws Exception {
        HybridWebView page = livePage();
        // calls is the video presenter's record of calls, reached through the activity the page
        // was built in.
        List<String> calls = ((IActivity) page.getContext()).getPresenter().getVideoPresenter().calls;
        callFromPage(page, "HDStartRecord", "{\"st\":1,\"rt\":\"ni hao\",\"fr\":\"live\",\"ak\":\"ak1\",\"isChinese\":1}", "rec");
        // the voice published for the evaluation stops with the engine's error: nothing is recorded
        assertTrue(calls.toString(), calls.get(calls.size() - 1).startsWith("stopSpeedEvaluation"));
    }

    private static class EngineEvents implements EvaluateRequestConfig.Callback {
        final List<String> events = new CopyOnWriteArrayList<>();
        volatile EvaluateResponse response;

        @Override public void onReady() { events.add("ready"); }
        @Override public void onResult(EvaluateResponse r) { response = r; events.add("result"); }
        @Override public void onResultV2(String result) { events.add("resultV2"); }
        @Override public void onError(int errCode, String errMsg) { events.add("error " + errCode); }
        @Override public void onEnd() { events.add("end"); }
        @Override public void onReconnect() { events.add("reconnect"); }
        @Override public void onRecordStart(boolean success) { }
        @Override public void onRecordData(byte[] data) { }
        @Override public void onRecordVolume(int volume) { }
        @Override public void onRecordStop() { events.add("recordStop"); }
        @Override public void onRecordError(int errCode, String errMsg) { events.add("recordError " + errCode); }
    }

    private IVoiceEngine runOnce(RequestConfig config, EngineEvents events) throws Exception {
        IVoiceEngine engine = ServiceFactory.getService(IVoiceEngineService.class).createEvaluateEngine(config);
        assertNotNull(engine);
        engine.start();
        // Either ready or recordStop ends the wait, so a start that stops without ever becoming
        // ready does not hang.
        waitFor(() -> events.events.contains("ready") || events.events.contains("recordStop"));
        // Records about 400 ms of tone, roughly 6400 samples, before stopping.
        runFor(400);
        engine.stop();
        return engine;
    }

    @Test
    public void httpEvaluationPutsTheRecordingAndReadsTheReply() throws Exception {
        EvaluateRequestConfig config = new EvaluateRequestConfig(RuntimeEnvironment.getApplication());
        // With runZybEvaluator and isChinese set, this evaluation is uploaded with a PUT, as the
        // assertions show, rather than over a WebSocket.
        config.runZybEvaluator = true;
        config.isChinese = true;
        config.setRefText("ni hao");
        EngineEvents events = new EngineEvents();
        config.evaluateCallback = events;
        runOnce(config, events);
        waitFor(() -> events.response != null);
        // Waiting for end as well as the response makes sure the engine has finished before the
        // server's queue is read.
        waitFor(() -> events.events.contains("end"));

        RecordedRequest put = server.takeRequest();
        assertEquals("PUT", put.getMethod());
        assertEquals("/gop/cn/dynamic/recognize", put.getPath());
        assertEquals("audio/x-raw", put.getHeader("Content-Type"));
        assertEquals("ni hao", new JSONObject(put.getHeader("param")).getString("refText"));
        assertEquals(0, events.response.status);
        assertEquals("Zyb_Cloud", events.response.resultSource);
        assertTrue(events.response.result.isFinal);
        // resultOrigin is the raw server JSON, so its mp3 field shows that the PUT body began with
        // a frame sync.
        assertTrue(new JSONObject(events.response.resultOrigin).getBoolean("mp3"));
    }

    @Test
    public void httpRecognitionGoesToTheRecognitionService() throws Exception {
        RecognitionRequestConfig config = new RecognitionRequestConfig(RuntimeEnvironment.getApplication());
        EngineEvents events = new EngineEvents();
        config.recognitionCallback = events;
        runOnce(config, events);
        waitFor(() -> events.response != null);
        // Recognition goes to its own route, distinct from the evaluation route
        // /gop/cn/dynamic/recognize.
        assertEquals("/asr/cn/audio2words/dynamic/recognize", server.takeRequest().getPath());
        assertTrue(new JSONObject(events.response.resultOrigin).getInt("bytes") > 0);
    }

    @Test
    public void withoutMicrophonePermissionNoEvaluationStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        Page page = new Page();
        EvaluateEngineManager.getInstance().startEvaluate(true, "a", 2, "{}", "", "", "", "live", "", false, page);
        // With the microphone denied, the page hears only end with ERROR_NO_ENGINE, and the server
        // receives nothing.
        assertEquals("[end " + EvaluateEngineManager.ERROR_NO_ENGINE + "]", page.events.toString());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void aConnectionDroppedWhileRecordingIsReopened() throws Exception {
        // The first socket is closed by the server on its first text message, which forces a
        // reopen.
        closeEarly = true;
        EvaluateRequestConfig config = new EvaluateRequestConfig(RuntimeEnvironment.getApplication());
        config.runZybEvaluator = true;
        config.setRefText("again");
        // Forces the WebSocket path, so that closeEarly has a socket to drop.
        config.zybRequestConfig.setUseWebSocket(true);
        EngineEvents events = new EngineEvents();
        config.evaluateCallback = events;
        IVoiceEngine engine = ServiceFactory.getService(IVoiceEngineService.class).createEvaluateEngine(config);
        engine.start();
        // Waiting for reconnect before the 600 ms run means most of the audio goes over the second
        // connection.
        waitFor(() -> events.events.contains("reconnect"));
        runFor(600);
        engine.stop();
        waitFor(() -> events.response != null);

        // Two requests: the dropped upgrade and the reopened one.
        assertEquals(2, server.getRequestCount());
        // The drop surfaces as a reconnect event and never as an error.
        assertTrue(!events.events.toString().contains("error"));
        JSONObject answer = new JSONObject(events.response.resultOrigin);
        assertTrue(answer.getBoolean("mp3"));
        assertTrue(answer.getInt("bytes") > 1000);
    }

    @Test
    public void callerFedPcmIsEncodedAndEvaluated() throws Exception {
        EvaluateRequestConfig config = new EvaluateRequestConfig(RuntimeEnvironment.getApplication());
        config.runZybEvaluator = true;
        config.setRefText("fed");
        // STREAM_DATA makes the engine take PCM from feed instead of from the microphone.
        config.recordConfig.sourceTpe = Constant.SourceTypeEnum.STREAM_DATA;
        EngineEvents events = new EngineEvents();
        config.evaluateCallback = events;
        IVoiceEngine engine = ServiceFactory.getService(IVoiceEngineService.class).createEvaluateEngine(config);
        engine.start();
        waitFor(() -> events.events.contains("ready"));
        short[] samples = new short[1600];
        Tone tone = new Tone();
        for (int i = 0; i < 10; i++) {
            // Each read yields 1600 samples and sleeps 100 ms, so ten reads feed one second at the
            // real pace.
            tone.readInShortArray(samples, 0, samples.length, true);
            byte[] pcm = new byte[samples.length * 2];
            for (int k = 0; k < samples.length; k++) {
                // Little-endian 16-bit PCM: the low byte comes first, then the high byte from the
                // shift, so 1600 samples make 3200 bytes.
                pcm[2 * k] = (byte) samples[k];
                pcm[2 * k + 1] = (byte) (samples[k] >> 8);
            }
            engine.feed(0, pcm, pcm.length);
        }
        engine.stop();
        waitFor(() -> events.response != null);
        JSONObject answer = new JSONObject(events.response.resultOrigin);
        assertTrue(answer.getBoolean("mp3"));
        // one second of 16 kHz speech at 64 kbps is about 8000 bytes of MP3
        assertTrue(answer.getInt("bytes") > 4000);
    }

    @Test
    public void chineseSentenceScoreRunsTheThirdPartyEngineBehindItsProvision() throws Exception {
        EvaluateRequestConfig config = new EvaluateRequestConfig(RuntimeEnvironment.getApplication());
        config.isChinese = true;
        // Score type 6 with isChinese and runCsEvaluator set is the combination the test name ties
        // to the third-party engine.
        config.mScoreType = 6;
        config.runCsEvaluator = true;
        config.setRefText("ni hao");
        EngineEvents events = new EngineEvents();
        config.evaluateCallback = events;
        IVoiceEngine engine = ServiceFactory.getService(IVoiceEngineService.class).createEvaluateEngine(config);
        engine.start();
        // the vendor engine's licence check refuses it: nothing is recorded or sent
        waitFor(() -> events.events.toString().contains("error"));
        // The refusal is reported as error 1002, with no ready event and no request to the server.
        assertTrue(events.events.toString(), events.events.contains("error 1002"));
        assertTrue(!events.events.contains("ready"));
        assertEquals(0, server.getRequestCount());
    }
}
