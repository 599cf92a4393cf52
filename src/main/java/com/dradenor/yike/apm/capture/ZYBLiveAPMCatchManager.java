/*
 * Singleton front for live-room APM logging that holds a shared common data model and a volatile
 * flag gating signalling capture. startCatch sets the flag from the switch config's signal match
 * value, catchFEInformation forwards data to ZYBLiveAPMLogManager only while it is set, and
 * stopCatch clears it. Room entry hands the switch model to ZYBLiveAPMSwitchManager; room exit
 * logs a leave and a quit event, then stops the dispatcher.
 */
package com.dradenor.yike.apm.capture;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.arc.gate.Arc;
import com.dradenor.yike.apm.datamodel.ZYBLiveAPMCommonModel;
import com.dradenor.yike.apm.datamodel.ZYBLiveAPMCoursewareModel;
import com.dradenor.yike.apm.datamodel.ZYBLiveAPMSwitchModel;
import com.dradenor.yike.apm.datamodel.manager.ZYBLiveAPMConfigManager;
import com.dradenor.yike.apm.dispatch.ZYBLiveAPMDispatchManager;
import com.dradenor.yike.apm.dispatch.ZYBLiveAPMSwitchManager;
import com.dradenor.yike.apm.log.APMDebugLog;
import com.dradenor.yike.apm.log.ZYBLiveAPMLogManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

public class ZYBLiveAPMCatchManager {
   public static ChangeQuickRedirect changeQuickRedirect;
   private static ZYBLiveAPMCoursewareModel mApmCoursewareModel;
   /**
    * Volatile so that a change made by startCatch or stopCatch on one thread is seen by
    * catchFEInformation on another.
    */
   private static volatile boolean isSignalCatch;
   /**
    * Created once in the constructor; getCommonData returns this same object to every caller.
    */
   private static ZYBLiveAPMCommonModel mCommonData;
   private static final String TAG = "ZYBLiveAPMCatchManager";

   public static ZYBLiveAPMCatchManager getInstance() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 31734, new Class[0], ZYBLiveAPMCatchManager.class);
      // Without a patch, reading the holder's INSTANCE triggers the holder's class initialization,
      // which runs the private constructor once.
      return (ZYBLiveAPMCatchManager)(result.isSupported ? result.result : ZYBLiveAPMCatchManager.ZYBLiveAPMCatchManagerHolder.INSTANCE);
   }

   public ZYBLiveAPMCommonModel getCommonData() {
      return mCommonData;
   }

   /**
    * Runs only during holder initialization and leaves signal capture off until startCatch is
    * called.
    */
   private ZYBLiveAPMCatchManager() {
      isSignalCatch = false;
      mCommonData = new ZYBLiveAPMCommonModel();
   }

   public void startCatch() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31735, new Class[0], Void.TYPE).isSupported) {
         return;
      }
      try {
         // Capture is enabled only when signal.match equals 1; any exception while reading the
         // config leaves it disabled.
         isSignalCatch = ZYBLiveAPMConfigManager.getInstance().getSwitchConfig().signal.match == 1;
      } catch (Exception e) {
         e.printStackTrace();
         isSignalCatch = false;
      }
   }

   public boolean canSignalCatch() {
      return isSignalCatch;
   }

   public void stopCatch() {
      isSignalCatch = false;
   }

   public void catchFEInformation(String signalData, int channelCode) {
      if (PatchProxy.proxy(new Object[]{signalData, new Integer(channelCode)}, this, changeQuickRedirect, false, 31736, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
         return;
      }
      // Without a prior successful startCatch, signalling data is dropped; kept data is logged
      // with tag 1 and no extra data map.
      if (isSignalCatch) {
         ZYBLiveAPMLogManager.getInstance().generateEventWithSignalingData(signalData, 1, channelCode, null);
      }
   }

   public void warmupCatchModule() {
   }

   public void liveAPMUserEnterRoom(ZYBLiveAPMSwitchModel apmSwitchModel) {
      if (PatchProxy.proxy(new Object[]{apmSwitchModel}, this, changeQuickRedirect, false, 31737, new Class[]{ZYBLiveAPMSwitchModel.class}, Void.TYPE).isSupported) {
         return;
      }
      APMDebugLog.e("Grammy_APM", "liveAPMUserEnterRoom() apmSwitchModel = " + apmSwitchModel);
      ZYBLiveAPMSwitchManager.getInstance().parseSwitchConfig(apmSwitchModel);
   }

   public void userQuitRoomProcess() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31738, new Class[0], Void.TYPE).isSupported) {
         return;
      }
      // The leave is logged before the quit event, situation 6 (QUITLIVEROOM), and the dispatcher
      // is stopped last.
      ZYBLiveAPMLogManager.getInstance().userLeaveRoom();
      ZYBLiveAPMLogManager.getInstance().generatePerformanceEventWithSituation(6, null);
      ZYBLiveAPMDispatchManager.getInstance().stop();
   }

   public void performanceEventWithSituation(int situation, Map<String, String> eventData) {
      if (PatchProxy.proxy(new Object[]{new Integer(situation), eventData}, this, changeQuickRedirect, false, 31739, new Class[]{Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
         return;
      }
      // Each call is also written to the Arc room log together with the event map's string form.
      Arc.writeLogWithType("room", 2, TAG, "performanceEventWithSituation eventData = " + eventData, "", "", "");
      ZYBLiveAPMLogManager.getInstance().generatePerformanceEventWithSituation(situation, eventData);
   }

   public void generateEventWithSignalingData(String eventData, int tag, int channelCode, Map<String, String> dataMap) {
      if (PatchProxy.proxy(new Object[]{eventData, new Integer(tag), new Integer(channelCode), dataMap}, this, changeQuickRedirect, false, 31740, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
         return;
      }
      // Unlike catchFEInformation, this forwards regardless of the capture flag and passes the
      // caller's tag and map through unchanged.
      ZYBLiveAPMLogManager.getInstance().generateEventWithSignalingData(eventData, tag, channelCode, dataMap);
   }

   public static class ZYBLiveAPMCatchManagerHolder {
      public static ChangeQuickRedirect changeQuickRedirect;
      /**
       * The JVM initializes the holder once, on first access, under its class-init lock, so
       * getInstance needs no synchronization.
       */
      private static ZYBLiveAPMCatchManager INSTANCE = new ZYBLiveAPMCatchManager();

      private ZYBLiveAPMCatchManagerHolder() {
      }
   }

   /**
    * Source-retained, so it is discarded by the compiler and only names the int situation codes
    * passed to performanceEventWithSituation, such as the 6 used by userQuitRoomProcess.
    */
   @Retention(RetentionPolicy.SOURCE)
   public @interface ZYBLiveAPMLogUnusualCode {
      int NONE = 0;
      int CRASH = 1;
      int LAGGY = 2;
      int WEBVIEWDEAD = 3;
      int ENTERROOMFAILED = 4;
      int PUSHORPULLFAILED = 5;
      int QUITLIVEROOM = 6;
      int TOFOREGROUND = 7;
      int TOBACKGROUND = 8;
      int LAGGYFROMFE = 9;
      int SCREENCAPTURE = 10;
      int LIVEPROCESSSTATUS = 11;
   }

   /**
    * Also source-only; names the two channel code values, native 0 and FE 1.
    */
   @Retention(RetentionPolicy.SOURCE)
   public @interface ZYBLiveAPMLogActiveChannelCode {
      int NATIVE = 0;
      int FE = 1;
   }
}
