package network;

/** Marks a class that sends HTTP requests (NetworkAdHelper.request); it declares no members. */
public interface NetworkClient {
}
