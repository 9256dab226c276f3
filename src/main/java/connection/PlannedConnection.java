package connection;

/** A connection a route plan ended with (a copy of an HTTP client's connection result): the plan that made it. */
public final class PlannedConnection {
    public final PlanProvider.Plan plan;

    public PlannedConnection(PlanProvider.Plan plan) {
        this.plan = plan;
    }
}
