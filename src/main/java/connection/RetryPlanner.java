package connection;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.List;

/**
 * A route planner over a fixed list of routes: plans deferred by an earlier attempt come first,
 * then the routes in order; a failure may be retried while routes are left and the call is not
 * canceled.
 */
public final class RetryPlanner implements PlanProvider {
    /** The call being connected; canceled stops the search. */
    public static final class Call {
        public volatile boolean canceled;
    }

    public final Call call;
    public final ArrayDeque<Plan> deferredPlans = new ArrayDeque<>();
    private final Iterator<Plan> routes;

    public RetryPlanner(Call call, List<Plan> routes) {
        this.call = call;
        this.routes = routes.iterator();
    }

    @Override
    public Plan plan() throws IOException {
        if (call.canceled) throw new IOException("Canceled");
        Plan deferred = deferredPlans.pollFirst();
        if (deferred != null) return deferred;
        if (routes.hasNext()) return routes.next();
        throw new IOException("exhausted all routes");
    }

    @Override
    public boolean canRetry(Object failedConnection) {
        return !call.canceled && (!deferredPlans.isEmpty() || routes.hasNext());
    }
}
