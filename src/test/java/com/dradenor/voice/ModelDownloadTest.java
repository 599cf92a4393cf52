/*
 * Checks the voice model path from cloud config to an unpacked model on disk. The test builds a
 * zip holding one config file and computes its MD5 as lowercase hex. One MockWebServer serves both
 * a cloud config, naming the zip's URL and that MD5, and the zip itself. EvaluateManager is
 * pointed at the config URL and asked to download, and the test polls ModelTool.checkModel until
 * it reports a root. That root must carry the served MD5 and contain the extracted file.
 */
package com.dradenor.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.baidu.homework.base.TestSupport;
import com.dradenor.voice.audio_model.ModelPreference;
import com.dradenor.voice.audio_model.ModelResRoot;
import com.dradenor.voice.audio_model.ModelTool;
import com.dradenor.voice.v1.evaluate.news.EvaluateManager;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** The engine's cloud config names a model; the model is downloaded, checked, unpacked and recorded for use. */
@RunWith(RobolectricTestRunner.class)
public class ModelDownloadTest {

    @Test
    public void configuredModelIsDownloadedAndUnpacked() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // try-with-resources closes the zip stream, which writes the central directory before the
        // bytes are taken.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("commonRes/wrdraw/wrd.conf.xml"));
            out.write("<conf/>".getBytes("UTF-8"));
            out.closeEntry();
        }
        final byte[] model = zip.toByteArray();
        StringBuilder md5 = new StringBuilder();
        // %02x pads each byte to two lowercase hex digits, so 0x0a becomes "0a" and the 16-byte
        // digest gives 32 characters, the form compared with root.md5Cur.
        for (byte b : MessageDigest.getInstance("MD5").digest(model)) {
            md5.append(String.format("%02x", b));
        }
        MockWebServer server = new MockWebServer();
        // The server is started before the dispatcher is set, because the config text must embed
        // the server's own model URL.
        server.start();
        final String modelUrl = server.url("/models/cs-3.zip").toString();
        final String config = "{\"version\":\"3\",\"nativeConfigs\":[{\"category\":\"cs\",\"download\":\"no-limit\","
                + "\"stable\":{\"url\":\"" + modelUrl + "\",\"md5\":\"" + md5 + "\"}}]}";
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any path under /models/ gets the zip bytes; every other path, including the
                // config URL, gets the config JSON.
                if (request.getPath().startsWith("/models/")) {
                    return new MockResponse().setBody(new Buffer().write(model));
                }
                return new MockResponse().setBody(config);
            }
        });
        try {
            GlobalConfig global = new GlobalConfig(RuntimeEnvironment.getApplication());
            global.config_url = server.url("/asr_cloud.config").toString();
            EvaluateManager.getInstance().init(global).download();
            // The download finishes in the background, so the test polls checkModel until it stops
            // returning null.
            TestSupport.waitFor(() -> ModelTool.checkModel(ModelPreference.VOICE_CS_RES) != null);
            ModelResRoot root = ModelTool.checkModel(ModelPreference.VOICE_CS_RES);
            assertNotNull(root);
            assertEquals(md5.toString(), root.md5Cur);
            assertTrue(new File(root.resRoot, "commonRes/wrdraw/wrd.conf.xml").isFile());
            // Exactly two requests, the config and the model, show that the model was fetched
            // once.
            assertEquals(2, server.getRequestCount());
        } finally {
            server.shutdown();
        }
    }
}
