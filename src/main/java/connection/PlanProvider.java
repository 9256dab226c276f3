package connection;

import java.io.IOException;

/** Makes the plans (routes to try) for one call's connection, as a copy of an HTTP client's route planner. */
public interface PlanProvider {
    /** One way to connect: ready at once, or connected in two steps, each of which may give a follow-up plan or a failure. */
    interface Plan {
        boolean isReady();

        ConnectResult connectFirst();

        ConnectResult connectFinal();

        PlannedConnection result() throws IOException;
    }

    /** The outcome of a connect step: a plan to try next, a failure, or neither (go on). */
    final class ConnectResult {
        public final Plan nextPlan;
        public final IOException failure;

        public ConnectResult(Plan nextPlan, IOException failure) {
            this.nextPlan = nextPlan;
            this.failure = failure;
        }
    }

    Plan plan() throws IOException;

    boolean canRetry(Object failedConnection);
}
