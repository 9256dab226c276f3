package response;

import report.ReportFilterUtils;

/** Fills one group of fields of a process-exit report (fillExitInfo) or leaves it as it is (passThrough). */
public interface ExitInfoFiller {
    ReportFilterUtils fillExitInfo(int event, ReportFilterUtils data);

    ReportFilterUtils passThrough(int event, ReportFilterUtils data);
}
