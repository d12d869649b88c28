/*
 * Binder that hands its ArscFloatWindowService to a bound client and lets the client hide the
 * float window through the service's bubble view.
 */
package unnamed;

import android.os.Binder;

import bin.mt.plus.ArscFloatWindowService;

public final class ServiceBinder extends Binder {

    public final ArscFloatWindowService service;

    private ServiceBinder(ArscFloatWindowService service) {
        this.service = service;
    }

    /**
     * The byte argument is ignored and only selects this public constructor.
     */
    public ServiceBinder(ArscFloatWindowService service, byte b) {
        this(service);
    }

    public final void hideFloatWindow() {
        ArscFloatWindowService.getBubbleView(service).hideFloatWindow();
    }
}
