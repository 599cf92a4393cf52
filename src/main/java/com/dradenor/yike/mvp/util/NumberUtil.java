/*
 * Rounds a double to three decimal places away from zero, going through BigDecimal so the rounding
 * applies to the number's decimal form.
 */
package com.dradenor.yike.mvp.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtil {

	public static ChangeQuickRedirect changeQuickRedirect;

	public static double formatDouble2(double d) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(d)}, null, changeQuickRedirect, true, 44907, new Class[]{Double.TYPE}, Double.TYPE);
		if (result.isSupported) {
			return (Double) result.result;
		}

		// valueOf uses Double.toString, so under RoundingMode.UP 1.2341 becomes 1.235 and -1.2341
		// becomes -1.235; NaN or infinite input throws NumberFormatException.
		BigDecimal bg = BigDecimal.valueOf(d);
		//保留三位小数，向上进位
		double f1 = bg.setScale(3, RoundingMode.UP).doubleValue();
		return f1;
	}
}
