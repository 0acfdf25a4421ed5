/*
 * Stands in for the payment backend (pay/config, submit, search, notify, log): the config holds the channels and
 * retry channels it was given (pay.channels, pay.retries, comma-separated), submit creates an order in memory, and
 * search answers every order unpaid (2199) unless a test marked it paid through markPaid. Submitting the game order
 * of a paid order again answers 2106 (already processed). pay/page is the local page the platforms and the
 * feedback link open.
 */
package backend;

import static backend.BackendServer.quote;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PayEndpoints {

    static final class Order {
        final String id;
        final String cpOrderId;
        final String goodsName;
        volatile boolean paid;
        volatile String notified;
        final AtomicInteger searches = new AtomicInteger();

        Order(String id, String cpOrderId, String goodsName) {
            this.id = id;
            this.cpOrderId = cpOrderId;
            this.goodsName = goodsName;
        }
    }

    /** Orders of the running server by their order id; a new server starts empty. */
    private static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT = new AtomicInteger(1);

    private PayEndpoints() {
    }

    /** For tests only: the payment of every order made for this game order went through. */
    public static boolean markPaid(String cpOrderId) {
        boolean found = false;
        for (Order order : ORDERS.values()) {
            if (order.cpOrderId.equals(cpOrderId)) {
                order.paid = true;
                found = true;
            }
        }
        return found;
    }

    /** How many times pay/search was asked about the orders of this game order. */
    public static int searches(String cpOrderId) {
        int count = 0;
        for (Order order : ORDERS.values()) {
            if (order.cpOrderId.equals(cpOrderId)) count += order.searches.get();
        }
        return count;
    }

    /** The content the client last sent to pay/notify for this game order, or null. */
    public static String notified(String cpOrderId) {
        for (Order order : ORDERS.values()) {
            if (order.cpOrderId.equals(cpOrderId) && order.notified != null) return order.notified;
        }
        return null;
    }

    public static void register(BackendServer s) {
        ORDERS.clear();
        String channels = s.given.getProperty("pay.channels", "alipay");
        String retries = s.given.getProperty("pay.retries", channels);
        String page = s.baseUrl() + "pay/page";
        s.route("pay/config", r -> "{\"code\":1000,\"msg\":\"ok\",\"data\":{\"serviceOnline\":" + quote(page)
                + ",\"channels\":" + array(channels) + ",\"retries\":" + array(retries)
                + ",\"moneyRate\":\"1\",\"moneyName\":\"元\",\"contact\":\"\"}}");
        s.route("pay/submit", r -> {
            String cpOrderId = String.valueOf(r.param("cpOrderId"));
            for (Order order : ORDERS.values()) {
                if (order.paid && order.cpOrderId.equals(cpOrderId)) {
                    return "{\"code\":2106,\"msg\":\"order already processed\",\"data\":{\"title\":"
                            + quote("<b>订单已处理</b>") + ",\"content\":"
                            + quote("订单 " + cpOrderId + "（" + order.goodsName + "）已支付，无需重复支付")
                            + ",\"link\":{\"name\":\"查看订单\",\"url\":" + quote(page + "?orderId=" + order.id)
                            + "},\"buttons\":[{\"name\":\"知道了\",\"func\":\"exit_popup\"}]}}";
                }
            }
            Order order = new Order("P" + NEXT.getAndIncrement(), cpOrderId, r.param("goodsName"));
            ORDERS.put(order.id, order);
            return "{\"code\":1000,\"msg\":\"ok\",\"data\":{\"payType\":" + quote(r.param("payType"))
                    + ",\"orderId\":" + quote(order.id) + ",\"appletInfo\":{\"mark\":" + quote(order.id)
                    + "},\"payUrl\":" + quote(page + "?orderId=" + order.id) + "}}";
        });
        s.route("pay/search", r -> {
            Order order = ORDERS.get(String.valueOf(r.param("orderId")));
            if (order != null) order.searches.incrementAndGet();
            return order != null && order.paid ? "{\"code\":1000,\"msg\":\"支付成功\"}"
                    : "{\"code\":2199,\"msg\":\"未支付\"}";
        });
        s.route("pay/notify", r -> {
            Order order = ORDERS.get(String.valueOf(r.param("orderId")));
            if (order != null) order.notified = r.param("content");
            return "{\"code\":1000,\"msg\":\"ok\"}";
        });
        s.route("pay/log", r -> "{\"code\":1000,\"msg\":\"ok\"}");
        s.route("pay/page", r -> {
            Order order = ORDERS.get(String.valueOf(r.param("orderId")));
            return "{\"code\":1000,\"msg\":" + quote(order == null ? "no order" : order.paid ? "paid" : "unpaid") + "}";
        });
    }

    private static String array(String csv) {
        StringBuilder out = new StringBuilder("[");
        for (String item : csv.split(",")) {
            if (item.trim().isEmpty()) continue;
            if (out.length() > 1) out.append(',');
            out.append(quote(item.trim()));
        }
        return out.append(']').toString();
    }
}
