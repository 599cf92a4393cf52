/*
 * Wraps a single image path string so it can travel through an Android Parcel. writeToParcel
 * stores the path as one string. CREATOR rebuilds the object by calling readFromParcel, which uses
 * the Parcel constructor to read that same string back. Writing and reading must therefore keep
 * the same single-field order. equals and hashCode use only the path, and a null path is allowed.
 */
package com.baidu.homework.common.camera.read;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class miniImage implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Android looks up a public static field named CREATOR to unparcel this type, so the name and
     * modifiers must stay.
     */
    public static final MiniImageCreator CREATOR = new MiniImageCreator();
    /**
     * May be null. Nothing in this class changes it after construction.
     */
    private String imgPath;

    public miniImage(String str) {
        this.imgPath = str;
    }

    public final String getImgPath() {
        return this.imgPath;
    }

    /**
     * Reads exactly one string, matching the single writeString in writeToParcel. Adding a field
     * means changing both places in the same order.
     */
    public miniImage(Parcel parcel) {
        this(parcel.readString());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i2) {
        // Returns early only when a hot patch has taken over serialization.
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i2)}, this, changeQuickRedirect, false, 5917, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parcel.writeString(this.imgPath);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5920, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // For example, a path of /a.jpg gives "miniImage(imgPath=/a.jpg)", and a null path prints
        // as "null".
        return "miniImage(imgPath=" + this.imgPath + ')';
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5921, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        String str = this.imgPath;
        // A null path hashes to 0, which matches equals treating two null paths as equal.
        return str != null ? str.hashCode() : 0;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5922, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof miniImage)) {
            return false;
        }
        // Intrinsics.areEqual is a null-safe equals: two nulls compare equal, and null against a
        // non-null path does not.
        if (!Intrinsics.areEqual((Object) this.imgPath, (Object) ((miniImage) obj).imgPath)) {
            return false;
        }
        return true;
    }

    /**
     * Implements the raw Creator type, so the interface methods return Object and Object[]. The
     * typed helpers below do the actual work.
     */
    public static final class MiniImageCreator implements Parcelable.Creator {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 5924, new Class[]{Parcel.class}, Object.class);
            // Unless patched, this delegates to readFromParcel.
            return proxy.isSupported ? proxy.result : readFromParcel(parcel);
        }

        @Override
        public Object[] newArray(int i2) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i2)}, this, changeQuickRedirect, false, 5925, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (Object[]) proxy.result : newMiniImageArray(i2);
        }

        /**
         * Private, so CREATOR is the only instance.
         */
        private MiniImageCreator() {
        }

        /**
         * Returns an array of the given size filled with nulls, as Parcel needs when reading typed
         * arrays.
         */
        public miniImage[] newMiniImageArray(int i2) {
            return new miniImage[i2];
        }

        public miniImage readFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 5923, new Class[]{Parcel.class}, miniImage.class);
            if (proxy.isSupported) {
                return (miniImage) proxy.result;
            }
            return new miniImage(parcel);
        }
    }
}
