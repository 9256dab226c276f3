package app.logs;

/** The npth log's store: init keeps npth_log.db in the IdentityProvider singleton's holder and this store in its payload. */
public class LogStore {
}
