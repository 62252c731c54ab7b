package app.rx;

import rx.Subscriber;

public final class SafeSubscriber {

    // Returns a new subscriber that forwards every event to the given one.
    public static <T> Subscriber<T> wrap(final Subscriber<? super T> subscriber) {
        // The anonymous subscriber is built on the wrapped one, then forwards onCompleted, onError
        // and onNext to it unchanged, adding no checks or state of its own.
        return new Subscriber<T>(subscriber) {
            @Override
            public void onCompleted() {
                subscriber.onCompleted();
            }
            @Override
            public void onError(Throwable e) {
                subscriber.onError(e);
            }
            @Override
            public void onNext(T t) {
                subscriber.onNext(t);
            }
        };
    }

}
