package tasks;

/**
 * The outcome of a task: its result, or the failure it ended with.
 */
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
