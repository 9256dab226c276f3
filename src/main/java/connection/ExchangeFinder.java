package connection;

import java.io.IOException;

/** Finds a connection for a call by trying its planner's plans (a copy of an HTTP client's exchange finder). */
public interface ExchangeFinder {
    PlanProvider getRoutePlanner();

    PlannedConnection execute() throws IOException;
}
