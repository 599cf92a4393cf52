/*
 * Defines the request sent after a share succeeds, carrying the shared URL to the share-success
 * endpoint; the outer class has no fields of its own. An Input is made through buildInput,
 * getParams gives the body, and toString rebuilds the full address with the URL appended as a
 * query value. Each method defers to a PatchProxy result when one is supported.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.BuildChannel;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.UrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ActivityShareSuccess implements Serializable{
	/**
	 * 分享后调用
	 */
	public static class Input extends InputBase{
		public static ChangeQuickRedirect changeQuickRedirect;
		/**
		 * 等分享url 
		 */
		public String shareurl;
		/**
		 * Private constructor, so buildInput is the entry point; no __pid is set, and toString
		 * takes its base address from BuildChannel instead.
		 */
		private Input(String shareurl) {
			this.__aClass = ActivityShareSuccess.class;
			this.__url = "/napi/activity/sharesuccess";
			this.__method = 1;
this.shareurl = shareurl;
		}
		@Override
		public Map<String, Object> getParams() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6813,
					new Class[0], Map.class);
			if (result.isSupported) {
				return (Map) result.result;
			}
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("shareurl", shareurl);
			return params;
		}
		@Override
		public String toString() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6814,
					new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			// shareurl is appended only after UrlUtils.encode, whereas getParams puts the raw
			// value into the map.
			return BuildChannel.getBaseUrl() + "/napi/activity/sharesuccess?" + "&shareurl=" + UrlUtils.encode(shareurl);
		}
		public static Input buildInput(String shareurl) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{shareurl}, null, changeQuickRedirect, true, 6815,
					new Class[]{String.class}, Input.class);
			if (result.isSupported) {
				return (Input) result.result;
			}
			return new Input(shareurl);
		}
	}
}
