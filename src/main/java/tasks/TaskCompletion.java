/*
 * Records a result or failure and marks completion; a later call overwrites but never clears the
 * other field.
 */
package tasks;

public class TaskCompletion {
    public boolean complete;
    public Object result;
    public Exception failure;

    public void setResult(Object result) {
        this.result = result;
        this.complete = true;
    }

    public void setFailure(Exception failure) {
        this.failure = failure;
        this.complete = true;
    }
}
