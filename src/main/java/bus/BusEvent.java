package bus;

/**
 * One message on the EventBus, carrying its data.
 */
public class BusEvent<T> {
    private final T data;

    public BusEvent(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
