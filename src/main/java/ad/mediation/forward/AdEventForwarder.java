/*
 * Relays mediated ad callbacks from four callback interfaces to one event sink. Each callback
 * method calls the matching notify method on the sink and ignores a RemoteException, so a failed
 * delivery never reaches the ad code that raised the event. A show failure is also logged. A
 * reward item is wrapped in a RewardItemParcel before it is passed on. The sink set in the
 * constructor is the only state.
 */
package ad.mediation.forward;

import ad.api.mediation.MediationAdCallback;
import ad.api.mediation.MediationRewardCallback;
import ad.api.mediation.MediationShowCallback;
import ad.api.mediation.MediationVideoCallback;
import ad.api.reward.RewardItem;
import ad.api.util.AdLogger;
import android.os.RemoteException;

/**
 * Forwards mediated ad events to the wrapped event sink.
 */
public final class AdEventForwarder implements MediationAdCallback, MediationShowCallback, MediationVideoCallback, MediationRewardCallback {

    /**
     * Every callback goes through this sink. It is not null-checked, and only RemoteException is
     * caught, so a null sink throws NullPointerException on the first event.
     */
    public final MediationEventSink delegate;

    public AdEventForwarder(final MediationEventSink delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onOpened() {
        try {
            delegate.notifyOpened();
        } catch (RemoteException ignored) { }
    }

    @Override
    public final void onClosed() {
        try {
            delegate.notifyClosed();
        } catch (RemoteException ignored) { }
    }

    @Override
    public final void onFailedToShow(final String errorMessage) {
        try {
            // The message is logged before the sink call, so it is recorded even if delivery then
            // throws.
            AdLogger.logMessage("Mediated ad failed to show: " + errorMessage);
            delegate.notifyFailedToShow(errorMessage);
        } catch (RemoteException ignored) { }
    }

    @Override
    public final void onVideoStarted() {
        try {
            delegate.notifyVideoStarted();
        } catch (RemoteException ignored) { }
    }

    @Override
    public final void onVideoCompleted() {
        try {
            delegate.notifyVideoCompleted();
        } catch (RemoteException ignored) { }
    }

    @Override
    public final void onImpression() {
        try {
            delegate.notifyImpression();
        } catch (RemoteException ignored) { }
    }

    @Override
    public final void onClicked() {
        try {
            delegate.notifyClicked();
        } catch (RemoteException ignored) { }
    }

    @Override
    public final void onLeftApplication() {
        try {
            delegate.notifyLeftApplication();
        } catch (RemoteException ignored) { }
    }

    @Override
    public final void onRewarded(final RewardItem item) {
        try {
            // The sink receives a RewardItemParcel built from the item, not the RewardItem itself.
            delegate.notifyRewarded(new RewardItemParcel(item));
        } catch (RemoteException ignored) { }
    }
}
