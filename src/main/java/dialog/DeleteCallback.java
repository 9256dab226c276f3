package dialog;

/** The delete button of a download prompt. */
public interface DeleteCallback {
    void delete();
}
