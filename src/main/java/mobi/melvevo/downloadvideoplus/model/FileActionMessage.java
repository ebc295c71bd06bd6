package mobi.melvevo.downloadvideoplus.model;

/**
 * The outcome of a file action: whether it succeeded, the message to show and, on success, the
 * new path.
 */
public final class FileActionMessage {
    private final boolean success;
    private final String message;
    private String data;

    public FileActionMessage(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
