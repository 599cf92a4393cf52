/*
 * Relays the host activity's system events and message registrations to the rest of the live room.
 * Each event method (home key, long home key, screen on or off, network change) walks the
 * activity's presenter list. It calls the same method on every presenter that implements
 * LiveEventListener and skips the others. The receiver registration overloads reduce arrays and
 * ReceiverRegistration objects to single codes, then store them in the shared
 * RoomMessageDispatcher instance. The H5 variants do the same through H5NativeBridge. The event
 * and registration methods first ask PatchProxy whether to take over the call.
 */
package com.dradenor.yike.screen;

import android.content.Intent;
import android.view.KeyEvent;

import com.baidu.homework.livecommon.base.IPresenter;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.LiveBasePresenter;
import com.baidu.homework.livecommon.base.LiveEventListener;
import com.baidu.homework.livecommon.log.LiveLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.h5.H5NativeBridge;
import com.syronix.airclass.live.plugin.lcs.receiver.LcsReceiver;
import com.syronix.airclass.live.plugin.lcs.receiver.ReceiverRegistration;
import com.dradenor.yike.screen.lcs.RoomMessageDispatcher;

import java.util.List;

public class RoomPluginPresenter extends LiveBasePresenter {
    /**
     * Consulted by each PatchProxy.proxy call in this class; a supported result makes the method
     * return without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RoomPluginPresenter(LiveBaseActivity liveActivity) {
        super(liveActivity);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Forwards in presenter-list order; presenters that are not LiveEventListener are skipped
     * without any notice.
     */
    public void onHomeKeyEnent() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,45986,new Class[0],Void.TYPE).isSupported){
            return;
        }else{
            LiveLog.e("live liveActivity listenHomeKey -- homeKeyCallback ");
            List<IPresenter> presenters = activity.getPresenters();
            for (IPresenter presenter : presenters) {
                if (presenter instanceof LiveEventListener) {
                    ((LiveEventListener) presenter).onHomeKeyEnent();
                }
            }
        }
    }

    /**
     * The isScreenOn flag is passed unchanged to each listener, after one log line.
     */
    public void onScreenEvent(boolean isScreenOn) {
        if (PatchProxy.proxy(new Object[]{new Byte(isScreenOn?(byte)1:(byte)0)},this,changeQuickRedirect,false,45987,new Class[]{Boolean.TYPE},Void.TYPE).isSupported){
            return;
        }else{
            LiveLog.e("live liveActivity screenEvent");
            List<IPresenter> presenters = activity.getPresenters();
            for (IPresenter presenter : presenters) {
                if (presenter instanceof LiveEventListener) {
                    ((LiveEventListener) presenter).onScreenEvent(isScreenOn);
                }
            }
        }
    }

    /**
     * Same fan-out as the short press, but it calls onLongHomeKeyEvent on each listener.
     */
    public void onLongHomeKeyEvent() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,45988,new Class[0],Void.TYPE).isSupported){
            return;
        }else{
            LiveLog.e("live liveActivity listenHomeKey -- longHomeKeyCallback ");
            List<IPresenter> presenters = activity.getPresenters();
            for (IPresenter presenter : presenters) {
                if (presenter instanceof LiveEventListener) {
                    ((LiveEventListener) presenter).onLongHomeKeyEvent();
                }
            }
        }
    }

    /**
     * Unlike the key and screen relays, this one writes no log line before forwarding.
     */
    public void onNetChange() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,45989,new Class[0],Void.TYPE).isSupported){
            return;
        }else{
            List<IPresenter> presenters = activity.getPresenters();
            for (IPresenter presenter : presenters) {
                if (presenter instanceof LiveEventListener) {
                    ((LiveEventListener) presenter).onNetChange();
                }
            }
        }
    }

    /**
     * A null registration is ignored; each of its codes is registered with the delay flag the
     * registration gives for that code, and the registration itself serves as the receiver.
     */
    public void registerReceiver(ReceiverRegistration registration){
        if(PatchProxy.proxy(new Object[]{registration},this,changeQuickRedirect,false,45990,new Class[]{ReceiverRegistration.class},Void.TYPE).isSupported){
            return;
        }else{
            if (registration != null) {
                for (int registerCode : registration.getRegisterCode()) {
                    registerReceiver(registerCode, registration.shouldDelay(registerCode), registration);
                }
            }
        }
    }

    /**
     * One delay flag applies to every code; the array must be non-null, and an empty array
     * registers nothing.
     */
    public void registerReceiver(int[] registerCodes, boolean delay,LcsReceiver receiver){
        if (PatchProxy.proxy(new Object[]{registerCodes, new Byte(delay?(byte) 1:(byte) 0), receiver},this,changeQuickRedirect,false,45991,new Class[]{int[].class,Boolean.TYPE,LcsReceiver.class},Void.TYPE).isSupported){
            return;
        }else{
            for (int registerCod : registerCodes) {
                registerReceiver(registerCod,delay,receiver);
            }
        }
    }

    /**
     * All registration overloads end here; the entry lives in the RoomMessageDispatcher singleton,
     * not in this presenter, so remove it with unRegisterReceiver using the same code and
     * receiver.
     */
    public void registerReceiver(int registerCode, boolean delay,LcsReceiver receiver){
        if (PatchProxy.proxy(new Object[]{new Integer(registerCode), new Byte(delay?(byte) 1:(byte) 0), receiver},this,changeQuickRedirect,false,45992,new Class[]{Integer.TYPE,Boolean.TYPE,LcsReceiver.class},Void.TYPE).isSupported){
            return;
        }else{
            RoomMessageDispatcher.getInstance().registReceiver(registerCode,delay,receiver);
        }
    }

    /**
     * Mirror of the array registration; each code is removed for this receiver only, and the array
     * must be non-null.
     */
    public void unRegisterReceiver(int[] registerCodes, LcsReceiver receiver){
        if (PatchProxy.proxy(new Object[]{registerCodes, receiver},this,changeQuickRedirect,false,45993,new Class[]{int[].class,LcsReceiver.class},Void.TYPE).isSupported){
            return;
        }else{
            for (int registerCod : registerCodes) {
                unRegisterReceiver(registerCod,receiver);
            }
        }
    }

    /**
     * Removal goes to the same singleton dispatcher that registerReceiver filled.
     */
    public void unRegisterReceiver(int registerCode, LcsReceiver receiver){
        if (PatchProxy.proxy(new Object[]{new Integer(registerCode), receiver},this,changeQuickRedirect,false,45994,new Class[]{Integer.TYPE,LcsReceiver.class},Void.TYPE).isSupported){
            return;
        }else{
            RoomMessageDispatcher.getInstance().unRegistReceiver(registerCode,receiver);
        }
    }

    /**
     * Unlike registerReceiver, there is no delay flag; a null registration is ignored, and each of
     * its codes is registered with H5NativeBridge.
     */
    public void registerH5NativeReceiver(ReceiverRegistration registration){
        if(PatchProxy.proxy(new Object[]{registration},this,changeQuickRedirect,false,45995,new Class[]{ReceiverRegistration.class},Void.TYPE).isSupported){
            return;
        }else{
            if (registration != null) {
                for (int registerCode : registration.getRegisterCode()) {
                    registerH5NativeReceiver(registerCode, registration);
                }
            }
        }
    }

    /**
     * Hands the code and the registration straight to the static H5NativeBridge.register.
     */
    public void registerH5NativeReceiver(int registerCode,ReceiverRegistration registration){
        if(PatchProxy.proxy(new Object[]{new Integer(registerCode),registration},this,changeQuickRedirect,false,45996,new Class[]{Integer.TYPE,ReceiverRegistration.class},Void.TYPE).isSupported){
            return;
        }else{
            H5NativeBridge.register(registerCode,registration);
        }
    }




}
