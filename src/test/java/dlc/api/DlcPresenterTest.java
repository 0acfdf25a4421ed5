/*
 * Drives DlcPresenter against a backend server configured for game 7 with a signing key and two
 * price barriers, recording each callback in the nested View. The first test runs init, order
 * creation, activation and search in that order, waiting on the view field each step sets. The
 * second covers a wrong key, an unknown game and a view that reports it is finishing. Error
 * assertions apply Constant.getCodeTransformByDLC to the raw code, so the view is expected to
 * receive transformed codes.
 */
package dlc.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.m3839.sdk.common.Constant;
import com.m3839.sdk.common.bean.ErrorBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Properties;

import backend.BackendServer;
import dlc.bean.InitConfig;
import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class DlcPresenterTest {

    /**
     * The same key goes to the server as dlc.key.7 and to the presenter, so the presenter's
     * requests match. The second test passes a different key to provoke the sign error.
     */
    private static final String KEY = "0123456789abcdefSIGN";
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        Properties given = new Properties();
        given.setProperty("dlc.key.7", KEY);
        // Barriers are barrier:price pairs separated by commas, so barrier 3 maps to 12.00, which
        // the init check reads back from config.prices.
        given.setProperty("dlc.barriers.7", "2:6.00,3:12.00");
        server = BackendServer.start(given);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void initOrderActivateAndSearchThroughTheStandIn() {
        View view = new View();
        DlcPresenter presenter = new DlcPresenter(view);
        // Game id and key are set before any request; the second test swaps them between requests
        // with setGameInfo.
        presenter.setGameInfo("7", KEY);

        presenter.requestInit();
        Await.until(() -> view.config != null);
        assertEquals("7", view.config.gameId);
        assertEquals("12.00", view.config.prices.get(3));

        // The amount 6.00 matches the price configured for barrier 2.
        presenter.createOrder(2, "game-order-1", "6.00");
        Await.until(() -> view.order != null);
        // onOrderCreated stores the caller's order id in event and the returned bean in order, so
        // both checks read the same callback.
        assertEquals("game-order-1", view.event);
        assertTrue(view.order.orderId.startsWith("DLC7-"));
        assertEquals(2, view.order.barrier);

        // Activation codes are always refused and no order is ever paid: both end in errors.
        presenter.activate(2, "CODE-1234");
        // Waiting only on the prefix means a wrong code fails the equality assertion below instead
        // of leaving the wait unsatisfied.
        Await.until(() -> view.event.startsWith("activateError"));
        assertEquals("activateError " + Constant.getCodeTransformByDLC(2003), view.event);

        presenter.searchBarrier(2);
        Await.until(() -> view.event.startsWith("searchError"));
        assertEquals("searchError " + Constant.getCodeTransformByDLC(2004), view.event);
    }

    @Test
    public void wrongSignOrUnknownGameReachesTheViewAndAFinishedViewHearsNothing() {
        View view = new View();
        DlcPresenter presenter = new DlcPresenter(view);
        // Same game with a different key: init reports the transformed code 2002.
        presenter.setGameInfo("7", "fedcba9876543210WRONG");
        presenter.requestInit();
        Await.until(() -> view.event.startsWith("initError"));
        assertEquals("initError " + Constant.getCodeTransformByDLC(2002), view.event);

        // Game 8 has no dlc.* properties on the server, so order creation reports the transformed
        // code 2001.
        presenter.setGameInfo("8", KEY);
        presenter.createOrder(2, "o", "6.00");
        Await.until(() -> view.event.startsWith("orderError"));
        assertEquals("orderError " + Constant.getCodeTransformByDLC(2001), view.event);

        // A finished view is asked first and then hears nothing.
        View finished = new View();
        finished.finishing = true;
        DlcPresenter gone = new DlcPresenter(finished);
        gone.setGameInfo("7", KEY);
        gone.requestInit();
        // The wait is on asked because a finishing view gets no callback to wait on; event and
        // config must stay at their initial values.
        Await.until(() -> finished.asked);
        assertEquals("", finished.event);
        assertNull(finished.config);
    }

    /**
     * Records the last callback as text in event, or keeps the config and order beans;
     * showNetworkBadDialog records nothing.
     */
    private static final class View implements IDlcView {
        boolean finishing;
        boolean asked;
        String event = "";
        InitConfig config;
        OrderData order;

        @Override
        public boolean isFinishing() {
            // Setting asked lets the test see that the presenter consulted the view before
            // dropping the reply.
            asked = true;
            return finishing;
        }

        @Override
        public void showNetworkBadDialog(ErrorBean errorBean) {
        }

        @Override
        public void onActivateError(int code, String message) {
            event = "activateError " + code;
        }

        @Override
        public void onActivateSuccess(int barrier) {
            event = "activated " + barrier;
        }

        @Override
        public void onInitError(int code, String message) {
            event = "initError " + code;
        }

        @Override
        public void onInitSuccess(InitConfig data) {
            config = data;
        }

        @Override
        public void onOrderError(int code, String message) {
            event = "orderError " + code;
        }

        @Override
        public void onOrderCreated(int barrier, String orderId, OrderData orderBean) {
            event = orderId;
            order = orderBean;
        }

        @Override
        public void onSearchError(int code, String message) {
            event = "searchError " + code;
        }

        @Override
        public void onSearchSuccess(int barrier) {
            event = "searched " + barrier;
        }
    }
}
