/*
 * Runs one evaluation whose audio comes from the shared Recorder instead of from feed(). start()
 * checks its arguments, the RECORD_AUDIO permission and whether another recording is active, then
 * starts the Recorder and then the native engine, and keeps the token the engine returns. Recorder
 * events reach the handle* methods through RecorderListener; under the lock they feed frames to
 * the engine, stop it when recording ends, or turn a failure into a single error result. stop(),
 * cancel() and terminate() drive the state flags, and every handler drops events that arrive
 * before a successful start or after cancel or termination.
 */
package com.lanvatia.eval;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import com.lanvatia.eval.core.EngineException;
import com.lanvatia.eval.core.LogWriter;
import com.lanvatia.eval.core.Logger;
import com.lanvatia.eval.core.NativeCallback;
import com.lanvatia.eval.core.NativeEngine;
import com.lanvatia.eval.core.TextUtil;
import com.lanvatia.recorder.RecordConfig;
import com.lanvatia.recorder.Recorder;
import com.lanvatia.recorder.RecorderException;

import java.util.Arrays;

import org.json.JSONObject;

//
// -------- 通过录音评测 --------
//
public class EvalByRecord extends BaseEval
{
    /**
     * Native engine taken from the EvalEngine at construction; it receives start, feed, stop and
     * cancel calls.
     */
    private final NativeEngine evaluator;
    /**
     * Built once from config.recordParam and passed to every Recorder.start call made by this
     * object.
     */
    private final RecordConfig recordConfig;

    /**
     * Guards every mutable field below. Public calls, recorder callbacks and the native result
     * callback all take it, so they run one at a time.
     */
    private final Object lock = new Object();
    /**
     * Set only after both the recorder and the engine have started; the handlers pass it to
     * BaseEval.notifyResult for error results.
     */
    private EvalCallback listener = null;
    private String tokenId = null;
    /**
     * Stays null until the recorder reports its stop and hands over the file path.
     */
    private String recFilePath = null;
    /**
     * Never reset, so a successful start() cannot be followed by another start() on the same
     * object.
     */
    private boolean started = false;
    private boolean stopped = false;
    private boolean canceled = false;
    /**
     * Volatile because isTerminated() and isStopped() read these two flags without taking the
     * lock.
     */
    private volatile boolean terminated = false;
    private volatile boolean recordStopped = false;
    private boolean reserved = false;
    /**
     * Makes sure the handlers below report at most one error result.
     */
    private boolean errorReported = false;

    /**
     * True while the engine session is open for feed(); cleared once the engine is stopped or
     * cancelled, so later frames are not fed.
     */
    private boolean recording = false;
    /**
     * True while this evaluation owns a running recorder; cleared on every stop, reset or recorder
     * end, so the recorder is never stopped or reset twice.
     */
    private boolean recorderActive = false;

    private AudioManager audioManager;


    /**
     * Adapter that forwards Recorder events to its owner. onStop and onError fire record-stop on
     * the dispatcher before the owner's checks run, so the dispatcher hears of the end even when
     * the owner discards the event.
     */
    public static class RecorderListener implements Recorder.Listener
    {
        private final EvalByRecord owner;

        RecorderListener(EvalByRecord owner)
        {
            this.owner = owner;
        }

        @Override
        public void onStart (Recorder recorder)
        {
            LogWriter _logRet = LogWriter.getInstance();

            _logRet.write("Recorder.onstart", null);

            owner.handleRecordStart();
        }
        @Override
        public void onPause (Recorder recorder)
        {
        }
        @Override
        public void onFrame (Recorder recorder, byte[] buff)
        {
            owner.handleRecorderFrame(buff);
        }
        @Override
        public void onStop (Recorder recorder, String fname, double duration)
        {
            LogWriter _logRet = LogWriter.getInstance();

            _logRet.write("Recorder.onstop", null);

            RecordDispatcher.getInstance().fireRecordStop();

            owner.handleRecordStop(fname);
        }
        @Override
        public void onResume (Recorder recorder)
        {
        }
        @Override
        public void onError (Recorder recorder, RecorderException error)
        {
            LogWriter _logRet = LogWriter.getInstance();

            _logRet.write("Recorder.onerror", null);

            RecordDispatcher.getInstance().fireRecordStop();

            owner.handleRecordException(error);
        }
    }


    @Override
    protected boolean isTerminated ()
    {
        return terminated;
    }

    @Override
    protected boolean isStopped ()
    {
        // True after stop() is called, and also after the recorder ended on its own
        // (recordStopped).
        return stopped || recordStopped;
    }

    EvalByRecord(EvalEngine engine, EvalConfig.RecordSetting config)
    {
        evaluator = engine.getNativeEngine();
        recordConfig = new RecordConfig(config.recordParam);
    }

    /**
     * Each failed check stores an error code and message, then leaves the labelled block for the
     * shared error return. The lock is held for the whole call, so recorder callbacks that arrive
     * early wait until started, listener and tokenId are set. started stays false on any failure,
     * so start() can be called again.
     */
    @Override
    protected RetValue start (Context context, StringBuilder outTokenId, JSONObject param, EvalCallback listener)
    {
        LogWriter _logRet = LogWriter.getInstance();

        int ret_errId = 0; String ret_error = null; Throwable ret_cause = null;
        // Runs before toString(), so whatever prepareParam changes is part of the text sent to the
        // engine.
        BaseEval.prepareParam(param);
        String param_text = param != null ? param.toString() : null;

        Logger.debug("lanvatia", "EvalByRecord.start(): " + param_text);
        LogWriter.getInstance().write("EvalByRecord.start", null);

        synchronized (lock)
        {
            ret:
            {
                if (context == null)
                {
                    ret_errId = 900002;
                    ret_error = "the argument 'context' is null";
                    break ret;
                }
                if (param == null)
                {
                    ret_errId = 900002;
                    ret_error = "the argument 'param' is null";
                    break ret;
                }
                if (param_text == null)
                {
                    ret_errId = 900004;
                    ret_error = "make start-text fail: encode json to string fail";
                    break ret;
                }
                if (started)
                {
                    ret_errId = 900005;
                    ret_error = "don't call 'start' repeatedly";
                    break ret;
                }

                // 确认是否有录音权限
                if (!Recorder.hasPermission(context))
                {
                    ret_errId = 900007;
                    ret_error = "permission.RECORD_AUDIO not granted";
                    break ret;
                }
                // 确认录音机可用
                if (Recorder.getInstance().isBusy())
                {
                    ret_errId = 900008;
                    ret_error = "the recorder is in use";
                    break ret;
                }

                // 额外的录音占用状况确认方式
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // getActiveRecordingConfigurations needs API level 24 (N). On older devices only
                // the Recorder.isBusy() check applies.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    if (audioManager.getActiveRecordingConfigurations().size() > 0)
                    {
                        ret_errId = 900008;
                        ret_error = "the recorder is in use";
                        break ret;
                    }
                }

                try
                {
                    _logRet.write("Recorder.start", recordConfig.toString());
                    // The recorder starts before the engine; if the engine fails next, the catch
                    // block below resets the recorder so it does not keep running.
                    Recorder.getInstance().start(context, recordConfig, new RecorderListener(this));
                }
                catch (RecorderException ex)
                {
                    ret_errId = 900009;
                    ret_error = "recorder.start() fail: " + ex.getMessage();
                    ret_cause = ex;
                    break ret;
                }

                // The engine writes a NUL-terminated token into this 64-byte buffer;
                // TextUtil.fromCString reads it up to the first zero byte.
                byte[] outTokenBuf = new byte[ 64 ];
                try
                {
                    Arrays.fill(outTokenBuf, (byte) 0);
                    // Each engine result is sent as a last result, typed ERROR for TYPE_ERROR and
                    // RESULT otherwise. Here `listener` is the start() parameter captured by the
                    // anonymous class, not the field.
                    evaluator.start(param_text, outTokenBuf, new NativeCallback()
                    {
                        @Override
                        public int run(byte[] id, int type, byte[] data, int size)
                        {
                            String curTokenId;
                            String curRecFilePath;
                            // tokenId and recFilePath are written under this lock by start() and
                            // handleRecordStop, so they are read under it here.
                            synchronized (lock)
                            {
                                curTokenId = tokenId;
                                curRecFilePath = recFilePath;
                            }
                            EvalResult result = new EvalResult();
                            result.setTokenId(curTokenId);
                            result.setLast(true);
                            result.setType(type == NativeCallback.TYPE_ERROR ? EvalResult.ResultType.ERROR : EvalResult.ResultType.RESULT);
                            result.setText(TextUtil.fromBytes(data, size));
                            result.setRecFilePath(curRecFilePath);
                            BaseEval.notifyResult(listener, curTokenId, result);
                            return 0;
                        }
                    }, context);
                }
                catch (EngineException ex)
                {
                    // 结束录音
                    _logRet.write("Recorder.reset", null);
                    Recorder.getInstance().reset();

                    ret_errId = ex.errId;
                    ret_error = ex.error;
                    ret_cause = ex;
                    break ret;
                }

                // Set only after both the recorder and the engine have started.
                started = true;

                // 标记-已开启录音与评测
                this.listener = listener;
                recorderActive = recording = true;

                // 组织返回值
                tokenId = TextUtil.fromCString(outTokenBuf);
                // The builder is cleared first, so on success it holds only the new token.
                outTokenId.setLength(0);
                outTokenId.append(tokenId);

                _logRet.write("EvalByRecord.start_ret", "ok " + tokenId);

                return RetValue.ok();
            }

            RetValue ret = RetValue.error(ret_errId, ret_error, ret_cause);
            _logRet.write("EvalByRecord.start_ret", ret.toString());

            return ret;
        }
    }

    /**
     * Audio comes only from the recorder, so data is ignored and ok is returned.
     */
    @Override
    protected RetValue feed (final byte[] data, int size)
    {
        // 不支持此操作
        return RetValue.ok();
    }

    /**
     * Rejects a call before start, after stop or after cancel. After termination it returns ok
     * without doing anything, because terminate() has already cleaned up. Only the recorder is
     * stopped here; the engine is stopped in handleRecordStop when the recorder reports its end.
     * If the recorder already ended on its own, this only sets stopped.
     */
    @Override
    protected RetValue stop ()
    {
        int errId = 0; String error = null;
        LogWriter _logRet = LogWriter.getInstance();

        Logger.debug("lanvatia", "EvalByRecord.stop()");
        LogWriter.getInstance().write("EvalByRecord.stop", null);

        synchronized (lock)
        {
            ret:
            {
                if (!started)
                {
                    errId = 900005;
                    error = "don't call 'stop' before start ok";
                    break ret;
                }
                if (stopped)
                {
                    errId = 900005;
                    error = "don't call 'stop' after stop";
                    break ret;
                }
                if (canceled)
                {
                    errId = 900005;
                    error = "don't call 'stop' after cancel";
                    break ret;
                }
                if (terminated)
                {
                    _logRet.write("EvalByRecord.stop_ret", "ok - terminate");
                    return RetValue.ok();
                }

                // 停止录音
                if (recorderActive)
                {
                    _logRet.write("Recorder.stop", null);
                    Recorder.getInstance().stop();

                    recorderActive = false;
                }

                stopped = true;

                _logRet.write("EvalByRecord.stop_ret", "ok");

                return RetValue.ok();
            }

            _logRet.write("EvalByRecord.stop_ret", RetValue.error(errId, error).toString());

            return RetValue.error(errId, error);
        }
    }

    /**
     * Does nothing if the evaluation never started, was already cancelled or was terminated.
     * Otherwise it cancels the engine, resets the recorder if it is still active and fires
     * record-stop, then sets canceled so every handler ignores later recorder events.
     */
    @Override
    protected void cancel ()
    {
        LogWriter _logRet = LogWriter.getInstance();

        Logger.debug("lanvatia", "EvalByRecord.cancel()");

        _logRet.write("EvalByRecord.cancel", null);

        synchronized (lock)
        {
            if (!started)
            {
                _logRet.write("EvalByRecord.cancel_ret", null);
                return;
            }
            if (canceled)
            {
                _logRet.write("EvalByRecord.cancel_ret", null);
                return;
            }
            if (terminated)
            {
                _logRet.write("EvalByRecord.cancel_ret", null);
                return;
            }

            // 取消评测
            if (recording)
            {
                evaluator.cancel();

                recording = false;
            }
            else
            {
                // 保险起见-再次确认调用'ai_engine_cancel'
                evaluator.cancel();
            }

            // 结束录音
            if (recorderActive)
            {
                _logRet.write("Recorder.reset", null);
                Recorder.getInstance().reset();

                recorderActive = false;

                RecordDispatcher.getInstance().fireRecordStop();
            }

            canceled = true;

            _logRet.write("EvalByRecord.cancel_ret", null);
        }
    }

    /**
     * Runs only from the handlers, which already hold the lock. The terminated check makes it run
     * once. It cancels the engine and resets the recorder only while each is still active, and
     * sets the volatile terminated flag last.
     */
    private void terminate ()
    {
        LogWriter _logRet = LogWriter.getInstance();

        if (!terminated)
        {
            // 取消评测
            if (recording)
            {
                evaluator.cancel();

                recording = false;
            }

            // 结束录音
            if (recorderActive)
            {
                _logRet.write("Recorder.reset", null);
                Recorder.getInstance().reset();

                recorderActive = false;

                RecordDispatcher.getInstance().fireRecordStop();
            }

            terminated = true;
        }
    }

    /**
     * Passes record-start on to RecordDispatcher only while the evaluation is live.
     */
    private void handleRecordStart ()
    {
        Logger.debug("lanvatia", "EvalByRecord.onRecordStart()");
        LogWriter.getInstance().write("EvalByRecord.onRecordStart", null);

        synchronized (lock)
        {
            if (!started)
            {
                Logger.warn("lanvatia", "discard onRecordStart: the eval has not start success");
                return;
            }
            if (canceled)
            {
                Logger.warn("lanvatia", "discard onRecordStart: the eval has been canceled");
                return;
            }
            if (terminated)
            {
                Logger.warn("lanvatia", "discard onRecordStart: the eval has been terminated");
                return;
            }

            RecordDispatcher.getInstance().fireRecordStart();
        }
    }

    /**
     * Feeds each whole frame to the engine. Frames that arrive after the engine was stopped
     * (recording false) are dropped without a message.
     */
    private void handleRecorderFrame (byte[] data)
    {
        Logger.verbose("lanvatia", "EvalByRecord.onRecorderFrame()");

        synchronized (lock)
        {
            if (!started)
            {
                Logger.warn("lanvatia", "discard onRecorderFrame: the eval has not start success");
                return;
            }
            if (canceled)
            {
                Logger.warn("lanvatia", "discard onRecorderFrame: the eval has been canceled");
                return;
            }
            if (terminated)
            {
                Logger.warn("lanvatia", "discard onRecorderFrame: the eval has been terminated");
                return;
            }

            try
            {
                if (recording)
                {
                    evaluator.feed(data, data.length);
                }
            }
            catch (EngineException ex)
            {
                // 创建错误结果
                EvalResult result = new EvalResult();
                result.setTokenId(tokenId);
                result.setLast(true);
                result.setType(EvalResult.ResultType.ERROR);
                result.setError(ex.errId, ex.error);
                result.setRecFilePath(recFilePath);

                // Terminating before notifying means later recorder events are discarded, and this
                // error result is the last thing the listener receives from the handlers.
                terminate();

                if (!errorReported)
                {
                    BaseEval.notifyResult(listener, tokenId, result);
                    errorReported = true;
                }
            }
        }
    }

    /**
     * The recorder has ended, either because of stop() or on its own. This records the file path,
     * then stops the engine. If evaluator.stop() throws, recording stays true, so terminate()
     * cancels the engine and an error result is reported once.
     */
    private void handleRecordStop (String recFilePath)
    {
        Logger.debug("lanvatia", "EvalByRecord.onRecordStop()");
        LogWriter.getInstance().write("EvalByRecord.onRecordStop", null);

        synchronized (lock)
        {
            if (!started)
            {
                Logger.warn("lanvatia", "discard onRecordStop: the eval has not start success");
                return;
            }
            if (canceled)
            {
                Logger.warn("lanvatia", "discard onRecordStop: the eval has been canceled");
                return;
            }
            if (terminated)
            {
                Logger.warn("lanvatia", "discard onRecordStop: the eval has been terminated");
                return;
            }

            recorderActive = false;
            // Stored before evaluator.stop(), so any result the native callback builds after this
            // point carries the recording's path.
            this.recFilePath = recFilePath;

            if (!stopped)
            {
                // 由录音机自行停止触发
                recordStopped = true;
            }

            try
            {
                if (recording)
                {
                    evaluator.stop();

                    recording = false;
                }
            }
            catch (EngineException ex)
            {
                // 创建错误结果
                EvalResult result = new EvalResult();
                result.setTokenId(tokenId);
                result.setLast(true);
                result.setType(EvalResult.ResultType.ERROR);
                result.setError(ex.errId, ex.error);
                result.setRecFilePath(this.recFilePath);

                terminate();

                if (!errorReported)
                {
                    BaseEval.notifyResult(listener, tokenId, result);
                    errorReported = true;
                }
            }
        }
    }

    /**
     * Turns a recorder failure into one ERROR result with code 900010 and the exception's message,
     * then terminates the evaluation.
     */
    private void handleRecordException (RecorderException error)
    {
        Logger.debug("lanvatia", "EvalByRecord.onRecordException()");
        LogWriter.getInstance().write("EvalByRecord.onRecordException", null);

        synchronized (lock)
        {
            if (!started)
            {
                Logger.warn("lanvatia", "discard onRecordException: the eval has not start success");
                return;
            }
            if (canceled)
            {
                Logger.warn("lanvatia", "discard onRecordException: the eval has been canceled");
                return;
            }
            if (terminated)
            {
                Logger.warn("lanvatia", "discard onRecordException: the eval has been terminated");
                return;
            }

            // 创建错误结果
            EvalResult result = new EvalResult();
            result.setTokenId(tokenId);
            result.setLast(true);
            result.setType(EvalResult.ResultType.ERROR);
            result.setError(900010, error.getMessage());
            result.setRecFilePath(recFilePath);

            // The recorder has ended with the error and record-stop was already fired.
            recorderActive = false;

            // recorderActive was cleared just above, so terminate() only cancels the engine and
            // does not reset the recorder or fire record-stop a second time.
            terminate();

            if (!errorReported)
            {
                BaseEval.notifyResult(listener, tokenId, result);
                errorReported = true;
            }
        }
    }
}
