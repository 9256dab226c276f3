package response;

import report.FilteredReport;

/** Fills one group of fields of a process-exit report (fillExitInfo) or leaves it as it is (passThrough). */
public interface ExitInfoFiller {
    FilteredReport fillExitInfo(int event, FilteredReport data);

    FilteredReport passThrough(int event, FilteredReport data);
}
