package expandable;

/** Told when the expandable button opens, closes, or one of its buttons is tapped. */
public interface ButtonEventListener {
    /** Index 0 is the main button; 1 and up are the buttons it opens. */
    void onButtonClicked(int index);

    void onExpand();

    void onCollapse();
}
