/*
 * Keeps the API client of type T from the last successful sign-in and passes each sign-in outcome
 * to one optional listener.
 */
package lennon.library.google.services;

public abstract class AbstractGooglePlayServices<T> implements IGooglePlayServices {

    protected T apiClient;

    private OnSignListener listener;

    public void fireSignInSuccess(T client) {
        apiClient = client;
        if (listener != null)
            listener.onSignInSuccessed();
    }

    public void fireSignInFailed() {
        // A failed sign-in also drops any client kept from before.
        apiClient = null;
        if (listener != null)
            listener.onSignInFailed();
    }

    @Override
    public void setOnSignListener(OnSignListener listener) {
        this.listener = listener;
    }
}
