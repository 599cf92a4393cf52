/*
 * Checks two services that call a local mock course server: the grade update and the class-page
 * switch lookup. setUp starts one server per test whose handler answers by request path, and
 * tearDown stops it. Each test collects callback answers as strings in the shared got list and
 * waits until enough have arrived before asserting on their order and content.
 */
package com.syronix.airclass.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.homework.base.TestSupport;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.dradenor.router.ServiceFactory;
import com.dradenor.yike.home.gtc2.model.MainGTC2Repository;
import com.syronix.module.service.user.UserGradeService;
import com.syronix.module.service.user.UserInfoService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Services that ask the course server: the grade change and the class-page switch. */
@RunWith(RobolectricTestRunner.class)
public class ServerServicesTest {
    private MockWebServer server;
    /**
     * Holds answers from both kinds of callback in arrival order; each test writes to its own
     * instance, since JUnit builds a fresh object per test.
     */
    private final List<String> got = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer(request -> {
            String path = request.getPath();
            if (path.startsWith("/course/user/gradeupdate")) {
                // The body is cloned so the recorded request keeps its bytes and can still be read
                // at the end of the grade test; gradeId=3 gets errNo 0, any other grade such as 99
                // gets errNo 1.
                boolean known = request.getBody().clone().readUtf8().contains("gradeId=3");
                return new MockResponse().setBody(known ? "{\"errNo\":0,\"data\":{}}" : "{\"errNo\":1,\"errstr\":\"bad grade\"}");
            }
            // Answers only the gtcPhase2Android config with a val whose match is 1, which the
            // switch test expects to arrive as true.
            if (path.startsWith("/mercury/config/get") && path.contains("gtcPhase2Android")) {
                return new MockResponse().setBody("{\"errNo\":0,\"data\":{\"val\":\"{\\\"match\\\":1}\"}}");
            }
            // Any other path gets 404.
            return new MockResponse().setResponseCode(404);
        });
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServer(server);
    }

    /**
     * The count is cumulative within a test, so waitForAnswers(2) waits for a second answer on top
     * of the first.
     */
    private void waitForAnswers(int count) throws InterruptedException {
        TestSupport.waitFor(() -> got.size() >= count);
    }

    @Test
    public void gradeServiceChangesTheGradeOnTheServer() throws Exception {
        // Logs user 42 in before the update; the recorded grade request must then carry
        // notLogin=0.
        LoginManager.getInstance().setUser(42, "student");
        ServiceFactory.getService(UserInfoService.class).update(new LiveUserInfo());
        UserGradeService grades = ServiceFactory.getService(UserGradeService.class);
        // The registry must hand back the usercenter implementation.
        assertTrue(grades instanceof GradeUpdater);
        UserGradeService.Callback callback = new UserGradeService.Callback() {
            @Override
            public void onSuccess() {
                got.add("ok");
            }

            @Override
            public void onError() {
                got.add("error");
            }
        };
        grades.updateUserGrade(RuntimeEnvironment.getApplication(), 3, callback);
        // Waiting here before the second call keeps the order fixed as ok then error.
        waitForAnswers(1);
        grades.updateUserGrade(RuntimeEnvironment.getApplication(), 99, callback);
        waitForAnswers(2);
        assertEquals("[ok, error]", got.toString());
        // takeRequest returns the earliest recorded request, the gradeId=3 one.
        assertTrue(server.takeRequest(1, TimeUnit.SECONDS).getBody().readUtf8().contains("notLogin=0"));
    }

    @Test
    public void classPageSwitchComesFromTheServer() throws Exception {
        com.baidu.homework.livecommon.config.RequestUtil.init(RuntimeEnvironment.getApplication(), null);
        MainGTC2Repository.getInstance().requestMSwitch(switchOn -> got.add("switch " + switchOn));
        waitForAnswers(1);
        assertEquals("[switch true]", got.toString());
    }
}
