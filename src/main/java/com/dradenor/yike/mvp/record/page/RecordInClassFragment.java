package com.dradenor.yike.mvp.record.page;

import com.dradenor.yike.mvp.page.BasePageFragment;

/**
 * The in-class page of the recorded-lesson room.
 */
public class RecordInClassFragment extends BasePageFragment {
}
