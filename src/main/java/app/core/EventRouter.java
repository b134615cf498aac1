/*
 * Turns stage lifecycle callbacks into dispatcher events. Each Stage key in listenerMap maps to a
 * StageEvents whose start, complete or failure event is dispatched for the matching callback.
 * Stages missing from the map are ignored, as are the message and error arguments and every
 * onMessage call.
 */
package app.core;

import java.util.Map;

public final class EventRouter implements StageListener {
    public final Map listenerMap;
    public final EventDispatcher dispatcher;

    public EventRouter(EventDispatcher dispatcher, Map listenerMap) {
        this.listenerMap = listenerMap;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void onStageFailed(Stage event, String message, Throwable error) {
        // Map values must be StageEvents, or the cast throws.
        if (this.listenerMap.containsKey(event)) {
            this.dispatcher.dispatch(((StageEvents) this.listenerMap.get(event)).failureEvent);
        }
    }

    @Override
    public final void onMessage(String message) {
    }

    @Override
    public final void onStageStarted(Stage event, String message) {
        if (this.listenerMap.containsKey(event)) {
            this.dispatcher.dispatch(((StageEvents) this.listenerMap.get(event)).startEvent);
        }
    }

    @Override
    public final void onStageCompleted(Stage event, String message) {
        if (this.listenerMap.containsKey(event)) {
            this.dispatcher.dispatch(((StageEvents) this.listenerMap.get(event)).completeEvent);
        }
    }
}
