package app.presenter;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the attached view and the subscriptions made while it is attached.
 */
public class BasePresenter<T> {
    public CompositeDisposable disposables;
    public T view;

    public BasePresenter() {
    }

    public void attachView(T view) {
        // Each attach starts a fresh container, so disposables from an earlier attach are no
        // longer reachable here.
        this.disposables = new CompositeDisposable();
        this.view = view;
    }

    public void detachView() {
        // Guards against detachView being called before any attachView.
        if (disposables != null) {
            // The view reference is cleared after detach, so callers still check getView() against
            // null.
            disposables.dispose();
        }
        view = null;
    }

    public T getView() {
        return view;
    }
}
