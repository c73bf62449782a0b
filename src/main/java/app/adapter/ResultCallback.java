package app.adapter;

/**
 * Listener of a RadioListAdapter. It declares no methods: the row tap casts it to
 * MultiCallbackHandler and stores the chosen value by the handler's kind.
 */
public interface ResultCallback {
}
