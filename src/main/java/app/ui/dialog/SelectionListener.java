package app.ui.dialog;

public interface SelectionListener {
    /**
     * index is the button index; resourceId is 0 for text buttons.
     */
    void onSelect(int index, int resourceId);
}
