/*
 * Card that posts TaggedValue(41) on the default EventBus after the base hide hook runs.
 */
package featurecard;

import app.model3.TaggedValue;

import org.greenrobot.eventbus.EventBus;

public abstract class EventCard extends BaseCard {
    @Override
    public void onHide() {
        super.onHide();
        EventBus.getDefault().post(new TaggedValue(41));
    }
}
