/*
 * Static-only helper: navigate wraps the step name in a CheckoutStepEvent and posts it on the bus
 * the caller passes in.
 */
package navigation;

import org.greenrobot.eventbus.EventBus;

import events.CheckoutStepEvent;

/**
 * Moves the checkout on by posting that the given step is reached.
 */
public final class StepNavigator {

    private StepNavigator() {
    }

    public static void navigate(String step, EventBus bus) {
        bus.post(new CheckoutStepEvent(step));
    }
}
