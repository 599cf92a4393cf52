/*
 * Decides whether a log line or a media message should be suppressed. Message text is matched
 * against keyword entries that pair a path and a sig_no with the #@# separator, and both halves
 * must appear in the text. Media messages are matched by their sig_no alone against a fixed set.
 * Both lists are filled once in the static block.
 */
package com.dradenor.yike.mvp.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;

public class LogcatFilter {

	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String KEY = "#@#";
	//需要过滤的内容 path和sig_no的组合
	private static ArrayList<String> FILTER_KEYWORDS = new ArrayList<>();
	//需要过滤的内容 只有sig_no
	private static ArrayList<Integer> FILTER_SIGNO = new ArrayList<>();

	static{

		// Each entry splits on KEY into two halves; a message is filtered only when it contains
		// both, anywhere and in any order.
		FILTER_KEYWORDS.add("Pen_hover" + KEY + "34010");
		FILTER_KEYWORDS.add("Pen_stroke" + KEY + "34010");

		FILTER_SIGNO.add(34010);
		FILTER_SIGNO.add(34011);

	}

	/**
	 * 过滤掉部分log的打印
	 * @return ture 需要过滤；false 不需要过滤
	 */
	public static boolean isFilterMsg (String msg) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 44896, new Class[]{String.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		if(TextUtils.isEmpty(msg)){
			return false;
		}

		if(FILTER_KEYWORDS == null || FILTER_KEYWORDS.size() == 0){
			return false;
		}

		// isFiter is recomputed for each keyword and the loop stops on the first hit, so the
		// result is true if any keyword matches; e.g. "Pen_stroke ... 34010" matches the second
		// entry, while "Pen_hover 34011" lacks 34010 and passes.
		boolean isFiter = false;
		String[] temp;

		for(String key : FILTER_KEYWORDS){
			if (key.contains(KEY)) {
				temp = key.split(KEY);
				if(temp != null && temp.length == 2){
					if(msg.contains(temp[0]) && msg.contains(temp[1])){
						isFiter = true;
					}else{
						isFiter = false;
					}
				}
			}else{
				// Entries without KEY match as a plain substring.
				isFiter = msg.contains(key);
			}

			if(isFiter){
				break;
			}
		}

		return isFiter;
	}

	/**
	 * 通过sig_no进行log控制
	 */
	public static boolean isFilterSign(MediaMessage message){

		PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 44897, new Class[]{MediaMessage.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		// A null message is never filtered.
		if(message == null){
			return false;
		}

		return isFilterSign(message.sig_no);
	}

	public static boolean isFilterSign(int sign_no){

		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(sign_no)}, null, changeQuickRedirect, true, 44898, new Class[]{Integer.TYPE}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		if(FILTER_SIGNO == null || FILTER_SIGNO.size() == 0){
			return false;
		}

		// sign_no is boxed to Integer, so contains compares by value through equals.
		return FILTER_SIGNO.contains(sign_no);
	}
}
