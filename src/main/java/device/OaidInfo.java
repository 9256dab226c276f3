package device;

/** A stored OAID read back from preferences; the optional fields are null when absent. */
public class OaidInfo {
    public String oaid;
    public String requestId;
    public Boolean trackLimit;
    public Long takeMs;
    public Long time;
    public Integer queryTimes;
    public Long versionCode;
    /** Where the value came from (1: the stored copy). */
    public int source;

    public OaidInfo(String oaid, String requestId, Boolean trackLimit, Long takeMs, Long time, Integer queryTimes,
                    Long versionCode, int source) {
        this.oaid = oaid;
        this.requestId = requestId;
        this.trackLimit = trackLimit;
        this.takeMs = takeMs;
        this.time = time;
        this.queryTimes = queryTimes;
        this.versionCode = versionCode;
        this.source = source;
    }
}
