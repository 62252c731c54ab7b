/*
 * Abstract contract for an asynchronous result: state getters for querying it, plus listener
 * registration methods whose Task return type allows chained calls.
 */
package app.tasks;

/**
 * The result of an asynchronous piece of work: complete once it succeeded (with a result) or
 * failed (with an exception); listeners added before or after that are told once.
 */
public abstract class Task<TResult> {

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);
}
