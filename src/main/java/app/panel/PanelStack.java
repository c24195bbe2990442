/*
 * Keeps a stack of feature cards shown inside one container view, built from PanelType entries.
 * push pauses the current top and pushes a card from obtainPanel, which reuses a cached instance
 * for mode 0 types or builds a new one and attaches its root view. Pops pass cards to
 * recyclePanel, which detaches them and either caches them by class name or calls onResume. The
 * cache map is shared by obtainPanel, recyclePanel and clear, and is keyed by class name.
 */
package app.panel;

import android.content.Intent;
import android.view.ViewGroup;

import featurecard.BaseCard;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class PanelStack {
    public final Stack stack = new Stack();
    private ViewGroup container;

    private final Map cache = new HashMap();

    public PanelStack(ViewGroup container) {
        this.container = container;
    }

    /**
     * Mode 0 types look in the cache first; a hit gets onNewIntent and is removed from the cache
     * so it is not handed out twice. A miss, or any other mode, gets a fresh card that receives
     * onIntent and inflates rootView into container.
     */
    private BaseCard obtainPanel(PanelType type, Intent intent) {
        BaseCard card;
        if (type.getMode() == 0) {
            card = (BaseCard) cache.get(type.getPanelClassName());
            if (card != null) {
                card.onNewIntent(intent);
                cache.remove(type.getPanelClassName());
            } else {
                card = type.createPanel();
                card.onIntent(intent);
                card.rootView = card.createView(container);
            }
        } else {
            card = type.createPanel();
            card.onIntent(intent);
            card.rootView = card.createView(container);
        }

        // addView throws for a view that already has a parent, so only roots without one are
        // added.
        if (card.rootView.getParent() == null) {
            container.addView(card.rootView);
        }

        card.onHide();
        return card;
    }

    private void recyclePanel(BaseCard card) {
        card.onPause();
        container.removeView(card.rootView);

        // Cards whose getSpanSize() is 0 are kept for reuse under their class name; all others get
        // onResume and are dropped.
        if (card.getSpanSize() != 0) {
            card.onResume();
        } else {
            cache.put(card.getClass().getName(), card);
        }
    }

    private void pausePanel(BaseCard card) {
        card.onPause();
    }

    private void resumePanel(BaseCard card) {
        card.onHide();
    }

    public boolean isTopVisible() {
        if (!stack.isEmpty()) {
            return ((BaseCard) stack.peek()).isDismissible();
        }
        return false;
    }

    public void clear() {
        clearAll();
        for (Object o : cache.values()) {
            ((BaseCard) o).onResume();
        }

        cache.clear();
    }

    public BaseCard findPanel(PanelType type) {
        // A Stack iterates from bottom to top, so the lowest matching card is returned; null when
        // none matches.
        for (BaseCard def : (Stack<BaseCard>) stack) {
            if (def.getClass().getName().equals(type.getPanelClassName())) {
                return def;
            }
        }

        return null;
    }

    public BaseCard getTopPanel() {
        if (stack.size() > 0) {
            return (BaseCard) stack.peek();
        }

        return null;
    }

    public PanelStack popPanel(PanelType type) {
        // Pops only when the top card's class matches type; otherwise the stack is left unchanged.
        if (!stack.isEmpty() && ((BaseCard) stack.peek()).getClass().getName().equals(type.getPanelClassName())) {
            if (stack.size() > 0) {
                recyclePanel(((BaseCard) stack.peek()));
                stack.pop();
            }
            if (stack.size() > 0) {
                // The newly exposed card goes through resumePanel, which calls onHide, the same
                // call obtainPanel makes on every card it returns.
                resumePanel(((BaseCard) stack.peek()));
            }
        }
        return this;
    }

    /**
     * Unlike popAll, nothing is cached: each card is paused, detached and given onResume before it
     * is popped.
     */
    public void clearAll() {
        while (stack.size() > 0) {
            BaseCard card = ((BaseCard) stack.peek());
            card.onPause();
            container.removeView(card.rootView);
            card.onResume();
            stack.pop();
        }
    }

    public PanelStack popToRoot() {
        // The bottom card stays; with zero or one card nothing happens.
        while (stack.size() > 1) {
            recyclePanel(((BaseCard) stack.peek()));
            stack.pop();
        }

        return this;
    }

    public PanelStack popAll() {
        while (stack.size() > 0) {
            recyclePanel(((BaseCard) stack.peek()));
            stack.pop();
        }

        return this;
    }

    public PanelStack push(PanelType type, Intent intent) {
        if (stack.size() > 0) {
            // Pushing a mode 0 type whose class is already on top does nothing, so the same card
            // is never stacked twice in a row.
            if (type.getMode() == 0 && type.getPanelClassName().contentEquals(((BaseCard) stack.peek()).getClass().getName())) {
                return this;
            }
            pausePanel((BaseCard) stack.peek());
        }
        stack.push(obtainPanel(type, intent));
        return this;
    }

    public void dispatchBack() {
        if (!stack.isEmpty()) {

            ((BaseCard) stack.peek()).onRelease();
        }
    }
}
