package common.callback;

/** A one-shot result handler. */
public interface Callback {
	void onResult(Object result);
}
