/*
 * Tracks a fixed, non-empty set of named conditions for one tagged check round. startCheck clears
 * every condition's flag, callers report each finished condition through conditionDone, and
 * isAllChecked answers whether every flag is now set. Conditions are matched by name, so reporting
 * a fresh CheckCondition with a registered name is enough. The checker keeps the caller's list
 * itself, so both share the same CheckCondition objects and their flags.
 */
package com.syronix.player.condition;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.player.PlayerLog;

import java.util.List;

public class ConditionChecker {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<CheckCondition> conditions;
    private boolean checking = false;
    private String tag;

    /**
     * Rejects a null or empty list up front, so isAllChecked can never return true over zero
     * conditions.
     */
    public ConditionChecker(String tag, List<CheckCondition> conditions) {
        if (conditions == null || conditions.isEmpty()) {
            throw new RuntimeException("不可检测空条件");
        }
        this.tag = tag;
        this.conditions = conditions;
    }

    public void reset() {
        // When a Robust patch is installed and reports isSupported, the patch handles the call and
        // the body below is skipped; the same guard opens the other patched methods.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25713, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        PlayerLog.conditionLogger.e(tag, "reset all condition");
        for (CheckCondition condition : conditions) {
            condition.clearChecked();
        }
        checking = false;
    }

    public boolean isAllChecked() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25714, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        boolean isChecked = true;
        // Stops at the first unset flag: with A set and B unset, the loop sets false on B and
        // breaks, and the log records isChecked = false.
        for (CheckCondition condition : conditions) {
            if (!condition.isChecked()) {
                isChecked = false;
                break;
            }
        }
        PlayerLog.conditionLogger.e(tag, "isChecked = " + isChecked);
        return isChecked;
    }

    public void startCheck() {//会自动reset
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25715, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Calling reset first means a new round never inherits flags marked during an earlier one.
        reset();
        checking = true;
        PlayerLog.conditionLogger.e(tag, "startCheck，condition = " + conditions);
    }

    public void conditionDone(CheckCondition condition) {
        if (PatchProxy.proxy(new Object[]{condition}, this, changeQuickRedirect, false, 25716, new Class[]{CheckCondition.class}, Void.TYPE).isSupported) {
            return;
        }
        PlayerLog.conditionLogger.e(tag, "conditionDone = " + condition);
        // Every registered condition whose name equals the reported one is marked, so duplicate
        // names are all set by one report; a null report marks nothing.
        for (CheckCondition innerCondition : conditions) {
            if (condition != null && condition.conditionName.equals(innerCondition.conditionName)) {
                innerCondition.markChecked();
            }
        }
    }

    public static class CheckCondition {
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean checked = false;
        public String conditionName;

        public CheckCondition(String name) {
            this.conditionName = name;
        }

        public void markChecked() {
            checked = true;
        }

        public boolean isChecked() {
            return checked;
        }

        public void clearChecked() {
            checked = false;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25717, new Class[]{}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return "CheckCondition{" +
                    "conditionName='" + conditionName + '\'' +
                    '}';
        }
    }

}
