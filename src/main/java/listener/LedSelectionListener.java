package listener;

/** Host of the DIY lighting list: a lighting effect or a key style (ButtonStyleItem) picked. */
public interface LedSelectionListener {
    void onEffectSelected(Object effect, int position, boolean isClickEvent);
}
