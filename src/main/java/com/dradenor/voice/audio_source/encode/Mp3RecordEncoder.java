/*
 * Encodes recorded PCM tasks to MP3 with a LameCoder as they arrive, writing the encoded bytes to
 * the caller's stream and handing them to the listener. startEncode must run before processData,
 * and endEncode comes last: it flushes the coder's tail, closes the stream and closes the coder.
 * The deal type can be changed through a volatile field. It decides whether chunks go straight to
 * the listener, or are written under the request's shared lock and kept in a memory cache while
 * the request's switch flag is set. Encode and flush failures are recorded in the config's error
 * map.
 */
package com.dradenor.voice.audio_source.encode;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zyb.lame.LameCoder;
import com.zyb.lame.LameCoderFactory;
import com.dradenor.voice.audio_source.recorder.DataEncodeThread;
import com.dradenor.voice.audio_source.recorder.OnRecordStatusListener;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.upload.UploadDataWrapper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Description: 边录边编码
 */
public class Mp3RecordEncoder implements IRecordEncoder {

    /**
     * Cap on cached chunks; adding the 101st clears the whole cache, so it never holds more than
     * 100.
     */
    private static final int MEMORY_CACHE_LIST_SIZE = 100;
    public static final int DEAL_TYPE_NORMAL = 0;
    public static final int DEAL_TYPE_WRITE_READ_ING = 1;

    private static final String TAG = "Mp3RecordEncoder";
    private static final int DEFAULT_LAME_MP3_QUALITY = 7;
    private static final int DEFAULT_LAME_IN_CHANNEL = 1;
    private static final int DEFAULT_LAME_MP3_BIT_RATE = 64;
    public static ChangeQuickRedirect changeQuickRedirect;

    private LameCoder mLameCoder;
    private int mAddLen;
    /**
     * Counts chunks delivered to the listener; endEncode passes on the flushed tail only when this
     * is above zero.
     */
    private int mProcessDataCount = 0;
    private List<UploadDataWrapper> mListDataCahce = new LinkedList<>();
    /**
     * Volatile so a value set by setDealType on another thread is seen by processData.
     */
    private volatile int mDealType = DEAL_TYPE_NORMAL;

    private RequestConfig mConfig;

    public Mp3RecordEncoder(RequestConfig config) {
        mLameCoder = LameCoderFactory.createLameCoder();
        mConfig = config;
    }

    @Override
    public void setDealType(int dealType) {
        mDealType = dealType;
    }

    @Override
    public void startEncode(int sampleRate) {
        if (PatchProxy.proxy(new Object[]{new Integer(sampleRate)}, this, changeQuickRedirect, false, 31346, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Input and output rate are both sampleRate, with one channel, bit rate 64 and quality 7;
        // resetting the count starts the session with no delivered chunks.
        mLameCoder.init(sampleRate, DEFAULT_LAME_IN_CHANNEL, sampleRate, DEFAULT_LAME_MP3_BIT_RATE, DEFAULT_LAME_MP3_QUALITY);
        mProcessDataCount = 0;
    }

    @Override
    public int processData(DataEncodeThread.Task task, byte[] recordResultbuffer, OnRecordStatusListener recordStatusListener, FileOutputStream outputStream) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{task, recordResultbuffer, recordStatusListener, outputStream}, this, changeQuickRedirect, false, 31347, new Class[]{DataEncodeThread.Task.class, byte[].class, OnRecordStatusListener.class, FileOutputStream.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The task's samples are passed as both inputs; the returned length says how many leading
        // bytes of recordResultbuffer hold encoded data.
        int recordResultLength = mLameCoder.encode(task.getData(), task.getData(), task.getReadSize(), recordResultbuffer);
        if (recordResultLength > 0) {
            // A copy is needed because the cache and the listener receive this array while
            // recordResultbuffer is reused by the next call.
            byte[] recordResult = Arrays.copyOf(recordResultbuffer, recordResultLength);
            // The mode is read once, so one chunk is handled under a single mode even if
            // setDealType runs meanwhile.
            int dealType = mDealType;
            if (dealType == DEAL_TYPE_NORMAL) {
                recordStatusListener.onRecording(recordResult);
                mProcessDataCount++;
                try {
                    outputStream.write(recordResultbuffer, 0, recordResultLength);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (dealType == DEAL_TYPE_WRITE_READ_ING) {
                try {
                    // The write is serialized with any other code that synchronizes on the same
                    // request lock object.
                    synchronized (mConfig.reqContext.readWriteLock) {
                        outputStream.write(recordResultbuffer, 0, recordResultLength);
                    }
                    // While the switch flag is set, chunks are held in memory instead of sent and
                    // are not counted as delivered.
                    if (mConfig.reqContext.isSwitchStatus) {
                        UploadDataWrapper uploadDataBag = new UploadDataWrapper();
                        uploadDataBag.setBytes(recordResult);
                        uploadDataBag.setTextMsg(false);
                        mListDataCahce.add(uploadDataBag);
                        if (mListDataCahce.size() > MEMORY_CACHE_LIST_SIZE) {
                            mListDataCahce.clear();
                        }
                    } else {
                        // Once the flag clears, cached chunks are replayed oldest first, before
                        // the current chunk, so the listener sees them in recording order.
                        if (mListDataCahce.size() > 0) {
                            while (mListDataCahce.size() > 0) {
                                recordStatusListener.onRecording(mListDataCahce.remove(0).getBytes());
                            }
                        }
                        recordStatusListener.onRecording(recordResult);
                        mProcessDataCount++;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return recordResultLength;
        } else {
            // A zero or negative encode result is stored as text under the lame encode key, and
            // the caller gets zero bytes.
            synchronized (this) {
                mConfig.errorInfoMap.put(Constant.KEY_LAME_ENCODE_CODE, recordResultLength + "");
                return 0;
            }
        }
    }

    @Override
    public void endEncode(byte[] leftDataBuffer, OnRecordStatusListener leftOnRecordStatusListener, FileOutputStream endOutputStream) {
        if (PatchProxy.proxy(new Object[]{leftDataBuffer, leftOnRecordStatusListener, endOutputStream}, this, changeQuickRedirect, false, 31348, new Class[]{byte[].class, OnRecordStatusListener.class, FileOutputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flushed tail is forwarded only if earlier chunks were delivered; otherwise the flush
        // result is recorded in the error map.
        int flushLength = mLameCoder.flush(leftDataBuffer);
        if (flushLength > 0 && mProcessDataCount > 0) {
            try {
                if (leftOnRecordStatusListener != null) {
                    leftOnRecordStatusListener.onRecording(Arrays.copyOf(leftDataBuffer, flushLength));
                }
                if (endOutputStream != null) {
                    endOutputStream.write(leftDataBuffer, 0, flushLength);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (endOutputStream != null) {
                    try {
                        endOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        } else {
            synchronized (this) {
                mConfig.errorInfoMap.put(Constant.KEY_LAME_FLUSH_CODE, flushLength + "");
            }
        }

        // The coder is closed on every path, so another session needs startEncode again.
        mLameCoder.close();
    }
}
