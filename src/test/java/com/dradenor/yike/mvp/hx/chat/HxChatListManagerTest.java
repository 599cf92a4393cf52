/*
 * Exercises HxChatListManager under Robolectric. Each test builds a new manager in a real
 * activity, feeds it messages and checks the adapter rows, the empty tip and the list's
 * visibility. Messages come from msg, whose attrType picks the sender's role and also sets uid;
 * rows are read back through row. The close tests rely on two separate states, the teacher's close
 * and the local switch: the list shows only when the teacher has opened chat and the local switch
 * is on.
 */
package com.dradenor.yike.mvp.hx.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.ChatMsgInfo;
import com.dradenor.lib_teaching_mvp_ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The room's chat list: messages filtered and shown, the teacher closing and reopening chat. */
@RunWith(RobolectricTestRunner.class)
public class HxChatListManagerTest {
    /**
     * Reset by setUp before each test, so no messages or chat state carry over.
     */
    Activity activity;
    HxChatListManager manager;
    ListView list;

    @Before
    public void setUp() {
        // setup() takes the activity to the resumed state before the manager inflates its views
        // from it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No shut-up view, the hx_chat_list_view layout, a plain ChatMessageAdapter and an
        // untouched ListView, so the tests see the manager's own filtering and row text.
        manager = new HxChatListManager(activity, new HxChatListManager.ChatMessageDiffConfigure() {
            public boolean configIsSupportShutUpView() {
                return false;
            }

            public int configMessageRenderLayoutId() {
                return R.layout.hx_chat_list_view;
            }

            public ChatMessageAdapter configMessageAdapter(Context context) {
                return new ChatMessageAdapter(context);
            }

            public void configChatListView(ListView listView) {
            }
        });
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        // The chat area goes under the content root at 400 by 600 pixels, so the list sits in the
        // activity's view tree with a fixed size.
        root.addView(manager.getChatAreaView(), 400, 600);
        list = manager.getChatAreaView().findViewById(R.id.iv_hx_chat_list);
    }

    /**
     * uid follows from the role, so each role has one fixed sender; for example, attrType 1 gives
     * uid 1001.
     */
    static ChatMsgInfo msg(int attrType, String name, String content) {
        ChatMsgInfo info = new ChatMsgInfo();
        info.attrType = attrType;
        info.uid = 1000 + attrType;
        info.name = name;
        info.content = content;
        return info;
    }

    /**
     * Renders row i into a new view (convertView null) and reads only the content TextView, so
     * each assertion sees exactly the text the adapter builds.
     */
    String row(int i) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_hx_chat_item_content)).getText().toString();
    }

    @Test
    public void messagesShowWithRoleTagsAndTeacherFilter() {
        TextView noMsg = manager.getChatAreaView().findViewById(R.id.tv_no_msg);
        // With no message yet, the no-message tip is the visible state.
        assertEquals(View.VISIBLE, noMsg.getVisibility());
        manager.showChatMsg(msg(0, "Ann", "hello"));
        manager.showChatMsg(msg(1, "T", "page 3"));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, noMsg.getVisibility());
        // A student row (attrType 0) joins name and content with a full-width colon. A teacher row
        // (attrType 1) starts with the teacher tag string and leaves out the name.
        assertEquals("Ann：hello", row(0));
        assertEquals(activity.getString(R.string.chat_role_teacher_tag) + "page 3", row(1));

        // The teacher filter also applies to rows already shown: Ann's student row goes and the
        // teacher's stays. After it, Bob's student message is dropped but the attrType 2 message
        // is kept with the assistant tag, giving 2 rows.
        manager.switch2TeacherMsg();
        assertEquals(1, list.getAdapter().getCount());
        manager.showChatMsg(msg(0, "Bob", "hi"));
        manager.showChatMsg(msg(2, "A", "quiet"));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(activity.getString(R.string.chat_role_assistant_tag) + "quiet", row(1));

        // a batch replaces what is shown; a new last message is reported only when off the bottom
        manager.showChatMsgList(Arrays.asList(msg(1, "T", "a"), msg(1, "T", "b")));
        // The two teacher messages replace the two rows on screen, so the count stays 2 rather
        // than growing to 4.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void closingChatHidesTheListAndDropsStudentMessages() {
        manager.showChatMsg(msg(0, "Ann", "hello"));
        // Closing hides the list even though it holds a message, and shows the rl_no_data area in
        // its place.
        manager.closeChat();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, manager.getChatAreaView().findViewById(R.id.rl_no_data).getVisibility());
        // shouldShow is the filter for each message: while chat is closed it rejects attrType 0
        // but still accepts the teacher's attrType 1.
        assertFalse(manager.shouldShow(msg(0, "Bob", "hi")));
        assertTrue(manager.shouldShow(msg(1, "T", "still shown")));

        // The local switch goes off before the teacher reopens, to check that openChat alone does
        // not show the list.
        manager.enableLocalChatState(false);
        manager.openChat();
        // the local switch is still off: the list stays hidden with the local tip
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("你已关闭弹幕显示", ((TextView) manager.getChatAreaView().findViewById(R.id.tv_hx_chat_tips)).getText().toString());
        // Only with both states open does the list show and student messages pass again.
        manager.enableLocalChatState(true);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(manager.shouldShow(msg(0, "Bob", "hi")));
    }

    @Test
    public void turningTheLocalSwitchBackOnKeepsTheTeachersClose() {
        // Order matters here: close first, then switch local display off and on; turning the local
        // switch back on must not undo the teacher's close.
        manager.closeChat();
        manager.enableLocalChatState(false);
        manager.enableLocalChatState(true);
        assertEquals(View.GONE, list.getVisibility());
        assertFalse(manager.shouldShow(msg(0, "Bob", "hi")));
    }
}
