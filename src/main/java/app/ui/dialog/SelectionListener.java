package app.ui.dialog;

public interface SelectionListener {
    /**
     * selector is the button index; resourceId is 0 for text buttons.
     */
    void onSelect(int selector, int resourceId);
}
